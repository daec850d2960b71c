/*
 * Holds one page of chat messages as a response object: top-level paging fields plus a ChatBean
 * per message. Each message's BodyBean carries whatever payload its msg_type needs, such as text,
 * coupon, order or goods. All state lives in public fields, with no setup step or required call
 * order. ChatBean.getMsgDesc turns a message into a short preview line, and the getPrice helpers
 * on the order, goods and from-data beans join a whole and a fractional price part. CouponBean
 * adapts its payload to the IM UI library's ICoupon interface through getters that format the
 * values.
 */
package com.evtevia.shopassistant.bean.chat;

import cn.jiguang.imui.commons.models.ICoupon;

import com.blankj.utilcode.util.EncodeUtils;
import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.utils.MyStringUtils;

import java.util.List;

/**
 * Class: MessageListBean
 * 对话列表
 */
public class MessageListBean extends BaseResponse {
    public String last_id;   //最后的聊天Id
    public int count;        //消息数量
    public List<ChatBean> list;     //消息列表
    public int pageSize;            //同一页数量

    /**
     * One message record; uri_type and msg_type decide how body is read, as getMsgDesc shows.
     */
    public static class ChatBean {
        public int shop_id;
        public String channel;
        public String id;                               //唯一标识
        public String from;                            //消息类型   发送方客户/发送方店铺/接收方客服/发送方系统
        public String from_user;                      //   消息发送者ID （格式customer_xxx/shop_xxx）
        public String to_user;                        //   消息接收者ID
        public int client_type;                    //   消息发送端类型(1 H5 2 小程序 3 安卓/IOS 4 电脑端 6 系统 71 淘宝 72微信)
        public int choose_customer_id;             //   客服id
        public String session_id;                    //   会话id
        public String uri_type;                     //消息格式(message)
        public String msg_type;                    //   消息类型（text/coupon/voice/image/order/goods）
        public int is_robot;                        //  是否机器人
        public String nickname;
        public int read;                          //是否已读，0：未读；1：已读
        public String avatar;                    //  客户头像
        public String client_session_id;        //     客户会话id（仅客户端提供，如：二维码/ 订单号）
        public String time;                     // 时间（格式: H:i）
        public int create_time;               //    消息创建时间
        public BodyBean body;

        /**
         * Builds a one-line preview for a message list. msg_type is examined only when uri_type is
         * "message": text returns the decoded body text, the five other known types return a fixed
         * bracketed label, and any other uri_type or msg_type falls through to "..". msg_type must
         * be non-null on this path, because a Java switch on a null String throws
         * NullPointerException.
         */
        public String getMsgDesc() {
            if ("message".equals(uri_type)) {
                switch (msg_type) {
                    case "text":
                        // body.text holds Base64 text, and the decoded bytes become a String
                        // through the platform default charset. For text messages, body and
                        // body.text must both be non-null.
                        return new String(EncodeUtils.base64Decode(body.text));
                    case "image":
                        return "[图片]";
                    case "coupon":
                        return "[优惠券]";
                    case "order":
                        return "[订单]";
                    case "goods":
                        return "[商品]";
                    case "voice":
                        return "[语音]";
                }
            }
            // Also reached when uri_type is null, because the literal-first equals returns false
            // instead of throwing.
            return "..";
        }

        @Override
        public String toString() {
            return "ChatBean{" +
                    "shop_id=" + shop_id +
                    ", channel='" + channel + '\'' +
                    ", from='" + from + '\'' +
                    ", from_user='" + from_user + '\'' +
                    ", to_user='" + to_user + '\'' +
                    ", client_type=" + client_type +
                    ", choose_customer_id=" + choose_customer_id +
                    ", session_id='" + session_id + '\'' +
                    ", uri_type='" + uri_type + '\'' +
                    ", msg_type='" + msg_type + '\'' +
                    ", time='" + time + '\'' +
                    ", create_time=" + create_time +
                    ", body=" + body +
                    ", avatar='" + avatar + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", read=" + read +
                    ", is_robot=" + is_robot +
                    ", id='" + id + '\'' +
                    '}';
        }

        /**
         * Payload for every message kind in one class; of its fields, getMsgDesc reads only text.
         */
        public static class BodyBean {
            public String channel;                     //消息渠道
            public String message_id;                 // 被撤销消息id
            public String status;                     //   消息状态（revoke/read）
            public CouponBean coupon;
            public OrderBean order;
            public GoodsBean goods;
            public FromDataBean from_data;
            public String text;                     //   消息内容（文本）
            public String voice;                    //   语音
            public String duration;                 //    语音时长
            public String image;                       // 图片
            public String tip_message;
            public int image_width;                    //  图片宽度
            public int image_height;                   //   图片高度
            public boolean need_wechat_message;      //  是否发送微信客服消息
            public List<String> channels;           //  消息渠道
            public boolean sync_offline;             //    是否同步离线消息
            public int count;                          //   消息总数
            public List<String> session_ids;        //会话id
            public List<ChatReplyBean> list;
            public String welcome_message;             //  欢迎语

            /**
             * Order card payload; its getPrice uses the same whole-plus-fraction join as the other
             * price beans.
             */
            public static class OrderBean {
                public int count=0;
                public String thumb;
                public String title;
                public String price1;
                public String price2;
                public String create_time;
                public String price;
                public String id;
                public String order_no;
                public String send_time;
                public String pay_time;
                public String finish_time;
                public String status_text;
                public List<GoodsInfoBean> goods_info;
                public String getPrice() {
                    // Joins the two price parts with a dot: price1 "12" and price2 "50" give
                    // "12.50", while a price2 that MyStringUtils.isEmpty treats as empty gives
                    // just "12".
                    return price1 + (MyStringUtils.isEmpty(price2) ? "" : ("." + price2));
                }
                /**
                 * One line item of an order. Its price_original, price_discount and price fields
                 * are ints, while the displayed price comes from the price1 and price2 strings
                 * through getPrice.
                 */
                public static class GoodsInfoBean {
                    public int id;
                    public String thumb;
                    public String title;
                    public String price1;
                    public String price2;
                    public String price_unit;
                    public int price_original;
                    public int price_discount;
                    public int price;
                    public String goods_id;
                    public String option_id;
                    public String option_title;
                    public String goods_code;
                    public String total;
                    public String unit;
                    public Object extra;
                    public String getPrice() {
                        return price1 + (MyStringUtils.isEmpty(price2) ? "" : ("." + price2));
                    }
                }
            }

            /**
             * Goods card payload; toString prints all six of its fields.
             */
            public static class GoodsBean {
                @Override
                public String toString() {
                    return "GoodsBean{" +
                            "id='" + id + '\'' +
                            ", thumb='" + thumb + '\'' +
                            ", title='" + title + '\'' +
                            ", price='" + price + '\'' +
                            ", price1='" + price1 + '\'' +
                            ", price2='" + price2 + '\'' +
                            '}';
                }

                public String id;
                public String thumb;
                public String title;
                public String price;
                public String price1;
                public String price2;
                public String getPrice() {
                    return price1 + (MyStringUtils.isEmpty(price2) ? "" : ("." + price2));
                }
            }

            /**
             * Coupon payload exposed to the IM UI through ICoupon. Most fields are strings, and
             * the getters below parse or format them on every call.
             */
            public static class CouponBean implements ICoupon {
                public String expiry_begin_time;
                public String expiry_end_time;
                public String expiry_fixed_time;
                public String expiry_fixed_time_start;         //领取几天后开始
                public String create_time;
                public String shop_id;
                public String is_universal;               // 是否通用 0 ：不通用  1 ：通用
                public String title;
                public String type_text;                // 类型文本 （满减/折扣）
                public String amount;
                public String enough;
                public String to;
                public String type;                      // 类型   0:满减；1:折扣
                public String from;
                public String id;
                public String stock;                   //  预计剩余领取份数
                public ExpireText expire_text;

                @Override
                public String getId() {
                    return id;
                }

                @Override
                public String getAmount() {
                    //优惠券类型 0：满减；1:折扣
                    return "0".equals(type) ? ("￥" + amount) : (amount + "折");
                }

                @Override
                public String getTitle() {
                    return title;
                }
                @Override
                public String getExpireDays() {
                    // expiry_fixed_time must be an integer string, or parseInt throws
                    // NumberFormatException; a positive value selects the relative-days wording.
                    // expire_text must be non-null on both paths.
                    if (Integer.parseInt(expiry_fixed_time) > 0) {
                        // For expire_text from "1" and to "7", this gives "1天至7天内有效". The fallback
                        // below treats from and to as plain start and end values joined by "至".
                        return (expire_text.from + "天" + "至" + expire_text.to + "天内有效");
                    }
                    return (expire_text.from + "至" + expire_text.to + "有效");
                }
                @Override
                public String getEnough() {
                    // enough must parse as a float: "100" gives "满￥100可用", while "0" or any
                    // negative value yields the no-threshold label.
                    if (Float.parseFloat(enough) > 0) {
                        return ("满￥" + enough + "可用");
                    }
                    return "无门槛优惠券";
                }

            }

            /**
             * Order-like summary carried in from_data, with its own getPrice using the same dot
             * join as OrderBean.
             */
            public static class FromDataBean {
                public int count;
                public String price1;
                public String price2;
                public String thumb;
                public String title;
                public boolean send;
                public String create_time;
                public String id;
                public String order_no;
                public String status_text;
                public int price;

                public String getPrice() {
                    return price1 + (MyStringUtils.isEmpty(price2) ? "" : ("." + price2));
                }
            }


            /**
             * The from/to pair used by CouponBean.getExpireDays, read either as day counts or as
             * start and end values depending on expiry_fixed_time.
             */
            public static class ExpireText {
                public String from;
                public String to;
            }
        }
    }
}
