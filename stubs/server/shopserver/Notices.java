// Stand-in shop backend (see ShopServer; the real one can't be had here): message-centre and notice routes.
package shopserver;

import com.google.gson.JsonObject;
import java.util.List;

/** Message centre (N1-N3) and platform notices (S20, page size 10). */
final class Notices {
    private Notices() {
    }

    static void routes(ShopServer s) {
        State st = s.state();
        s.get("/shop/apps/manageapp/manage/message/list", r -> {
            List<JsonObject> list = messages(r);
            J.newest(list, "create_time");
            return r.page(list, 30, m -> J.obj("id", J.i(m, "id"), "title", J.s(m, "title"), "body", J.s(m, "body"),
                    "create_time", J.s(m, "create_time"), "read", m.get("read").getAsBoolean()));
        });
        s.get("/shop/apps/manageapp/manage/message/detail", r -> {
            JsonObject m = J.must(J.first(messages(r), x -> J.is(x, "id", r.s("id"))), "消息不存在或已被清空");
            m.addProperty("read", true);
            return J.obj("id", J.i(m, "id"), "title", J.s(m, "title"), "body", J.s(m, "body"), "create_time", J.s(m, "create_time"),
                    "data", J.o(m, "data"));
        });
        s.get("/shop/apps/manageapp/manage/message/clear", r -> {
            messages(r).forEach(m -> st.table("messages").remove(m));
            return J.obj();
        });
    }

    static List<JsonObject> messages(Req r) {
        String shop = r.shopId();
        return J.filter(r.st.rows("messages"), m -> J.is(m, "shop_id", shop));
    }

    static Object notices(Req r) {
        r.user();
        List<JsonObject> list = r.st.rows("notices");
        J.newest(list, "create_time");
        r.p.remove("pagesize");
        return r.page(list, 10, n -> {
            JsonObject v = n.deepCopy();
            v.addProperty("content_text", J.s(n, "content").replaceAll("<[^>]*>", "").trim());
            return v;
        });
    }
}
