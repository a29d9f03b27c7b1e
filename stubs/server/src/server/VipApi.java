// Part of the backend stand-in (stubs/server): VIP levels, level orders, contracts.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class VipApi {

    /** Contract states: 0 to create, 1 creating, 2 to sign, 3 signed, 4 done, 5 revoked, 6 refused. */
    static final int TO_SIGN = 2;
    static final int SIGNED = 3;
    private static final String[] CONTRACT_FIELDS = {"name", "idCard", "phone", "address"};

    private final BackendServer server;

    private VipApi(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        VipApi api = new VipApi(server);
        server.route("setPreview", api::preview);
        server.route("getReport", api::report);
        server.route("setPlaceOrder", api::placeOrder);
        server.route("getLevelOrder", api::levelOrders);
        server.route("setContract", api::contract);
        server.route("getSignUrl", api::signUrl);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static int idOf(JsonObject o) {
        return o.get("id").getAsInt();
    }

    /** The levels, each with the prepaid order the user holds for it (prePayType, orderCode), and the user. */
    private Object preview(Call call) {
        JsonObject user = call.requireUser();
        JsonArray levels = new JsonArray();
        for (JsonElement e : server.table("vipLevels")) {
            JsonObject level = e.getAsJsonObject().deepCopy();
            level.addProperty("prePayType", 0);
            level.addProperty("orderCode", "");
            for (JsonElement o : server.table("levelOrders")) {
                JsonObject order = o.getAsJsonObject();
                if (order.get("userId").getAsInt() == idOf(user) && !order.get("paid").getAsBoolean()
                        && order.get("prePayType").getAsInt() > 0
                        && order.get("level").getAsInt() == level.get("level").getAsInt()) {
                    level.add("prePayType", order.get("prePayType"));
                    level.add("orderCode", order.get("code"));
                }
            }
            levels.add(level);
        }
        JsonObject userDto = new JsonObject();
        userDto.add("nickname", user.get("nickname"));
        userDto.add("level", user.get("level"));
        JsonObject data = new JsonObject();
        data.add("levelConfList", levels);
        data.add("userDto", userDto);
        return data;
    }

    /** Records what the user did (behavior, extend). */
    private Object report(Call call) {
        JsonObject user = call.requireUser();
        JsonObject report = new JsonObject();
        report.addProperty("userId", idOf(user));
        report.addProperty("behavior", call.intParam("behavior", 0));
        report.addProperty("extend", call.param("extend"));
        report.addProperty("time", System.currentTimeMillis());
        server.table("reports").add(report);
        return null;
    }

    /** A new, unpaid order for a level above the user's at the level's price; its code. */
    private Object placeOrder(Call call) {
        JsonObject user = call.requireUser();
        JsonObject level = BackendServer.find(server.table("vipLevels"), "level", call.intParam("level", -1));
        if (level == null || level.get("level").getAsInt() <= user.get("level").getAsInt()) {
            return new BackendServer.Reply(400, "no such level above yours", null);
        }
        if (!level.get("price").getAsString().equals(call.param("payPrice"))) {
            return new BackendServer.Reply(400, "价格已变动", null);
        }
        JsonObject order = new JsonObject();
        int id = server.nextId("levelOrders");
        order.addProperty("id", id);
        order.addProperty("code", "V" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", id));
        order.addProperty("userId", idOf(user));
        order.add("level", level.get("level"));
        order.add("title", level.get("name"));
        order.add("price", level.get("price"));
        order.add("payPrice", level.get("price"));
        order.addProperty("prePayType", 0);
        order.addProperty("paid", false);
        order.addProperty("createTime", today());
        order.addProperty("expireDate", "");
        order.addProperty("contractStatus", 0);
        order.addProperty("contractUrl", "");
        server.table("levelOrders").add(order);
        JsonObject data = new JsonObject();
        data.add("code", order.get("code"));
        return data;
    }

    /** The user's level orders, newest first, with their contract states. */
    private Object levelOrders(Call call) {
        JsonObject user = call.requireUser();
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement e : server.table("levelOrders")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == idOf(user)) {
                orders.add(e.getAsJsonObject());
            }
        }
        orders.sort((a, b) -> idOf(b) - idOf(a));
        JsonArray list = new JsonArray();
        for (JsonObject order : orders) {
            JsonObject row = order.deepCopy();
            row.remove("contract");
            list.add(row);
        }
        return list;
    }

    private JsonObject ownOrder(Call call) {
        JsonObject order = BackendServer.find(server.table("levelOrders"), "code", call.param("levelOrderCode"));
        return order != null && order.get("userId").getAsInt() == idOf(call.requireUser()) ? order : null;
    }

    /** GET: the saved contract of an order (null data when none); POST: saves it, to be signed next. */
    private Object contract(Call call) {
        JsonObject order = ownOrder(call);
        if (order == null) {
            return new BackendServer.Reply(404, "no such order", null);
        }
        if ("GET".equals(call.method)) {
            return order.has("contract") ? order.get("contract") : JsonNull.INSTANCE;
        }
        if (order.get("contractStatus").getAsInt() > TO_SIGN) {
            return new BackendServer.Reply(400, "合同已签署", null);
        }
        JsonObject contract = new JsonObject();
        contract.add("levelOrderCode", order.get("code"));
        for (String field : CONTRACT_FIELDS) {
            if (call.param(field).trim().isEmpty()) {
                return new BackendServer.Reply(400, field + " is missing", null);
            }
            contract.addProperty(field, call.param(field).trim());
        }
        order.add("contract", contract);
        order.addProperty("contractStatus", TO_SIGN);
        return null;
    }

    /**
     * The signing page of a created contract (message = its URL): the stand-in signs it at once,
     * makes the contract PDF, serves it, and the order's contractUrl names it.
     */
    private Object signUrl(Call call) {
        JsonObject order = ownOrder(call);
        if (order == null) {
            return new BackendServer.Reply(404, "no such order", null);
        }
        if (order.get("contractStatus").getAsInt() != TO_SIGN) {
            return new BackendServer.Reply(400, "合同未创建或已签署", null);
        }
        String name = "contract_" + order.get("code").getAsString() + ".pdf";
        server.files.put(name, contractPdf(order));
        order.addProperty("contractUrl", server.fileUrl(name));
        order.addProperty("contractStatus", SIGNED);
        return new BackendServer.Reply(200, server.fileUrl(name), null);
    }

    /** A one-page PDF of the contract (the standard fonts have ASCII only: codes, numbers, dates). */
    static byte[] contractPdf(JsonObject order) {
        JsonObject contract = order.getAsJsonObject("contract");
        String[] lines = {
                "HotWheels VIP membership contract",
                "Order: " + order.get("code").getAsString(),
                "Level: " + order.get("level").getAsInt() + "   Price: " + order.get("payPrice").getAsString(),
                "ID card: " + contract.get("idCard").getAsString(),
                "Phone: " + contract.get("phone").getAsString(),
                "Signed: " + today(),
        };
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 60 780 Td 20 TL\n");
        for (String line : lines) {
            text.append('(').append(line.replaceAll("[^\\x20-\\x7E]", "?").replace("(", "\\(").replace(")", "\\)"))
                    .append(") Tj T*\n");
        }
        text.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
