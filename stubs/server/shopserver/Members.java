// Stand-in shop backend (see ShopServer; the real one can't be had here): member routes.
package shopserver;

import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Members (M1-M12): list, detail, trade, distributor state (commission.status: "" none, 0 applying, -1 rejected,
 * 1 agent), balance / credit recharge, coupons, levels.
 */
final class Members {
    private static final Map<String, String> FROM = Map.of("wxapp", "微信小程序", "wap", "H5", "pc", "PC", "app", "APP",
            "import", "导入", "wechat", "微信公众号", "others", "其他");

    private Members() {
    }

    static void routes(ShopServer s) {
        State st = s.state();
        s.get("/shop/manage/member/list", r -> {
            String kw = r.s("keywords");
            List<JsonObject> list = J.filter(shopMembers(r), m -> J.has(J.s(m, "nickname") + " " + J.s(m, "realname") + " " + J.s(m, "mobile"), kw));
            J.newest(list, "create_time");
            JsonObject page = r.page(list, 15, m -> {
                JsonObject v = J.pick(m, "id,come_from,nickname,realname,mobile,mobile_verified,create_time,is_black,balance,credit,followed,level_id");
                List<JsonObject> paid = paidOrders(r, m);
                J.put(v, "avatar", st.attachment(J.s(m, "avatar")), "level_name", levelName(st, m),
                        "come_from_text", FROM.getOrDefault(J.s(m, "come_from"), "其他"), "buy_count", String.valueOf(paid.size()),
                        "buy_money", J.money(paid.stream().mapToDouble(Orders::payPrice).sum()));
                return v;
            });
            page.add("come_from", J.el(FROM));
            return page;
        });
        s.get("/shop/manage/member/get", r -> {
            JsonObject m = find(r, r.s("id"));
            JsonObject v = m.deepCopy();
            v.remove("commission");
            v.remove("last_view_time");
            J.put(v, "avatar", st.attachment(J.s(m, "avatar")), "level_name", levelName(st, m),
                    "come_from_text", FROM.getOrDefault(J.s(m, "come_from"), "其他"));
            JsonObject inviter = st.row("members", J.s(m, "inviter_id"));
            J.put(v, "inviter", J.s(inviter, "nickname"), "inviter_id", J.i(m, "inviter_id"), "invitee_num", children(r, List.of(m)).size(),
                    "coupon_count", J.filter(st.rows("member_coupons"), c -> J.is(c, "member_id", J.s(m, "id")) && usable(st, c)).size());
            v.add("commission", commission(r, m));
            v.add("tags", J.a(m, "tags"));
            return J.obj("data", v);
        });
        s.get("/shop/manage/member/get-trade", r -> {
            JsonObject m = find(r, r.s("member_id"));
            List<JsonObject> paid = paidOrders(r, m);
            List<JsonObject> refunds = J.filter(paid, o -> !J.is(o, "is_refund", "0") && !J.s(o, "is_refund").isEmpty());
            String last = paid.stream().map(o -> J.s(o, "create_time")).max(String::compareTo).orElse("");
            return J.obj("statistics", J.obj("order_count", paid.size(), "order_money", Math.round(paid.stream().mapToDouble(Orders::payPrice).sum() * 100) / 100.0,
                    "refund_count", refunds.size(), "refund_money", Math.round(refunds.stream().mapToDouble(Orders::payPrice).sum() * 100) / 100.0),
                    "last_view_time", J.s(m, "last_view_time"), "last_order_time", last);
        });
        s.post("/shop/apps/commission/manage/agent/change-status", r -> {
            JsonObject c = J.o(find(r, r.s("member_id")), "commission");
            String now = J.s(c, "status");
            switch (r.s("status")) {
                case "1" -> {
                    if (now.equals("1")) {
                        throw new Fail("该会员已是分销商");
                    }
                    becomeAgent(c);
                }
                case "-1" -> {
                    if (!now.equals("0")) {
                        throw new Fail("该会员没有待审核的申请");
                    }
                    c.addProperty("status", "-1");
                }
                default -> throw new Fail("状态参数错误");
            }
            return J.obj();
        });
        s.post("/shop/apps/commission/manage/agent/delete", r -> {
            JsonObject c = J.o(find(r, r.s("member_id")), "commission");
            if (!J.is(c, "status", "1")) {
                throw new Fail("该会员不是分销商");
            }
            c.addProperty("status", "");
            c.addProperty("become_time", "");
            return J.obj();
        });
        s.post("/shop/apps/commission/manage/agent/manual-commission", r -> {
            JsonObject c = J.o(find(r, r.s("member_id")), "commission");
            if (J.is(c, "status", "1")) {
                throw new Fail("该会员已是分销商");
            }
            becomeAgent(c);
            return J.obj();
        });
        s.post("/shop/manage/member/recharge/*", r -> {
            String field = r.path.substring(r.path.lastIndexOf('/') + 1);
            if (!field.equals("balance") && !field.equals("credit")) {
                throw new Fail("充值类型错误");
            }
            JsonObject m = find(r, r.s("member_id"));
            String sum = r.s("sum");
            if (!J.isNum(sum) || J.num(sum) == 0 || (field.equals("credit") && !sum.matches("-?\\d+"))) {
                throw new Fail("请输入正确的数值");
            }
            double after = J.d(m, field) + J.num(sum);
            if (after < 0) {
                throw new Fail(field.equals("balance") ? "余额不足" : "积分不足");
            }
            m.addProperty(field, field.equals("balance") ? J.money(after) : String.valueOf((long) after));
            st.insert("recharge_logs", J.obj("member_id", J.s(m, "id"), "type", field, "sum", sum, "remark", r.s("remark"),
                    "uid", J.s(r.user(), "id"), "create_time", J.now()));
            return J.obj();
        });
        s.get("/shop/manage/member/coupon/record", r -> {
            JsonObject m = find(r, r.s("member_id"));
            String status = r.s("status").isEmpty() ? "0" : r.s("status");
            List<JsonObject> list = J.filter(st.rows("member_coupons"), c -> J.is(c, "member_id", J.s(m, "id")) && couponState(st, c).equals(status));
            J.newest(list, "create_time");
            return r.page(list, 15, c -> {
                JsonObject t = st.row("coupons", J.s(c, "coupon_id"));
                JsonObject v = J.pick(c, "id,coupon_id,create_time,used_time,order_id");
                J.put(v, "status", Integer.parseInt(couponState(st, c)), "title", J.s(t, "title"), "type", J.s(t, "type"),
                        "type_text", typeText(t), "amount", J.s(t, "amount"), "enough", J.s(t, "enough"),
                        "start_time", J.s(t, "expiry_begin_time"), "end_time", J.s(t, "expiry_end_time"), "from", "1", "from_text", "后台发放",
                        "goods_mode", "0", "order_no", J.s(st.row("orders", J.s(c, "order_id")), "order_no"));
                return v;
            });
        });
        s.get("/shop/manage/member/coupon/list", r -> {
            if (!r.s("member_id").isEmpty()) {
                find(r, r.s("member_id"));
            }
            String shop = r.shopId();
            List<JsonObject> list = J.filter(st.rows("coupons"), c -> J.is(c, "shop_id", shop) && couponOpen(c)
                    && J.has(J.s(c, "title"), r.s("keywords")));
            return r.page(list, 15, c -> {
                JsonObject v = J.pick(c, "id,title,amount,enough,type,expiry_begin_time,expiry_end_time");
                v.addProperty("type_text", typeText(c));
                v.add("expire_text", J.obj("from", J.s(c, "expiry_begin_time"), "to", J.s(c, "expiry_end_time")));
                J.put(v, "expiry_fixed_time", "0", "expiry_fixed_time_start", J.s(c, "expiry_begin_time"), "count", 0);
                v.add("merch", null);
                return v;
            });
        });
        s.post("/shop/manage/member/coupon/send", r -> {
            List<String> members = r.list("member_id");
            List<String> ids = r.list("coupon_id");
            List<String> counts = r.list("coupon_count");
            if (members.isEmpty() || ids.isEmpty()) {
                throw new Fail("请选择会员和优惠券");
            }
            List<JsonObject> to = members.stream().map(id -> find(r, id)).toList();
            List<JsonObject> coupons = new ArrayList<>();
            for (int i = 0; i < ids.size(); i++) {
                JsonObject c = st.row("coupons", ids.get(i));
                int n = i < counts.size() ? (int) J.num(counts.get(i)) : 1;
                if (c == null || !J.is(c, "shop_id", r.shopId()) || !couponOpen(c)) {
                    throw new Fail("优惠券不存在或已过期");
                }
                if (n < 1 || n > 99) {
                    throw new Fail("每种优惠券可发放 1-99 张");
                }
                if (J.i(c, "stock") < n * to.size()) {
                    throw new Fail("优惠券「" + J.s(c, "title") + "」库存不足");
                }
                c.addProperty("send", n);
                coupons.add(c);
            }
            for (JsonObject c : coupons) {
                int n = J.i(c, "send");
                c.remove("send");
                c.addProperty("stock", String.valueOf(J.i(c, "stock") - n * to.size()));
                for (JsonObject m : to) {
                    for (int k = 0; k < n; k++) {
                        st.insert("member_coupons", J.obj("coupon_id", J.s(c, "id"), "member_id", J.s(m, "id"), "code", "8" + st.digits(15),
                                "status", "0", "create_time", J.now(), "used_time", "", "verify_user", "", "store_id", "0", "order_id", "0"));
                    }
                }
            }
            return J.obj();
        });
        s.get("/shop/manage/member/level/simple-list", r -> {
            r.shop();
            return J.obj("list", st.table("levels"));
        });
        s.post("/shop/manage/member/change-level", r -> {
            JsonObject m = find(r, r.s("member_id"));
            if (st.row("levels", r.s("level_id")) == null) {
                throw new Fail("会员等级不存在");
            }
            m.addProperty("level_id", r.s("level_id"));
            return J.obj();
        });
    }

    static List<JsonObject> shopMembers(Req r) {
        String shop = r.shopId();
        return J.filter(r.st.rows("members"), m -> J.is(m, "shop_id", shop));
    }

    static JsonObject find(Req r, String id) {
        return J.must(J.first(shopMembers(r), m -> J.is(m, "id", id)), "会员不存在");
    }

    private static List<JsonObject> paidOrders(Req r, JsonObject m) {
        return J.filter(r.st.rows("orders"), o -> J.is(o, "member_id", J.s(m, "id")) && Stats.paid(o));
    }

    static String levelName(State st, JsonObject m) {
        JsonObject l = st.row("levels", J.s(m, "level_id"));
        return l == null ? "普通会员" : J.s(l, "name");
    }

    private static List<JsonObject> children(Req r, List<JsonObject> parents) {
        List<String> ids = parents.stream().map(p -> J.s(p, "id")).toList();
        return J.filter(shopMembers(r), m -> ids.contains(J.s(m, "inviter_id")));
    }

    private static JsonObject commission(Req r, JsonObject m) {
        JsonObject c = J.o(m, "commission").deepCopy();
        List<JsonObject> level = List.of(m);
        int child = 0;
        for (int i = 1; i <= 3; i++) {
            level = children(r, level);
            child += level.size();
            c.addProperty("level" + i + "_num", String.valueOf(level.size()));
            c.addProperty("level" + i + "_agent_num", String.valueOf(J.filter(level, x -> J.s(J.o(x, "commission"), "status").equals("1")).size()));
        }
        J.put(c, "member_id", J.s(m, "id"), "status", J.s(c, "status"), "commission_child", String.valueOf(child),
                "agent_nickname", J.s(r.st.row("members", J.s(m, "inviter_id")), "nickname"));
        for (String k : new String[] {"commission_total", "commission_pay", "wait_recorded", "commission_order"}) {
            if (J.s(c, k).isEmpty()) {
                c.addProperty(k, "0");
            }
        }
        return c;
    }

    private static void becomeAgent(JsonObject c) {
        c.addProperty("status", "1");
        c.addProperty("become_time", J.now());
        if (J.s(c, "level_name").isEmpty()) {
            c.addProperty("level_name", "默认等级");
        }
    }

    static boolean couponOpen(JsonObject c) {
        LocalDate today = J.today();
        return c != null && J.within(today.toString(), J.day(J.s(c, "expiry_begin_time")), J.day(J.s(c, "expiry_end_time")));
    }

    /** 0 usable, 1 used, 2 expired. */
    static String couponState(State st, JsonObject mc) {
        if (J.is(mc, "status", "1")) {
            return "1";
        }
        return couponOpen(st.row("coupons", J.s(mc, "coupon_id"))) ? "0" : "2";
    }

    private static boolean usable(State st, JsonObject mc) {
        return couponState(st, mc).equals("0");
    }

    static String typeText(JsonObject c) {
        return J.is(c, "type", "1") ? "折扣券" : "满减券";
    }
}
