// Part of the backend stand-in (stubs/server): SMS codes, login, registration, password.
package server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class AccountApi {

    static final long CODE_INTERVAL = 60_000L;
    static final long TOKEN_VALIDITY = 7L * 24 * 3600 * 1000;

    /** When the last SMS code of each phone was made. */
    private final Map<String, Long> codeTimes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final BackendServer server;

    /** The SMS code last made for each phone (server.smsCodes). No SMS gateway: it is printed. */
    private final Map<String, String> codes;

    private AccountApi(BackendServer server) {
        this.server = server;
        codes = server.smsCodes;
    }

    static void register(BackendServer server) {
        AccountApi api = new AccountApi(server);
        server.route("getCode", api::getCode);
        server.route("getLoginCode", api::loginByCode);
        server.route("getloginPasswd", api::loginByPassword);
        server.route("setRegister", api::register);
        server.route("updatePassword", api::updatePassword);
    }

    private Object getCode(Call call) {
        String phone = call.param("phone");
        if (phone.isEmpty()) {
            return new BackendServer.Reply(400, "phone missing", null);
        }
        Long last = codeTimes.get(phone);
        if (last != null && System.currentTimeMillis() - last < CODE_INTERVAL) {
            return new BackendServer.Reply(305, "too many codes", null);
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        codeTimes.put(phone, System.currentTimeMillis());
        System.out.println("[backend stand-in] SMS code for " + phone + ": " + code);
        return null;
    }

    private boolean codeMatches(Call call) {
        String sent = codes.get(call.param("phone"));
        return sent != null && sent.equals(call.param("code"));
    }

    private Object loginByCode(Call call) {
        if (!codeMatches(call)) {
            return new BackendServer.Reply(303, "wrong code", null);
        }
        codes.remove(call.param("phone"));
        JsonObject user = BackendServer.find(server.table("users"), "phone", call.param("phone"));
        if (user == null) {
            user = newUser(call.param("phone"), "");
        }
        return session(user);
    }

    private Object loginByPassword(Call call) {
        JsonObject user = BackendServer.find(server.table("users"), "phone", call.param("phone"));
        if (user == null || call.param("loginPasswd").isEmpty()
                || !call.param("loginPasswd").equals(user.get("loginPasswd").getAsString())) {
            return new BackendServer.Reply(302, "wrong phone or password", null);
        }
        return session(user);
    }

    private Object register(Call call) {
        if (BackendServer.find(server.table("users"), "phone", call.param("phone")) != null) {
            return new BackendServer.Reply(450, "account exists", null);
        }
        if (!codeMatches(call)) {
            return new BackendServer.Reply(303, "wrong code", null);
        }
        codes.remove(call.param("phone"));
        return session(newUser(call.param("phone"), call.param("loginPasswd")));
    }

    private Object updatePassword(Call call) {
        JsonObject user = call.requireUser();
        if (call.param("loginPasswd").isEmpty()) {
            return new BackendServer.Reply(400, "password missing", null);
        }
        // a change from the settings sends the current password; the forgotten-password path
        // (an SMS-code session) sends none
        if (call.json().has("oldLoginPasswd")
                && !call.param("oldLoginPasswd").equals(user.get("loginPasswd").getAsString())) {
            return new BackendServer.Reply(302, "wrong password", null);
        }
        user.addProperty("loginPasswd", call.param("loginPasswd"));
        return null;
    }

    private JsonObject newUser(String phone, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("id", server.nextId("users"));
        user.addProperty("phone", phone);
        user.addProperty("loginPasswd", password);
        user.addProperty("nickname", "店主" + phone.substring(Math.max(0, phone.length() - 4)));
        user.addProperty("avatarUrl", server.fileUrl("avatar.png"));
        user.addProperty("level", 0);
        server.table("users").add(user);
        return user;
    }

    private JsonObject session(JsonObject user) {
        String token = UUID.randomUUID().toString();
        user.addProperty("token", token);
        JsonObject shown = new JsonObject();
        for (String key : new String[]{"id", "level", "nickname", "avatarUrl", "phone"}) {
            shown.add(key, user.get(key));
        }
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("tokenValidity", System.currentTimeMillis() + TOKEN_VALIDITY);
        data.add("user", shown);
        return data;
    }
}
