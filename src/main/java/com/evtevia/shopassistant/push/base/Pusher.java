package com.evtevia.shopassistant.push.base;

import android.content.Context;

/**
 * 推送：向推送服务取设备 token 并登记到服务端
 */
public interface Pusher {

    void init(Context context);

    /**
     * @param onRegistered token 登记成功后执行，可为空
     */
    void refreshToken(Context context, Runnable onRegistered);
}
