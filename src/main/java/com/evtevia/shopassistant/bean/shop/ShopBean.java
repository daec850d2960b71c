/*
 * One shop entry, used in lists and wrapped by other responses, but not a BaseResponse itself.
 * Most flags are ints, while can_edit, open_store and plugin_store are booleans. getDays is the
 * only method and turns the days string into an int.
 */
package com.evtevia.shopassistant.bean.shop;

import com.evtevia.shopassistant.utils.MyStringUtils;

import java.util.List;

public class ShopBean {

    public int app;
    public boolean can_edit;
    public String days;
    public List<String> enabled_channel;
    public String expire_time;
    public int goods_count;

    public String id;

    public int is_checked;

    public int is_root;
    public int is_star;
    public int is_try;

    public String logo;
    public int member_count;

    public ShopMerchBean merch;
    public String name;
    public boolean open_store;
    public int pc;
    public int plan_id;
    public String plan_name;
    public boolean plugin_store;

    public String showstatus;
    public int status;
    public String status_text;
    public String try_time;

    public int wap;
    public String wap_qrcode;
    public int wechat;
    public String wechat_qrcode;
    public int wxapp;
    public String wxapp_qrcode;

    /**
     * Strips every comma before parsing, so "1,234" becomes "1234" and then 1234. days must be
     * non-null, or replace throws NullPointerException.
     */
    public int getDays() {
        return MyStringUtils.parseInt(days.replace(",", ""));
    }


    public static class ShopMerchBean {
        public String create_time;
        public String desc;
        public String expire_time;
        public String id;
        public String logo;
        public String name;
    }
}
