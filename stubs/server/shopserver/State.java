// Stand-in shop backend (see ShopServer; the real one can't be had here): in-memory data.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server's data, in memory: the tables of data.json (rows are JsonObjects, ids are strings), sessions,
 * retrieve-password sessions, verify codes the server "sent" and uploaded files.
 * Seed times are written as "@days" or "@days HH:mm" (days relative to today) and resolved at load.
 */
public final class State {
    public static final class Session {
        public final String id;
        public String uid = "";
        public String shop = "";
        public String store = "";
        public String captcha = "";

        Session(String id) {
            this.id = id;
        }
    }

    public static final class Forget {
        public String uid = "";
        public String type = "";
        public String code = "";
        public boolean verified;
    }

    private static final Pattern REL = Pattern.compile("@(-?\\d+)(?: (\\d\\d:\\d\\d))?");

    public final JsonObject db;
    public final Map<String, Session> sessions = new ConcurrentHashMap<>();
    public final Map<String, Forget> forgets = new ConcurrentHashMap<>();
    /** Verify codes sent, by the mobile number or e-mail address they went to. */
    public final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    /** Files served under attachment_root, by path. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final String url;
    private final SecureRandom random = new SecureRandom();

    State(Path data, String url) throws IOException {
        this.url = url;
        db = JsonParser.parseString(Files.readString(data, StandardCharsets.UTF_8)).getAsJsonObject();
        resolve(db);
    }

    private static JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                en.setValue(resolve(en.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, resolve(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = REL.matcher(e.getAsString());
            if (m.matches()) {
                LocalDateTime t = J.today().plusDays(Long.parseLong(m.group(1))).atStartOfDay();
                return new JsonPrimitive(m.group(2) == null ? t.toLocalDate().toString()
                        : t.toLocalDate() + " " + m.group(2) + ":00");
            }
        }
        return e;
    }

    public JsonArray table(String name) {
        return J.a(db, name);
    }

    public List<JsonObject> rows(String name) {
        return J.list(table(name));
    }

    public JsonObject row(String table, String id) {
        for (JsonElement e : table(table)) {
            if (J.s(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The account whose user name, mobile or e-mail is the given login name. */
    public JsonObject account(String login) {
        for (JsonObject a : rows("accounts")) {
            if (!login.isEmpty() && (login.equals(J.s(a, "username")) || login.equals(J.s(a, "mobile"))
                    || login.equalsIgnoreCase(J.s(a, "email")))) {
                return a;
            }
        }
        return null;
    }

    public Session session(String id) {
        return id == null ? null : sessions.get(id);
    }

    String nextId(String table) {
        long max = 0;
        for (JsonObject r : rows(table)) {
            max = Math.max(max, (long) J.d(r, "id"));
        }
        return String.valueOf(max + 1);
    }

    JsonObject insert(String table, JsonObject row) {
        row.addProperty("id", nextId(table));
        table(table).add(row);
        return row;
    }

    String token(int hexChars) {
        StringBuilder b = new StringBuilder();
        while (b.length() < hexChars) {
            b.append(Integer.toHexString(random.nextInt(16)));
        }
        return b.toString();
    }

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(random.nextInt(10));
        }
        return b.toString();
    }

    Session newSession() {
        Session s = new Session(token(24));
        sessions.put(s.id, s);
        return s;
    }

    String attachment(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : url + "/attachment/" + path;
    }

    /** Turns the image paths under the given keys of o into absolute URLs. */
    JsonObject abs(JsonObject o, String... keys) {
        for (String k : keys) {
            if (o.has(k) && o.get(k).isJsonPrimitive()) {
                o.addProperty(k, attachment(o.get(k).getAsString()));
            }
        }
        return o;
    }
}
