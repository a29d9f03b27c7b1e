// Part of the backend stand-in (stubs/server): profile, settings, scores, complaints, hot words, decoration (issue 8).
package server;

class MyApi {

    static void register(BackendServer server) {
    }
}
