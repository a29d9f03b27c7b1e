// Part of the backend stand-in (stubs/server): home tab, goods catalogue, search, details, collections (issues 4, 5).
package server;

class HomeApi {

    static void register(BackendServer server) {
    }
}
