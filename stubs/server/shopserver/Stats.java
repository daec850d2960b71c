// Stand-in shop backend (see ShopServer; the real one can't be had here): face-pay and statistics routes.
package shopserver;

import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Face-pay codes (F1-F3) and statistics (S13-S19, S21, S22 and the dashboard figures of S7-S9), all computed from the
 * stored orders (paid = has a pay time and is not closed; counted on its pay day), members, goods and visits.
 */
final class Stats {
    record Agg(double pay, int orders, int members, int goods, double real) {
    }

    private Stats() {
    }

    static void routes(ShopServer s) {
        State st = s.state();
        s.get("/shop/apps/facepay/manage/helper/init", r -> {
            JsonObject codes = J.obj("wap", null, "wxapp", null);
            for (JsonObject c : payCodes(r)) {
                codes.add(J.s(c, "channel"), J.obj("id", J.s(c, "id"), "channel", J.s(c, "channel"),
                        "qrcode", st.attachment("image/facepay-" + J.s(c, "id") + "-" + J.s(c, "ver") + ".png")));
            }
            return J.obj("codes", codes);
        });
        s.post("/shop/apps/facepay/manage/code/reset", r -> {
            JsonObject c = payCode(r);
            c.addProperty("ver", String.valueOf(J.i(c, "ver") + 1));
            return J.obj();
        });
        s.post("/shop/apps/facepay/manage/code/delete", r -> {
            st.table("facepay").remove(payCode(r));
            return J.obj();
        });
    }

    static List<JsonObject> payCodes(Req r) {
        String shop = r.shopId();
        return J.filter(r.st.rows("facepay"), c -> J.is(c, "shop_id", shop));
    }

    private static JsonObject payCode(Req r) {
        return J.must(J.first(payCodes(r), c -> J.is(c, "id", r.s("id"))), "收款码不存在");
    }

    static boolean paid(JsonObject o) {
        return !J.s(o, "pay_time").isEmpty() && Orders.status(o) >= 1;
    }

    static Agg agg(List<JsonObject> orders, LocalDate from, LocalDate to) {
        List<JsonObject> p = J.filter(orders, o -> paid(o) && J.within(J.s(o, "pay_time"), from, to));
        Set<String> members = new HashSet<>();
        p.forEach(o -> members.add(J.s(o, "member_id")));
        return new Agg(round(p.stream().mapToDouble(Orders::payPrice).sum()), p.size(), members.size(),
                p.stream().mapToInt(Orders::goodsCount).sum(),
                round(p.stream().filter(o -> !J.is(o, "is_refund", "2")).mapToDouble(Orders::payPrice).sum()));
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static double rate(double now, double before) {
        return before == 0 ? (now > 0 ? 100 : 0) : round((now - before) / before * 100);
    }

    /** today | yesterday | 7day, and the period of the same length before it. */
    private static LocalDate[] range(String type) {
        LocalDate t = J.today();
        return switch (type) {
            case "yesterday" -> new LocalDate[] {t.minusDays(1), t.minusDays(1), t.minusDays(2), t.minusDays(2)};
            case "7day" -> new LocalDate[] {t.minusDays(6), t, t.minusDays(13), t.minusDays(7)};
            case "today" -> new LocalDate[] {t, t, t.minusDays(1), t.minusDays(1)};
            default -> throw new Fail("时间类型错误");
        };
    }

    static JsonObject sell(Req r, String type) {
        LocalDate[] d = range(type);
        List<JsonObject> orders = Orders.scoped(r);
        Agg now = agg(orders, d[0], d[1]);
        Agg before = agg(orders, d[2], d[3]);
        return J.obj("data_display_type", type, "yesterday_turnover", J.money(now.pay()), "yesterday_order_num", now.orders(),
                "yesterday_goods_num", now.goods(), "yesterday_pay_member_num", now.members(),
                "turnover_growth_Rate", rate(now.pay(), before.pay()), "order_num_growth_Rate", rate(now.orders(), before.orders()),
                "goods_num_growth_rate", (int) rate(now.goods(), before.goods()));
    }

    /** pv, uv (distinct visitors), mv (distinct members) of the shop's visits in from..to. */
    private static int[] visits(Req r, LocalDate from, LocalDate to) {
        String shop = r.shopId();
        List<JsonObject> v = J.filter(r.st.rows("views"), x -> J.is(x, "shop_id", shop) && J.within(J.s(x, "t"), from, to));
        Set<String> uv = new HashSet<>();
        Set<String> mv = new HashSet<>();
        for (JsonObject x : v) {
            uv.add(J.s(x, "v"));
            if (!J.s(x, "m").isEmpty()) {
                mv.add(J.s(x, "m"));
            }
        }
        return new int[] {v.size(), uv.size(), mv.size()};
    }

    static JsonObject visit(Req r, String type) {
        LocalDate[] d = range(type);
        int[] now = visits(r, d[0], d[1]);
        int[] before = visits(r, d[2], d[3]);
        return J.obj("data_display_type", type, "yesterday_pv", now[0], "yesterday_uv", now[1], "yesterday_mv", now[2],
                "pv_growth_rate", (int) rate(now[0], before[0]), "uv_growth_Rate", (int) rate(now[1], before[1]),
                "mv_growth_Rate", rate(now[2], before[2]));
    }

    private static LocalDate date(Req r, String key) {
        LocalDate d = J.day(r.s(key));
        if (d == null) {
            throw new Fail("日期格式错误");
        }
        return d;
    }

    private static List<LocalDate> days(LocalDate from, LocalDate to) {
        if (from.isAfter(to) || from.plusDays(366).isBefore(to)) {
            throw new Fail("日期范围不正确");
        }
        List<LocalDate> l = new ArrayList<>();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            l.add(d);
        }
        return l;
    }

    static Object topRank(Req r) {
        State st = r.st;
        LocalDate t = J.today();
        LocalDate[] d = switch (r.s("date_type")) {
            case "1" -> new LocalDate[] {t, t};
            case "2" -> new LocalDate[] {t.minusDays(1), t.minusDays(1)};
            case "3" -> new LocalDate[] {t.minusDays(6), t};
            case "4" -> new LocalDate[] {date(r, "start_date"), date(r, "end_date")};
            default -> throw new Fail("时间类型错误");
        };
        days(d[0], d[1]);
        List<JsonObject> paid = J.filter(Orders.scoped(r), o -> paid(o) && J.within(J.s(o, "pay_time"), d[0], d[1]));
        Map<String, double[]> sum = new LinkedHashMap<>();
        boolean goods = !r.s("type").equals("2");
        for (JsonObject o : paid) {
            if (goods) {
                Orders.lines(o).forEach(l -> sum.computeIfAbsent(J.s(l, "goods_id"), k -> new double[1])[0] += J.i(l, "total"));
            } else {
                sum.computeIfAbsent(J.s(o, "member_id"), k -> new double[1])[0] += Orders.payPrice(o);
            }
        }
        List<Map.Entry<String, double[]>> top = new ArrayList<>(sum.entrySet());
        top.sort((a, b) -> Double.compare(b.getValue()[0], a.getValue()[0]));
        JsonObject out = J.obj("error", 0);
        for (int i = 0; i < Math.min(10, top.size()); i++) {
            String id = top.get(i).getKey();
            double v = top.get(i).getValue()[0];
            if (goods) {
                JsonObject g = st.row("goods", id);
                String title = g != null ? J.s(g, "title") : paid.stream().flatMap(o -> Orders.lines(o).stream())
                        .filter(l -> J.is(l, "goods_id", id)).map(l -> J.s(l, "title")).findFirst().orElse("");
                out.add(String.valueOf(i), J.obj("goods_id", id, "title", title, "thumb", J.s(g, "thumb"), "pay_number_count", String.valueOf((int) v)));
            } else {
                JsonObject m = st.row("members", id);
                out.add(String.valueOf(i), J.obj("id", id, "pay_price", J.money(v), "nickname", J.s(m, "nickname"),
                        "avatar", st.attachment(J.s(m, "avatar"))));
            }
        }
        return out;
    }

    static Object overview(Req r) {
        List<JsonObject> orders = Orders.scoped(r);
        LocalDate day = J.today().minusDays(r.s("day").equals("1") ? 1 : 0);
        Agg a = agg(orders, day, day);
        int created = J.filter(orders, o -> J.within(J.s(o, "create_time"), day, day)).size();
        int[] v = visits(r, day, day);
        String shop = r.shopId();
        int goodsViews = J.filter(r.st.rows("views"), x -> J.is(x, "shop_id", shop) && J.within(J.s(x, "t"), day, day)
                && !J.s(x, "g").isEmpty()).size();
        List<String> dates = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        List<Double> prices = new ArrayList<>();
        List<Integer> members = new ArrayList<>();
        List<Double> rates = new ArrayList<>();
        for (LocalDate d : days(J.today().minusDays(6), J.today())) {
            Agg x = agg(orders, d, d);
            int made = J.filter(orders, o -> J.within(J.s(o, "create_time"), d, d)).size();
            dates.add(d.toString());
            counts.add(x.orders());
            prices.add(x.pay());
            members.add(x.members());
            rates.add(made == 0 ? 0 : round(100.0 * x.orders() / made));
        }
        return J.obj("order_pay_price", a.pay(), "order_pay_count", String.valueOf(a.orders()), "order_member_count", String.valueOf(a.members()),
                "order_pay_rate", created == 0 ? 0 : round(100.0 * a.orders() / created),
                "goods_page_rate", v[0] == 0 ? 0 : 100 * goodsViews / v[0],
                "leave_rate", v[1] == 0 ? 0 : Math.max(0, 100 * (v[1] - a.members()) / v[1]),
                "order_count_chart", J.obj("7", J.obj("date", dates, "order_pay_count", counts, "order_pay_price", prices)),
                "pay_rate_chart", J.obj("7", J.obj("date", dates, "order_member_pay_count", members, "order_pay_rate", rates)));
    }

    static Object goodsPay(Req r) {
        LocalDate day = date(r, "date");
        String shop = r.shopId();
        List<JsonObject> v = J.filter(r.st.rows("views"), x -> J.is(x, "shop_id", shop) && J.within(J.s(x, "t"), day, day));
        Set<String> visited = new HashSet<>();
        v.stream().filter(x -> !J.s(x, "g").isEmpty()).forEach(x -> visited.add(J.s(x, "g")));
        return J.obj("data", J.obj("goods_onsale_count", J.filter(Goods.shopGoods(r), g -> J.is(g, "status", "1")).size(),
                "goods_visited_count", visited.size(), "goods_added_cart_count", J.filter(v, x -> J.is(x, "c", "1")).size(),
                "goods_paid_count", agg(Orders.scoped(r), day, day).goods()));
    }

    static Object goodsChart(Req r) {
        List<JsonObject> orders = Orders.scoped(r);
        JsonObject graph = new JsonObject();
        for (LocalDate d : days(date(r, "start_time"), date(r, "end_time"))) {
            graph.add(d.toString(), J.obj("goods_paid_count", agg(orders, d, d).goods()));
        }
        return J.obj("data", J.obj("graph", graph));
    }

    private static JsonObject storeFigures(Req r, LocalDate from, LocalDate to) {
        Agg a = agg(Orders.scoped(r), from, to);
        return J.obj("create_member_count", String.valueOf(J.filter(Members.shopMembers(r), m -> J.within(J.s(m, "create_time"), from, to)).size()),
                "create_goods_count", String.valueOf(J.filter(Goods.shopGoods(r), g -> J.within(J.s(g, "create_time"), from, to)).size()),
                "pay_price", J.money(a.pay()), "pay_order_count", String.valueOf(a.orders()), "pay_member_count", String.valueOf(a.members()),
                "pay_goods_count", String.valueOf(a.goods()), "real_price", J.money(a.real()));
    }

    static Object storeDetail(Req r) {
        LocalDate t = J.today();
        JsonObject o = switch (r.s("date_type")) {
            case "" -> storeFigures(r, null, null);
            case "today" -> storeFigures(r, t, t);
            case "yesterday" -> storeFigures(r, t.minusDays(1), t.minusDays(1));
            default -> throw new Fail("时间类型错误");
        };
        o.addProperty("list_time", J.now());
        return o;
    }

    static Object storeScreen(Req r) {
        List<String> dates = new ArrayList<>();
        JsonObject list = new JsonObject();
        for (LocalDate d : days(date(r, "start_time"), date(r, "end_time"))) {
            dates.add(d.toString());
            storeFigures(r, d, d).entrySet().forEach(e -> J.a(list, e.getKey()).add(J.num(e.getValue().getAsString())));
        }
        return J.obj("date", dates, "list", list);
    }

    private static JsonObject shopFigures(Agg a) {
        return J.obj("order_pay_price", J.money(a.pay()), "order_pay_count", String.valueOf(a.orders()),
                "goods_paid_count", String.valueOf(a.goods()), "order_member_pay_count", String.valueOf(a.members()));
    }

    static Object shopDetail(Req r) {
        List<JsonObject> orders = Orders.scoped(r);
        LocalDate from = date(r, "start_time");
        LocalDate to = date(r, "end_time");
        JsonObject data = new JsonObject();
        for (LocalDate d : days(from, to)) {
            data.add(d.toString(), shopFigures(agg(orders, d, d)));
        }
        return J.obj("total", shopFigures(agg(orders, from, to)), "data", data);
    }

    static Object storeOverview(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (LocalDate d : days(date(r, "start_time"), date(r, "end_time"))) {
            rows.add(J.put(storeFigures(r, d, d), "date", d.toString()));
        }
        return J.obj("overview_data_list", rows);
    }
}
