// Stand-in for the shop's backend (the api/shop/upload hosts the app calls), which can't be had here:
// an in-memory server on the JDK's HTTP server, seeded from stubs/server/data.json, for the app's tests
// and for running the app on its own.
package shopserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Routes are registered per area (Accounts, Shops, Goods, Orders, Members, Writeoff, Stats, Notices, Files, Chat);
 * the chat's WebSocket server listens on the port after the HTTP port.
 * A handler returns a JsonObject (sent with error 0 unless it sets error itself), a String (sent as is) or
 * {@link Bin}, or null for a 404; a {@link Fail} becomes HTTP 200 with error != 0; an unknown path is a 404.
 */
public final class ShopServer {
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    record Bin(String type, byte[] data) {
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final State state;
    private final Chat chat;

    private ShopServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        state = new State(Path.of("stubs/server/data.json"), "http://127.0.0.1:" + http.getAddress().getPort());
        Accounts.routes(this);
        Shops.routes(this);
        Goods.routes(this);
        Orders.routes(this);
        Members.routes(this);
        Writeoff.routes(this);
        Stats.routes(this);
        Notices.routes(this);
        Files.routes(this);
        try {
            chat = Chat.routes(this);
        } catch (BindException e) {
            http.stop(0);
            throw e;
        }
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    /** Port 0 takes a free port whose next port (the chat socket's) is free too. */
    public static ShopServer start(int port) throws IOException {
        for (int tries = 1; ; tries++) {
            try {
                return new ShopServer(port);
            } catch (BindException e) {
                if (port != 0 || tries == 20) {
                    throw e;
                }
            }
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return state.url;
    }

    public State state() {
        return state;
    }

    public Chat chat() {
        return chat;
    }

    public void stop() {
        try {
            chat.stop();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        http.stop(0);
        pool.shutdownNow();
    }

    void get(String path, Handler h) {
        routes.put("GET " + path, h);
    }

    void post(String path, Handler h) {
        routes.put("POST " + path, h);
    }

    /** {@code path} may end in "/*": then it takes the rest of the path. */
    private Handler route(String method, String path) {
        Handler h = routes.get(method + " " + path);
        for (int cut = path.lastIndexOf('/'); h == null && cut > 0; cut = path.lastIndexOf('/', cut - 1)) {
            h = routes.get(method + " " + path.substring(0, cut) + "/*");
        }
        return h;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Object out;
            int status = 200;
            try {
                Handler h = route(ex.getRequestMethod(), ex.getRequestURI().getPath());
                if (h == null) {
                    status = 404;
                    out = J.obj("error", 404, "message", "not found");
                } else {
                    Req r = new Req(ex, state);
                    synchronized (state) {
                        out = h.handle(r);
                    }
                    if (out == null) {
                        status = 404;
                        out = J.obj("error", 404, "message", "not found");
                    }
                }
            } catch (Fail f) {
                JsonObject o = f.extra == null ? new JsonObject() : f.extra;
                o.addProperty("error", f.code);
                o.addProperty("message", f.getMessage());
                out = o;
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
                out = J.obj("error", 500, "message", String.valueOf(e));
            }
            if (out instanceof JsonObject o && !o.has("error")) {
                o.addProperty("error", 0);
                o.addProperty("message", "");
            }
            Bin bin = out instanceof Bin b ? b : new Bin("application/json; charset=utf-8",
                    (out instanceof String s ? s : J.GSON.toJson(out)).getBytes(StandardCharsets.UTF_8));
            ex.getResponseHeaders().set("Content-Type", bin.type());
            ex.sendResponseHeaders(status, bin.data().length == 0 ? -1 : bin.data().length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bin.data());
            }
        } finally {
            ex.close();
        }
    }

    public static void main(String[] args) throws IOException {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(s.url() + " (chat socket ws://127.0.0.1:" + (s.port() + 1) + "/ws)");
    }
}
