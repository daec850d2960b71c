/*
 * Describes the response for a single order's detail page, parsed with Gson field-name mapping.
 * The order itself sits in OrderBean, with its goods, store, self-pickup and auto-delivery data.
 * Around it are form answers at order level and per goods entry, bookings, group-buy state, the
 * merchant, shipped packages, a three-level commission split and waiting goods. Package goods and
 * waiting goods reuse OrderListBean.ListBean.OrderGoodsBean, so changing that class also changes
 * how this response parses.
 */
package com.evtevia.shopassistant.bean.order;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.bean.shop.StoreBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class OrderDetailBean extends BaseResponse {

    public OrderBean order;

    public OrderFormDataBean order_form_data;
    /**
     * One OrderFormDataBean per string key, each with the same shape as order_form_data.
     */
    public Map<String, OrderFormDataBean> order_goods_form_data;
    // 预约信息
    public List<Booking> booking;

    public static class Booking {
        public String data_form;
        public String id;
        public String status;
        public String status_text;
        public String verify_code;
    }

    /**
     * Group-buy state, with every field kept as a string.
     */
    public GroupsBean groups;

    public OrderDetailMerchBean merch;
    /**
     * Each package lists its goods with the list-screen goods type, so getRefundTypeText is
     * available on them.
     */
    public List<PackageSendBean> package_send;
    public CommissionBean commission;
    /**
     * Shares its element type with order list entries, so a field added or retyped there (for
     * example total, an int) affects this list too.
     */
    public List<OrderListBean.ListBean.OrderGoodsBean> goods_waits;
    public List<String> booking_data;

    public static class GoodsWaitsBean {

        public String id;
        public String title;
        public String price;
        public String option_title;
        public String thumb;
        public String total;
        public String price_original;
        public String price_unit;
        public String status_text;
        public String goods_id;
        public String goods_code;
        public String price_discount;
        public String refund_id;
        public String refund_status;
        public String unit;
    }

    public static class GroupsBean {
        public String team_id;
        public String success;
        public String is_head;
    }

    /**
     * One filled-in form: content holds the answered fields, and form gives the form's id and
     * name.
     */
    public static class OrderFormDataBean {

        public String id;
        public String scene_id;
        public String form_id;
        public List<OrderFormDataContentBean> content;
        public OrderFormDataFormBean form;

        public static class OrderFormDataFormBean {
            /**
             * id : 2
             * name : 下单表单
             */

            public String id;
            public String name;
        }

        /**
         * Holds both a single text string and a value list, so callers read whichever the field
         * type supplies.
         */
        public static class OrderFormDataContentBean {
            /**
             * id : 0
             * title : 单行输入框
             * value : sdf
             * type : lineinput
             */

            public String id;
            public String title;
            public String text;
            public String type;
            public List<String> value;
        }

        public static class OrderFormDataImageBean {
            public String img;
        }
    }

    /**
     * Holds the commission split over three agent levels; the three level classes declare
     * identical fields but are separate types.
     */
    public static class CommissionBean {

        public int commission_status;
        public AgentLevel1Bean agent_level1;
        public AgentLevel2Bean agent_level2;
        public AgentLevel3Bean agent_level3;

        /**
         * Any commission_status other than 0 counts as credited, e.g. 1 or 2 both give "已入账", and
         * only 0 gives "待入账".
         */
        public String getCommissionStatusText() {
            return commission_status == 0 ? "待入账" : "已入账";
        }

        public static class AgentLevel3Bean {
            public String avatar;
            public String nickname;
            public String mobile;
            public String level;
            public String commission;
        }

        public static class AgentLevel2Bean {

            public String avatar;
            public String nickname;
            public String mobile;
            public String level;
            public String commission;
        }

        public static class AgentLevel1Bean {

            public String avatar;
            public String nickname;
            public String mobile;
            public String level;
            public String commission;
        }
    }

    /**
     * One shipped package: carrier fields, send and finish times as strings, the order goods ids
     * as one string, int flags, and the goods it carries.
     */
    public static class PackageSendBean {

        public String id;
        public String order_id;
        public String express_id;
        public String express_code;
        public String express_name;
        public String express_sn;
        public String remark;
        public String member_id;
        public String order_goods_ids;
        public String send_time;
        public String finish_time;
        public String no_express;
        public String shop_id;
        public int cancel_able;
        public int edit_able;
        public List<OrderListBean.ListBean.OrderGoodsBean> order_goods;

        public static class OrderGoodsBeanX {

            public String id;
            public String goods_id;
            public String title;
            public String thumb;
            public String unit;
            public String price;
            public String total;
            public String option_title;
            public String price_discount;
            public String price_unit;
            public String price_original;
            public String refund_id;
            public String refund_status;
            public String goods_code;
            public String status_text;
        }
    }

    /**
     * Unlike the string ids elsewhere in this response, the merchant id is an int.
     */
    public static class OrderDetailMerchBean {

        public int id;
        public String name;
        public String contact_name;
        public String contact_tel;
    }

    /**
     * The order's own fields; the *_able flags are ints while most other values, including
     * amounts, are strings.
     */
    public static class OrderBean {

        public String id;
        public String order_no;
        public int change_price_able;
        public int receive_able;
        public int close_able;
        public int pay_able;
        public int selffetch_able;
        public int send_able;
        public String status;
        public String status_text;
        public String member_id;
        public String dispatch_type;
        public String dispatch_type_text;
        public String goods_price;
        public String dispatch_price;
        public String order_type;
        /**
         * Boxed Float, so it can be null when no value is set, unlike the primitive price_original
         * below.
         */
        public Float NZD_price;
        public String type;
        public String type_text;
        public String pay_price;
        public String create_time;
        public String send_time;
        public String buyer_name;
        public String buyer_mobile;
        public String address_full;
        public String pay_time;
        public String out_trade_no;
        // 多商户子订单
        public List<OrderGoodsBean> order_goods;
        public String finish_time;
        public String finish_code;
        public String expect_send_time; //预计送货时间
        // 门店信息
        public OrderStoreBean store;
        public String store_id;
        public String store_name;
        public String auto_delivery;
        public String remark_buyer; //订单备注
        public String groups_success;
        public String member_realname;
        public String member_nickname;
        public String member_mobile;
        public String remark_num;
        public String city_distribution_status;
        public String city_distribution_type;
        public String city_distribution_type_text;
        public String city_distribution_is_sent;
        public String distribution_status_text;
        public String pay_type;
        public String team_is_success;
        public SelfMentionInfoBean self_mention_info;
        public String change_dispatch_price;
        public String change_price;
        public String trade_no;
        public List<AutoDeliveryContentBean> auto_delivery_content;
        public String pay_type_text;
        /**
         * Maps string keys to price strings.
         */
        public Map<String, String> extra_price_package;
        /**
         * Declared as Object, so Gson fills it with a generic structure (a map for a JSON object),
         * and callers must cast or convert it before use.
         */
        public Object invoice_info;
        public String create_from_text;
        public String create_from; //创建来源
        /**
         * Primitive float, so it holds 0.0 when no value is set instead of null.
         */
        public float price_original;  //应付金额
        public int has_saler_remark;

        public static class ExtraPricePackageBean {
            public String name;
            public String price;
        }

        public static class InvoiceInfoBean {
            public int is_company;
            public String title;
            public String number;
            public int is_electronic;
        }

        public static class SelfMentionInfoBean {

            public String id;
            public String username;
            public String nickname;
            public String name;
            public List<String> order_id;
        }

        public static class AutoDeliveryContentBean {
            public String title;
            public String content;
        }

        public boolean isRefund() {
            return true;
        }

        /**
         * Goods line nested in the order; total is a String here, whereas the list-screen goods
         * type uses an int.
         */
        public static class OrderGoodsBean {
            public String goods_id;
            public String thumb;
            public String title;
            public String id;
            public String price;
            public String total;
            public String option_title;
            public String price_original;
            public String price_unit;
            public String price_discount;  //单价优惠
            public String status_text;
            public String refund_id;
            public String refund_status;   //0:未申请 1：退款申请 2：退货退款，3：换货申请 4：已退款 5：正在换货
            public String unit;
            public String goods_code;
            /**
             * Per-goods form answers, using the same form shape as the order-level form data.
             */
            public OrderFormDataBean order_form_data;
        }

        public static class CertificationInfoBean {
            public String id;          //认证id
            public String id_card;     //身份证号
            public String real_name;   //真实姓名
            public String mobile;      //认证手机号
            public String id_card_front;  //身份证正面照
            public String id_card_back;   //身份证反面照
        }
    }

    public static class OrderGoodsFormDataBean {


        /**
         * Binds the JSON key "1637" to a Java field, since a Java identifier cannot begin with a
         * digit.
         */
        @SerializedName("1637")
        public Form1637Bean form1637;

        public static class Form1637Bean {

            public String id;
            public String scene_id;
            public List<ContentBeanX> content;

            /**
             * Unlike OrderFormDataContentBean, id is an int and value a single string.
             */
            public static class ContentBeanX {

                public int id;
                public String title;
                public String value;
            }
        }

    }

}
