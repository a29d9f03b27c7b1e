// Part of the backend stand-in (stubs/server): notices and complaints.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class MessageApi {

    private final BackendServer server;

    private MessageApi(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        MessageApi api = new MessageApi(server);
        server.route("getNotica", api::notices);
        server.route("getComplaintsType", api::complaintTypes);
        server.route("commitImage", api::commitImage);
        server.route("AddComplaints", api::addComplaint);
        server.route("queryMyComplaints", api::myComplaints);
    }

    /** The user's notices of the asked type (those sent to all and to the user), newest first, with their read state. */
    private Object notices(Call call) {
        JsonObject user = call.requireUser();
        int userId = user.get("id").getAsInt();
        int type = call.intParam("type", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.table("notices")) {
            JsonObject n = e.getAsJsonObject();
            boolean forUser = !n.has("userId") || n.get("userId").isJsonNull() || n.get("userId").getAsInt() == userId;
            if (forUser && (type == 0 || n.get("type").getAsInt() == type)) {
                found.add(n);
            }
        }
        found.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
        JsonArray list = new JsonArray();
        for (JsonObject n : found) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "title", "content", "createTime"}) {
                item.add(key, n.get(key));
            }
            boolean read = false;
            if (n.has("readBy")) {
                for (JsonElement r : n.getAsJsonArray("readBy")) {
                    read |= r.getAsInt() == userId;
                }
            }
            item.addProperty("isRead", read);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private Object complaintTypes(Call call) {
        return server.table("complaintTypes");
    }

    /** Stores an uploaded picture (part "file"), serves it, and answers its contentId. */
    private Object commitImage(Call call) {
        JsonObject user = call.requireUser();
        byte[] bytes = call.uploads.get("file");
        if (bytes == null || bytes.length == 0) {
            return new BackendServer.Reply(400, "file missing", null);
        }
        int id = server.nextId("complaintImages");
        String name = "complaint-" + id + ".png";
        server.files.put(name, bytes);
        JsonObject image = new JsonObject();
        image.addProperty("id", id);
        image.addProperty("userId", user.get("id").getAsInt());
        image.addProperty("url", server.fileUrl(name));
        server.table("complaintImages").add(image);
        JsonObject data = new JsonObject();
        data.addProperty("contentId", id);
        data.addProperty("url", server.fileUrl(name));
        return data;
    }

    /** Files a complaint: a known type, a phone and content; sourceId 0 or one of the user's pictures. */
    private Object addComplaint(Call call) {
        JsonObject user = call.requireUser();
        int userId = user.get("id").getAsInt();
        JsonObject type = BackendServer.find(server.table("complaintTypes"), "value", call.param("type"));
        if (type == null) {
            return new BackendServer.Reply(400, "no such complaint type", null);
        }
        if (call.param("phone").trim().isEmpty() || call.param("content").trim().isEmpty()) {
            return new BackendServer.Reply(400, "phone and content needed", null);
        }
        int sourceId = call.intParam("sourceId", 0);
        String imageUrl = "";
        if (sourceId != 0) {
            JsonObject image = BackendServer.find(server.table("complaintImages"), "id", sourceId);
            if (image == null || image.get("userId").getAsInt() != userId) {
                return new BackendServer.Reply(400, "no such picture", null);
            }
            imageUrl = image.get("url").getAsString();
        }
        JsonObject complaint = new JsonObject();
        complaint.addProperty("id", server.nextId("complaints"));
        complaint.addProperty("userId", userId);
        complaint.addProperty("type", type.get("value").getAsInt());
        complaint.addProperty("typeName", type.get("label").getAsString());
        complaint.addProperty("phone", call.param("phone"));
        complaint.addProperty("content", call.param("content"));
        complaint.addProperty("sourceId", sourceId);
        complaint.addProperty("imageUrl", imageUrl);
        complaint.addProperty("replyStatus", false);
        complaint.addProperty("replyInfo", "");
        complaint.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        server.table("complaints").add(complaint);
        return null;
    }

    /** The user's complaints, newest first. */
    private Object myComplaints(Call call) {
        int userId = call.requireUser().get("id").getAsInt();
        JsonArray list = new JsonArray();
        JsonArray all = server.table("complaints");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i).getAsJsonObject();
            if (c.get("userId").getAsInt() == userId) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"id", "typeName", "content", "imageUrl", "replyStatus", "replyInfo", "createTime"}) {
                    item.add(key, c.get(key));
                }
                list.add(item);
            }
        }
        return list;
    }
}
