/*
 * Holds one goods record as public fields, almost all of them strings, so numeric values such as
 * prices, stock and counts reach callers unparsed and must be converted where used. Booking and
 * pickup details sit in the nested BookingInfo, whose time slots are BookingInfoTime entries.
 * Parameter data sits in GoodsParamsBean, the only type here that can go into a Parcel. A private
 * edit flag with accessor methods stands apart from the record fields.
 */
package com.evtevia.shopassistant.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品数据模型
 */
public class GoodsBean {

    public String id;
    /**
     * 分类
     */
    public List<String> category_ids;
    /**
     * 分组
     */
    public List<String> group_ids;
    /**
     * 标签
     */
    public List<String> label_ids;
    public String type;
    public String title;
    public String sub_title;
    public String thumb;
    public List<String> thumbs;
    /**
     * 现售价
     */
    public String price;
    /**
     * 原价，市场价
     */
    public String original_price;
    public String self_price;
    public String video;
    public String video_thumb;

    /**
     * 商品运费 -模板id
     */
    public String dispatch_id;
    public String dispatch_price;
    /**
     * 商品单位
     */
    public String unit;
    public String sales_count;
    /**
     * 隐藏已售
     */
    public String sales_hide;
    public String stock;
    public String self_stock;
    /**
     * 隐藏库存
     */
    public String stock_hide;
    /**
     * 购买权限等级
     */
    public List<String> buy_perm_levelids;
    public List<String> browse_perm_levelids;

    /**
     * 商品详情
     */
    public String content;
    /**
     * 商品排序
     */
    public String display_order;
    public String status;
    public String pay_number_count;
    public String pay_price;

    public String nickname;
    public String avatar;
    //审核状态
    public String audit_status;
    public String form_id;

    public String create_time;
    public String delete_time;
    public String putaway_time;
    //售罄时间
    public String sellout_time;

    //自动出入库
    public String auto_warehouse;
    public String auto_warehouse_time;

    //自动发货信息
    public String auto_delivery;
    public String auto_delivery_content;
    //商品规格
    public String has_option;
    public String min_price;
    public String max_price;
    public String valid_type;
    public String valid_time;
    public String valid_days;
    public String is_discount;
    public String price_type;
    public String is_delivery_pay;

    public String single_row_thumb;
    public String goods_code;
    public String virtual_sales;

    public String virtual_card_id;

    public String activity_goods;

    //最低拼团价
    public String low_wholesaler_price;

    public String params_type;
    public String params_id;
    public String params_img;
    public String params_value_id;

    public String dispatch_type;

    public String dispatch_hide;


    public String stock_type;

    public String goods_writeoff_type;

    /**
     * Unlike the other numeric fields these two are ints, so an unset value reads as 0 rather than
     * null.
     */
    public int writeoff_times;

    public int writeoff_type;

    /**
     * May be null on a record that was not given params; only a GoodsParamsBean built through its
     * own constructors starts with non-null fields.
     */
    public GoodsParamsBean params;

    //自提相关
    public BookingInfo booking_info;

    /**
     * Not a record field: it starts false and changes only through setEdit, and isEdit reads it
     * back.
     */
    private boolean isEdit;
    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }



    /**
     * Plain holder with no Parcelable or Serializable support, so it cannot be passed in a Parcel
     * as it stands; prices, limits, coordinates and region codes are all kept as strings.
     */
    public static class BookingInfo {
        public String id;
        public String goods_id;
        public String shop_id;
        public String unifed_price;
        public String store_ids;
        public String unifed_stock;
        public String store_type;
        public String booking_price_type;
        /**
         * Each entry wraps a single time string.
         */
        public List<BookingInfoTime> booking_time;
        public String booking_time_range;

        public String unifed_booking_max_buy;
        public String booking_max_buy;

        public String booking_type;
        public String booking_period_type;
        public String booking_period;
        public String under_price;
        public String unifed_under_price;
        public String booking_week;
        public String booking_early;

        public String min_price;
        public String max_price;
        public String min_under_price;
        public String max_under_price;
        public String min_bkmax_buy;
        public String max_bkmax_buy;

        //营业时间类型 0-单个设置 1-批量设置
        public String address_type;
        public String price;
        public String booking_actually_day;
        public String booking_day_type;

        public String city;
        public String address_info;
        public String area;
        public String province;
        public String lat;
        public String address_detail;
        public String lng;

        public String city_code;
        public String area_code;
        public String province_code;

        public String booking_start_day;
        public String booking_end_day;
        public String booking_desc;
        public String booking_desc_type;
        public String booking_desc_title;
        public String show_sell;
        public String sell_limit;
        public String show_sell_count;
        public String expir_booking;
        public String cancel_booking_time;
        public String booking_button_text;
        public String notice_booking;
        public String cancel_booking;
    }

    public static class BookingInfoTime {
        public String booking_time;
    }

    /**
     * Parcelable carrier for a template id, its list of parameter items and a type string.
     */
    public static class GoodsParamsBean implements Parcelable {
        public String template_id;
        public List<GoodsParamsItemBean> text;
        public String type;

        /**
         * Starts every field non-null, so callers can append to text right away.
         */
        public GoodsParamsBean() {
            template_id = "";
            text = new ArrayList<>();
            type = "";
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: template_id, the item list,
         * then type, and reordering one side without the other misreads the parcel. The list is
         * created first because readList adds into an existing list. Items come back through the
         * class loader of GoodsParamsItemBean, which is Serializable.
         */
        protected GoodsParamsBean(Parcel in) {
            template_id = in.readString();
            text = new ArrayList<>();
            in.readList(text, GoodsParamsItemBean.class.getClassLoader());
            type = in.readString();
        }

        /**
         * Android looks up this public static CREATOR field to rebuild instances from a Parcel,
         * through the Parcel constructor.
         */
        public static final Creator<GoodsParamsBean> CREATOR = new Creator<GoodsParamsBean>() {
            @Override
            public GoodsParamsBean createFromParcel(Parcel in) {
                return new GoodsParamsBean(in);
            }

            @Override
            public GoodsParamsBean[] newArray(int size) {
                return new GoodsParamsBean[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero: the parcel carries no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Item entries are written by writeList as Serializable values, since
            // GoodsParamsItemBean is not Parcelable.
            parcel.writeString(template_id);
            parcel.writeList(text);
            parcel.writeString(type);
        }


    }


}
