// Part of the backend stand-in (stubs/server): addresses, regions, orders, payment (issue 6).
package server;

class OrderApi {

    static void register(BackendServer server) {
    }
}
