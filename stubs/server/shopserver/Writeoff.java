// Stand-in shop backend (see ShopServer; the real one can't be had here): write-off routes.
package shopserver;

import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Write-offs (W1-W16, S12): pickup codes (orders' finish_code, logged in verify_logs), booking codes (orders'
 * booking entries), time-goods cards (time_goods, time_goods_logs) and member coupon codes.
 */
final class Writeoff {
    private Writeoff() {
    }

    static void routes(ShopServer s) {
        State st = s.state();
        s.get("/shop/manage/order/verify/verify-log", r -> {
            String kw = r.s("search");
            List<JsonObject> list = J.filter(logs(r), l -> {
                JsonObject o = st.row("orders", J.s(l, "order_id"));
                return J.has(J.s(o, "order_no") + " " + J.s(l, "code") + " " + J.s(o, "buyer_mobile") + " " + J.s(o, "buyer_name")
                        + " " + Orders.titles(o), kw);
            });
            J.newest(list, "time");
            return r.page(list, 15, l -> {
                JsonObject o = st.row("orders", J.s(l, "order_id"));
                List<JsonObject> goods = new ArrayList<>();
                Orders.lines(o).forEach(x -> {
                    JsonObject g = J.pick(Orders.line(st, o, x), "thumb,title,option_title,total,price,price_original,unit,price_unit,option_id,goods_code,goods_id");
                    g.addProperty("price_discount", 0);
                    goods.add(g);
                });
                return J.obj("id", J.s(o, "id"), "order_no", J.s(o, "order_no"), "buyer_mobile", J.s(o, "buyer_mobile"),
                        "buyer_name", J.s(o, "buyer_name"), "goods_num", String.valueOf(Orders.goodsCount(o)),
                        "pay_price", J.money(Orders.payPrice(o)), "create_time", J.s(l, "time"), "verify_code", J.s(l, "code"),
                        "shop_name", place(r, J.s(l, "store_id")), "goods_info", goods);
            });
        });
        s.get("/shop/manage/order/verify/verify-count", r -> {
            int[] n = counts(logs(r).stream().map(l -> J.s(l, "time")).toList());
            return J.obj("today", n[0], "seven", n[1], "fourteen", n[2], "thirty", n[3]);
        });
        s.get("/shop/manage/order/verify/finish", r -> {
            String code = r.need("finish_code", "请输入核销码");
            for (JsonObject o : Orders.scoped(r)) {
                if (code.equals(J.s(o, "finish_code"))) {
                    double status = Orders.status(o);
                    if (status == 3) {
                        throw new Fail("该核销码已使用");
                    }
                    if (status != 1.5) {
                        throw new Fail("订单当前状态不能核销");
                    }
                    return confirm(r, o, null);
                }
                for (JsonObject b : J.list(J.a(o, "booking"))) {
                    if (code.equals(J.s(b, "verify_code"))) {
                        return confirm(r, o, b);
                    }
                }
            }
            throw new Fail("核销码不存在");
        });
        s.post("/shop/manage/order/verify/finish", r -> {
            JsonObject o = Orders.find(r, r.s("order_id"));
            if (!r.s("finish_code").equals(J.s(o, "finish_code"))) {
                throw new Fail("核销码与订单不符");
            }
            if (Orders.status(o) != 1.5) {
                throw new Fail(Orders.status(o) == 3 ? "该核销码已使用" : "订单当前状态不能核销");
            }
            Orders.finish(o);
            st.insert("verify_logs", J.obj("order_id", J.s(o, "id"), "code", J.s(o, "finish_code"), "uid", J.s(r.user(), "id"),
                    "store_id", r.store().isEmpty() ? J.s(o, "store_id") : r.store(), "time", J.now()));
            return J.obj();
        });
        s.post("/shop/apps/booking/manage/index/finish-mobile", r -> {
            JsonObject o = Orders.find(r, r.s("order_id"));
            JsonObject b = booking(o, r.s("finish_code"));
            LocalDate today = J.today();
            String error = null;
            String description = null;
            if (b == null) {
                error = "invalid";
                description = "预约码与订单不符";
            } else if (J.is(b, "status", "1")) {
                error = "used";
                description = "该预约码已于 " + J.s(b, "writeoff_time") + " 核销";
            } else if (Orders.status(o) != 2) {
                error = "invalid";
                description = "订单当前状态不能核销";
            } else if (J.day(J.s(b, "expire_time")) != null && J.day(J.s(b, "expire_time")).isBefore(today)) {
                error = "expired";
                description = "预约已过期";
            } else if (J.day(J.s(b, "start_book_time")) != null && J.day(J.s(b, "start_book_time")).isAfter(today)) {
                error = "not_start";
                description = "未到预约时间";
            }
            if (error != null) {
                throw new Fail(1, description, J.obj("status", error, "description", description));
            }
            use(r, o, b);
            return J.obj("status", "success", "description", "核销成功");
        });
        s.post("/shop/apps/booking/manage/index/listbatch", r -> {
            JsonObject o = Orders.find(r, r.s("order_id"));
            Orders.password(r);
            if (!J.is(o, "type", "9") || Orders.status(o) != 2) {
                throw new Fail("订单状态已改变，请刷新后重试");
            }
            J.list(J.a(o, "booking")).stream().filter(b -> J.is(b, "status", "0")).forEach(b -> use(r, o, b));
            Orders.finish(o);
            return J.obj();
        });
        s.post("/shop/apps/booking/manage/index/finish", r -> {
            JsonObject o = Orders.find(r, r.s("order_id"));
            Orders.password(r);
            JsonObject b = booking(o, r.s("finish_code"));
            if (b == null) {
                throw new Fail("预约码不存在");
            }
            if (J.is(b, "status", "1") || Orders.status(o) != 2) {
                throw new Fail("该预约码已使用");
            }
            use(r, o, b);
            return J.obj();
        });
        s.get("/shop/apps/booking/manage/index/liststatistic", r -> {
            int[] n = counts(bookings(r).stream().map(b -> J.s(b[1], "writeoff_time")).toList());
            return J.obj("today", n[0], "day_7", n[1], "day_14", n[2], "day_30", n[3]);
        });
        s.get("/shop/apps/booking/manage/index/listbookingmobile", r -> {
            String kw = r.s("keyword");
            List<JsonObject[]> list = J.filter(bookings(r), x -> {
                JsonObject m = st.row("members", J.s(x[0], "member_id"));
                return J.has(J.s(x[1], "verify_code") + " " + J.s(x[0], "order_no") + " " + J.s(m, "nickname") + " " + J.s(m, "mobile")
                        + " " + Orders.titles(x[0]), kw);
            });
            list.sort((a, b) -> J.s(b[1], "writeoff_time").compareTo(J.s(a[1], "writeoff_time")));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject[] x : list) {
                JsonObject o = x[0];
                JsonObject b = x[1];
                JsonObject line = Orders.line(st, o, Orders.lines(o).get(0));
                JsonObject m = st.row("members", J.s(o, "member_id"));
                String start = J.s(b, "start_book_time");
                rows.add(J.put(J.pick(b, "id,store_id,verify_code,writeoff_time,start_book_time,expire_time"), "shop_id", J.s(o, "shop_id"),
                        "order_id", J.s(o, "id"), "member_id", J.s(o, "member_id"), "order_goods_id", J.s(line, "id"), "goods_id", J.s(line, "goods_id"),
                        "status", "1", "times", "1", "writeoff_id", J.s(b, "uid"), "writeoff_name", J.s(st.row("accounts", J.s(b, "uid")), "nickName"),
                        "create_time", J.s(o, "create_time"), "nickname", J.s(m, "nickname"), "member_mobile", J.s(o, "buyer_mobile"),
                        "order_no", J.s(o, "order_no"), "title", J.s(line, "title"), "thumb", J.s(line, "thumb"),
                        "booking_option_title", J.s(line, "option_title"), "day_time_info", start.substring(0, Math.min(10, start.length())),
                        "hour_time_info", start.substring(Math.min(11, start.length())),
                        "data_form", J.GSON.toJson(J.GSON.toJson(J.a(b, "form"))), "can_cancel", "0"));
            }
            return r.page(rows, 15, x -> x);
        });
        s.get("/shop/apps/timegoods/manage/check/writeoff-info", r -> J.obj("data", cardView(r, card(r, r.need("code", "请输入核销码")))));
        s.post("/shop/apps/timegoods/manage/check/wxapp-writeoff", r -> {
            JsonObject c = card(r, r.need("code", "请输入核销码"));
            String times = r.s("times").isEmpty() ? "1" : r.s("times");
            if (!times.matches("\\d+") || Integer.parseInt(times) < 1) {
                throw new Fail("核销次数不正确");
            }
            int n = Integer.parseInt(times);
            if (expired(c)) {
                throw new Fail("该计次商品已过期");
            }
            if (J.is(c, "is_limit_times", "1") && J.i(c, "used_times") + n > J.i(c, "times")) {
                throw new Fail("剩余次数不足");
            }
            c.addProperty("used_times", String.valueOf(J.i(c, "used_times") + n));
            st.insert("time_goods_logs", J.obj("card_id", J.s(c, "id"), "times", String.valueOf(n), "remark", r.s("remark"),
                    "uid", J.s(r.user(), "id"), "store_id", r.store(), "time", J.now(), "surplus", String.valueOf(J.i(c, "times") - J.i(c, "used_times"))));
            return J.obj();
        });
        s.get("/shop/apps/timegoods/manage/check/list", r -> {
            String kw = r.s("search");
            List<JsonObject> list = J.filter(timeLogs(r), l -> {
                JsonObject c = st.row("time_goods", J.s(l, "card_id"));
                return J.has(J.s(c, "name") + " " + J.s(c, "order_no") + " " + J.s(c, "buyer_mobile") + " " + J.s(c, "buyer_name"), kw);
            });
            J.newest(list, "time");
            return r.page(list, 15, l -> {
                JsonObject c = st.row("time_goods", J.s(l, "card_id"));
                return J.obj("id", J.s(l, "id"), "store_id", J.s(l, "store_id"), "shop_id", J.s(c, "shop_id"), "order_id", J.s(c, "order_id"),
                        "name", J.s(c, "name"), "write_off_name", J.s(st.row("accounts", J.s(l, "uid")), "nickName"),
                        "surplus_times", J.s(l, "surplus"), "times", J.s(l, "times"), "is_limit_times", J.s(c, "is_limit_times"),
                        "effective_time", J.s(c, "effective_time"), "create_time", J.s(c, "create_time"), "write_off_time", J.s(l, "time"),
                        "original_times", J.s(c, "times"), "order_no", J.s(c, "order_no"), "image", st.attachment(J.s(c, "image")),
                        "option_name", J.s(c, "option_name"), "remark", J.s(l, "remark"), "mobile", J.s(c, "buyer_mobile"),
                        "nickname", J.s(c, "buyer_name"), "store_name", place(r, J.s(l, "store_id")));
            });
        });
        s.get("/shop/apps/timegoods/manage/check/statistics", r -> {
            int[] n = counts(timeLogs(r).stream().map(l -> J.s(l, "time")).toList());
            return J.obj("today", n[0], "day_7", n[1], "day_14", n[2], "day_30", n[3]);
        });
        s.get("/shop/manage/member/coupon/get-verify-info", r -> {
            JsonObject mc = coupon(r);
            JsonObject c = st.row("coupons", J.s(mc, "coupon_id"));
            return J.obj("coupon", J.obj("id", J.s(mc, "id"), "coupon_id", J.s(c, "id"), "shop_id", J.s(c, "shop_id"),
                    "member_id", J.s(mc, "member_id"), "type", J.s(c, "type"), "amount", J.s(c, "amount"), "enough", J.s(c, "enough"),
                    "start_time", J.s(c, "expiry_begin_time"), "end_time", J.s(c, "expiry_end_time"), "description", J.s(c, "description"),
                    "show_code", J.s(mc, "code"), "used_time", J.s(mc, "used_time"), "order_id", J.s(mc, "order_id"), "title", J.s(c, "title")));
        });
        s.post("/shop/manage/member/coupon/confirm-verify", r -> {
            JsonObject mc = coupon(r);
            J.put(mc, "status", "1", "used_time", J.now(), "verify_user", J.s(r.user(), "id"),
                    "store_id", r.store().isEmpty() ? "0" : r.store());
            return J.obj();
        });
        s.get("/shop/manage/member/coupon/get-verify-logs", r -> {
            String shop = r.shopId();
            List<JsonObject> list = J.filter(st.rows("member_coupons"), mc -> !J.s(mc, "verify_user").isEmpty()
                    && J.s(st.row("coupons", J.s(mc, "coupon_id")), "shop_id").equals(shop));
            J.newest(list, "used_time");
            return r.page(list, 20, mc -> {
                JsonObject c = st.row("coupons", J.s(mc, "coupon_id"));
                JsonObject m = st.row("members", J.s(mc, "member_id"));
                return J.obj("id", J.s(mc, "id"), "amount", J.s(c, "amount"), "enough", J.s(c, "enough"), "type", J.s(c, "type"),
                        "title", J.s(c, "title"), "used_time", J.s(mc, "used_time"),
                        "verify_user", J.s(st.row("accounts", J.s(mc, "verify_user")), "nickName"), "store_name", place(r, J.s(mc, "store_id")),
                        "nickname", J.s(m, "nickname"), "realname", J.s(m, "realname"), "mobile", J.s(m, "mobile"));
            });
        });
    }

    /** S12: per operator of the shop, the orders written off (pickup and booking) in time[0]..time[1]. */
    static Object rank(Req r) {
        State st = r.st;
        LocalDate from = J.day(r.list("time").isEmpty() ? "" : r.list("time").get(0));
        LocalDate to = J.day(r.list("time").size() < 2 ? "" : r.list("time").get(1));
        if (from == null || to == null) {
            throw new Fail("请选择时间范围");
        }
        String shop = r.shopId();
        List<JsonObject[]> done = new ArrayList<>();
        logs(r).stream().filter(l -> J.within(J.s(l, "time"), from, to))
                .forEach(l -> done.add(new JsonObject[] {st.row("orders", J.s(l, "order_id")), l}));
        bookings(r).stream().filter(x -> J.within(J.s(x[1], "writeoff_time"), from, to)).forEach(done::add);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : st.rows("accounts")) {
            if (!J.strings(J.a(a, "shops")).contains(shop)
                    || !J.has(J.s(a, "nickName") + " " + J.s(a, "contact") + " " + J.s(a, "mobile"), r.s("keywords"))) {
                continue;
            }
            List<JsonObject[]> mine = J.filter(done, x -> J.is(x[1], "uid", J.s(a, "id")));
            rows.add(J.obj("id", J.s(a, "id"), "uid", J.s(a, "id"), "member_id", J.s(a, "manage_id"), "name", J.s(a, "nickName"),
                    "contact", J.s(a, "contact"), "shop_manage_uid", J.s(a, "id"), "shop_manage_name", J.s(a, "nickName"),
                    "shop_manage_contact", J.s(a, "contact"), "order_count", String.valueOf(mine.size()),
                    "order_price", J.money(mine.stream().mapToDouble(x -> Orders.payPrice(x[0])).sum())));
        }
        rows.sort((x, y) -> Integer.compare(J.i(y, "order_count"), J.i(x, "order_count")));
        return r.page(rows, 10, x -> x);
    }

    private static String place(Req r, String store) {
        JsonObject s = r.st.row("stores", store);
        return s == null ? J.s(r.shop(), "name") : J.s(s, "store_name");
    }

    private static int[] counts(List<String> times) {
        LocalDate today = J.today();
        int[] n = new int[4];
        int[] days = {1, 7, 14, 30};
        for (String t : times) {
            for (int i = 0; i < 4; i++) {
                if (J.within(t, today.minusDays(days[i] - 1), today)) {
                    n[i]++;
                }
            }
        }
        return n;
    }

    private static List<JsonObject> logs(Req r) {
        List<String> orders = Orders.scoped(r).stream().map(o -> J.s(o, "id")).toList();
        String store = r.store();
        return J.filter(r.st.rows("verify_logs"), l -> orders.contains(J.s(l, "order_id")) && (store.isEmpty() || J.is(l, "store_id", store)));
    }

    private static List<JsonObject[]> bookings(Req r) {
        List<JsonObject[]> l = new ArrayList<>();
        String store = r.store();
        for (JsonObject o : Orders.scoped(r)) {
            for (JsonObject b : J.list(J.a(o, "booking"))) {
                if (J.is(b, "status", "1") && (store.isEmpty() || J.is(b, "store_id", store))) {
                    l.add(new JsonObject[] {o, b});
                }
            }
        }
        return l;
    }

    private static JsonObject booking(JsonObject o, String code) {
        return J.first(J.list(J.a(o, "booking")), b -> J.is(b, "verify_code", code));
    }

    private static void use(Req r, JsonObject o, JsonObject b) {
        J.put(b, "status", "1", "writeoff_time", J.now(), "uid", J.s(r.user(), "id"),
                "store_id", r.store().isEmpty() ? J.s(o, "store_id") : r.store());
        if (J.filter(J.list(J.a(o, "booking")), x -> J.is(x, "status", "0")).isEmpty()) {
            Orders.finish(o);
        }
    }

    private static JsonObject confirm(Req r, JsonObject o, JsonObject b) {
        JsonObject store = r.st.row("stores", J.s(o, "store_id"));
        return J.put(Orders.full(r.st, o), "address_info", J.obj("dispatch_type", J.i(o, "dispatch_type"), "name", J.s(store, "store_name"),
                "detail", J.s(store, "address"), "province", J.s(store, "province"), "city", J.s(store, "city"), "area", J.s(store, "area"),
                "opening_day_text", J.s(store, "opening_text"), "address_id", J.s(store, "id")),
                "booking_info", b == null ? null : J.put(J.pick(b, "id,status,verify_code,writeoff_time,start_book_time,expire_time"),
                        "order_id", J.s(o, "id"), "store_id", J.s(o, "store_id"), "shop_id", J.s(o, "shop_id"), "member_id", J.s(o, "member_id"),
                        "data_form", J.GSON.toJson(J.GSON.toJson(J.a(b, "form"))), "can_cancel", "0"));
    }

    /** The shop's time-goods card with the code; only the selected store's while a store is selected, as for order codes. */
    private static JsonObject card(Req r, String code) {
        String shop = r.shopId();
        String store = r.store();
        return J.must(J.first(r.st.rows("time_goods"), c -> J.is(c, "shop_id", shop) && J.is(c, "code", code)
                && (store.isEmpty() || J.is(c, "store_id", store))), "核销码不存在");
    }

    private static boolean expired(JsonObject c) {
        LocalDate end = J.day(J.s(c, "effective_time"));
        return end != null && end.isBefore(J.today());
    }

    private static JsonObject cardView(Req r, JsonObject c) {
        boolean can = !expired(c) && (!J.is(c, "is_limit_times", "1") || J.i(c, "used_times") < J.i(c, "times"));
        JsonObject v = r.st.abs(c.deepCopy(), "image");
        return J.put(v, "can_write_off", can ? 1 : 0, "original_times", J.s(c, "times"), "time_space", 0, "last_time", timeLogsOf(r, c),
                "type", 1, "type_text", "计次商品", "pay_type", 2, "pay_type_text", "微信支付", "order_status_text", "已完成", "create_from", 3,
                "create_from_text", "微信小程序", "order_type", 1, "order_type_text", "普通订单", "writeoff_times_type", 1, "cycle_time_type", 0,
                "shop_name", J.s(r.shop(), "name"), "store_name", J.s(r.st.row("stores", J.s(c, "store_id")), "store_name"));
    }

    private static String timeLogsOf(Req r, JsonObject c) {
        return r.st.rows("time_goods_logs").stream().filter(l -> J.is(l, "card_id", J.s(c, "id")))
                .map(l -> J.s(l, "time")).max(String::compareTo).orElse("");
    }

    private static List<JsonObject> timeLogs(Req r) {
        String shop = r.shopId();
        String store = r.store();
        return J.filter(r.st.rows("time_goods_logs"), l -> J.s(r.st.row("time_goods", J.s(l, "card_id")), "shop_id").equals(shop)
                && (store.isEmpty() || J.is(l, "store_id", store)));
    }

    private static JsonObject coupon(Req r) {
        String code = r.need("code", "请输入券码");
        String shop = r.shopId();
        JsonObject mc = J.must(J.first(r.st.rows("member_coupons"), x -> J.is(x, "code", code)
                && J.is(r.st.row("coupons", J.s(x, "coupon_id")), "shop_id", shop)), "优惠券不存在");
        switch (Members.couponState(r.st, mc)) {
            case "1" -> throw new Fail("该优惠券已使用");
            case "2" -> throw new Fail("该优惠券已过期");
            default -> {
                return mc;
            }
        }
    }
}
