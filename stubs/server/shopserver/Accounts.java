// Stand-in shop backend (see ShopServer; the real one can't be had here): accounts, sessions and retrieve-password routes.
package shopserver;

import com.google.gson.JsonObject;

/** Login, sessions, WeChat binding, retrieve password, profile (A1-A18). */
final class Accounts {
    private Accounts() {
    }

    static void routes(ShopServer s) {
        State st = s.state();
        s.get("/shop/apps/manageapp/manage/account/init", r -> J.obj("wechat_login", true, "agreement",
                J.obj("status", 1, "user_title", J.s(J.o(st.db, "agreement"), "user_title"),
                        "privacy_title", J.s(J.o(st.db, "agreement"), "privacy_title"))));
        s.get("/shop/api/site/account/login/get-sessionid", r -> J.obj("session_id", st.newSession().id));
        s.post("/api/site/account/login/post", r -> {
            State.Session se = r.session();
            JsonObject a = st.account(r.need("account", "请输入账号"));
            if (a == null || !J.is(a, "password", r.p.getOrDefault("password", ""))) {
                throw new Fail("账号或密码错误");
            }
            return login(se, a);
        });
        s.post("/shop/apps/manageapp/manage/account/wechat-login", r ->
                login(r.session(), byUnionid(st, unionid(st, r.need("code", "微信授权失败")))));
        s.post("/shop/apps/manageapp/manage/account/wechat-login-unionid", r ->
                login(r.session(), byUnionid(st, r.need("unionid", "微信授权失败"))));
        s.post("/shop/apps/manageapp/manage/account/wechat-bind", r -> {
            JsonObject u = own(r);
            String union = unionid(st, r.need("code", "微信授权失败"));
            JsonObject other = find(st, union);
            if (other != null && other != u) {
                throw new Fail("该微信已绑定其他账号");
            }
            u.addProperty("unionid", union);
            return J.obj();
        });
        s.post("/shop/apps/manageapp/manage/account/qrcode-scan", r -> {
            JsonObject u = own(r);
            JsonObject login = st.row("qrcode_logins", r.need("code", "二维码无效"));
            if (login == null || !J.s(login, "uid").isEmpty()) {
                throw new Fail("二维码已失效，请在电脑端刷新后重新扫描");
            }
            login.addProperty("uid", J.s(u, "id"));
            login.addProperty("time", J.now());
            return J.obj();
        });
        s.get("/api/site/account/forget", r -> {
            String id = st.token(24);
            st.forgets.put(id, new State.Forget());
            return J.obj("session_id", id, "settings", J.obj("type", "mobile,email,username",
                    "questions", st.table("forget_questions")), "registerType", J.obj("mobile", "1", "email", "1", "username", "1"));
        });
        s.post("/api/site/account/verify-code/send", r -> {
            State.Forget f = forget(r);
            State.Session se = r.session();
            if (se.captcha.isEmpty() || !se.captcha.equalsIgnoreCase(r.s("captcha_code"))) {
                throw new Fail("图形验证码错误");
            }
            String type = r.s("type");
            String to = r.need("account", "请输入手机号或邮箱");
            JsonObject a = byContact(st, type, to);
            f.uid = J.s(a, "id");
            f.type = type;
            f.code = st.digits(6);
            f.verified = false;
            st.sentCodes.put(to, f.code);
            return J.obj();
        });
        s.post("/api/site/account/forget/verify-code", r -> {
            State.Forget f = forget(r);
            String type = r.s("type");
            JsonObject a;
            if (type.equals("username")) {
                a = st.account(r.need("account", "请输入账号"));
                if (a == null || !J.is(a, "username", r.s("account"))) {
                    throw new Fail("账号不存在");
                }
                if (!J.is(a, "question", r.s("question")) || !J.is(a, "answer", r.s("answer"))) {
                    throw new Fail("密保问题或答案错误");
                }
            } else {
                a = byContact(st, type, r.need("account", "请输入手机号或邮箱"));
                if (f.code.isEmpty() || !J.is(a, "id", f.uid) || !f.type.equals(type) || !f.code.equals(r.s("verify_code"))) {
                    throw new Fail("验证码错误");
                }
            }
            f.uid = J.s(a, "id");
            f.type = type;
            f.verified = true;
            return J.obj();
        });
        s.post("/api/site/account/forget/post", r -> {
            State.Forget f = forget(r);
            if (!f.verified || !f.type.equals(r.s("type"))) {
                throw new Fail("请先完成身份验证");
            }
            String pwd = r.need("password", "请输入新密码");
            st.row("accounts", f.uid).addProperty("password", pwd);
            st.forgets.remove(r.s("session_id"));
            return J.obj();
        });
        s.get("/shop/manage/setting/operator/get-login-user", r -> {
            JsonObject u = r.user();
            String union = J.s(u, "unionid");
            return J.obj("uid", J.s(u, "id"), "manage_id", J.s(u, "manage_id"), "username", J.s(u, "username"),
                    "nickName", J.s(u, "nickName"), "email", J.s(u, "email"), "mobile", J.s(u, "mobile"),
                    "contact", J.s(u, "contact"), "contact_mobile", J.s(u, "mobile"), "manager_contact", J.s(u, "nickName"),
                    "manager_contact_mobile", J.s(u, "contact"), "role_name", J.s(u, "role_name"), "is_root", J.s(u, "is_root"),
                    "account_type", "account", "app_wechat_login", true, "open_unionid", union,
                    "open_nickname", union.isEmpty() ? "" : J.s(u, "nickName"), "wxapp_openid", "");
        });
        s.post("/shop/manage/setting/operator/edit-manager", r -> {
            JsonObject u = r.user();
            if (!J.is(u, "manage_id", r.s("member_id"))) {
                throw new Fail("操作员不存在");
            }
            u.addProperty("nickName", r.need("name", "请输入姓名"));
            u.addProperty("contact", r.s("contact"));
            return J.obj();
        });
        s.post("/api/site/account/change-password", r -> {
            JsonObject u = r.user();
            if (!J.is(u, "password", r.p.getOrDefault("original_password", ""))) {
                throw new Fail("原密码错误");
            }
            u.addProperty("password", r.need("new_password", "请输入新密码"));
            return J.obj();
        });
        s.post("/api/site/account/logout", r -> {
            State.Session se = r.session();
            se.uid = "";
            se.shop = "";
            se.store = "";
            return J.obj();
        });
        s.post("/shop/apps/manageapp/manage/token/set", r -> {
            JsonObject u = r.user();
            u.addProperty("app_device", r.s("app_device"));
            u.addProperty("app_token", r.need("app_token", "token 不能为空"));
            return J.obj();
        });
        s.get("/shop/apps/manageapp/manage/agreement/get", r -> J.obj("agreement", J.o(st.db, "agreement")));
        s.get("/utility/captcha/get", r -> {
            String code = st.digits(4);
            State.Session se = st.session(r.s("session-id"));
            if (se != null) {
                se.captcha = code;
            }
            return Files.captcha(code);
        });
    }

    private static JsonObject login(State.Session se, JsonObject a) {
        se.uid = J.s(a, "id");
        se.shop = "";
        se.store = "";
        return J.obj("uid", J.i(a, "id"), "account", J.s(a, "username"), "hash", se.id, "open_id", "",
                "time", String.valueOf(System.currentTimeMillis() / 1000), "group_id", 0, "singleton", "0",
                "unionid", J.s(a, "unionid"), "is_admin", J.i(a, "is_root"), "is_merch", J.i(a, "is_merch"),
                "is_root", J.i(a, "is_root"), "is_write", 1, "has_profile", 1, "is_checked", 1);
    }

    private static JsonObject own(Req r) {
        JsonObject u = r.user();
        if (!J.is(u, "id", r.s("uid"))) {
            throw new Fail("账号信息不一致，请重新登录");
        }
        return u;
    }

    private static String unionid(State st, String code) {
        String u = J.s(J.o(st.db, "wechat_codes"), code);
        return u.isEmpty() ? "oUnion-" + code : u;
    }

    private static JsonObject find(State st, String unionid) {
        for (JsonObject a : st.rows("accounts")) {
            if (unionid.equals(J.s(a, "unionid"))) {
                return a;
            }
        }
        return null;
    }

    private static JsonObject byUnionid(State st, String unionid) {
        JsonObject a = find(st, unionid);
        if (a == null) {
            throw new Fail("该微信未绑定账号，请使用账号密码登录");
        }
        return a;
    }

    private static JsonObject byContact(State st, String type, String to) {
        if (!type.equals("mobile") && !type.equals("email")) {
            throw new Fail("不支持的找回方式");
        }
        for (JsonObject a : st.rows("accounts")) {
            if (to.equalsIgnoreCase(J.s(a, type))) {
                return a;
            }
        }
        throw new Fail(type.equals("mobile") ? "该手机号未绑定账号" : "该邮箱未绑定账号");
    }

    private static State.Forget forget(Req r) {
        State.Forget f = r.st.forgets.get(r.s("session_id"));
        if (f == null) {
            throw new Fail("找回密码会话已失效，请重新开始");
        }
        return f;
    }
}
