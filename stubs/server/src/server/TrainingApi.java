// Part of the backend stand-in (stubs/server): training courses (issue 7).
package server;

class TrainingApi {

    static void register(BackendServer server) {
    }
}
