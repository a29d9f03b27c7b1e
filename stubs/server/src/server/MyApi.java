// Part of the backend stand-in (stubs/server): profile, settings, scores, hot words, decoration.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class MyApi {

    private static final String[] PROFILE = {"nickname", "realname", "idCard", "address"};
    private static final String[] SCORES = {"teacherScore", "salesScore", "trainScore", "goodsScore", "appScore"};

    private final BackendServer server;

    private MyApi(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        MyApi api = new MyApi(server);
        server.route("getUserMessage", api::userMessage);
        server.route("updateUser", api::updateUser);
        server.route("updateAvatar", api::updateAvatar);
        server.route("getScore", api::getScore);
        server.route("setScore", api::setScore);
        server.route("getTaoWord", api::taoWord);
        server.route("getTaoJu", api::taoJu);
        server.route("getShopDecoration", api::shopDecoration);
    }

    private int level(JsonObject user) {
        return user.has("level") ? user.get("level").getAsInt() : 0;
    }

    /** The hot-word tool is for the levels from hotWordLevel up. */
    private boolean allowHot(JsonObject user) {
        return level(user) >= server.db.get("hotWordLevel").getAsInt();
    }

    private Object userMessage(Call call) {
        JsonObject user = call.requireUser();
        JsonObject data = new JsonObject();
        for (String key : PROFILE) {
            data.addProperty(key, user.has(key) ? user.get(key).getAsString() : "");
        }
        data.addProperty("avatarUrl", user.has("avatarUrl") ? user.get("avatarUrl").getAsString() : "");
        data.addProperty("gender", user.has("gender") ? user.get("gender").getAsInt() : 0);
        data.addProperty("allowHot", allowHot(user));
        JsonObject level = BackendServer.find(server.table("vipLevels"), "level", level(user));
        data.addProperty("levelTitle", level == null ? "" : level.get("name").getAsString());
        return data;
    }

    /** PUT edits the profile (the avatar by the contentId of an upload); DELETE cancels the account. */
    private Object updateUser(Call call) {
        JsonObject user = call.requireUser();
        if ("DELETE".equals(call.method)) {
            server.table("users").remove(user);
            return null;
        }
        if (!"PUT".equals(call.method)) {
            return new BackendServer.Reply(405, "PUT or DELETE", null);
        }
        if (call.param("nickname").trim().isEmpty()) {
            return new BackendServer.Reply(400, "nickname missing", null);
        }
        int gender = call.intParam("gender", 0);
        if (gender != 1 && gender != 2) {
            return new BackendServer.Reply(400, "gender must be 1 or 2", null);
        }
        int avatar = call.intParam("avatar", 0);
        if (avatar != 0) {
            JsonObject upload = BackendServer.find(server.table("avatarUploads"), "id", avatar);
            if (upload == null || upload.get("userId").getAsInt() != user.get("id").getAsInt()) {
                return new BackendServer.Reply(400, "no such upload", null);
            }
            user.addProperty("avatarUrl", server.fileUrl(upload.get("name").getAsString()));
        }
        for (String key : PROFILE) {
            user.addProperty(key, call.param(key));
        }
        user.addProperty("gender", gender);
        return null;
    }

    /** Stores the multipart "file" and serves it; its contentId names it in updateUser. */
    private Object updateAvatar(Call call) {
        JsonObject user = call.requireUser();
        byte[] file = call.uploads.get("file");
        if (file == null || file.length == 0) {
            return new BackendServer.Reply(400, "file missing", null);
        }
        int id = server.nextId("avatarUploads");
        String name = "avatar_" + id + ".png";
        server.files.put(name, file);
        JsonObject upload = new JsonObject();
        upload.addProperty("id", id);
        upload.addProperty("userId", user.get("id").getAsInt());
        upload.addProperty("name", name);
        server.table("avatarUploads").add(upload);
        JsonObject data = new JsonObject();
        data.addProperty("contentId", id);
        data.addProperty("url", server.fileUrl(name));
        return data;
    }

    /** The user's saved scores, or no data before the first one. */
    private Object getScore(Call call) {
        JsonObject user = call.requireUser();
        return BackendServer.find(server.table("scores"), "userId", user.get("id").getAsInt());
    }

    private Object setScore(Call call) {
        JsonObject user = call.requireUser();
        JsonObject scores = new JsonObject();
        scores.addProperty("userId", user.get("id").getAsInt());
        for (String key : SCORES) {
            int score = call.intParam(key, 0);
            if (score < 1 || score > 5) {
                return new BackendServer.Reply(400, key + " must be 1 to 5", null);
            }
            scores.addProperty(key, score);
        }
        JsonArray table = server.table("scores");
        table.remove(BackendServer.find(table, "userId", user.get("id").getAsInt()));
        table.add(scores);
        return null;
    }

    /** The hot words whose name holds the keyword (all for an empty one); 701 below hotWordLevel. */
    private Object taoWord(Call call) {
        JsonObject user = call.requireUser();
        if (!allowHot(user)) {
            return new BackendServer.Reply(701, "level too low", null);
        }
        String key = call.param("key").trim();
        JsonArray found = new JsonArray();
        for (JsonElement e : server.table("hotWords")) {
            JsonObject word = e.getAsJsonObject();
            if (word.get("name").getAsString().contains(key)) {
                JsonObject shown = new JsonObject();
                shown.add("id", word.get("id"));
                shown.add("name", word.get("name"));
                found.add(shown);
            }
        }
        return found;
    }

    private Object taoJu(Call call) {
        JsonObject user = call.requireUser();
        if (!allowHot(user)) {
            return new BackendServer.Reply(701, "level too low", null);
        }
        JsonObject word = BackendServer.find(server.table("hotWords"), "id", call.intParam("id", 0));
        if (word == null) {
            return new BackendServer.Reply(404, "no such word", null);
        }
        JsonObject data = new JsonObject();
        data.add("word", word.get("word"));
        data.add("title", word.get("title"));
        return data;
    }

    private Object shopDecoration(Call call) {
        return server.table("decorationTemplates");
    }
}
