/*
 * Holds the data for shipping an order: dispatch type, buyer contact and address,
 * city-distribution flag, the goods lines and the available express carriers. Goods lines expose
 * whether they can be sent and carry a checked state. Carriers implement Parcelable, so a carrier,
 * including its checked state, can be written to and rebuilt from an Android Parcel. Writing and
 * reading must keep the same field order.
 */
package com.evtevia.shopassistant.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.easy.module.net.BaseResponse;

import java.util.List;

public class OrderSendInfoBean extends BaseResponse {

    public int dispatch_type;
    public String buyer_name;
    public String buyer_mobile;
    public String address;
    public int is_city_distribution;
    public List<OrderGoodsBean> order_goods;
    public List<ExpressBean> express;

    /**
     * Either condition alone is enough: dispatch_type 1 with is_city_distribution 1 gives true,
     * and dispatch_type 3 with is_city_distribution 0 also gives true.
     */
    public boolean isSameCityDispatch() { return dispatch_type == 3 || is_city_distribution == 1 ;}
    public static class OrderGoodsBean {

        public String price_discount;
        public String option_id;
        public String price_unit;
        public String refund_status;    //0:未申请 1：退款申请 2：退货退款，3：换货申请 4：已退款 5：正在换货
        public String refund_type;
        public String price_original;
        public String refund_id;
        public String goods_id;
        public String goods_code;

        public String title;
        public String thumb;
        public String unit;
        public String price;
        public String total;
        public String option_title;
        public String id;
        public String status;

        public String add_credit;      //赠送积分
        public String deduct_credit;   //消耗 积分
        /**
         * Per-line dispatch settings; exec_price is an int while the other dispatch fields are
         * strings.
         */
        public DispatchBean dispatch;

        public String order_id;
        public String create_time;
        public String member_id;
        public String shop_id;
        public String package_id;
        public String package_status;
        public String comment_status;
        public String activity_package; // 是否属于拼团订单商品
        public String price_change;
        /**
         * Read through isCanSend rather than compared directly.
         */
        public int can_send;
        public String uid;
        public String form_data;

        /**
         * A plain boolean field that starts false on a new instance.
         */
        public boolean isChecked;
        /**
         * Only the exact value 1 gives true; 0 or any other number gives false.
         */
        public boolean isCanSend(){
            return can_send == 1;
        };
        public static class DispatchBean{
            public String template_id;
            public String type;
            public int exec_price;
        }

    }

    /**
     * Carrier option whose fields, checked state included, survive a trip through a Parcel.
     */
    public static class ExpressBean implements Parcelable {

        /**
         * id : 100007
         * name : 中通快递
         * code : zhongtong
         * type : spbh
         */

        public String id;
        public String name;
        public String code;
        public String type;
        public boolean isChecked;

        public ExpressBean() {
        }

        @Override
        public int describeContents() {
            // Returns 0 because the parcel carries only strings and a byte, no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes type before code, the reverse of their declaration order; the Parcel
            // constructor reads in this same order, and any change must be made in both places or
            // the fields get swapped.
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeString(this.type);
            dest.writeString(this.code);
            // A boolean is stored as one byte, 1 for true and 0 for false, and read back as true
            // for any non-zero byte.
            dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        }

        protected ExpressBean(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            this.type = in.readString();
            this.code = in.readString();
            this.isChecked = in.readByte() != 0;
        }

        @Override
        public String toString() {
            // Returns only the carrier name, so anything that prints the object shows that name,
            // or null when name is unset.
            return name;
        }

        /**
         * The Parcelable framework uses this creator to rebuild a carrier from a Parcel and to
         * allocate typed arrays of carriers.
         */
        public static final Creator<ExpressBean> CREATOR = new Creator<ExpressBean>() {
            @Override
            public ExpressBean createFromParcel(Parcel source) {
                return new ExpressBean(source);
            }

            @Override
            public ExpressBean[] newArray(int size) {
                return new ExpressBean[size];
            }
        };
    }
}
