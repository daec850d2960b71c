/*
 * Holds the chat initialisation response as a BaseResponse subclass: the channel and source
 * strings, shop settings, the item the chat was opened from, and the member. Each nested bean
 * except the two order types implements Parcelable, so it can be placed in a Bundle or Intent.
 * Each one writes its fields in a fixed order in writeToParcel, and its Parcel constructor reads
 * them back in that same order, so the two lists must always change together. Order data is not
 * written field by field; it goes into the parcel as one Java-serialized object.
 */
package com.evtevia.shopassistant.bean.chat;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.easy.module.net.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The top-level response does not implement Parcelable itself. Only its nested beans do, so
 * handing the data to another component means passing those parts separately.
 */
public class ChatInitBean extends BaseResponse {

    /**
     * settings : {"shop":{"name":"EWEi shop","logo":"","description":""},"input_status":"1","attachment_root":"","choose_customer":"1"}
     * fromData : {"title":"","thumb":"","id":"","price":"","price1":"8","price2":".8"}
     */

    public String channel;
    public String from;
    public SettingsBean settings;
    public FromDataBean fromData;
    public MemberBean member;

    /**
     * Settings block; its shop field is parcelled as a nested Parcelable of its own, followed by
     * three strings.
     */
    public static class SettingsBean implements  Parcelable{
        /**
         * shop : {"name":"EWEi shop","logo":"","description":""}
         * input_status : 1
         * attachment_root :
         * choose_customer : 1
         */

        public ShopBean shop;
        public String input_status;
        public String attachment_root;
        public String choose_customer;

        /**
         * Shop name, logo and description, parcelled as three strings in that order.
         */
        public static class ShopBean implements Parcelable {
            /**
             * name : EWEi shop
             * logo :
             * description :
             */

            public String name;
            public String logo;
            public String description;

            @Override
            public int describeContents() {
                // Returning 0 declares that the parcelled contents hold no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.name);
                dest.writeString(this.logo);
                dest.writeString(this.description);
            }

            public ShopBean() {
            }

            protected ShopBean(Parcel in) {
                this.name = in.readString();
                this.logo = in.readString();
                this.description = in.readString();
            }

            /**
             * The Parcelable contract requires this static CREATOR field. Android calls
             * createFromParcel to rebuild a bean and newArray when a typed array is unparcelled.
             */
            public static final Parcelable.Creator<ShopBean> CREATOR = new Parcelable.Creator<ShopBean>() {
                @Override
                public ShopBean createFromParcel(Parcel source) {
                    return new ShopBean(source);
                }

                @Override
                public ShopBean[] newArray(int size) {
                    return new ShopBean[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeParcelable records the class name before the fields, and a null shop is written
            // as null and read back as null.
            dest.writeParcelable(this.shop, flags);
            dest.writeString(this.input_status);
            dest.writeString(this.attachment_root);
            dest.writeString(this.choose_customer);
        }

        public SettingsBean() {
        }

        protected SettingsBean(Parcel in) {
            // The ShopBean class loader is passed so the recorded class name can be resolved when
            // reading.
            this.shop = in.readParcelable(ShopBean.class.getClassLoader());
            this.input_status = in.readString();
            this.attachment_root = in.readString();
            this.choose_customer = in.readString();
        }

        public static final Parcelable.Creator<SettingsBean> CREATOR = new Parcelable.Creator<SettingsBean>() {
            @Override
            public SettingsBean createFromParcel(Parcel source) {
                return new SettingsBean(source);
            }

            @Override
            public SettingsBean[] newArray(int size) {
                return new SettingsBean[size];
            }
        };
    }

    /**
     * Data of the item the chat was opened from, with both flat product fields and an optional
     * nested order.
     */
    public static class FromDataBean implements Parcelable{

        /**
         * "order_no": "sh10920223220942qM",
         *         "goods_info": [
         *             {
         *                 "price": "10.00",
         *                 "title": "水果"
         *             },
         *             {
         *                 "price": "11.00",
         *                 "title": "测试商品1"
         *             }
         *         ],
         *         "status_text": "待付款",
         *         "count": 3
         */

        /**
         * title : 0.0.0
         * thumb :
         * id : 20
         * price1 : 8
         * price2 : .8
         * status_text : 待付款
         * create_time : 2018-12-10 12:00:00
         * count : 2
         */

        public FromDataOrderBean order;
        public String title;
        public String thumb;
        public String id;
        public String price;
        public String price1;
        public String price2;
        public String status_text;
        public String create_time;
        public String count;
        public String order_no;

        public FromDataBean() {
        }

        /**
         * The display price is built from price1 and price2, not from the price field. With price1
         * "8" and price2 "5" it returns "￥8.5"; with price2 null or empty it returns "￥8".
         */
        public String getPrice() {
          return "￥"+this.price1+(TextUtils.isEmpty(this.price2) ? "" :("."+this.price2));
        }

        /**
         * Precondition: order must be non-null, or this throws NullPointerException. The list
         * returned is the order's own field.
         */
        public List<FromDataOrderGoodsInfoBean> getOrderGoodsInfo() {
            return order.goods_info;
        }

        /**
         * Serializable so the whole order, goods list included, can enter the parcel through
         * writeSerializable. Java serialization also requires the runtime list held in goods_info
         * to be serializable.
         */
        public static class FromDataOrderBean implements Serializable {
            public int id;
            public String create_time;
            public String order_no;
            public String pay_time;
            public String send_time;
            public String finish_time;
            public String parent_shop_id;
            public String member_realname;
            public int shop_id;
            public List<FromDataOrderGoodsInfoBean> goods_info;
        }

        /**
         * One goods line inside an order; it is Serializable because it is serialized as part of
         * the order's list.
         */
        public static class FromDataOrderGoodsInfoBean implements Serializable {
            /**
             *                 "price": "10.00",
             *                 "title": "水果"
             */

            public String thumb;
            public String price;
            public String title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.thumb);
            dest.writeString(this.id);
            dest.writeString(this.price);
            dest.writeString(this.price1);
            dest.writeString(this.price2);
            dest.writeString(this.status_text);
            dest.writeString(this.create_time);
            dest.writeString(this.count);
            dest.writeString(this.order_no);
            // The order is written last, after the ten strings, and the constructor reads it last.
            // Moving either call without the other shifts every later read.
            dest.writeSerializable(this.order);
        }

        protected FromDataBean(Parcel in) {
            this.title = in.readString();
            this.thumb = in.readString();
            this.id = in.readString();
            this.price = in.readString();
            this.price1 = in.readString();
            this.price2 = in.readString();
            this.status_text = in.readString();
            this.create_time = in.readString();
            this.count = in.readString();
            this.order_no = in.readString();
            // readSerializable returns Object, hence the cast. A null order written above comes
            // back as null.
            this.order = (FromDataOrderBean) in.readSerializable();
        }

        public static final Parcelable.Creator<FromDataBean> CREATOR = new Parcelable.Creator<FromDataBean>() {
            @Override
            public FromDataBean createFromParcel(Parcel source) {
                return new FromDataBean(source);
            }

            @Override
            public FromDataBean[] newArray(int size) {
                return new FromDataBean[size];
            }
        };
    }

    /**
     * Member profile, parcelled as eight strings.
     */
    public static class MemberBean implements Parcelable {

        public String id;
        public String shop_id;
        public String avatar;
        public String nickname;
        public String realname;
        public String openid;
        public String unionid;
        public String openid_wxapp;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.shop_id);
            dest.writeString(this.avatar);
            dest.writeString(this.nickname);
            dest.writeString(this.realname);
            dest.writeString(this.openid);
            dest.writeString(this.unionid);
            dest.writeString(this.openid_wxapp);
        }

        public MemberBean() {
        }

        /**
         * Reads the eight strings in exactly the order writeToParcel writes them; adding a field
         * means adding it at the same position in both methods.
         */
        protected MemberBean(Parcel in) {
            this.id = in.readString();
            this.shop_id = in.readString();
            this.avatar = in.readString();
            this.nickname = in.readString();
            this.realname = in.readString();
            this.openid = in.readString();
            this.unionid = in.readString();
            this.openid_wxapp = in.readString();
        }

        public static final Parcelable.Creator<MemberBean> CREATOR = new Parcelable.Creator<MemberBean>() {
            @Override
            public MemberBean createFromParcel(Parcel source) {
                return new MemberBean(source);
            }

            @Override
            public MemberBean[] newArray(int size) {
                return new MemberBean[size];
            }
        };
    }
}
