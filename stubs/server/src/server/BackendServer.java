// Stand-in for the app's backend (no server of the real product can be had): a small HTTP server
// on this machine (127.0.0.1), its state in memory, seeded from stubs/server/data.json. One path
// per httpService.API getter (the getter's name); every reply is {code, message, data}.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {

    public static final int PORT = 8917;
    public static final String HOST = "127.0.0.1";

    public interface Route {
        /** The reply: a Reply, or the data of a 200 reply. */
        Object handle(Call call) throws Exception;
    }

    /** A reply other than a plain 200: its code, message and data. */
    public static class Reply {
        final int code;
        final String message;
        final Object data;

        public Reply(int code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    private static BackendServer running;

    final Gson gson = new Gson();
    /** The whole state: data.json as read at start, changed in memory by the routes. */
    public final JsonObject db;
    /** Files served under /files/: the placeholder images, uploads and made PDFs. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** The SMS code last sent to each phone: what its owner reads on the phone. */
    public final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;

    BackendServer(int port, File dir) throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        File[] images = new File(dir, "files").listFiles();
        if (images != null) {
            for (File f : images) {
                files.put(f.getName(), Files.readAllBytes(f.toPath()));
            }
        }
        AccountApi.register(this);
        HomeApi.register(this);
        TrainingApi.register(this);
        OrderApi.register(this);
        MyApi.register(this);
        VipApi.register(this);
        MessageApi.register(this);
        http = HttpServer.create(new InetSocketAddress(HOST, port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    /** Starts the stand-in once per process (tests and the start share it), with a fresh state. */
    public static synchronized BackendServer start() throws IOException {
        if (running != null) {
            running.http.stop(0);
        }
        running = new BackendServer(PORT, dataDir());
        return running;
    }

    static File dataDir() {
        String dir = System.getProperty("server.dir");
        if (dir != null) {
            return new File(dir);
        }
        File here = new File("stubs/server");
        return here.isDirectory() ? here : new File("../stubs/server");
    }

    public void route(String name, Route route) {
        routes.put(name, route);
    }

    public String baseUrl() {
        return "http://" + HOST + ":" + http.getAddress().getPort() + "/";
    }

    /** The URL under which a stored file is served. */
    public String fileUrl(String name) {
        return baseUrl() + "files/" + name;
    }

    public JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** The next id of a table: one more than its largest "id". */
    public int nextId(String name) {
        int max = 0;
        for (JsonElement e : table(name)) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    public static JsonObject find(JsonArray table, String key, Object value) {
        for (JsonElement e : table) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        try {
            if (path.startsWith("files/")) {
                byte[] body = files.get(path.substring("files/".length()));
                send(exchange, body == null ? 404 : 200, body == null ? new byte[0] : body,
                        path.endsWith(".pdf") ? "application/pdf" : path.endsWith(".apk")
                                ? "application/vnd.android.package-archive" : "image/png");
                return;
            }
            Route route = routes.get(path);
            Object result;
            if (route == null) {
                result = new Reply(404, "no such path: " + path, null);
            } else {
                Call call = new Call(this, exchange);
                try {
                    synchronized (this) {
                        result = route.handle(call);
                    }
                } catch (Call.NoUser e) {
                    result = new Reply(401, "token invalid", null);
                }
            }
            Reply reply = result instanceof Reply ? (Reply) result : new Reply(200, "success", result);
            JsonObject envelope = new JsonObject();
            envelope.addProperty("code", reply.code);
            envelope.addProperty("message", reply.message);
            envelope.add("data", gson.toJsonTree(reply.data));
            send(exchange, 200, gson.toJson(envelope).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = start();
        System.out.println("backend stand-in listening on " + server.baseUrl());
    }
}
