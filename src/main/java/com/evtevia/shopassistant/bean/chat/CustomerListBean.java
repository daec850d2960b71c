/*
 * Holds a response with two lists: staff accounts in ListBean, with role, group, contact, score,
 * online counters and status fields, and merchants in MerchListBean. MerchListBean is Parcelable,
 * so a merchant entry can travel through an Android Parcel, for example inside an Intent or
 * Bundle; ListBean is not.
 */
package com.evtevia.shopassistant.bean.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.easy.module.net.BaseResponse;

import java.util.List;

public class CustomerListBean extends BaseResponse {

    public List<MerchListBean> merch_list;
    public List<ListBean> list;

    /**
     * One account entry; several ids that are numeric in the sample, such as group_id, shop_id and
     * parent_shop_id, are held as strings, while id, uid and score are ints.
     */
    public static class ListBean {
        /**
         * id : 1
         * uid : 0
         * role_name : 超级管理员
         * group_id : 0
         * group_name :
         * account : admin
         * avatar :
         * contact_name :
         * contact_mobile :
         * score : 100
         * assistant_online : 0
         * chat_online : 0
         * access : 4
         * chat_offline : 0
         * status : checked
         * shop_id : 1
         * status_text : 已登录
         * parent_shop_id : 4
         * work_status :
         * is_offline_notice : 1
         */

        public int id;
        public int uid;
        public String role_name;
        public String group_id;
        public String group_name;
        public String account;
        public String nickname;
        public String avatar;
        public String contact_name;
        public String contact_mobile;
        public int score;
        public String qrcode;
        public int assistant_online;
        public int chat_online;
        public int access;
        public int chat_offline;
        public String status;
        public String shop_id;
        public String status_text;
        public String parent_shop_id;
        public String work_status;
        public String is_offline_notice;
        public int online;
    }

    public static class MerchListBean implements Parcelable {
        /**
         * desc :
         * name : sn1
         * shop_id : 1
         */

        public String desc;
        public String logo;
        public String name;
        public String shop_id;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.desc);
            dest.writeString(this.logo);
            dest.writeString(this.name);
            dest.writeString(this.shop_id);
        }

        /**
         * Rebuilds an entry from a Parcel; this is the only declared constructor, and CREATOR
         * calls it.
         */
        protected MerchListBean(Parcel in) {
            this.desc = in.readString();
            this.logo = in.readString();
            this.name = in.readString();
            this.shop_id = in.readString();
        }

        /**
         * Android looks up this public static CREATOR field to unmarshal MerchListBean objects,
         * including arrays sized by newArray.
         */
        public static final Parcelable.Creator<MerchListBean> CREATOR = new Parcelable.Creator<MerchListBean>() {
            @Override
            public MerchListBean createFromParcel(Parcel source) {
                return new MerchListBean(source);
            }

            @Override
            public MerchListBean[] newArray(int size) {
                return new MerchListBean[size];
            }
        };
    }
}
