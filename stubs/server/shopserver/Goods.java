// Stand-in shop backend (see ShopServer; the real one can't be had here): goods routes.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Goods (G1-G18). Stored status: 1 on sale, 2 on sale but hidden, 3 on sale from putaway_time, 0 in the warehouse,
 * -1 in the recycle bin; list tabs: 1 on sale with stock, 3 on sale and sold out, -2 warehouse, -1 recycle bin.
 * Merchants' goods wait for audit (audit_status 0, 1 passed, -1 refused). A store's own price, stock, sale state and
 * dispatch modes live in store_goods. The editor picks from the shop's virtual_cards (card libraries) and forms.
 */
final class Goods {
    private static final Pattern ARRAY_KEY = Pattern.compile("(\\w+)\\[(\\d+)](?:\\[(\\w+)])?");
    /** Fields the goods editor posts as JSON text: the specs with their items, the options and the params. */
    private static final Set<String> JSON_FIELDS = Set.of("specs", "options", "params");

    private Goods() {
    }

    static void routes(ShopServer s) {
        State st = s.state();
        s.get("/shop/manage/goods/list", r -> {
            List<String> cats = r.list("category_ids");
            String status = r.s("status");
            List<JsonObject> list = J.filter(shopGoods(r), g -> audited(g) && (status.isEmpty() ? !tab(g).equals("-1") : tab(g).equals(status))
                    && J.has(J.s(g, "title"), r.s("title"))
                    && (cats.isEmpty() || J.strings(J.a(g, "category_ids")).stream().anyMatch(cats::contains)));
            list.sort((a, b) -> Integer.compare(J.i(b, "id"), J.i(a, "id")));
            return listExtras(r, r.page(list, 20, g -> view(st, g)));
        });
        s.get("/shop/apps/store/store/goods/list", r -> {
            String store = needStore(r);
            String status = r.s("status");
            List<String> cats = r.list("category_ids");
            List<JsonObject> list = J.filter(shopGoods(r), g -> audited(g) && !J.is(g, "status", "-1")
                    && (status.isEmpty() || storeStatus(st, store, g).equals(status)) && J.has(J.s(g, "title"), r.s("title"))
                    && (cats.isEmpty() || J.strings(J.a(g, "category_ids")).stream().anyMatch(cats::contains)));
            list.sort((a, b) -> Integer.compare(J.i(b, "id"), J.i(a, "id")));
            return listExtras(r, r.page(list, 20, g -> {
                JsonObject v = view(st, g);
                JsonObject sg = storeGoods(st, store, g);
                J.put(v, "self_price", J.s(sg, "self_price"), "self_stock", storeStock(g, sg), "status", storeStatus(st, store, g));
                return v;
            }));
        });
        s.get("/shop/manage/goods/add", r -> template(r, null));
        s.get("/shop/manage/goods/edit", r -> template(r, find(r, r.s("goods_id"))));
        s.post("/shop/manage/goods/add", r -> {
            JsonObject g = J.obj("shop_id", r.shopId(), "type", "1", "status", "0", "has_option", "0", "stock", "0", "sales_count", "0",
                    "merch_id", "0", "audit_status", "1", "create_time", J.now(), "category_ids", new JsonArray(), "group_ids", new JsonArray());
            r.need("title", "请填写商品名称");
            save(r, g);
            st.insert("goods", g);
            return J.obj("goods_id", J.s(g, "id"));
        });
        s.post("/shop/manage/goods/edit", r -> {
            JsonObject g = find(r, r.s("goods_id"));
            if (r.p.containsKey("title")) {
                r.need("title", "请填写商品名称");
            }
            save(r, g);
            return J.obj("goods_id", J.s(g, "id"));
        });
        s.get("/shop/apps/store/store/goods/edit", r -> {
            String store = needStore(r);
            JsonObject g = find(r, r.s("goods_id"));
            JsonObject sg = storeGoods(st, store, g);
            JsonObject data = J.obj("id", J.i(sg, "store_id") * 10000 + J.i(g, "id"), "goods_id", J.s(g, "id"), "goods_type", J.s(g, "type"),
                    "store_id", J.i(sg, "store_id"), "has_option", J.i(g, "has_option"), "can_sale", 1, "price", J.s(view(st, g), "price"),
                    "price_type", 0, "self_price", J.s(sg, "self_price"), "stock", J.s(view(st, g), "stock"), "stock_type", 0,
                    "self_stock", storeStock(g, sg), "sales", J.i(g, "sales_count"), "status", Integer.parseInt(storeStatus(st, store, g)),
                    "dispatch_type", J.i(g, "dispatch_type"), "dispatch_id", J.i(g, "dispatch_id"), "dispatch_price", J.s(g, "dispatch_price"),
                    "booking_price_type", 0, "booking_info", null, "dispatch_mode", J.o(sg, "dispatch_mode"));
            return J.obj("data", data, "store", Shops.store(st, st.row("stores", store)), "dispatch_list", st.table("dispatch"));
        });
        s.get("/shop/apps/store/store/goods/get-goods-option", r -> {
            String store = needStore(r);
            JsonObject g = find(r, r.s("goods_id"));
            JsonObject sg = storeGoods(st, store, g);
            JsonArray data = new JsonArray();
            for (JsonObject o : J.list(J.a(g, "options"))) {
                JsonObject so = storeOption(sg, o);
                data.add(J.obj("id", J.s(o, "id"), "goods_id", J.s(g, "id"), "title", J.s(o, "title"), "stock", J.s(o, "stock"),
                        "price", J.s(o, "price"), "self_stock", J.s(so, "self_stock"), "self_price", J.s(so, "self_price")));
            }
            return J.obj("data", data);
        });
        s.post("/shop/apps/store/store/goods/edit-goods", r -> {
            String store = needStore(r);
            JsonObject g = find(r, r.s("goods_id"));
            JsonObject dm = new JsonObject();
            JsonObject storeModes = J.o(st.row("stores", store), "dispatch_mode");
            for (String k : new String[] {"express", "store", "selffetch"}) {
                dm.addProperty(k, r.s("dispatch_mode[" + k + "]").equals("1") ? "1" : "0");
                if (J.is(dm, k, "1") && !J.is(storeModes, k, "1")) {
                    throw new Fail("门店未开启该配送方式");
                }
            }
            if (!dm.toString().contains("\"1\"")) {
                throw new Fail("请至少选择一种配送方式");
            }
            JsonObject sg = storeGoods(st, store, g);
            if (J.is(g, "has_option", "1")) {
                for (Map<String, String> o : r.rows("options").values()) {
                    JsonObject opt = option(g, o.getOrDefault("option_id", ""));
                    if (opt == null) {
                        throw new Fail("规格不存在");
                    }
                    checkPriceStock(o.get("self_price"), o.get("self_stock"));
                }
                for (Map<String, String> o : r.rows("options").values()) {
                    JsonObject so = storeOption(sg, option(g, o.get("option_id")));
                    so.addProperty("self_price", J.money(J.num(o.get("self_price"))));
                    so.addProperty("self_stock", String.valueOf((int) J.num(o.get("self_stock"))));
                }
            } else {
                checkPriceStock(r.s("self_price"), r.s("self_stock"));
                sg.addProperty("self_price", J.money(J.num(r.s("self_price"))));
                sg.addProperty("self_stock", String.valueOf((int) J.num(r.s("self_stock"))));
            }
            sg.add("dispatch_mode", dm);
            keep(st, sg);
            return J.obj();
        });
        s.post("/shop/manage/goods/change-delete", r -> {
            for (JsonObject g : many(r, "goods_ids")) {
                if (!J.is(g, "status", "-1")) {
                    g.addProperty("status", "-1");
                    g.addProperty("delete_time", J.now());
                }
            }
            return J.obj();
        });
        s.post("/shop/manage/goods/change-on-sale-and-stock", r -> {
            String status = r.s("status");
            if (!status.equals("1") && !status.equals("0")) {
                throw new Fail("状态参数错误");
            }
            List<JsonObject> goods = many(r, "goods_ids");
            if (goods.stream().anyMatch(g -> J.is(g, "status", "-1"))) {
                throw new Fail("回收站中的商品不能上下架");
            }
            goods.forEach(g -> {
                g.addProperty("status", status);
                g.addProperty(status.equals("1") ? "putaway_time" : "sellout_time", J.now());
            });
            return J.obj();
        });
        s.post("/shop/apps/store/store/goods/batch-edit-option", r -> {
            String store = needStore(r);
            if (!r.s("field").equals("status") || !(r.s("value").equals("1") || r.s("value").equals("0"))) {
                throw new Fail("参数错误");
            }
            for (JsonObject g : many(r, "ids")) {
                JsonObject sg = storeGoods(st, store, g);
                sg.addProperty("status", r.s("value"));
                keep(st, sg);
            }
            return J.obj();
        });
        s.post("/shop/manage/goods/change-recycle", r -> {
            List<JsonObject> goods = many(r, "goods_ids");
            if (goods.stream().anyMatch(g -> !J.is(g, "status", "-1"))) {
                throw new Fail("只能恢复回收站中的商品");
            }
            goods.forEach(g -> g.addProperty("status", "0"));
            return J.obj();
        });
        s.post("/shop/manage/goods/change-real-delete", r -> {
            List<JsonObject> goods = many(r, "goods_ids");
            if (goods.stream().anyMatch(g -> !J.is(g, "status", "-1"))) {
                throw new Fail("只能彻底删除回收站中的商品");
            }
            goods.forEach(g -> st.table("goods").remove(g));
            return J.obj();
        });
        s.get("/shop/manage/goods/generalize", r -> {
            JsonObject g = find(r, r.s("id"));
            if (!J.is(g, "status", "1")) {
                throw new Fail("商品未上架，不能推广");
            }
            return J.obj("goods_url", st.url + "/goods/detail?id=" + J.s(g, "id"),
                    "buy_qrcode", st.attachment("image/poster-goods-" + J.s(g, "id") + ".png"));
        });
        s.get("/shop/apps/merch/manage/goods/audit-list", Goods::auditList);
        s.get("/shop/apps/merch/manage/goods/merch-goods-list", Goods::auditList);
        s.post("/shop/apps/merch/manage/goods/refuse", r -> {
            JsonObject g = pending(r);
            J.put(g, "refuse_reason", r.need("refuse_reason", "请填写拒绝原因"), "audit_status", "-1", "audit_refuse_time", J.now());
            return J.obj();
        });
        s.post("/shop/apps/merch/manage/goods/agree", r -> {
            JsonObject g = pending(r);
            String group = r.s("group_id");
            if (!group.isEmpty() && !group.equals("0")) {
                if (st.row("groups", group) == null) {
                    throw new Fail("商品组不存在");
                }
                J.a(g, "group_ids").add(group);
            }
            J.put(g, "audit_status", "1", "status", "1", "audit_success_time", J.now());
            return J.obj();
        });
        s.get("/shop/manage/goods/group/list", r -> {
            List<JsonObject> groups = groups(r);
            UnaryOperator<JsonObject> view = x -> {
                JsonObject v = x.deepCopy();
                v.addProperty("goods_count", String.valueOf(J.filter(shopGoods(r), g -> !J.is(g, "status", "-1")
                        && J.strings(J.a(g, "group_ids")).contains(J.s(x, "id"))).size()));
                return v;
            };
            if (r.s("pager").equals("0")) {
                groups.replaceAll(view);
                return J.obj("list", groups, "count", groups.size(), "page", 1, "pageSize", groups.size());
            }
            return r.page(groups, 10, view);
        });
        s.get("/shop/manage/goods/params/edit", r -> {
            r.shop();
            JsonObject t = st.row("params_templates", r.s("id"));
            if (t == null) {
                throw new Fail("参数模板不存在");
            }
            return J.obj("data", st.abs(t.deepCopy(), "img"));
        });
    }

    static List<JsonObject> shopGoods(Req r) {
        String shop = r.shopId();
        return J.filter(r.st.rows("goods"), g -> J.is(g, "shop_id", shop));
    }

    private static List<JsonObject> groups(Req r) {
        String shop = r.shopId();
        return J.filter(r.st.rows("groups"), x -> J.is(x, "shop_id", shop));
    }

    private static boolean audited(JsonObject g) {
        return J.is(g, "audit_status", "1");
    }

    static JsonObject find(Req r, String id) {
        return J.must(J.first(shopGoods(r), g -> J.is(g, "id", id)), "商品不存在");
    }

    private static List<JsonObject> many(Req r, String key) {
        List<String> ids = r.list(key);
        if (ids.isEmpty()) {
            throw new Fail("请选择商品");
        }
        return ids.stream().map(id -> find(r, id)).toList();
    }

    static JsonObject option(JsonObject g, String id) {
        if (g == null) {
            return null;
        }
        return J.first(J.list(J.a(g, "options")), o -> J.is(o, "id", id));
    }

    static int stock(JsonObject g) {
        return J.is(g, "has_option", "1") ? J.list(J.a(g, "options")).stream().mapToInt(o -> J.i(o, "stock")).sum() : J.i(g, "stock");
    }

    static String tab(JsonObject g) {
        return switch (J.s(g, "status")) {
            case "1", "2" -> stock(g) > 0 ? "1" : "3";
            case "3" -> J.s(g, "putaway_time").compareTo(J.now()) <= 0 ? (stock(g) > 0 ? "1" : "3") : "-2";
            case "-1" -> "-1";
            default -> "-2";
        };
    }

    static JsonObject view(State st, JsonObject g) {
        JsonObject v = g.deepCopy();
        v.remove("options");
        v.remove("specs");
        st.abs(v, "thumb", "video_thumb");
        JsonArray thumbs = new JsonArray();
        J.a(g, "thumbs").forEach(t -> thumbs.add(st.attachment(t.getAsString())));
        v.add("thumbs", thumbs);
        v.addProperty("stock", String.valueOf(stock(g)));
        double min = J.d(g, "price");
        double max = min;
        for (JsonObject o : J.list(J.a(g, "options"))) {
            min = Math.min(min, J.d(o, "price"));
            max = Math.max(max, J.d(o, "price"));
        }
        v.addProperty("min_price", J.money(min));
        v.addProperty("max_price", J.money(max));
        for (String k : new String[] {"price_type", "stock_type", "is_discount", "sales_hide", "stock_hide"}) {
            if (!v.has(k)) {
                v.addProperty(k, "0");
            }
        }
        return v;
    }

    private static JsonObject listExtras(Req r, JsonObject page) {
        List<JsonObject> merch = J.filter(shopGoods(r), g -> !J.is(g, "merch_id", "0") && !J.s(g, "merch_id").isEmpty());
        int waiting = J.filter(merch, g -> J.is(g, "audit_status", "0")).size();
        page.add("cate", r.st.table("categories"));
        page.add("category_list", r.st.table("categories"));
        page.add("group", J.el(groups(r)));
        page.add("label", new JsonArray());
        page.add("dispatch", r.st.table("dispatch"));
        page.add("type", J.obj("1", "实物商品", "2", "虚拟商品", "3", "预约商品"));
        page.add("merch_audit_goods", J.obj("audit_goods", waiting,
                "audit_refuse_goods", J.filter(merch, g -> J.is(g, "audit_status", "-1")).size()));
        page.addProperty("merch_audit_goods_count", waiting);
        return page;
    }

    private static String needStore(Req r) {
        String store = r.store();
        if (store.isEmpty()) {
            throw new Fail("请先选择门店");
        }
        return store;
    }

    static JsonObject storeGoods(State st, String store, JsonObject g) {
        for (JsonObject sg : st.rows("store_goods")) {
            if (J.is(sg, "store_id", store) && J.is(sg, "goods_id", J.s(g, "id"))) {
                return sg;
            }
        }
        return J.obj("store_id", store, "goods_id", J.s(g, "id"), "self_price", J.money(J.d(g, "price")),
                "self_stock", String.valueOf(stock(g)), "status", J.is(g, "status", "1") ? "1" : "0",
                "dispatch_mode", J.o(st.row("stores", store), "dispatch_mode").deepCopy(), "options", new JsonArray());
    }

    /** A store sells a goods only while the shop has it on sale. */
    private static String storeStatus(State st, String store, JsonObject g) {
        return J.is(g, "status", "1") && J.s(storeGoods(st, store, g), "status").equals("1") ? "1" : "0";
    }

    private static void keep(State st, JsonObject sg) {
        if (!st.table("store_goods").contains(sg)) {
            st.table("store_goods").add(sg);
        }
    }

    private static JsonObject storeOption(JsonObject sg, JsonObject o) {
        for (JsonObject so : J.list(J.a(sg, "options"))) {
            if (J.is(so, "option_id", J.s(o, "id"))) {
                return so;
            }
        }
        JsonObject so = J.obj("option_id", J.s(o, "id"), "self_price", J.s(o, "price"), "self_stock", J.s(o, "stock"));
        J.a(sg, "options").add(so);
        return so;
    }

    private static int storeStock(JsonObject g, JsonObject sg) {
        if (!J.is(g, "has_option", "1")) {
            return J.i(sg, "self_stock");
        }
        return J.list(J.a(g, "options")).stream().mapToInt(o -> J.i(storeOption(sg, o), "self_stock")).sum();
    }

    private static void checkPriceStock(String price, String stock) {
        if (price == null || !J.isNum(price) || J.num(price) < 0) {
            throw new Fail("请填写正确的价格");
        }
        if (stock == null || !stock.matches("\\d+")) {
            throw new Fail("请填写正确的库存");
        }
    }

    private static JsonObject template(Req r, JsonObject g) {
        State st = r.st;
        JsonObject goods = g == null ? J.obj("id", "", "title", "", "type", "1", "status", "1", "has_option", "0", "price", "0.00",
                "stock", "0", "dispatch_price", "0.00", "thumbs", new JsonArray(), "category_ids", new JsonArray(), "group_ids", new JsonArray())
                : view(st, g);
        JsonObject merch = g == null ? null : st.row("merchs", J.s(g, "merch_id"));
        List<JsonObject> templates = st.rows("params_templates");
        templates.replaceAll(t -> J.pick(t, "id,name,type"));
        String shop = r.shopId();
        List<JsonObject> cards = J.filter(st.rows("virtual_cards"), c -> J.is(c, "shop_id", shop));
        cards.replaceAll(c -> J.pick(c, "id,name,cate_name,stock"));
        List<JsonObject> forms = J.filter(st.rows("forms"), f -> J.is(f, "shop_id", shop));
        forms.replaceAll(f -> J.pick(f, "id,name"));
        return J.obj("check_goods", 0, "is_free_dispatch", 0, "is_invoice_support", 0, "is_support_virtual", 1, "has_form", !forms.isEmpty(),
                "goods", goods, "cate_list", st.table("categories"), "dispatch_list", st.table("dispatch"),
                "options", g == null ? new JsonArray() : J.a(g, "options"), "specs", g == null ? new JsonArray() : J.a(g, "specs"),
                "params_template", templates, "virtual_list", cards, "default_dispatch_id", "1", "form_list", forms,
                "merch", merch == null ? null : J.pick(merch, "id,name"), "merch_goods_audit", merch == null ? null
                        : J.obj("audit_time", J.s(g, "create_time"), "refuse_reason", J.s(g, "refuse_reason"),
                        "audit_success_time", J.s(g, "audit_success_time"), "audit_refuse_time", J.s(g, "audit_refuse_time")));
    }

    /** Writes the posted goods fields; {@code key[i]} and {@code key[i][field]} become arrays. */
    private static void save(Req r, JsonObject g) {
        for (String k : new String[] {"price", "original_price", "dispatch_price"}) {
            if (r.p.containsKey(k) && (!J.isNum(r.s(k)) || J.num(r.s(k)) < 0)) {
                throw new Fail("请填写正确的价格");
            }
        }
        if (r.p.containsKey("stock") && !r.s("stock").matches("\\d+")) {
            throw new Fail("请填写正确的库存");
        }
        boolean hasOption = r.s("has_option").isEmpty() ? J.is(g, "has_option", "1") : r.s("has_option").equals("1");
        if (hasOption && r.p.containsKey("options")) {
            JsonArray options = JsonParser.parseString(r.s("options")).getAsJsonArray();
            if (options.size() == 0) {
                throw new Fail("请设置各规格的价格和库存");
            }
            J.list(options).forEach(o -> checkPriceStock(J.s(o, "price"), J.s(o, "stock")));
        }
        String attachments = r.st.url + "/attachment/";
        JsonObject arrays = new JsonObject();
        r.p.forEach((k, v) -> {
            Matcher m = ARRAY_KEY.matcher(k);
            if (m.matches()) {
                JsonObject byIndex = J.o(arrays, m.group(1));
                arrays.add(m.group(1), byIndex);
                if (m.group(3) == null) {
                    byIndex.addProperty(m.group(2), m.group(1).equals("thumbs") && v.startsWith(attachments) ? v.substring(attachments.length()) : v);
                } else {
                    JsonObject item = J.o(byIndex, m.group(2));
                    item.addProperty(m.group(3), v);
                    byIndex.add(m.group(2), item);
                }
            } else if (JSON_FIELDS.contains(k) && (v.startsWith("[") || v.startsWith("{"))) {
                g.add(k, JsonParser.parseString(v));
            } else if (!k.equals("goods_id") && !k.equals("id") && !k.equals("shop_id")) {
                g.addProperty(k, v);
            }
        });
        for (Map.Entry<String, JsonElement> e : arrays.entrySet()) {
            JsonArray a = new JsonArray();
            e.getValue().getAsJsonObject().entrySet().stream().sorted((x, y) -> Integer.compare(Integer.parseInt(x.getKey()),
                    Integer.parseInt(y.getKey()))).forEach(x -> a.add(x.getValue()));
            g.add(e.getKey(), a);
        }
        if (J.a(g, "thumbs").size() > 0) {
            g.addProperty("thumb", J.a(g, "thumbs").get(0).getAsString());
        }
        if (hasOption) {
            double min = Double.MAX_VALUE;
            long next = r.st.rows("goods").stream().flatMap(x -> J.list(J.a(x, "options")).stream())
                    .mapToLong(x -> (long) J.d(x, "id")).max().orElse(0);
            for (JsonObject o : J.list(J.a(g, "options"))) {
                if (J.s(o, "id").isEmpty()) {
                    o.addProperty("id", String.valueOf(Math.max(next, J.list(J.a(g, "options")).stream()
                            .mapToLong(x -> (long) J.d(x, "id")).max().orElse(0)) + 1));
                }
                min = Math.min(min, J.d(o, "price"));
            }
            g.addProperty("price", J.money(min));
        }
    }

    private static JsonObject pending(Req r) {
        JsonObject g = find(r, r.s("goods_id"));
        if (!J.is(g, "audit_status", "0")) {
            throw new Fail("该商品不在待审核状态");
        }
        return g;
    }

    private static Object auditList(Req r) {
        State st = r.st;
        String merchOnly = J.s(r.user(), "is_merch").equals("1") ? J.s(r.user(), "merch_id") : "";
        String status = r.s("audit_status").isEmpty() ? r.s("status") : r.s("audit_status");
        List<JsonObject> list = J.filter(shopGoods(r), g -> !J.is(g, "merch_id", "0") && !J.s(g, "merch_id").isEmpty()
                && (merchOnly.isEmpty() || J.is(g, "merch_id", merchOnly))
                && (status.isEmpty() || J.is(g, "audit_status", status))
                && J.has(J.s(g, "title"), r.s("keywords").isEmpty() ? r.s("title") : r.s("keywords")));
        JsonObject page = r.page(list, 10, g -> {
            JsonObject v = view(st, g);
            JsonObject m = st.row("merchs", J.s(g, "merch_id"));
            J.put(v, "name", J.s(m, "name"), "contact_name", J.s(m, "contact_name"), "contact_tel", J.s(m, "contact_tel"),
                    "audit_time", J.s(g, "create_time"));
            return v;
        });
        page.add("group", J.el(groups(r)));
        List<JsonObject> merchs = st.rows("merchs");
        merchs.replaceAll(m -> st.abs(J.obj("shop_id", J.s(m, "id"), "name", J.s(m, "name"), "desc", J.s(m, "desc"), "logo", J.s(m, "logo")), "logo"));
        page.add("merch_list", J.el(merchs));
        return page;
    }
}
