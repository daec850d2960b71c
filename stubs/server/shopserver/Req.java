// Stand-in shop backend (see ShopServer; the real one can't be had here): request parsing and caller context.
package shopserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request: query, url-encoded form and multipart parameters (PHP-style keys such as
 * {@code change_items[0][id]} stay as they are and are grouped by {@link #rows}), and the caller's context:
 * header {@code session-id} -> session (user, shop, store), header {@code shop-id} and cookie {@code store}.
 */
final class Req {
    final String method;
    final String path;
    final State st;
    final Map<String, String> p = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileNames = new HashMap<>();
    private final HttpExchange ex;
    private final Map<String, String> cookies = new HashMap<>();

    Req(HttpExchange ex, State st) throws IOException {
        this.ex = ex;
        this.st = st;
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath();
        parseForm(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String c : cookie.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2) {
                    cookies.put(kv[0], kv[1]);
                }
            }
        }
    }

    private void parseForm(String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            String[] kv = pair.split("=", 2);
            p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = find(head, "name=\"([^\"]*)\"");
            String file = find(head, "filename=\"([^\"]*)\"");
            if (file != null) {
                files.put(name, data);
                fileNames.put(name, file);
            } else if (name != null) {
                p.put(name, new String(data, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String find(String s, String regex) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    String s(String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    String need(String k, String message) {
        String v = s(k);
        if (v.isEmpty()) {
            throw new Fail(message);
        }
        return v;
    }

    int page() {
        return Math.max(1, (int) J.num(s("page")));
    }

    int size(int def) {
        int n = (int) J.num(s("pagesize"));
        return n > 0 ? n : def;
    }

    /** Values of {@code key[0]}, {@code key[1]}, ... in index order, or of a comma list under {@code key}. */
    List<String> list(String key) {
        List<String> l = new ArrayList<>();
        for (Map<String, String> r : rows(key).values()) {
            l.addAll(r.values());
        }
        if (l.isEmpty() && !s(key).isEmpty()) {
            l.addAll(Arrays.asList(s(key).split("\\s*,\\s*")));
        }
        return l;
    }

    /** {@code key[i][field]} (or {@code key[i]}, stored under field "") grouped by i, in index order. */
    Map<Integer, Map<String, String>> rows(String key) {
        Pattern pat = Pattern.compile(Pattern.quote(key) + "\\[(\\d+)](?:\\[(\\w+)])?");
        Map<Integer, Map<String, String>> m = new TreeMap<>();
        p.forEach((k, v) -> {
            Matcher x = pat.matcher(k);
            if (x.matches()) {
                m.computeIfAbsent(Integer.parseInt(x.group(1)), i -> new LinkedHashMap<>())
                        .put(x.group(2) == null ? "" : x.group(2), v);
            }
        });
        return m;
    }

    String header(String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v.trim();
    }

    State.Session session() {
        State.Session s = st.session(header("session-id"));
        if (s == null) {
            throw new Fail(-1, "会话已失效，请重新登录", null);
        }
        return s;
    }

    JsonObject user() {
        JsonObject a = st.row("accounts", session().uid);
        if (a == null) {
            throw new Fail(-1, "请先登录", null);
        }
        return a;
    }

    /** The shop the request works on: header shop-id, else the one switched to. */
    JsonObject shop() {
        user();
        String id = header("shop-id").isEmpty() ? session().shop : header("shop-id");
        if (id.isEmpty()) {
            throw new Fail("请先选择店铺");
        }
        return shop(id);
    }

    /** The shop with the id; it must be one of the user's and not expired. */
    JsonObject shop(String id) {
        JsonObject shop = st.row("shops", id);
        if (shop == null || !J.strings(J.a(user(), "shops")).contains(id)) {
            throw new Fail("无权管理该店铺");
        }
        if (Shops.days(shop) <= 0) {
            throw new Fail("店铺已过期，请续费后再进入");
        }
        return shop;
    }

    String shopId() {
        return J.s(shop(), "id");
    }

    /** The selected store (cookie store, else the one switched to) of the request's shop, or "" for the shop itself. */
    String store() {
        String shop = shopId();
        String id = cookies.getOrDefault("store", "");
        if (id.isEmpty() || id.equals("0")) {
            id = session().store;
        }
        JsonObject s = st.row("stores", id);
        return s != null && J.is(s, "shop_id", shop) ? id : "";
    }

    /** One page (page from 1) of rows: {list, count, total, page, pageSize, pageCount}; past the end the list is empty. */
    JsonObject page(List<JsonObject> rows, int defSize, UnaryOperator<JsonObject> view) {
        int size = size(defSize);
        int from = (page() - 1) * size;
        List<JsonObject> out = new ArrayList<>();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) {
            out.add(view.apply(rows.get(i)));
        }
        return J.obj("list", out, "count", rows.size(), "total", rows.size(), "page", page(), "pageSize", size,
                "pageCount", (rows.size() + size - 1) / size);
    }
}
