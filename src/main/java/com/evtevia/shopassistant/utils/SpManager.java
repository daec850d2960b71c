/*
 * Keeps the app's account, login, store and merchant flags, permissions, goods SKU drafts and chat
 * data in one named preferences file, exposed through static typed getters and setters. Every
 * method goes through the single sharedPrefs instance, so all keys share one file and a write made
 * by any caller is seen by all the others. Objects are stored as JSON strings and rebuilt on read.
 * When nothing is saved, readers return null, false, an empty list or a default bean, depending on
 * the method. savePowerInfo reads the store flag, so setStore must be called before it.
 */
package com.evtevia.shopassistant.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.easy.module.utils.GsonUtil;
import com.evtevia.shopassistant.bean.account.PowerBean;
import com.evtevia.shopassistant.bean.chat.CustomerSetting;
import com.evtevia.shopassistant.bean.chat.list.ConversationInitResult;
import com.evtevia.shopassistant.bean.goods.OptionsBean;
import com.evtevia.shopassistant.bean.goods.SpecsBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SpManager {
    /**
     * The name passed to getInstance selects the preferences file; under a different name none of
     * the previously saved values would be read.
     */
    private final static SPUtils sharedPrefs = SPUtils.getInstance("sp_evtevia");

    /**
     * These strings are the names stored on disk; renaming one leaves values saved under the old
     * name unreachable.
     */
    public static final String KEY_SESSION_ID = "session_id";
    public static final String KEY_SHOP_ID = "shop_id";
    public static final String KEY_UNIONID = "unionid";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_UID = "uid";
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_IS_STORE = "is_store";
    public static final String KEY_IS_MERCH = "is_merch";
    public static final String KEY_LOGIN_ACCOUNT = "login_account";
    public static final String KEY_LOGIN_PASSWORD = "login_password";
    public static final String KEY_ATTACHMENT_ROOT = "attachment_root";
    public static final String KEY_STORE_ID = "store_id";
    public static final String KEY_STORE_NAME = "store_name";
    public static final String KEY_ORDER_KEYWORDS = "order_keywords";
    public static final String KEY_SHOP_POWER = "power_info";
    public static final String KEY_GOODS_SKU = "goods_sku";
    public static final String KEY_SKU_DETAIL = "skuDetail";

    public static final String KEY_CHAT_CUSTOMER_INFO = "chat_customer_info";
    public static final String KEY_CHAT_SESSION_ID = "chat_session_id";
    public static final String KEY_CHAT_CUSTOMER_SETTING = "chat_customer_setting";

    public static void putString(String key, String value) {
        sharedPrefs.put(key, value);
    }

    public static String getString(String key) {
        // The callers below test the result with TextUtils.isEmpty, which treats a null value and
        // an empty value the same way.
        return sharedPrefs.getString(key);
    }

    public static void putBoolean(String key, boolean value) {
        sharedPrefs.put(key, value);
    }

    public static boolean getBooleanOr(String key, boolean defVal) {
        return sharedPrefs.getBoolean(key, defVal);
    }

    /**
     * A key that was never written reads as false, so isStore and isMerch stay false until they
     * are set.
     */
    public static boolean getBoolean(String key) {
        return sharedPrefs.getBoolean(key, false);
    }

    public static void removeKey(String key) {
        sharedPrefs.remove(key);
    }

    public static void setSessionId(String sid) {
        putString(KEY_SESSION_ID, sid);
    }

    public static String getSessionId() {
        return getString(KEY_SESSION_ID);
    }


    public static void setShopId(String shopId) {
        putString(KEY_SHOP_ID, shopId);
    }

    public static String getShopId() {
        return getString(KEY_SHOP_ID);
    }

    public static void clearShopId() {
        sharedPrefs.remove(KEY_SHOP_ID);
    }

    public static void setUnionId(String unionid) {
        putString(KEY_UNIONID, unionid);
    }

    public static String getUnionId() {
        return getString(KEY_UNIONID);
    }

    public static void clearUnionId() {
        sharedPrefs.remove(KEY_UNIONID);
    }

    public static void setUid(String uid) {
        putString(KEY_UID, uid);
    }

    public static String getUid() {
        return getString(KEY_UID);
    }

    public static void setNickname(String nickname) {
        putString(KEY_NICKNAME, nickname);
    }

    public static String getNickname() {
        return getString(KEY_NICKNAME);
    }

    public static void setAccount(String account) {
        putString(KEY_ACCOUNT, account);
    }

    public static String getAccount() {
        return getString(KEY_ACCOUNT);
    }

    public static String getStoreId() {
        return getString(KEY_STORE_ID);
    }

    public static void setStoreId(String storeId) {
        putString(KEY_STORE_ID, storeId);
    }

    /**
     * Removes the store flag, id and name together, so isStore() returns false afterwards.
     */
    public static void clearStoreInfo() {
        sharedPrefs.remove(KEY_IS_STORE);
        sharedPrefs.remove(KEY_STORE_ID);
        sharedPrefs.remove(KEY_STORE_NAME);
    }

    public static boolean isStore() {
        return getBoolean(KEY_IS_STORE);
    }

    public static void setStore(boolean isStore) {
        putBoolean(KEY_IS_STORE, isStore);
    }

    public static String getStoreName() {
        return getString(KEY_STORE_NAME);
    }

    public static void setStoreName(String storeName) {
        putString(KEY_STORE_NAME, storeName);
    }

    public static boolean isMerch() {
        return getBoolean(KEY_IS_MERCH);
    }

    public static void setMerch(boolean isMerch) {
        putBoolean(KEY_IS_MERCH, isMerch);
    }

    public static void setLoginAccount(String username) {
        putString(KEY_LOGIN_ACCOUNT, username);
    }

    public static String getLoginAccount() {
        return getString(KEY_LOGIN_ACCOUNT);
    }

    public static void setLoginPassword(String password) {
        putString(KEY_LOGIN_PASSWORD, password);
    }

    public static String getLoginPassword() {
        return getString(KEY_LOGIN_PASSWORD);
    }

    public static void setAttachmentRoot(String attachmentUrl) {
        putString(KEY_ATTACHMENT_ROOT, attachmentUrl);
    }

    public static String getAttachmentRoot() {
        // Ensures exactly one added trailing slash. For example, "abc" becomes "abc/" and "abc/"
        // stays "abc/". A value ending in two slashes keeps both, because only one slash is
        // stripped before "/" is appended.
        String attachmentUrl = getString(KEY_ATTACHMENT_ROOT);
        boolean hasSuffix = attachmentUrl.endsWith("/");
        return attachmentUrl.substring(0, attachmentUrl.length() - (hasSuffix ? 1 : 0)) + "/";
    }

    /**
     * 附件地址前缀（不带结尾的 /）
     */
    public static String getFileUrlPrefix() {
        // getAttachmentRoot always ends in "/", so cutting the last character turns "abc/" into
        // "abc".
        String root = getAttachmentRoot();
        return root.substring(0, root.length() - 1);
    }

    /**
     * 门店或多商户帐号，部分管理操作不可用
     */
    public static boolean isRestrictedAccount() {
        return isStore() || isMerch();
    }

    public static void setOrderKeywords(String keywords) {
        putString(KEY_ORDER_KEYWORDS, keywords);
    }

    public static String getOrderKeywords() {
        return getString(KEY_ORDER_KEYWORDS);
    }

    public static void clearOrderKeywords() {
        sharedPrefs.remove(KEY_ORDER_KEYWORDS);
    }

    public static void savePowerInfo(PowerBean data) {
        // For a store account with store permissions present, the 14 store-level flags below
        // overwrite the matching fields of prems before saving. The result depends on isStore(),
        // so the store flag must already be set for this login.
        if (isStore() && data.store_perms != null) {
            data.prems.appsIndexManage = data.store_perms.appsIndexManage;
            data.prems.appsIndexManagewxapp = data.store_perms.appsIndexManagewxapp;
            data.prems.appsIndexView = data.store_perms.appsIndexView;
            data.prems.checkstandConsoleView = data.store_perms.checkstandConsoleView;
            data.prems.memberListView = data.store_perms.memberListView;
            data.prems.goodsManage = data.store_perms.goodsManage;
            data.prems.goodsView = data.store_perms.goodsView;
            data.prems.orderManage = data.store_perms.orderManage;
            data.prems.orderView = data.store_perms.orderView;
            data.prems.settingIndexManage = data.store_perms.settingIndexManage;
            data.prems.settingIndexView = data.store_perms.settingIndexView;
            data.prems.settingOperatorListManage = data.store_perms.settingOperatorListManage;
            data.prems.settingOperatorListView = data.store_perms.settingOperatorListView;
            data.prems.statisticsIndexView = data.store_perms.statisticsIndexView;
        }

        // Only prems is persisted; store_perms is not kept apart from the values copied into
        // prems. getPowerInfo rebuilds a PremsBean from this JSON.
        putString(KEY_SHOP_POWER, GsonUtils.toJson(data.prems));
    }

    public static PowerBean.PremsBean getPowerInfo() {
        // With nothing saved, returns a new PremsBean with default field values instead of null,
        // so callers can read its flags directly.
        if (TextUtils.isEmpty(getString(KEY_SHOP_POWER))) return new PowerBean.PremsBean();
        return GsonUtils.fromJson(getString(KEY_SHOP_POWER), PowerBean.PremsBean.class);
    }

    /**
     * Removes seven login-related keys. The session id, uid, nickname, account, store and merchant
     * data, SKU data and chat data are left in place.
     */
    public static void clearLoginSession() {
        sharedPrefs.remove(KEY_LOGIN_ACCOUNT);
        sharedPrefs.remove(KEY_LOGIN_PASSWORD);
        sharedPrefs.remove(KEY_UNIONID);
        sharedPrefs.remove(KEY_ATTACHMENT_ROOT);
        sharedPrefs.remove(KEY_SHOP_ID);
        sharedPrefs.remove(KEY_SHOP_POWER);
        sharedPrefs.remove(KEY_ORDER_KEYWORDS);
    }

    public static void setGoodsSku(String json) {
        //清除之前的缓存数据
        clearGoodsSku();

        putString(KEY_GOODS_SKU, json);
    }

    public static String getGoodsSku() {
        return getString(KEY_GOODS_SKU);
    }

    public static void clearGoodsSku() {
        sharedPrefs.remove(KEY_GOODS_SKU);
    }

    public static List<SpecsBean> getSpecsList() {
        List<SpecsBean> specs = new ArrayList<>();

        String skuStr = getGoodsSku();
        // Parses the JSON array written by setGoodsSku into SpecsBean items. If nothing is saved,
        // the new empty list created above is returned.
        if (!TextUtils.isEmpty(skuStr)) {
            specs = (List<SpecsBean>) GsonUtil.fromJson(skuStr, new TypeToken<List<SpecsBean>>() {
            }.getType());
        }
        return specs;
    }

    public static void saveSkuDetail(List<OptionsBean> list) {
        // Written with the same GsonUtil that getSkuDetail uses to read it back as a list of
        // OptionsBean.
        putString(KEY_SKU_DETAIL, GsonUtil.toJson(list, false));
    }

    public static List<OptionsBean> getSkuDetail() {
        List<OptionsBean> list = new ArrayList<>();

        String skuDetail = getString(KEY_SKU_DETAIL);

        // If nothing is saved, the empty list created above is returned.
        if (!TextUtils.isEmpty(skuDetail)) {
            list = (List<OptionsBean>) GsonUtil.fromJson(skuDetail, new TypeToken<List<OptionsBean>>() {
            }.getType());
        }

        return list;
    }

    public static void clearSkuDetail() {
        sharedPrefs.remove(KEY_SKU_DETAIL);
    }

    public static void setChatSessionId(String sessionId) {
        putString(KEY_CHAT_SESSION_ID, sessionId);
    }

    public static String getChatSessionId() {
        return getString(KEY_CHAT_SESSION_ID);
    }

    public static void clearChatSessionId() {
        removeKey(KEY_CHAT_SESSION_ID);
    }

    public static ConversationInitResult.Customer getChatCustomer() {
        ConversationInitResult.Customer customer;

        String json = getString(KEY_CHAT_CUSTOMER_INFO);
        // Returns null when no customer is saved, unlike the list getters, which return empty
        // lists; callers must check for null.
        if (TextUtils.isEmpty(json)) return null;

        // saveChatCustomer uses a plain Gson as well, so the same JSON form is written and read.
        Gson gson = new Gson();
        customer = gson.fromJson(json, ConversationInitResult.Customer.class);

        return customer;
    }

    public static void saveChatCustomer(ConversationInitResult.Customer customer) {
        Gson gson = new Gson();
        String json = gson.toJson(customer);

        putString(KEY_CHAT_CUSTOMER_INFO, json);
    }

    public static void saveChatCustomerSetting(CustomerSetting.Settings info) {
        Gson gson = new Gson();
        String json = gson.toJson(info);

        putString(KEY_CHAT_CUSTOMER_SETTING, json);
    }

    public static CustomerSetting.Settings getChatCustomerSetting() {
        String json = getString(KEY_CHAT_CUSTOMER_SETTING);
        // Returns null when no settings are saved, the same as getChatCustomer.
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            return gson.fromJson(json, CustomerSetting.Settings.class);
        }
        return null;
    }

}
