// Part of the backend stand-in (stubs/server): addresses, regions, orders, payment.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class OrderApi {

    /** The stand-in's merchant ids and signing key (no payment provider can be had here). */
    static final String ALIPAY_APP_ID = "2021000000000000";
    static final String WECHAT_APP_ID = "wx0000000000000000";
    static final String WECHAT_PARTNER_ID = "1600000000";
    private static final byte[] SIGN_KEY = "hotwheels-stand-in-key".getBytes(StandardCharsets.UTF_8);
    private static final SecureRandom RANDOM = new SecureRandom();

    private final BackendServer server;

    private OrderApi(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        OrderApi api = new OrderApi(server);
        server.route("getCity", call -> server.db.get("regions"));
        server.route("addAdress", api::address);
        server.route("getAdress", api::addresses);
        server.route("getOrderPre", api::orderPre);
        server.route("getGoOrder", api::goOrder);
        server.route("setGoodPay", api::goodPay);
        server.route("setPay", api::levelPay);
    }

    // ---- addresses: POST adds, PUT edits, DELETE removes ----

    private Object address(Call call) {
        JsonObject user = call.requireUser();
        JsonArray table = server.table("addresses");
        if ("POST".equals(call.method)) {
            if (call.param("name").isEmpty() || call.param("phone").isEmpty() || call.param("detail").isEmpty()) {
                return new BackendServer.Reply(400, "name, phone and detail are needed", null);
            }
            JsonObject address = new JsonObject();
            address.addProperty("id", server.nextId("addresses"));
            address.addProperty("userId", user.get("id").getAsInt());
            fill(address, call);
            table.add(address);
            return idOf(address);
        }
        JsonObject address = ownAddress(user, call.intParam("id", 0));
        if (address == null) {
            return new BackendServer.Reply(404, "no such address", null);
        }
        if ("PUT".equals(call.method)) {
            fill(address, call);
        } else if ("DELETE".equals(call.method)) {
            table.remove(address);
        } else {
            return new BackendServer.Reply(405, "POST, PUT or DELETE", null);
        }
        return idOf(address);
    }

    private static void fill(JsonObject address, Call call) {
        for (String key : new String[]{"name", "phone", "province", "city", "country", "detail"}) {
            address.addProperty(key, call.param(key));
        }
        for (String key : new String[]{"provinceId", "cityId", "countyId", "isDefault"}) {
            address.addProperty(key, call.intParam(key, 0));
        }
    }

    private static JsonObject idOf(JsonObject address) {
        JsonObject data = new JsonObject();
        data.add("id", address.get("id"));
        return data;
    }

    private JsonObject ownAddress(JsonObject user, int id) {
        JsonObject address = BackendServer.find(server.table("addresses"), "id", id);
        return address != null && address.get("userId").getAsInt() == user.get("id").getAsInt() ? address : null;
    }

    /** The user's addresses, the default one first, else in the order they were added. */
    private Object addresses(Call call) {
        JsonObject user = call.requireUser();
        JsonArray list = new JsonArray();
        for (int pass = 1; pass >= 0; pass--) {
            for (JsonElement e : server.table("addresses")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("userId").getAsInt() == user.get("id").getAsInt()
                        && (a.get("isDefault").getAsInt() == 1) == (pass == 1)) {
                    list.add(a);
                }
            }
        }
        return list;
    }

    // ---- goods orders ----

    /** Prices the itemList at the user's level: {price, goodsList}, or a Reply when it can't. */
    private Object price(Call call, JsonObject user) {
        JsonElement items = call.json().get("itemList");
        if (items == null || !items.isJsonArray() || items.getAsJsonArray().size() == 0) {
            return new BackendServer.Reply(400, "itemList is empty", null);
        }
        BigDecimal total = BigDecimal.ZERO;
        JsonArray goodsList = new JsonArray();
        for (JsonElement e : items.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            int spuId = item.has("goodsSpuId") ? item.get("goodsSpuId").getAsInt() : 0;
            int number = item.has("number") ? item.get("number").getAsInt() : 0;
            JsonObject goods = null;
            JsonObject spu = null;
            for (JsonElement g : server.table("goods")) {
                JsonObject found = BackendServer.find(g.getAsJsonObject().getAsJsonArray("spuList"), "id", spuId);
                if (found != null) {
                    goods = g.getAsJsonObject();
                    spu = found;
                }
            }
            if (spu == null) {
                return new BackendServer.Reply(404, "no such goods: " + spuId, null);
            }
            if (number <= 0) {
                return new BackendServer.Reply(400, "number must be at least 1", null);
            }
            if (spu.get("stock").getAsInt() < number) {
                return new BackendServer.Reply(400, "库存不足", null);
            }
            BigDecimal unit = levelPrice(spu.getAsJsonObject("levelPrice"), user.get("level").getAsInt());
            total = total.add(unit.multiply(BigDecimal.valueOf(number)));
            JsonObject line = new JsonObject();
            line.addProperty("goodsId", goods.get("id").getAsInt());
            line.addProperty("goodsSpuId", spuId);
            line.addProperty("coverResourceUrl", goods.getAsJsonObject("coverResource").get("url").getAsString());
            line.addProperty("title", goods.get("title").getAsString());
            line.addProperty("number", number);
            line.addProperty("skuInfo", skuInfo(goods, spu.get("sku").getAsString()));
            line.addProperty("price", unit);
            goodsList.add(line);
        }
        JsonObject data = new JsonObject();
        data.addProperty("price", total.setScale(2, RoundingMode.HALF_UP));
        data.add("goodsList", goodsList);
        return data;
    }

    /** The price of the highest level at or below the user's (level "0" is everyone's). */
    static BigDecimal levelPrice(JsonObject levelPrice, int level) {
        int best = -1;
        for (Map.Entry<String, JsonElement> e : levelPrice.entrySet()) {
            int at = Integer.parseInt(e.getKey());
            if (at <= level && at > best) {
                best = at;
            }
        }
        return new BigDecimal(levelPrice.get(String.valueOf(Math.max(best, 0))).getAsString());
    }

    /** "颜色:红色 尺码:M" from a sku such as "1:101;2:201". */
    private static String skuInfo(JsonObject goods, String sku) {
        StringBuilder text = new StringBuilder();
        for (String pair : sku.split(";")) {
            String[] ids = pair.split(":");
            JsonObject conf = BackendServer.find(goods.getAsJsonArray("skuConf"), "id", ids[0]);
            JsonObject option = conf == null ? null : BackendServer.find(conf.getAsJsonArray("children"), "id", ids[1]);
            if (option != null) {
                text.append(text.length() == 0 ? "" : " ").append(conf.get("name").getAsString())
                        .append(':').append(option.get("name").getAsString());
            }
        }
        return text.toString();
    }

    private Object orderPre(Call call) {
        return price(call, call.requireUser());
    }

    /** Stores the priced order for a receiving address of the user; returns its code. */
    private Object goOrder(Call call) {
        JsonObject user = call.requireUser();
        if (ownAddress(user, call.intParam("receiveAddressId", 0)) == null) {
            return new BackendServer.Reply(400, "请先添加收货地址", null);
        }
        Object priced = price(call, user);
        if (priced instanceof BackendServer.Reply) {
            return priced;
        }
        JsonObject order = ((JsonObject) priced).deepCopy();
        int id = server.nextId("goodsOrders");
        order.addProperty("id", id);
        order.addProperty("code", "G" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", id));
        order.addProperty("userId", user.get("id").getAsInt());
        order.addProperty("receiveAddressId", call.intParam("receiveAddressId", 0));
        order.addProperty("paid", false);
        server.table("goodsOrders").add(order);
        JsonObject data = new JsonObject();
        data.add("code", order.get("code"));
        return data;
    }

    // ---- payment parameters (only a payment provider's notice would mark an order paid) ----

    private Object goodPay(Call call) {
        JsonObject user = call.requireUser();
        JsonObject order = BackendServer.find(server.table("goodsOrders"), "code", call.param("code"));
        if (order == null || order.get("userId").getAsInt() != user.get("id").getAsInt()) {
            return new BackendServer.Reply(404, "no such order", null);
        }
        return payParams(call, order, "HotWheels goods order");
    }

    /** VIP level orders (types 2 and 3 of the pay screen); a prepaid one names its prePayType. */
    private Object levelPay(Call call) {
        JsonObject user = call.requireUser();
        JsonObject order = BackendServer.find(server.table("levelOrders"), "code", call.param("code"));
        if (order == null || order.get("userId").getAsInt() != user.get("id").getAsInt()) {
            return new BackendServer.Reply(404, "no such order", null);
        }
        int prePayType = call.intParam("prePayType", 0);
        if (prePayType != order.get("prePayType").getAsInt()) {
            return new BackendServer.Reply(400, "prePayType does not match the order", null);
        }
        return payParams(call, order, "HotWheels VIP " + order.get("title").getAsString());
    }

    private Object payParams(Call call, JsonObject order, String subject) {
        if (order.get("paid").getAsBoolean()) {
            return new BackendServer.Reply(400, "订单已支付", null);
        }
        String amount = order.has("payPrice") ? order.get("payPrice").getAsString() : order.get("price").getAsString();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        int payType = call.intParam("payType", 0);
        if (payType == 1) {
            Map<String, String> p = new TreeMap<>();
            p.put("app_id", ALIPAY_APP_ID);
            p.put("method", "alipay.trade.app.pay");
            p.put("charset", "utf-8");
            // Alipay accepts only RSA2 or RSA as sign_type and checks an RSA signature made with
            // the merchant's private key. This stub instead signs the sorted query string with
            // HMAC-SHA256 under a fixed key held in this class, so Alipay itself could not verify
            // the result.
            p.put("sign_type", "HMAC-SHA256");
            p.put("timestamp", timestamp);
            p.put("version", "1.0");
            p.put("biz_content", "{\"out_trade_no\":\"" + order.get("code").getAsString() + "\",\"total_amount\":\""
                    + amount + "\",\"subject\":\"" + subject + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}");
            String text = join(p);
            return text + "&sign=" + Base64.getEncoder().encodeToString(hmac(text));
        }
        if (payType == 2) {
            Map<String, String> p = new TreeMap<>();
            p.put("appid", WECHAT_APP_ID);
            p.put("partnerid", WECHAT_PARTNER_ID);
            // WeChat Pay issues the prepayid from its own unified order request. This stub makes
            // one up from the order code and a random number and signs the fields itself, so no
            // WeChat server ever learns of the payment.
            p.put("prepayid", "wx" + order.get("code").getAsString() + Long.toHexString(RANDOM.nextLong()));
            p.put("noncestr", Long.toHexString(RANDOM.nextLong()));
            p.put("timestamp", timestamp);
            p.put("package", "Sign=WXPay");
            StringBuilder sign = new StringBuilder();
            for (byte b : hmac(join(p))) {
                sign.append(String.format("%02X", b));
            }
            JsonObject data = new JsonObject();
            p.forEach(data::addProperty);
            data.addProperty("sign", sign.toString());
            return data;
        }
        return new BackendServer.Reply(400, "payType is 1 (Alipay) or 2 (WeChat)", null);
    }

    private static String join(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        params.forEach((k, v) -> text.append(text.length() == 0 ? "" : "&").append(k).append('=').append(v));
        return text.toString();
    }

    private static byte[] hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIGN_KEY, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
