// Part of the backend stand-in (stubs/server): training courses.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Banners by showPlace, teachers, the learning process, courses with chapters and videos, the
 * level check of a video, and the learned videos of each user ("learnRecords") with the counts
 * and courses computed from them. A chapter (courseDetailId) is a course's video or an entry of
 * the learning process under a stage; its "level" is the user level it needs.
 */
class TrainingApi {

    private final BackendServer server;

    private TrainingApi(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        TrainingApi api = new TrainingApi(server);
        server.route("getBanner", api::banners);
        server.route("getTeacher", call -> server.table("teachers"));
        server.route("getLearnPresso", api::learnProcess);
        server.route("getChildProess", api::childProcess);
        server.route("getHotCourse", api::courses);
        server.route("getCourseChild", api::courseChild);
        server.route("getVideoUrl", api::videoUrl);
        server.route("setLearnRosed", api::record);
        server.route("getStudyStatistical", api::statistics);
        server.route("getLearnRecord", api::learnedCourses);
    }

    /** The banners of one showPlace (1 home, 2 training, 3-5 home sections), in the table's order. */
    private Object banners(Call call) {
        int place = call.intParam("showPlace", 0);
        JsonArray list = new JsonArray();
        for (JsonElement e : server.table("banners")) {
            if (e.getAsJsonObject().get("showPlace").getAsInt() == place) {
                list.add(e);
            }
        }
        return list;
    }

    /** Every entry, stages (pid 0) and the entries under them, without the hidden video URLs. */
    private Object learnProcess(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.table("learnProcess")) {
            list.add(shown(e.getAsJsonObject()));
        }
        return list;
    }

    private Object childProcess(Call call) {
        int pid = call.intParam("pid", -1);
        JsonArray list = new JsonArray();
        for (JsonElement e : server.table("learnProcess")) {
            if (e.getAsJsonObject().get("pid").getAsInt() == pid && pid != 0) {
                list.add(shown(e.getAsJsonObject()));
            }
        }
        return list;
    }

    private static JsonObject shown(JsonObject entry) {
        JsonObject copy = entry.deepCopy();
        copy.remove("video");
        return copy;
    }

    private int level(Call call) {
        JsonObject user = call.user();
        return user == null || !user.has("level") ? 0 : user.get("level").getAsInt();
    }

    /** Hot courses (isHot=true) or the courses of a type (1-4); upgrade where the user's level is too low. */
    private Object courses(Call call) {
        boolean hot = "true".equals(call.param("isHot"));
        int type = call.intParam("type", 0);
        int level = level(call);
        JsonArray list = new JsonArray();
        for (JsonElement e : server.table("courses")) {
            JsonObject course = e.getAsJsonObject();
            if (hot && !course.get("isHot").getAsBoolean() || type != 0 && course.get("type").getAsInt() != type) {
                continue;
            }
            JsonObject card = card(course);
            card.addProperty("watchCount", course.get("watchCount").getAsInt());
            card.add("contentResource", course.get("contentResource"));
            card.addProperty("upgrade", course.get("level").getAsInt() > level);
            list.add(card);
        }
        return list;
    }

    private static JsonObject card(JsonObject course) {
        JsonObject card = new JsonObject();
        for (String key : new String[]{"id", "title", "formats", "coverResources"}) {
            card.add(key, course.get(key));
        }
        return card;
    }

    /** A course's title, images and chapters; each opening counts one more watch. */
    private Object courseChild(Call call) {
        JsonObject course = BackendServer.find(server.table("courses"), "id", call.intParam("cid", -1));
        if (course == null) {
            return new BackendServer.Reply(404, "no such course", null);
        }
        course.addProperty("watchCount", course.get("watchCount").getAsInt() + 1);
        JsonObject data = card(course);
        data.add("contentResource", course.get("contentResource"));
        data.add("rcourseChapterDtos", course.get("chapters"));
        return data;
    }

    /** The chapter of that id, with the id of its course as "courseId", or null. */
    private JsonObject chapter(int id) {
        for (JsonElement c : server.table("courses")) {
            JsonObject course = c.getAsJsonObject();
            for (JsonElement group : course.getAsJsonArray("chapters")) {
                JsonObject child = BackendServer.find(group.getAsJsonObject().getAsJsonArray("child"), "id", id);
                if (child != null) {
                    JsonObject found = child.deepCopy();
                    found.add("courseId", course.get("id"));
                    return found;
                }
            }
        }
        JsonObject entry = BackendServer.find(server.table("learnProcess"), "id", id);
        if (entry == null || entry.get("pid").getAsInt() == 0) {
            return null;
        }
        JsonObject found = entry.deepCopy();
        found.add("courseId", BackendServer.find(server.table("learnProcess"), "id", entry.get("pid").getAsInt()).get("courseId"));
        return found;
    }

    private static int chapterLevel(JsonObject chapter) {
        return chapter.has("level") ? chapter.get("level").getAsInt() : 0;
    }

    /** The video URL of a chapter: 450 without a user, 40000 where the user's level is below the chapter's. */
    private Object videoUrl(Call call) {
        JsonObject chapter = chapter(call.intParam("chapterId", -1));
        if (chapter == null) {
            return new BackendServer.Reply(404, "no such chapter", null);
        }
        if (call.user() == null) {
            return new BackendServer.Reply(450, "no right to watch", null);
        }
        if (chapterLevel(chapter) > level(call)) {
            return new BackendServer.Reply(40000, "level too low", null);
        }
        if (chapter.has("video")) {
            return chapter.get("video").getAsString();
        }
        JsonArray urls = chapter.getAsJsonArray("sourceUrl");
        return urls.size() > 0 ? urls.get(0).getAsString() : null;
    }

    /** Records that the user of the token learned a video (once per video; the latest time kept). */
    private Object record(Call call) {
        JsonObject user = call.requireUser();
        int detailId = call.intParam("courseDetailId", -1);
        JsonObject chapter = chapter(detailId);
        if (chapter == null) {
            return new BackendServer.Reply(404, "no such chapter", null);
        }
        if (chapterLevel(chapter) > level(call)) {
            return new BackendServer.Reply(40000, "level too low", null);
        }
        JsonArray records = server.table("learnRecords");
        for (JsonElement e : records) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("userId").getAsInt() == user.get("id").getAsInt() && r.get("courseDetailId").getAsInt() == detailId) {
                records.remove(e);
                break;
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", server.nextId("learnRecords"));
        r.add("userId", user.get("id"));
        r.addProperty("courseDetailId", detailId);
        r.add("courseId", chapter.get("courseId"));
        r.addProperty("time", System.currentTimeMillis());
        records.add(r);
        return null;
    }

    private List<JsonObject> recordsOf(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.table("learnRecords")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == user.get("id").getAsInt()) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** The user's learned videos, and their share of all the videos of the courses and the process. */
    private Object statistics(Call call) {
        int learned = recordsOf(call.requireUser()).size();
        int all = 0;
        for (JsonElement c : server.table("courses")) {
            for (JsonElement group : c.getAsJsonObject().getAsJsonArray("chapters")) {
                all += group.getAsJsonObject().getAsJsonArray("child").size();
            }
        }
        for (JsonElement e : server.table("learnProcess")) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.get("pid").getAsInt() != 0 && entry.get("type").getAsInt() == 2) {
                all++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("vidoeNum", learned);
        data.addProperty("studyPlan", String.format(Locale.ROOT, "%.2f%%", all == 0 ? 0.0 : learned * 100.0 / all));
        return data;
    }

    /** The courses of the user's learned videos, the most recently learned first. */
    private Object learnedCourses(Call call) {
        List<JsonObject> records = recordsOf(call.requireUser());
        records.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        List<Integer> seen = new ArrayList<>();
        JsonArray list = new JsonArray();
        for (JsonObject r : records) {
            int courseId = r.get("courseId").getAsInt();
            JsonObject course = BackendServer.find(server.table("courses"), "id", courseId);
            if (course == null || seen.contains(courseId)) {
                continue;
            }
            seen.add(courseId);
            JsonObject item = new JsonObject();
            item.add("courseDto", card(course));
            list.add(item);
        }
        return list;
    }
}
