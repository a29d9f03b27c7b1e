// Part of the backend stand-in (stubs/server): notices (issue 10).
package server;

class MessageApi {

    static void register(BackendServer server) {
    }
}
