// Stand-in shop backend (see ShopServer; the real one can't be had here): the routes of the app's ShopServiceApi.
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/*
 * The app's ShopServiceApi (host https://api.example unless named; GET unless POST; [] = optional):
 * S1  getSettings              GET  /api/site/setting/get                                 -> {settings:{..., attachment_root}}
 * S2  getPower                 GET  /shop/apps/manageapp/manage/perms/get                 -> {prems:{key:bool}, store_perms:{key:bool}|null}
 * S3  switchShop(shopId)       POST /shop/apps/manageapp/manage/shop/switch   shop_id      -> {}
 * S4  switchStore(storeId)     POST /shop/apps/manageapp/manage/store/switch  store_id     -> {}
 * S5  getShopList(map)         GET  /shop/apps/manageapp/manage/shop/list     page [keywords]          -> ShopListBean
 * S6  getShopStoreInfo(map)    GET  /shop/apps/manageapp/manage/store/list    page shop_id [name]      -> {shop, store:{list,...}}
 * S7  getStoreDashboard        GET  /shop/apps/manageapp/manage/index/dashboard                        -> StoreDashboardBean
 * S8  getStoreOrders           GET  /shop/apps/manageapp/manage/index/order-status                     -> {order_status, today}
 * S9  getDealInfo(dateType)    GET  /shop/apps/manageapp/manage/index/deal-info date_type=today|yesterday|7day -> {sell_data, visit_data}
 * S10 getRemoteVersion         GET  /shop/apps/manageapp/manage/version/get                            -> {version, version_name, release, file}
 * S11 getAppList               GET  /shop/apps/manageapp/manage/apps/list                              -> {list:{timegoods, booking}}
 * S12 verifyRank(map)          GET  /shop/manage/order/verify/verify-rank     time[0] time[1] (yyyy-MM-dd) page [keywords] -> WriteOffScoreBean
 * S13 getTopRank(dateType, start, end, type)
 *                              GET  /shop/manage/statistics/index/top-rank    date_type=1|2|3|4 start_date end_date type=1|2
 *                                   -> raw {"error":0,"0":{...},"1":{...}} (goods: goods_id,title,thumb,pay_number_count; members: id,pay_price,nickname,avatar)
 * S14 getStaticIndex(day)      GET  /shop/manage/statistics/index/overview    day=0|1     -> StaticIndexBean
 * S15 getGoodsPay(date)        GET  /shop/manage/statistics/goods/pay         date        -> {data:{goods_*_count}}
 * S16 getGoodChart(start, end) GET  /shop/manage/statistics/goods/chart       start_time end_time -> {data:{graph:{date:{goods_paid_count}}}}
 * S17 getAllPayPrice           GET  /shop/manage/statistics/index/all-pay-price                        -> {all_order_price}
 * S18 getStoreStatisticsDetail(dateType)
 *                              GET  https://shop.example/shop/apps/store/store/statistics/detail [date_type=today|yesterday] -> StoreStatisticsBean
 * S19 getScreenList(start, end) GET https://shop.example/shop/apps/store/store/statistics/screen start_time end_time -> {date:[], list:{kpi:[]}}
 * S20 getNoticeList(page)      GET  /shop/apps/manageapp/manage/notice/list   page        -> NoticeListBean
 * S21 getShopDatas(start, end) GET  /shop/manage/statistics/index/detail      start_time end_time -> {total:{kpi}, data:{date:{kpi}}}
 * S22 getStoreDatas(start, end) GET https://shop.example/shop/apps/store/store/statistics/overview start_time end_time
 *                                   -> {overview_data_list:[{date, kpi...}]}
 */
final class Shops {
    private Shops() {
    }

    static void routes(ShopServer s) {
        State st = s.state();
        s.get("/api/site/setting/get", r -> {
            JsonObject set = J.o(st.db, "settings").deepCopy();
            set.addProperty("attachment_root", st.url + "/attachment/");
            return J.obj("settings", set);
        });
        s.get("/shop/apps/manageapp/manage/perms/get", r -> {
            JsonObject u = r.user();
            r.shop();
            List<String> deny = J.strings(J.a(u, "deny"));
            List<String> denyStore = J.strings(J.a(u, "deny_store"));
            JsonObject prems = new JsonObject();
            st.table("perms").forEach(k -> prems.addProperty(k.getAsString(), !deny.contains(k.getAsString())));
            JsonObject storePerms = null;
            if (!r.store().isEmpty()) {
                storePerms = new JsonObject();
                for (JsonElement k : st.table("store_perms")) {
                    boolean on = !denyStore.contains(k.getAsString());
                    storePerms.addProperty(k.getAsString(), on);
                    prems.addProperty(k.getAsString(), on);
                }
            }
            return J.obj("prems", prems, "store_perms", storePerms);
        });
        s.post("/shop/apps/manageapp/manage/shop/switch", r -> {
            JsonObject shop = r.shop(r.need("shop_id", "请选择店铺"));
            State.Session se = r.session();
            se.shop = J.s(shop, "id");
            se.store = "";
            return J.obj();
        });
        s.post("/shop/apps/manageapp/manage/store/switch", r -> {
            JsonObject store = st.row("stores", r.need("store_id", "请选择门店"));
            if (store == null || !J.is(store, "shop_id", r.shopId())) {
                throw new Fail("门店不存在");
            }
            if (!J.is(store, "business_status", "1")) {
                throw new Fail("门店已停业");
            }
            r.session().store = J.s(store, "id");
            return J.obj();
        });
        s.get("/shop/apps/manageapp/manage/shop/list", r -> {
            JsonObject u = r.user();
            List<JsonObject> shops = J.filter(st.rows("shops"), x -> J.strings(J.a(u, "shops")).contains(J.s(x, "id"))
                    && J.has(J.s(x, "name"), r.s("keywords")));
            JsonObject page = r.page(shops, 10, x -> shop(st, x));
            page.addProperty("can_create", false);
            return page;
        });
        s.get("/shop/apps/manageapp/manage/store/list", r -> {
            JsonObject shop = r.shop(r.need("shop_id", "请选择店铺"));
            List<JsonObject> stores = J.filter(st.rows("stores"), x -> J.is(x, "shop_id", J.s(shop, "id")));
            JsonObject page = r.page(J.filter(stores, x -> J.has(J.s(x, "store_name"), r.s("name"))), 10, x -> store(st, x));
            page.addProperty("all_count", stores.size());
            return J.obj("shop", shop(st, shop), "store", page);
        });
        s.get("/shop/apps/manageapp/manage/index/dashboard", r -> {
            JsonObject shop = r.shop();
            List<JsonObject> orders = Orders.scoped(r);
            LocalDate today = J.today();
            Stats.Agg paid = Stats.agg(orders, today, today);
            List<JsonObject> notices = st.rows("notices");
            J.newest(notices, "create_time");
            List<JsonObject> top = new ArrayList<>(notices.subList(0, Math.min(3, notices.size())));
            top.replaceAll(n -> J.obj("id", J.s(n, "id"), "title", J.s(n, "title"), "date", J.s(n, "create_time").substring(0, 10)));
            JsonObject data = J.obj("activity_num",
                    J.filter(st.rows("coupons"), c -> J.is(c, "shop_id", J.s(shop, "id")) && Members.couponOpen(c)).size(),
                    "order_refund", count(orders, o -> J.is(o, "is_refund", "1")),
                    "order_wait_pay", count(orders, o -> Orders.status(o) == 0),
                    "order_wait_send", count(orders, o -> Orders.inTab(o, "express")),
                    "sell_out_num", J.filter(Goods.shopGoods(r), g -> Goods.tab(g).equals("3")).size(),
                    "today_member_new", J.filter(Members.shopMembers(r), m -> J.within(J.s(m, "create_time"), today, today)).size(),
                    "today_new_order", count(orders, o -> J.within(J.s(o, "create_time"), today, today)),
                    "today_order_paid", String.valueOf(paid.orders()), "today_payment_amount", (int) paid.pay());
            long unread = J.filter(Notices.messages(r), m -> !m.get("read").getAsBoolean()).size();
            return J.obj("data", data, "adv", List.of(), "app_qrcode_login", true, "has_customer", J.is(r.user(), "customer_service", "true"),
                    "has_facepay", !Stats.payCodes(r).isEmpty(), "notice", top, "often_app", List.of(), "sales_app", List.of(),
                    "sell_data", Stats.sell(r, "yesterday"), "shop", shop(st, shop), "unread_message", unread,
                    "update_time", J.now(), "visit_data", Stats.visit(r, "yesterday"));
        });
        s.get("/shop/apps/manageapp/manage/index/order-status", r -> {
            List<JsonObject> orders = Orders.scoped(r);
            LocalDate today = J.today();
            LocalDate yesterday = today.minusDays(1);
            int newToday = count(orders, o -> J.within(J.s(o, "create_time"), today, today));
            int newYesterday = count(orders, o -> J.within(J.s(o, "create_time"), yesterday, yesterday));
            double payToday = Stats.agg(orders, today, today).pay();
            double payYesterday = Stats.agg(orders, yesterday, yesterday).pay();
            return J.obj("order_status", J.obj("pay", count(orders, o -> Orders.status(o) == 0),
                    "express", count(orders, o -> Orders.inTab(o, "express")),
                    "receive", count(orders, o -> Orders.status(o) == 2),
                    "refund", count(orders, o -> J.is(o, "is_refund", "1")),
                    "all_refund", count(orders, o -> !J.is(o, "is_refund", "0") && !J.s(o, "is_refund").isEmpty())),
                    "today", J.obj("order_new_count", newToday, "order_new_count_increase", String.valueOf(newToday - newYesterday),
                            "order_pay_price", (int) payToday, "order_pay_price_increase", J.money(payToday - payYesterday)));
        });
        s.get("/shop/apps/manageapp/manage/index/deal-info", r -> {
            String type = r.s("date_type").isEmpty() ? "today" : r.s("date_type");
            return J.obj("sell_data", Stats.sell(r, type), "visit_data", Stats.visit(r, type), "update_time", J.now());
        });
        s.get("/shop/apps/manageapp/manage/version/get", r -> {
            JsonObject v = J.o(st.db, "version").deepCopy();
            v.addProperty("file", st.attachment(J.s(v, "file")));
            return v;
        });
        s.get("/shop/apps/manageapp/manage/apps/list", r -> J.obj("list", J.o(r.shop(), "plugins")));
        s.get("/shop/manage/order/verify/verify-rank", Writeoff::rank);
        s.get("/shop/manage/statistics/index/top-rank", Stats::topRank);
        s.get("/shop/manage/statistics/index/overview", Stats::overview);
        s.get("/shop/manage/statistics/goods/pay", Stats::goodsPay);
        s.get("/shop/manage/statistics/goods/chart", Stats::goodsChart);
        s.get("/shop/manage/statistics/index/all-pay-price", r ->
                J.obj("all_order_price", Math.round(Stats.agg(Orders.scoped(r), null, null).pay() * 100) / 100.0));
        s.get("/shop/apps/store/store/statistics/detail", Stats::storeDetail);
        s.get("/shop/apps/store/store/statistics/screen", Stats::storeScreen);
        s.get("/shop/manage/statistics/index/detail", Stats::shopDetail);
        s.get("/shop/apps/store/store/statistics/overview", Stats::storeOverview);
        s.get("/shop/apps/manageapp/manage/notice/list", Notices::notices);
    }

    private static int count(List<JsonObject> rows, Predicate<JsonObject> p) {
        return J.filter(rows, p).size();
    }

    static long days(JsonObject shop) {
        LocalDate end = J.day(J.s(shop, "expire_time"));
        return end == null ? 0 : Math.max(0, ChronoUnit.DAYS.between(J.today(), end));
    }

    static JsonObject shop(State st, JsonObject shop) {
        JsonObject o = shop.deepCopy();
        o.remove("plugins");
        String id = J.s(shop, "id");
        long days = days(shop);
        o.addProperty("days", String.valueOf(days));
        if (days <= 0) {
            o.addProperty("showstatus", "3");
            o.addProperty("status_text", "已过期");
        }
        st.abs(o, "logo", "wap_qrcode", "wxapp_qrcode");
        o.addProperty("goods_count", J.filter(st.rows("goods"), g -> J.is(g, "shop_id", id) && !J.is(g, "status", "-1")).size());
        o.addProperty("member_count", J.filter(st.rows("members"), m -> J.is(m, "shop_id", id)).size());
        return o;
    }

    static JsonObject store(State st, JsonObject store) {
        JsonObject o = st.abs(store.deepCopy(), "first_image");
        o.addProperty("name", J.s(store, "store_name"));
        o.addProperty("address_text", J.s(store, "province") + J.s(store, "city") + J.s(store, "area") + J.s(store, "address"));
        return o;
    }
}
