/*
 * Holds a page of orders in a response: page, count and pageSize numbers and a list of order
 * entries. Each entry carries order state flags, buyer and member details, distribution and
 * payment fields, the merchant, and its goods lines. The goods line class also decodes refund_type
 * into display text. OrderDetailBean reuses this goods class for waiting goods and package goods,
 * so changing a field here changes how that detail response parses too.
 */
package com.evtevia.shopassistant.bean.order;

import com.easy.module.net.BaseResponse;

import java.util.List;

public class OrderListBean extends BaseResponse {


    public int page;
    public int count;
    public int pageSize;
    public List<ListBean> list;


    /**
     * One order in the list; the change, receive, close, pay, self-fetch and send flags are ints,
     * while amounts and ids stay strings.
     */
    public static class ListBean {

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
        public String create_from;    //订单来源
        public String create_from_text;  //订单来源显示
        public String member_id;
        public String dispatch_type;
        public String dispatch_type_text;
        public String dispatch_price;
        public String order_type;
        public String type;
        public String type_text;
        public String pay_price;
        public String create_time;
        public String buyer_name;
        public String team_id;           //拼团ID
        public String commission;        //佣金
        public String groups_success;
        public String member_realname;
        public String member_nickname;
        public String member_mobile;
        public String buyer_mobile;
        public String out_trade_no;
        public String remark_buyer;  //买家留言
        public String remark_saler;  //卖家留言
        public String remark_num;    //备注 num
        public MerchBean merch;
        public List<OrderGoodsBean> order_goods;
        public String city_distribution_status;
        public String city_distribution_type;
        public String city_distribution_type_text;
        public String city_distribution_is_sent;
        public String trade_no;
        public String pay_type;
        public String pay_type_text;
        public String auto_delivery;
        public String store_id;
        public String store_name;
        /**
         * Boxed Float, so it may be null when the order has no such value.
         */
        public Float NZD_price;
        /**
         * Raw refund marker read by isRefund, kept as a string.
         */
        public String is_refund;

        /**
         * Only "1" and "2" give true; null, "0" or any other value gives false. Calling equals on
         * the literal avoids a NullPointerException when is_refund is null.
         */
        public boolean isRefund() {
            return "1".equals(is_refund) || "2".equals(is_refund);
        }

        //多商户子订单订单商品集合
        public static class OrderGoodsBean {

            public  String booking_option_title;
            public  String package_id;
            public String goods_id;
            public String title;
            public String  thumb;
            public String id;
            public String  price;
            public String option_title;
            public String unit;
            public String order_id;
            public String status_text;
            public String  price_unit;
            public String price_original;
            public String price_discount;  //单价优惠
            public String add_credit;      //赠送积分
            public String deduct_credit;   //消耗 积分
            public String refund_type;    //1：仅退款，2：退货退款，3：换货
            public String refund_status;  //0:未申请 1：退款申请 2：退货退款，3：换货申请 4：已退款 5：正在换货
            /**
             * An int count here, while the detail-screen goods type keeps total as a String.
             */
            public int total;
            public String refund_id;

            /**
             * Returns before the switch when refund_type is null, because switching on a null
             * String throws a NullPointerException. "1", "2" and "3" map to their labels, and "0"
             * and unknown codes such as "4" share the default "无维权".
             */
            public String  getRefundTypeText(){

                if (refund_type ==null){
                    return "无维权";
                }
                switch (refund_type) {
                case "1":
                    return "仅退款";
                case "2":
                    return "退款退货";
                case "3":
                    return "换货";
                case "0":
                default:
                    return "无维权";
                }
            }
            public String goods_code;
        }

        //下单门店信息
        public static class MerchBean {

            public String id;
            public String name;
            public String contact_name;
            public String contact_tel;
            public String shop_id;
        }

    }

}
