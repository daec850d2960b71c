/*
 * Order detail response carrying prices, status texts, buyer and member data, goods lines,
 * invoice, address and booking info. Nearly every value is a String, prices and flags included, so
 * callers must parse before comparing or summing. The two goods types differ: GoodsInfoBean holds
 * prices as ints and OrderGoodsBean holds them as strings. The only logic is in InvoiceInfoBean,
 * which turns its flags and title into display text.
 */
package com.evtevia.shopassistant.bean.writeoff;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.utils.MyStringUtils;

import java.util.List;
import java.util.Map;

public class OrderConfirmBean extends BaseResponse {

    public String pay_price;
    public String is_city_distribution;
    public String city_distribution_is_sent;
    public String city_distribution_status;
    public String city_distribution_type;
    public String city_distribution_type_text;
    public String certification_info;
    public String form_data;
    public String type_text;
    public String type;
    public String status;
    public String status_text;
    public String pay_type;
    public String pay_type_text;
    public String create_time;
    public String close_type;
    public String remark_close_buyer;
    public String remark_close_saler;
    public String close_time;
    public String auto_finish_time;
    public String deleted;
    public String goods_price;
    /**
     * order_goods and goods_info both list goods, in two different shapes: OrderGoodsBean and
     * GoodsInfoBean.
     */
    public List<OrderGoodsBean> order_goods;
    public List<GoodsInfoBean> goods_info;
    public String order_type;
    public String coupon_id;
    /**
     * Display text comes from the getters on InvoiceInfoBean.
     */
    public InvoiceInfoBean invoice_info;
    public String dispatch_type_text;
    public String dispatch_info;
    public String dispatch_type;
    public String dispatch_price;
    public String payment_id;
    public String pay_time;
    public String send_time;
    public String finish_time;
    /**
     * A nested AddressInfoBean, with the flat address_province, address_city, address_area and
     * address_detail fields alongside it.
     */
    public AddressInfoBean address_info;
    public String order_no;
    public String out_trade_no;

    /**
     * Keys and values are both strings, and this class fixes no key names.
     */
    public Map<String, String> extra_price_package;
    public String original_goods_price;
    public String original_dispatch_price;
    public String original_price;
    public String address_id;
    public String buyer_name;
    public String buyer_mobile;
    public String member_id;
    public String member_mobile;
    public String member_avatar;
    public String member_nickname;
    public String member_realname;


    /**
     * List of pairs, each with a string discount and an int level_id.
     */
    public List<ExtraDiscountRulesPackageBean> extra_discount_rules_package;
    public String original_credit;
    public String pay_credit;
    public String trade_no;
    public String change_price;
    public String change_dispatch_price;
    public String remark_buyer;
    public String remark_saler;
    public String remark_send;
    public String auto_close_time;
    public String id;
    public String shop_id;
    public String uid;
    public String pay_channel;
    public String address_city;
    public String address_area;
    public String is_refund;
    public String refund_price;

    public String expect_send_time;
    public String create_from;
    public String create_from_text;
    public String change_price_count;
    public String finish_code;
    public String address_province;
    public String address_json_md5;
    public String address_detail;
    /**
     * Typed Object, so its shape is unknown here and callers must check it before casting.
     */
    public Object auto_delivery_content;
    public String comment_status;
    public String students_order;


    public BookingInfo booking_info;
    /**
     * Goods line with an int id and int prices, but string goods_id, total and option fields. It
     * differs from OrderGoodsBean, which keeps its prices as strings.
     */
    public static class GoodsInfoBean {

        public int id;
        public String goods_id;
        public String option_id;
        public String title;
        public String thumb;
        public int price;
        public int price_original;
        public int price_discount;
        public String total;
        public String unit;
        public String price_unit;
        public String option_title;
        public String goods_code;
    }

    public static class AddressInfoBean {
        /**
         * A boxed Integer rather than an int, so it can be null, and unboxing a null throws
         * NullPointerException.
         */
        public Integer dispatch_type;
        public String name;
        public String detail;
        public String province;
        public String city;
        public String province_code;
        public String city_code;
        public String area;
        public String area_code;
        public String address_id;
        public String opening_day_text;
        /**
         * Coordinates are strings and must be parsed before any numeric use.
         */
        public String lng;
        public String lat;
    }

    public static class InvoiceInfoBean {
        public String title;
        public String number;
        public int is_company;
        public int is_electronic;

        /**
         * Checks is_electronic before is_company, so an invoice with both set to 1 gets the "电子发票"
         * label. Any other combination, including both set to 0, falls through to "其他".
         */
        public String getTypeText(){
            String str;
            if (is_electronic==1) str = "电子发票";
            else if (is_company==1) str ="企业发票";
            else str = "其他";
            return str;
        }

        /**
         * Returns the "暂无" placeholder when MyStringUtils.isEmpty reports the title empty, and
         * otherwise returns title unchanged.
         */
        public String getTitle(){
            if (MyStringUtils.isEmpty(title)) return "暂无";
            return title;
        }
    }

    public static class OrderGoodsBean {
        /**
         * Int codes whose meanings are not defined in this class.
         */
        public List<Integer> allow_refund_type;
        public String goods_id;
        public String id;
        public String price_original;
        public String price_discount;
        public String total;
        public String unit;
        public String price_unit;
        public String option_title;
        public String booking_option_title;
        public String thumb;
        public String title;
        public String comment_status;
        public String refund_status;
        public String status;
        public String option_id;
        public String price;
        public String refund_type;
        public String refund_id;
    }

    public static class ExtraDiscountRulesPackageBean {
        public String discount;
        public int level_id;
    }

    /**
     * Every field is a string, ids and times alike, so status and can_cancel arrive as text.
     */
    public static class BookingInfo {

        public String id;
        public String store_id;
        public String shop_id;
        public String order_id;
        public String member_id;
        public String order_goods_id;
        public String goods_id;
        public String status;
        public String times;
        public String auto_refund;
        public String verify_code;
        public String writeoff_nam;
        public String writeoff_time;
        public String this_day;
        public String hour_time_inf;
        public String day_time_info;
        public String data_form;
        public String time_info_id;
        public String create_time;
        public String writeoff_id;
        public String is_same_form;
        public String hour_star;
        public String hour_en;
        public String start_book_time;
        public String expire_time;
        public String can_cancel;
        public String queue_id;
    }

}
