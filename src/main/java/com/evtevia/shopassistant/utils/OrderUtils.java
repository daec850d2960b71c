/*
 * Maps order code strings to drawable resource ids for display. One lookup covers where an order
 * came from (terminal type) and the other covers how it was paid. Both are stateless switches, and
 * any code not listed returns 0 instead of a resource id.
 */
package com.evtevia.shopassistant.utils;

import com.evtevia.shopassistant.R;

public class OrderUtils {


    /**
     * Switching on a String throws NullPointerException for a null argument, so callers must pass
     * a non-null code and treat a result of 0 as "no icon".
     */
    public static int getSourceIcon(String terminaltype) {
        switch (terminaltype) {
            case "0":
                return R.drawable.wechat;
            case "1":
                return R.drawable.miniapp;
            case "2":
                return R.drawable.h5;
            case "3":
                return R.drawable.app;
            case "4":
                return R.drawable.pc;
            case "5":
                return R.drawable.backage;
            case "6":
                return R.drawable.checkstand;
            case "7":
                return R.drawable.baidu;
            default:
                return 0;
        }
    }

    public static int getPayTypeIcon(String payType) {
        switch (payType) {
            case "2":
                return R.drawable.money;
            case "10":
                return R.drawable.wechat;
            case "20":
                return R.drawable.alipay;
            default:
                return 0;
        }
    }
}
