// Part of the backend stand-in (stubs/server): VIP levels, level orders, contracts (issue 9).
package server;

class VipApi {

    static void register(BackendServer server) {
    }
}
