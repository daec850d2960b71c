/*
 * Wraps the account endpoints as RxJava Observables. Each method copies its arguments into a
 * string map under the server's field names, then passes the method, URL, response type and map to
 * RxUtils.request. The three login calls first clear the stored shop id and store info. The
 * password-recovery calls share a session_id and captcha_code, matching the session-id and
 * type=forget that Config.getCaptchaUrl puts in the captcha URL.
 */
package com.evtevia.shopassistant.api;

import android.os.Build;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.bean.account.AccountInfoBean;
import com.evtevia.shopassistant.bean.account.AgreementBean;
import com.evtevia.shopassistant.bean.account.ForgetInfoBean;
import com.evtevia.shopassistant.bean.account.LoginBean;
import com.evtevia.shopassistant.bean.account.LoginInitBean;
import com.evtevia.shopassistant.bean.account.SessionBean;
import com.evtevia.shopassistant.utils.SpManager;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class AccountServiceApi {


    public static Observable<LoginInitBean> getLoginInit() {
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/apps/manageapp/manage/account/init", LoginInitBean.class);
    }



    /**
     * Fetches a session id from the server; the recovery calls below take such an id as their
     * session_id parameter.
     */
    public static Observable<SessionBean> getSessionId() {
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/api/site/account/login/get-sessionid", SessionBean.class);
    }

    public static Observable<LoginBean> login(String account, String pwd) {
        // Clearing happens when this method is called, before any subscription, so stored shop and
        // store data are gone even if the Observable is never subscribed or the login fails.
        SpManager.clearShopId();
        SpManager.clearStoreInfo();
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("password", pwd);
        return RxUtils.request(HttpMethod.POST, "https://api.example/api/site/account/login/post", LoginBean.class, params);
    }

    public static Observable<LoginBean> wechatLogin(String code) {
        // Clears the same stored data as login before sending the WeChat code.
        SpManager.clearShopId();
        SpManager.clearStoreInfo();
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        return RxUtils.request(HttpMethod.POST, "https://api.example/shop/apps/manageapp/manage/account/wechat-login", LoginBean.class, params);
    }

    /**
     * A variant of wechatLogin that sends a union id under the unionid key, after clearing the
     * same stored data.
     */
    public static Observable<LoginBean> wechatLoginByUnionId(String unionId) {
        SpManager.clearShopId();
        SpManager.clearStoreInfo();
        Map<String, String> params = new HashMap<>();
        params.put("unionid", unionId);
        return RxUtils.request(HttpMethod.POST, "https://api.example/shop/apps/manageapp/manage/account/wechat-login-unionid", LoginBean.class, params);
    }

    public static Observable<BaseResponse> bindWechat(String unionId, String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("code", unionId);
        params.put("uid", uid);
        return RxUtils.request(HttpMethod.POST, "https://api.example/shop/apps/manageapp/manage/account/wechat-bind", BaseResponse.class, params);
    }

    /**
     * Sends the scanned code with the user id; no stored data is touched here.
     */
    public static Observable<BaseResponse> scanQrcodeLogin(String code, String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("uid", uid);
        return RxUtils.request(HttpMethod.POST, "https://api.example/shop/apps/manageapp/manage/account/qrcode-scan", BaseResponse.class, params);
    }


    public static Observable<ForgetInfoBean> getForgetInfo() {
        return RxUtils.request(HttpMethod.GET, "https://api.example/api/site/account/forget", ForgetInfoBean.class);
    }

    /**
     * isMobile sets the delivery type: true sends type=mobile and false sends type=email. action
     * is always forget.
     */
    public static Observable<BaseResponse> sendForgetVerifyCode(String account, boolean isMobile, String sessionId,String captchCode) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("session_id", sessionId);
        params.put("action", "forget");
        params.put("captcha_code", captchCode);
        params.put("type", isMobile ? "mobile" : "email");
        return RxUtils.request(HttpMethod.POST, "https://api.example/api/site/account/verify-code/send", BaseResponse.class, params);
    }

    /**
     * Unlike sendForgetVerifyCode, type is passed through as given, and questionId goes out under
     * the key question.
     */
    public static Observable<BaseResponse> verifyForgetAnswer(String account, String type, String verifyCode, String questionId, String answer, String sessionId) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("type", type);
        params.put("verify_code", verifyCode);
        params.put("question", questionId);
        params.put("answer", answer);
        params.put("session_id", sessionId);

        return RxUtils.request(HttpMethod.POST, "https://api.example/api/site/account/forget/verify-code", BaseResponse.class, params);
    }



    public static Observable<AccountInfoBean> getLoginUserInfo() {
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/manage/setting/operator/get-login-user", AccountInfoBean.class);
    }


    /**
     * The id argument is sent as member_id.
     */
    public static Observable<BaseResponse> editManager(String id, String name, String contact) {
        Map<String, String> params = new HashMap<>();
        params.put("member_id", id);
        params.put("name", name);
        params.put("contact", contact);
        return RxUtils.request(HttpMethod.POST, "https://api.example/shop/manage/setting/operator/edit-manager", BaseResponse.class, params);
    }


    /**
     * Both passwords are sent exactly as given, under original_password and new_password.
     */
    public static Observable<BaseResponse> changePassword(String oldPassword, String newPassword) {
        Map<String, String> params = new HashMap<>();
        params.put("original_password", oldPassword);
        params.put("new_password", newPassword);
        return RxUtils.request(HttpMethod.POST, "https://api.example/api/site/account/change-password", BaseResponse.class, params);
    }


    /**
     * POST without a parameter map; only the request itself is sent.
     */
    public static Observable<BaseResponse> logout() {
        return RxUtils.request(HttpMethod.POST, "https://api.example/api/site/account/logout", BaseResponse.class);
    }

    /**
     * Sends every field gathered during recovery in one request, including session, type, account,
     * captcha, verify code and question answer, with the new password under the key password.
     */
    public static Observable<BaseResponse> resetPassword(String sessionId, String type, String account, String captchaCode, String verifyCode, String questionId, String answer, String newPassword) {
        Map<String, String> params = new HashMap<>();
        params.put("session_id", sessionId);
        params.put("type", type);
        params.put("account", account);
        params.put("captcha_code", captchaCode);
        params.put("verify_code", verifyCode);
        params.put("question", questionId);
        params.put("answer", answer);
        params.put("password", newPassword);
        return RxUtils.request(HttpMethod.POST, "https://api.example/api/site/account/forget/post", BaseResponse.class, params);
    }

    /**
     * Build.BRAND supplies the device brand string from the system, and the push token is passed
     * on unchanged.
     */
    public static Observable<BaseResponse> setAppToken(String token) {
        Map<String, String> params = new HashMap<>();
        params.put("app_device", Build.BRAND);//哪个设备
        params.put("app_token", token);//推送token
        return RxUtils.request(HttpMethod.POST, "https://api.example/shop/apps/manageapp/manage/token/set", BaseResponse.class, params);
    }

    public static Observable<AgreementBean> getAgreement() {
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/apps/manageapp/manage/agreement/get", AgreementBean.class);
    }
}
