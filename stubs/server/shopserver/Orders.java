// Stand-in shop backend (see ShopServer; the real one can't be had here): order routes.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Orders (O1-O11). Stored status: -1 closed, 0 wait pay, 1 wait send, 1.5 wait pickup / in-store use, 2 sent
 * (booking: wait use), 3 finished. Lines keep price_unit, total and price_change; prices are computed from them.
 * An order may also keep merch_id (a marketplace merchant's goods), groups (its group-buy team), invoice_info, form_data
 * (the buyer's order form), and its lines form_data (the goods' forms).
 */
final class Orders {
    private static final Map<String, String> DISPATCH = Map.of("1", "快递", "2", "自提", "3", "同城配送");
    private static final Map<String, String> TYPE = Map.of("1", "实物商品", "2", "虚拟商品", "9", "预约商品");
    private static final Map<String, String> PAY = Map.of("1", "余额支付", "2", "微信支付", "3", "货到付款", "4", "支付宝支付", "5", "后台确认付款");
    private static final Map<String, String> FROM = Map.of("1", "H5", "2", "微信公众号", "3", "微信小程序", "4", "收银台");

    private Orders() {
    }

    static void routes(ShopServer s) {
        State st = s.state();
        for (JsonObject o : st.rows("orders")) {
            for (JsonObject l : lines(o)) {
                JsonObject g = st.row("goods", J.s(l, "goods_id"));
                JsonObject opt = Goods.option(g, J.s(l, "option_id"));
                setIfEmpty(l, "title", J.s(g, "title"));
                setIfEmpty(l, "thumb", J.s(g, "thumb"));
                setIfEmpty(l, "unit", J.s(g, "unit"));
                setIfEmpty(l, "goods_code", J.s(g, "goods_code"));
                setIfEmpty(l, "option_title", J.s(opt, "title"));
                setIfEmpty(l, "price_unit", J.s(opt == null ? g : opt, "price"));
            }
        }
        s.get("/shop/manage/order/list/*", r -> {
            String type = r.path.substring(r.path.lastIndexOf('/') + 1);
            String kwType = r.s("keywords_type").isEmpty() ? "order_no" : r.s("keywords_type");
            String kw = kwType.equals("goods_name") && !r.s("goods_title").isEmpty() ? r.s("goods_title") : r.s("keywords");
            List<JsonObject> list = J.filter(scoped(r), o -> inTab(o, type)
                    && (r.s("member_id").isEmpty() || J.is(o, "member_id", r.s("member_id")))
                    && (r.s("facepay_code_id").isEmpty() || J.is(o, "facepay_code_id", r.s("facepay_code_id")))
                    && matches(st, o, kwType, kw));
            J.newest(list, "create_time");
            return r.page(list, 15, o -> view(st, o));
        });
        s.get("/shop/manage/order/detail/one", r -> detail(st, find(r, r.s("id"))));
        s.get("/shop/manage/order/op/change-price", r -> {
            JsonObject o = changeable(r);
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject l : lines(o)) {
                goods.add(J.pick(line(st, o, l), "id,title,thumb,price,unit,total,option_title,price_change,price_unit,price_original"));
            }
            JsonObject v = J.pick(full(st, o), "id,pay_price,original_price,dispatch_price,address_full,change_price,change_dispatch_price");
            return J.obj("order", J.put(v, "change_price_count", J.i(o, "change_price_count"),
                    "original_dispatch_price", J.money(J.d(o, "original_dispatch_price"))),
                    "order_goods", goods);
        });
        s.post("/shop/manage/order/op/change-price", r -> {
            JsonObject o = changeable(r);
            String dispatch = r.s("dispatch_price");
            if (!J.isNum(dispatch) || J.num(dispatch) < 0) {
                throw new Fail("运费格式不正确");
            }
            Map<Integer, Map<String, String>> items = r.rows("change_items");
            for (Map<String, String> it : items.values()) {
                JsonObject l = lineOf(o, it.getOrDefault("id", ""));
                String change = it.getOrDefault("price_change", "");
                if (l == null || !J.isNum(change)) {
                    throw new Fail("改价商品信息有误");
                }
                if (J.d(l, "price_unit") * J.i(l, "total") + J.num(change) < 0) {
                    throw new Fail("改价后商品金额不能小于 0");
                }
            }
            for (Map<String, String> it : items.values()) {
                lineOf(o, it.get("id")).addProperty("price_change", J.money(J.num(it.get("price_change"))));
            }
            o.addProperty("dispatch_price", J.money(J.num(dispatch)));
            o.addProperty("change_price_count", J.i(o, "change_price_count") + 1);
            return J.obj();
        });
        s.get("/shop/manage/order/op/send", r -> {
            JsonObject o = sendable(r);
            boolean city = J.is(o, "dispatch_type", "3");
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject l : lines(o)) {
                JsonObject v = line(st, o, l);
                boolean sent = !J.is(l, "package_id", "0") && !J.s(l, "package_id").isEmpty();
                v.addProperty("can_send", sent ? 0 : 1);
                v.addProperty("package_status", sent ? "已发货" : "");
                v.add("dispatch", J.obj("template_id", J.s(o, "dispatch_id"), "type", J.s(o, "dispatch_type"), "exec_price", 0));
                goods.add(v);
            }
            return J.obj("dispatch_type", J.i(o, "dispatch_type"), "buyer_name", J.s(o, "buyer_name"), "buyer_mobile", J.s(o, "buyer_mobile"),
                    "address", J.s(o, "address"), "is_city_distribution", city ? 1 : 0, "order_goods", goods,
                    "express", st.table(city ? "city_express" : "express"));
        });
        s.post("/shop/manage/order/op/send", r -> {
            JsonObject o = sendable(r);
            boolean city = J.is(o, "dispatch_type", "3");
            boolean noExpress = r.s("no_express").equals("1");
            JsonObject express = null;
            if (city) {
                express = J.must(J.first(st.rows("city_express"), e -> J.is(e, "type", r.s("city_distribution_type"))), "请选择配送方式");
            } else if (!noExpress) {
                express = st.row("express", r.need("express_id", "请选择快递公司"));
                if (express == null) {
                    throw new Fail("快递公司不存在");
                }
                r.need("express_sn", "请填写快递单号");
            }
            List<String> ids = r.list("order_goods_id");
            if (ids.isEmpty()) {
                throw new Fail("请选择发货商品");
            }
            for (String id : ids) {
                JsonObject l = lineOf(o, id);
                if (l == null || !J.is(l, "package_id", "0")) {
                    throw new Fail("所选商品不能发货");
                }
            }
            JsonArray packages = J.a(o, "packages");
            String pkg = String.valueOf(packages.size() + 1);
            packages.add(J.obj("id", pkg, "express_id", J.s(express, "id"), "express_name", J.s(express, "name"),
                    "express_code", J.s(express, "code"), "express_sn", r.s("express_sn"), "remark", r.s("remark"),
                    "order_goods_ids", String.join(",", ids), "send_time", J.now(), "no_express", noExpress ? "1" : "0"));
            ids.forEach(id -> lineOf(o, id).addProperty("package_id", pkg));
            if (city) {
                o.addProperty("city_distribution_type", r.s("city_distribution_type"));
                o.addProperty("city_distribution_is_sent", "1");
            }
            if (J.filter(lines(o), l -> J.is(l, "package_id", "0")).isEmpty()) {
                o.addProperty("status", "2");
                o.addProperty("send_time", J.now());
            }
            return J.obj();
        });
        s.post("/shop/manage/order/op/pay", r -> {
            JsonObject o = find(r, r.s("id"));
            password(r);
            if (status(o) != 0) {
                throw new Fail("订单状态已改变，请刷新后重试");
            }
            pay(st, o);
            return J.obj();
        });
        s.post("/shop/manage/order/op/finish", r -> {
            JsonObject o = find(r, r.s("id"));
            password(r);
            if (status(o) != 2 || J.is(o, "type", "9")) {
                throw new Fail("订单状态已改变，请刷新后重试");
            }
            finish(o);
            return J.obj();
        });
        s.post("/shop/manage/order/op/fetch", r -> {
            JsonObject o = find(r, r.s("id"));
            password(r);
            if (status(o) != 1.5) {
                throw new Fail("订单状态已改变，请刷新后重试");
            }
            if (!J.is(o, "buyer_mobile", r.s("mobile"))) {
                throw new Fail("自提手机号与订单不符");
            }
            finish(o);
            return J.obj();
        });
        s.get("/shop/manage/order/op/remark", r -> {
            List<JsonObject> list = J.list(J.a(find(r, r.s("id")), "remarks"));
            J.newest(list, "create_time");
            return J.obj("list", list);
        });
        s.post("/shop/manage/order/op/remark", r -> {
            JsonObject o = find(r, r.s("id"));
            JsonArray remarks = J.a(o, "remarks");
            String text = r.need("remark", "请输入备注内容");
            remarks.add(J.obj("id", String.valueOf(remarks.size() + 1), "remark", text, "name", J.s(r.user(), "nickName"), "create_time", J.now()));
            o.addProperty("remark_saler", text);
            return J.obj();
        });
    }

    private static void setIfEmpty(JsonObject o, String k, String v) {
        if (J.s(o, k).isEmpty()) {
            o.addProperty(k, v);
        }
    }

    static double status(JsonObject o) {
        return J.d(o, "status");
    }

    static List<JsonObject> lines(JsonObject o) {
        return J.list(J.a(o, "goods"));
    }

    static JsonObject lineOf(JsonObject o, String id) {
        return J.first(lines(o), l -> J.is(l, "id", id));
    }

    static double linePrice(JsonObject l) {
        return J.d(l, "price_unit") * J.i(l, "total") + J.d(l, "price_change");
    }

    static double goodsPrice(JsonObject o) {
        return lines(o).stream().mapToDouble(Orders::linePrice).sum();
    }

    static double payPrice(JsonObject o) {
        return Math.round((goodsPrice(o) + J.d(o, "dispatch_price")) * 100) / 100.0;
    }

    static double originalGoodsPrice(JsonObject o) {
        return lines(o).stream().mapToDouble(l -> J.d(l, "price_unit") * J.i(l, "total")).sum();
    }

    static double originalPrice(JsonObject o) {
        return originalGoodsPrice(o) + J.d(o, "original_dispatch_price");
    }

    static double changePrice(JsonObject o) {
        return lines(o).stream().mapToDouble(l -> J.d(l, "price_change")).sum();
    }

    static int goodsCount(JsonObject o) {
        return lines(o).stream().mapToInt(l -> J.i(l, "total")).sum();
    }

    /** The shop's orders; only the selected store's while a store is selected. */
    static List<JsonObject> scoped(Req r) {
        String shop = r.shopId();
        String store = r.store();
        return J.filter(r.st.rows("orders"), o -> J.is(o, "shop_id", shop) && (store.isEmpty() || J.is(o, "store_id", store)));
    }

    static JsonObject find(Req r, String id) {
        return J.must(J.first(scoped(r), o -> J.is(o, "id", id)), "订单不存在");
    }

    static void password(Req r) {
        if (!J.s(r.user(), "password").equals(r.p.getOrDefault("password", ""))) {
            throw new Fail("登录密码错误");
        }
    }

    static boolean inTab(JsonObject o, String tab) {
        double s = status(o);
        return switch (tab) {
            case "pay" -> s == 0;
            case "express" -> s == 1 || s == 1.5;
            case "receive" -> s == 2;
            case "finish" -> s == 3;
            case "close" -> s < 0;
            case "refund" -> J.is(o, "is_refund", "1") || J.is(o, "is_refund", "2");
            default -> true;
        };
    }

    private static boolean matches(State st, JsonObject o, String type, String kw) {
        if (kw.isEmpty()) {
            return true;
        }
        JsonObject m = st.row("members", J.s(o, "member_id"));
        return switch (type) {
            case "goods_name" -> lines(o).stream().anyMatch(l -> J.has(J.s(l, "title"), kw));
            case "member_nickname" -> J.has(J.s(m, "nickname"), kw);
            case "member_mobile" -> J.has(J.s(m, "mobile"), kw);
            default -> J.has(J.s(o, type), kw);
        };
    }

    private static JsonObject changeable(Req r) {
        JsonObject o = find(r, r.s("id"));
        if (status(o) != 0) {
            throw new Fail("只有待付款订单可以改价");
        }
        if (J.is(o, "order_type", "5")) {
            throw new Fail("预售订单不支持改价");
        }
        return o;
    }

    private static JsonObject sendable(Req r) {
        JsonObject o = find(r, r.s("id"));
        if (status(o) != 1 || J.is(o, "dispatch_type", "2") || J.is(o, "type", "9")) {
            throw new Fail("该订单当前不能发货");
        }
        return o;
    }

    static void pay(State st, JsonObject o) {
        o.addProperty("pay_time", J.now());
        if (J.s(o, "pay_type").isEmpty()) {
            o.addProperty("pay_type", "5");
        }
        String type = J.s(o, "type");
        if (type.equals("9")) {
            o.addProperty("status", "2");
            JsonArray booking = J.a(o, "booking");
            if (booking.size() == 0) {
                booking.add(J.obj("id", "1", "verify_code", st.digits(8), "status", "0", "form", new JsonArray()));
            }
        } else if (type.equals("2") && J.is(o, "auto_delivery", "1")) {
            o.addProperty("status", "3");
            o.addProperty("finish_time", J.now());
        } else if (J.is(o, "dispatch_type", "2") || type.equals("2")) {
            o.addProperty("status", "1.5");
            o.addProperty("finish_code", st.digits(8));
        } else {
            o.addProperty("status", "1");
        }
    }

    static void finish(JsonObject o) {
        o.addProperty("status", "3");
        o.addProperty("finish_time", J.now());
    }

    static String statusText(JsonObject o) {
        boolean virtual = J.is(o, "type", "2");
        return switch (J.s(o, "status")) {
            case "0" -> "待付款";
            case "1" -> "待发货";
            case "1.5" -> virtual ? "待核销" : "待自提";
            case "2" -> J.is(o, "type", "9") ? "待使用" : "待收货";
            case "3" -> "已完成";
            default -> "已关闭";
        };
    }

    static JsonObject line(State st, JsonObject o, JsonObject l) {
        double original = J.d(l, "price_unit") * J.i(l, "total");
        boolean sent = !J.is(l, "package_id", "0") && !J.s(l, "package_id").isEmpty();
        JsonObject v = J.pick(l, "id,goods_id,option_id,title,option_title,unit,goods_code,package_id,refund_status,refund_type,refund_id");
        J.put(v, "thumb", st.attachment(J.s(l, "thumb")), "order_id", J.s(o, "id"), "total", J.i(l, "total"),
                "price_unit", J.money(J.d(l, "price_unit")), "price_original", J.money(original), "price", J.money(linePrice(l)),
                "price_change", J.money(J.d(l, "price_change")), "price_discount", "0.00",
                "booking_option_title", J.is(o, "type", "9") ? J.s(l, "option_title") : "", "status_text", sent ? "已发货" : "",
                "add_credit", "0", "deduct_credit", "0");
        for (String k : new String[] {"refund_status", "refund_type", "refund_id", "package_id"}) {
            if (J.s(v, k).isEmpty()) {
                v.addProperty(k, "0");
            }
        }
        return v;
    }

    static JsonObject view(State st, JsonObject o) {
        JsonObject v = J.pick(o, "id,order_no,status,type,order_type,dispatch_type,create_time,buyer_name,buyer_mobile,member_id,pay_type,"
                + "create_from,out_trade_no,remark_buyer,remark_saler,city_distribution_status,city_distribution_type,city_distribution_is_sent,auto_delivery");
        JsonObject m = st.row("members", J.s(o, "member_id"));
        JsonObject store = st.row("stores", J.s(o, "store_id"));
        JsonObject city = J.first(st.rows("city_express"), e -> J.is(e, "type", J.s(o, "city_distribution_type")));
        double s = status(o);
        String type = J.s(o, "type");
        List<JsonObject> goods = new ArrayList<>();
        lines(o).forEach(l -> goods.add(line(st, o, l)));
        boolean sendable = s == 1 && !J.is(o, "dispatch_type", "2") && !type.equals("9");
        JsonObject groups = o.has("groups") ? J.o(o, "groups") : null;
        J.put(v, "status_text", statusText(o), "type_text", TYPE.getOrDefault(type, "实物商品"),
                "dispatch_type_text", DISPATCH.getOrDefault(J.s(o, "dispatch_type"), "无需物流"), "dispatch_price", J.money(J.d(o, "dispatch_price")),
                "pay_price", J.money(payPrice(o)), "member_nickname", J.s(m, "nickname"), "member_realname", J.s(m, "realname"),
                "member_mobile", J.s(m, "mobile"), "pay_type_text", PAY.getOrDefault(J.s(o, "pay_type"), "-"),
                "create_from_text", FROM.getOrDefault(J.s(o, "create_from"), ""), "trade_no", J.s(o, "out_trade_no"),
                "remark_num", String.valueOf(J.a(o, "remarks").size()), "change_price_able", s == 0 && !J.is(o, "order_type", "5") ? 1 : 0,
                "pay_able", s == 0 ? 1 : 0, "close_able", s == 0 ? 1 : 0, "send_able", sendable ? 1 : 0,
                "receive_able", s == 2 && !type.equals("9") ? 1 : 0, "selffetch_able", s == 1.5 ? 1 : 0, "city_distribution_type_text", J.s(city, "name"),
                "store_id", store == null ? "0" : J.s(store, "id"), "store_name", J.s(store, "store_name"), "NZD_price", 0,
                "is_refund", J.s(o, "is_refund").isEmpty() ? "0" : J.s(o, "is_refund"), "commission", J.money(J.d(o, "commission")),
                "groups_success", groups == null ? null : J.s(groups, "success"), "team_id", groups == null ? "0" : J.s(groups, "team_id"),
                "merch", merch(st, o), "order_goods", goods);
        return v;
    }

    /** The list view plus the prices, times and codes the detail and write-off screens show. */
    static JsonObject full(State st, JsonObject o) {
        String expect = J.s(o, "expect_send_time");
        return J.put(view(st, o), "goods_price", J.money(goodsPrice(o)), "original_price", J.money(originalPrice(o)),
                "change_price", J.money(changePrice(o)), "change_dispatch_price", J.money(J.d(o, "dispatch_price") - J.d(o, "original_dispatch_price")),
                "pay_time", J.orZero(J.s(o, "pay_time")), "send_time", J.orZero(J.s(o, "send_time")), "finish_time", J.orZero(J.s(o, "finish_time")),
                "finish_code", J.s(o, "finish_code"), "expect_send_time", expect.isEmpty() ? null : expect, "shop_id", J.s(o, "shop_id"),
                "address_full", J.s(o, "address"), "extra_price_package", J.o(o, "extra_price_package"));
    }

    static JsonObject detail(State st, JsonObject o) {
        JsonObject v = full(st, o);
        JsonObject store = st.row("stores", J.s(o, "store_id"));
        J.put(v, "store", J.obj("is_store", store == null ? 0 : 1, "store", J.obj("store_name", J.s(store, "store_name"))),
                "self_mention_info", J.is(o, "dispatch_type", "2") ? J.obj("id", J.s(o, "member_id"), "name", J.s(o, "buyer_name"),
                        "username", J.s(o, "buyer_mobile"), "nickname", J.s(v, "member_nickname")) : null,
                "price_original", J.money(originalGoodsPrice(o)), "has_saler_remark", J.s(o, "remark_saler").isEmpty() ? 0 : 1,
                "auto_delivery_content", J.a(o, "auto_delivery_content"), "invoice_info", o.get("invoice_info"));
        List<JsonObject> booking = new ArrayList<>();
        List<String> bookingData = new ArrayList<>();
        for (JsonObject b : J.list(J.a(o, "booking"))) {
            String form = J.GSON.toJson(J.a(b, "form"));
            booking.add(J.obj("id", J.s(b, "id"), "verify_code", J.s(b, "verify_code"), "status", J.s(b, "status"),
                    "status_text", J.is(b, "status", "1") ? "已使用" : "未使用", "data_form", J.GSON.toJson(form)));
            bookingData.add(form);
        }
        List<JsonObject> packages = new ArrayList<>();
        for (JsonObject p : J.list(J.a(o, "packages"))) {
            JsonObject pv = p.deepCopy();
            J.put(pv, "order_id", J.s(o, "id"), "cancel_able", 0, "edit_able", 0);
            List<JsonObject> pg = new ArrayList<>();
            lines(o).stream().filter(l -> J.is(l, "package_id", J.s(p, "id"))).forEach(l -> pg.add(line(st, o, l)));
            pv.add("order_goods", J.el(pg));
            packages.add(pv);
        }
        List<JsonObject> waits = new ArrayList<>();
        lines(o).stream().filter(l -> J.is(l, "package_id", "0")).forEach(l -> waits.add(line(st, o, l)));
        JsonObject commission = null;
        if (J.d(o, "commission") > 0) {
            JsonObject agent = st.row("members", J.s(o, "agent_id"));
            commission = J.obj("commission_status", status(o) == 3 ? 1 : 0, "agent_level1", J.obj("nickname", J.s(agent, "nickname"),
                    "mobile", J.s(agent, "mobile"), "avatar", st.attachment(J.s(agent, "avatar")), "level", "1", "commission", J.money(J.d(o, "commission"))));
        }
        Map<String, JsonObject> goodsForms = new LinkedHashMap<>();
        lines(o).stream().filter(l -> l.has("form_data")).forEach(l -> goodsForms.put(J.s(l, "id"), J.o(l, "form_data")));
        return J.obj("order", v, "booking", booking, "booking_data", bookingData, "package_send", packages, "goods_waits", waits,
                "commission", commission, "merch", merch(st, o), "groups", o.get("groups"), "order_form_data", o.get("form_data"),
                "order_goods_form_data", goodsForms.isEmpty() ? null : goodsForms);
    }

    /** The marketplace merchant whose goods the order holds, or null for the shop's own order. */
    static JsonObject merch(State st, JsonObject o) {
        JsonObject m = st.row("merchs", J.s(o, "merch_id"));
        return m == null ? null : J.obj("id", J.i(m, "id"), "shop_id", J.s(m, "shop_id"), "name", J.s(m, "name"),
                "contact_name", J.s(m, "contact_name"), "contact_tel", J.s(m, "contact_tel"));
    }

    /** The titles of the order's goods, for searches by goods name. */
    static String titles(JsonObject o) {
        return String.join(" ", lines(o).stream().map(l -> J.s(l, "title")).toList());
    }
}
