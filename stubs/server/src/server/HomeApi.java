// Part of the backend stand-in (stubs/server): home tab, goods catalogue, search, details, collections.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class HomeApi {

    /** The page size where a request sends none (or 0). */
    static final int PAGE_SIZE = 12;
    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");

    private final BackendServer server;

    private HomeApi(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        HomeApi api = new HomeApi(server);
        server.route("getTable", call -> server.table("labels"));
        server.route("getTableStore", api::labelGoods);
        server.route("getSupply", api::supply);
        server.route("getScreenSupply", api::screenSupply);
        server.route("getMainSupply", call -> server.table("categories"));
        server.route("setConfigurationInformation", api::configuration);
        server.route("queryApp", call -> server.db.get("appVersion"));
        server.route("getGoodDetail", api::goodDetail);
        server.route("addCollection", api::collection);
    }

    /** A label's goods (getTableStore labelId=…), filtered, sorted and paged. */
    private Object labelGoods(Call call) {
        int labelId = call.intParam("labelId", 0);
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : server.table("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (g.has("labelIds") && hasLabel(g, labelId)) {
                goods.add(g);
            }
        }
        return page(call, goods);
    }

    private static boolean hasLabel(JsonObject g, int labelId) {
        for (JsonElement id : g.getAsJsonArray("labelIds")) {
            if (id.getAsInt() == labelId) {
                return true;
            }
        }
        return false;
    }

    /** The catalogue: categoryId (0 or none = all; a top category takes its children's goods), title keyword. */
    private Object supply(Call call) {
        int categoryId = call.intParam("categoryId", 0);
        String title = call.param("title").trim();
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : server.table("goods")) {
            JsonObject g = e.getAsJsonObject();
            int cat = g.get("categoryId").getAsInt();
            if (categoryId != 0 && cat != categoryId && parentOf(cat) != categoryId) {
                continue;
            }
            if (!title.isEmpty() && !g.get("title").getAsString().contains(title)) {
                continue;
            }
            goods.add(g);
        }
        return page(call, goods);
    }

    private int parentOf(int categoryId) {
        for (JsonElement e : server.table("categories")) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("children")) {
                if (c.getAsJsonObject().get("id").getAsInt() == categoryId) {
                    return c.getAsJsonObject().get("pid").getAsInt();
                }
            }
        }
        return 0;
    }

    /**
     * Price range (priceStr "a-b", "a以上" or "a以下", on the shown price normalPrice), sort
     * (browse_count / order_count: most first; otherwise by id), then the page: page counts from 0,
     * size 0 or none = PAGE_SIZE. Rows are the list fields of the goods.
     */
    private JsonArray page(Call call, List<JsonObject> goods) {
        String priceStr = call.param("priceStr").trim();
        if (!priceStr.isEmpty()) {
            List<Double> bounds = new ArrayList<>();
            Matcher m = NUMBER.matcher(priceStr);
            while (m.find()) {
                bounds.add(Double.parseDouble(m.group()));
            }
            double low = bounds.isEmpty() || priceStr.contains("以下") ? 0 : bounds.get(0);
            double high = bounds.size() > 1 ? bounds.get(1) : priceStr.contains("以下") && !bounds.isEmpty()
                    ? bounds.get(0) : Double.MAX_VALUE;
            goods.removeIf(g -> g.get("normalPrice").getAsDouble() < low || g.get("normalPrice").getAsDouble() > high);
        }
        String sort = call.param("sort");
        if ("browse_count".equals(sort)) {
            goods.sort(Comparator.comparingInt((JsonObject g) -> g.get("browseCount").getAsInt()).reversed());
        } else if ("order_count".equals(sort)) {
            goods.sort(Comparator.comparingInt((JsonObject g) -> g.get("orderCount").getAsInt()).reversed());
        }
        int size = call.intParam("size", 0);
        if (size <= 0) {
            size = PAGE_SIZE;
        }
        int from = Math.max(call.intParam("page", 0), 0) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(goods.size(), from + size); i++) {
            out.add(listRow(goods.get(i)));
        }
        return out;
    }

    private static JsonObject listRow(JsonObject g) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "title", "coverResource", "minPrice", "normalPrice", "retailPrice"}) {
            row.add(key, g.get(key));
        }
        return row;
    }

    /** The category tree with 全部 (id 0) first: the goods tab and the label lists treat row 0 as all. */
    private Object screenSupply(Call call) {
        JsonArray out = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("id", 0);
        all.addProperty("name", "全部");
        all.add("children", new JsonArray());
        out.add(all);
        out.addAll(server.table("categories"));
        return out;
    }

    /** The app's settings: the price ranges of the filters and the splash image. */
    private Object configuration(Call call) {
        JsonObject out = new JsonObject();
        out.add("priceStr", server.table("priceRanges"));
        out.add("homeImg", server.db.get("splashImage"));
        return out;
    }

    /** A goods with all its detail data, and whether the token's user collected it; counts a browse. */
    private Object goodDetail(Call call) {
        JsonObject g = BackendServer.find(server.table("goods"), "id", call.intParam("id", 0));
        if (g == null) {
            return new BackendServer.Reply(404, "no such goods", null);
        }
        g.addProperty("browseCount", g.get("browseCount").getAsInt() + 1);
        JsonObject out = g.deepCopy();
        JsonObject user = call.user();
        out.addProperty("collect", user != null && collected(user, g.get("id").getAsInt()) != null);
        return out;
    }

    private JsonObject collected(JsonObject user, int goodsId) {
        for (JsonElement e : server.table("collections")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("userId").getAsInt() == user.get("id").getAsInt() && c.get("goodsId").getAsInt() == goodsId) {
                return c;
            }
        }
        return null;
    }

    /** GET: the user's collected goods, newest first, paged; POST {goodsId}: collect; DELETE {goodsId}: uncollect. */
    private Object collection(Call call) {
        JsonObject user = call.requireUser();
        JsonArray table = server.table("collections");
        if ("GET".equals(call.method)) {
            List<JsonObject> goods = new ArrayList<>();
            for (int i = table.size() - 1; i >= 0; i--) {
                JsonObject c = table.get(i).getAsJsonObject();
                if (c.get("userId").getAsInt() == user.get("id").getAsInt()) {
                    JsonObject g = BackendServer.find(server.table("goods"), "id", c.get("goodsId").getAsInt());
                    if (g != null) {
                        goods.add(g);
                    }
                }
            }
            return page(call, goods);
        }
        int goodsId = call.intParam("goodsId", 0);
        JsonObject existing = collected(user, goodsId);
        if ("POST".equals(call.method)) {
            if (BackendServer.find(server.table("goods"), "id", goodsId) == null) {
                return new BackendServer.Reply(404, "no such goods", null);
            }
            if (existing == null) {
                JsonObject c = new JsonObject();
                c.addProperty("id", server.nextId("collections"));
                c.addProperty("userId", user.get("id").getAsInt());
                c.addProperty("goodsId", goodsId);
                table.add(c);
            }
            return null;
        }
        if ("DELETE".equals(call.method)) {
            if (existing == null) {
                return new BackendServer.Reply(404, "not collected", null);
            }
            table.remove(existing);
            return null;
        }
        return new BackendServer.Reply(405, "method not allowed", null);
    }
}
