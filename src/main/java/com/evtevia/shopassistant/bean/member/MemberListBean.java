/*
 * Holds one page of member rows plus a come_from object of per-source string values. The public
 * fields receive the JSON keys by name, except where Gson's @SerializedName gives a different key.
 */
package com.evtevia.shopassistant.bean.member;

import com.easy.module.net.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MemberListBean extends BaseResponse {

    public int count;
    public int page;
    public int pageSize;
    public ComeFromBean come_from;
    public List<ListBean> list;

    public static class ComeFromBean {

        public String wxapp;
        public String wap;
        public String pc;
        public String app;
        /**
         * import is a Java keyword and cannot be a field name, so the annotation binds the JSON
         * key "import" to importX.
         */
        @SerializedName("import")
        public String importX;
        public String others;
        public String wechat;
    }

    public static class ListBean {

        public String id;
        public String come_from;
        public String nickname;
        public String realname;
        public String mobile;
        public String mobile_verified;
        public String avatar;
        public String create_time;
        public String is_black;
        public String balance;
        public String buy_count;
        public String buy_money;
        public String credit;
        public String followed;
        public String level_id;
        public String level_name;
        public String come_from_text;
        /**
         * Unlike the other fields this is a boolean, and it starts false.
         */
        public boolean isShowMask;
    }
}
