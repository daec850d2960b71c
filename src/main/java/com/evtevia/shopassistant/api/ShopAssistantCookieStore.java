/*
 * Extends OkGo's persisted cookie store so that every cookie lookup also yields a cookie named
 * store, holding SpManager's store id and scoped to the request host, added only when that id is
 * non-empty.
 */
package com.evtevia.shopassistant.api;

import android.content.Context;
import android.text.TextUtils;

import com.evtevia.shopassistant.utils.SpManager;
import com.lzy.okgo.cookie.store.SPCookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 自定义CookieStore
 */
public class ShopAssistantCookieStore extends SPCookieStore {

    public ShopAssistantCookieStore(Context context) {
        super(context);
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> ck = super.loadCookie(url);
        String store = SpManager.getStoreId();
        if (!TextUtils.isEmpty(store)){
            ck.add(new Cookie.Builder().name("store").value(store).domain(url.host()).build());
        }
        return ck;
    }
}
