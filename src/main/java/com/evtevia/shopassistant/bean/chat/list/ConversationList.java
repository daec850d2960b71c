/*
 * Maps a JSON reply that lists chat sessions onto Java objects through Gson field annotations, and
 * turns two of each session's time values into short duration text for display. ConversationList
 * carries the session array. Each Conversation is one row, and its nested FromDataDTO and Merch
 * hold the from_data object. Conversation also serves as a multi-item adapter entry.
 * getListTimeSecondsStr and getLastMsgTimeStr share one private formatter, getTimes, which renders
 * a second count as hours, minutes and seconds; the setters only store values.
 */
package com.evtevia.shopassistant.bean.chat.list;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.easy.module.net.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The session list arrives under the "sessions" key; when that key is absent Gson leaves the field
 * null, so getSessions can return null and callers must check before iterating.
 */
public class ConversationList extends BaseResponse {
    @SerializedName("sessions")
    private List<Conversation> sessions;

    public List<Conversation> getSessions() {
        return sessions;
    }

    public void setSessions(List<Conversation> sessions) {
        this.sessions = sessions;
    }

    /**
     * Primitive fields such as shopId, isEnd or count fall back to 0 when their key is missing,
     * while the boxed Integer and Long fields stay null; the two formatting methods rely on that
     * null to return an empty string. Flags like is_end and is_online are kept as int, and the
     * sample above shows them as 0 and 1.
     */
    public static class Conversation implements MultiItemEntity {

        /**
         * id : 2000002878
         * shop_id : 12
         * member_id : 429
         * customer_id : 120
         * is_end : 0
         * end_reason :
         * list_time_seconds : 74144
         * is_online : 1
         * is_ready : 1
         * is_wechat_session : 1
         * is_selected : 0
         * is_show : 0
         * notice_time :
         * begin : 2024-08-06 20:42:49
         * start_time : 1722948169
         * end_time : 0
         * from : wxapp
         * from_data : {"id":"","shop_id":"","has_option":0,"title":"","send":false,"merch":{"id":"","shop_id":"","name":"","contact_name":"","contact_tel":""},"thumb":"","price":"","price1":"","price2":""}
         * channel :
         * score :
         * is_star :
         * read :
         * last_message_client_type : customer
         * last_message_time : 1723119393
         * last_member_message_time : 1723113372
         * last_customer_message_time : 1723119393
         * response_seconds_avg : 0
         * response_seconds_first : 9999999
         * member_nickname :
         * member_name :
         * customer_nickname :
         * nickname :
         * avatar :
         * count : 1
         * message : 大萨达撒大
         * last_time : 1723119393
         * is_timeout_remind : 0
         */

        @SerializedName("shop_id")
        private int shopId;
        private String id;
        @SerializedName("member_id")
        private String memberId;
        @SerializedName("customer_id")
        private String customerId;
        @SerializedName("is_end")
        private int isEnd;
        @SerializedName("end_reason")
        private String endReason;
        /**
         * Kept boxed so a missing list_time_seconds stays null; getListTimeSecondsStr then returns
         * an empty string rather than the "00s" that a zero would format to.
         */
        @SerializedName("list_time_seconds")
        private Integer listTimeSeconds;
        @SerializedName("is_online")
        private int isOnline;
        @SerializedName("is_ready")
        private int isReady;
        @SerializedName("is_wechat_session")
        private Integer isWechatSession;
        @SerializedName("is_selected")
        private int isSelected;
        @SerializedName("is_show")
        private int isShow;
        @SerializedName("notice_time")
        private String noticeTime;
        private String begin;
        @SerializedName("start_time")
        private long startTime;
        @SerializedName("end_time")
        private long endTime;

        public int getShopId() {
            return this.shopId;
        }

        public void setShopId(final int shopId) {
            this.shopId = shopId;
        }

        public String getMemberId() {
            return this.memberId;
        }

        public void setMemberId(final String memberId) {
            this.memberId = memberId;
        }

        public String getCustomerId() {
            return this.customerId;
        }

        public void setCustomerId(final String customerId) {
            this.customerId = customerId;
        }

        public long getStartTime() {
            return this.startTime;
        }

        public void setStartTime(final long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return this.endTime;
        }

        public void setEndTime(final long endTime) {
            this.endTime = endTime;
        }

        public String getEndReason() {
            return this.endReason;
        }

        public void setEndReason(final String endReason) {
            this.endReason = endReason;
        }

        public int getIsEnd() {
            return this.isEnd;
        }

        public void setIsEnd(final int isEnd) {
            this.isEnd = isEnd;
        }

        public int getIsOnline() {
            return this.isOnline;
        }

        public void setIsOnline(final int isOnline) {
            this.isOnline = isOnline;
        }

        public int getIsReady() {
            return this.isReady;
        }

        public void setIsReady(final int isReady) {
            this.isReady = isReady;
        }


        /**
         * from_data:
         * id :
         * shop_id :
         * has_option : 0
         * title :
         * send : false
         * merch : {"id":"","shop_id":"","name":"","contact_name":"","contact_tel":""}
         * thumb :
         * price :
         * price1 :
         * price2 :
         */

        private String from;
        /**
         * Holds the nested from_data object, and is null when that key is absent or JSON null.
         */
        @SerializedName("from_data")
        private FromDataDTO fromData;
        private String channel;
        private String score;
        @SerializedName("is_star")
        private String isStar;
        private String read;
        @SerializedName("last_message_client_type")
        private String lastMessageClientType;
        /**
         * Boxed so that null can mark a missing value. The getter hands back this Long as is, so
         * it may return null, but the setter takes a primitive and cannot reset the field to null.
         */
        @SerializedName("last_message_time")
        private Long lastMessageTime;
        @SerializedName("last_member_message_time")
        private long lastMemberMessageTime;
        /**
         * Unlike the two neighbouring message times this one is held as a String, so any
         * arithmetic on it needs parsing first.
         */
        @SerializedName("last_customer_message_time")
        private String lastCustomerMessageTime;
        @SerializedName("response_seconds_avg")
        private int responseSecondsAvg;
        @SerializedName("response_seconds_first")
        private int responseSecondsFirst;
        @SerializedName("member_nickname")
        private String memberNickname;
        @SerializedName("member_name")
        private String memberName;
        @SerializedName("customer_nickname")
        private String customerNickname;
        private String nickname;
        private String avatar;
        private int count;
        private String message;
        @SerializedName("last_time")
        private long lastTime;
        @SerializedName("is_timeout_remind")
        private int isTimeoutRemind;
        private String load;

        public String getFrom() {
            return this.from;
        }

        public void setFrom(final String from) {
            this.from = from;
        }

        public FromDataDTO getFromData() {
            return this.fromData;
        }

        public void setFromData(final FromDataDTO fromData) {
            this.fromData = fromData;
        }

        public String getChannel() {
            return this.channel;
        }

        public void setChannel(final String channel) {
            this.channel = channel;
        }

        public String getScore() {
            return this.score;
        }

        public void setScore(final String score) {
            this.score = score;
        }

        public String getIsStar() {
            return this.isStar;
        }

        public void setIsStar(final String isStar) {
            this.isStar = isStar;
        }

        public String getRead() {
            return this.read;
        }

        public void setRead(final String read) {
            this.read = read;
        }

        public String getLastMessageClientType() {
            return this.lastMessageClientType;
        }

        public void setLastMessageClientType(final String lastMessageClientType) {
            this.lastMessageClientType = lastMessageClientType;
        }

        /**
         * Returns the boxed field directly; unboxing a null result into a long throws
         * NullPointerException.
         */
        public Long getLastMessageTime() {
            return this.lastMessageTime;
        }

        public void setLastMessageTime(final long lastMessageTime) {
            this.lastMessageTime = lastMessageTime;
        }

        public long getLastMemberMessageTime() {
            return this.lastMemberMessageTime;
        }

        public void setLastMemberMessageTime(final long lastMemberMessageTime) {
            this.lastMemberMessageTime = lastMemberMessageTime;
        }

        public String getLastCustomerMessageTime() {
            return this.lastCustomerMessageTime;
        }

        public void setLastCustomerMessageTime(final String lastCustomerMessageTime) {
            this.lastCustomerMessageTime = lastCustomerMessageTime;
        }

        public int getResponseSecondsAvg() {
            return this.responseSecondsAvg;
        }

        public void setResponseSecondsAvg(final int responseSecondsAvg) {
            this.responseSecondsAvg = responseSecondsAvg;
        }

        public int getResponseSecondsFirst() {
            return this.responseSecondsFirst;
        }

        public void setResponseSecondsFirst(final int responseSecondsFirst) {
            this.responseSecondsFirst = responseSecondsFirst;
        }

        public String getMemberNickname() {
            return this.memberNickname;
        }

        public void setMemberNickname(final String memberNickname) {
            this.memberNickname = memberNickname;
        }

        public String getMemberName() {
            return this.memberName;
        }

        public void setMemberName(final String memberName) {
            this.memberName = memberName;
        }

        public String getCustomerNickname() {
            return this.customerNickname;
        }

        public void setCustomerNickname(final String customerNickname) {
            this.customerNickname = customerNickname;
        }

        public String getBegin() {
            return this.begin;
        }

        public void setBegin(final String begin) {
            this.begin = begin;
        }

        public Integer getIsWechatSession() {
            return this.isWechatSession;
        }

        public void setIsWechatSession(final Integer isWechatSession) {
            this.isWechatSession = isWechatSession;
        }

        public String getNoticeTime() {
            return this.noticeTime;
        }

        public void setNoticeTime(final String noticeTime) {
            this.noticeTime = noticeTime;
        }

        /**
         * Maps the from_data object with every key named explicitly; the three price values are
         * kept as text, so numeric use of them needs parsing.
         */
        public static class FromDataDTO {

            @SerializedName("id")
            private String id;
            @SerializedName("shop_id")
            private String shopId;
            @SerializedName("has_option")
            private int hasOption;
            @SerializedName("title")
            private String title;
            /**
             * A JSON boolean that Gson leaves false when the key is absent.
             */
            @SerializedName("send")
            private boolean send;
            @SerializedName("merch")
            private Merch merch;
            @SerializedName("thumb")
            private String thumb;
            @SerializedName("price")
            private String price;
            @SerializedName("price1")
            private String price1;
            @SerializedName("price2")
            private String price2;

            public boolean isSend() {
                return this.send;
            }

            public void setSend(final boolean send) {
                this.send = send;
            }

            public String getTitle() {
                return this.title;
            }

            public void setTitle(final String title) {
                this.title = title;
            }

            public int getHasOption() {
                return this.hasOption;
            }

            public void setHasOption(final int hasOption) {
                this.hasOption = hasOption;
            }

            public String getThumb() {
                return this.thumb;
            }

            public void setThumb(final String thumb) {
                this.thumb = thumb;
            }

            public String getPrice() {
                return this.price;
            }

            public void setPrice(final String price) {
                this.price = price;
            }

            public String getPrice1() {
                return this.price1;
            }

            public void setPrice1(final String price1) {
                this.price1 = price1;
            }

            public String getPrice2() {
                return this.price2;
            }

            public void setPrice2(final String price2) {
                this.price2 = price2;
            }

            /**
             * Maps the merch object inside from_data. Its fields are declared after the contact
             * accessors, but Gson maps by field name or annotation, not by position.
             */
            public static class Merch {

                @SerializedName("contact_name")
                private String contactName;
                @SerializedName("contact_tel")
                private String contactTel;

                public String getContactName() {
                    return this.contactName;
                }

                public void setContactName(final String contactName) {
                    this.contactName = contactName;
                }

                public String getContactTel() {
                    return this.contactTel;
                }

                public void setContactTel(final String contactTel) {
                    this.contactTel = contactTel;
                }

                @SerializedName("id")
                private String id;
                @SerializedName("shop_id")
                private String shopId;
                @SerializedName("name")
                private String name;

                public String getId() {
                    return this.id;
                }

                public void setId(final String id) {
                    this.id = id;
                }

                public String getShopId() {
                    return this.shopId;
                }

                public void setShopId(final String shopId) {
                    this.shopId = shopId;
                }

                public String getName() {
                    return this.name;
                }

                public void setName(final String name) {
                    this.name = name;
                }
            }

            public String getId() {
                return this.id;
            }

            public void setId(final String id) {
                this.id = id;
            }

            public String getShopId() {
                return this.shopId;
            }

            public void setShopId(final String shopId) {
                this.shopId = shopId;
            }

            public Merch getMerch() {
                return this.merch;
            }

            public void setMerch(final Merch merch) {
                this.merch = merch;
            }
        }

        public String getId() {
            return this.id;
        }

        public void setId(final String id) {
            this.id = id;
        }

        public String getNickname() {
            return this.nickname;
        }

        public void setNickname(final String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return this.avatar;
        }

        public void setAvatar(final String avatar) {
            this.avatar = avatar;
        }

        public int getCount() {
            return this.count;
        }

        public void setCount(final int count) {
            this.count = count;
        }

        public String getMessage() {
            return this.message;
        }

        public void setMessage(final String message) {
            this.message = message;
        }

        public long getLastTime() {
            return this.lastTime;
        }

        public void setLastTime(final long lastTime) {
            this.lastTime = lastTime;
        }

        public int getIsShow() {
            return this.isShow;
        }

        public void setIsShow(final int isShow) {
            this.isShow = isShow;
        }

        public int getIsSelected() {
            return this.isSelected;
        }

        public void setIsSelected(final int isSelected) {
            this.isSelected = isSelected;
        }

        public int getIsTimeoutRemind() {
            return this.isTimeoutRemind;
        }

        public void setIsTimeoutRemind(final int isTimeoutRemind) {
            this.isTimeoutRemind = isTimeoutRemind;
        }

        public String getLoad() {
            return this.load;
        }

        public void setLoad(final String load) {
            this.load = load;
        }

        /**
         * Raw seconds value, null when absent; getListTimeSecondsStr gives its formatted form.
         */
        public Integer getListTimeSeconds() {
            return this.listTimeSeconds;
        }

        /**
         * Formats the stored list_time_seconds as it is, without relating it to the current time.
         * With the sample value 74144, hour is 20, minute 35 and second 44, so the result is
         * "20:35:44".
         */
        public String getListTimeSecondsStr() {
            if (null != this.listTimeSeconds) {
                return getTimes(this.listTimeSeconds);
            } else {
                return "";
            }
        }

        public void setListTimeSeconds(Integer listTimeSeconds) {
            this.listTimeSeconds = listTimeSeconds;
        }

        /**
         * Shows how long ago the last message came: lastMessageTime is treated as epoch seconds
         * and subtracted from the current time in seconds.
         */
        public String getLastMsgTimeStr() {

            if (null != this.lastMessageTime) {
                // Dividing the millisecond clock by 1000 puts both sides of the subtraction in
                // seconds before the difference is formatted.
                return getTimes(System.currentTimeMillis() / 1000 - this.lastMessageTime);
            } else {
                return "";
            }
        }


        /**
         * Renders a second count as colon-separated fields. Hours appear only when nonzero,
         * minutes when they or hours are nonzero, and seconds whenever the count is zero or
         * positive; only the seconds-only form gets an "s" suffix. Hours come from count modulo
         * 86400, so whole days are dropped and hours lie in 0..23: 90000 seconds, one day and one
         * hour, renders as "01:00:00". Other examples: 42 gives "42s", 65 gives "01:05", and 3725
         * gives "01:02:05".
         */
        private String getTimes(long count) {
            // 将秒数格式化为时长文本
            // 一天之内的秒数
            Long day = (count % (24 * 60 * 60));
            // 时
            long hour = day / 3600;
            // 分
            long munite = (count % 3600) / 60;
            // 秒
            long second = (count % 3600) % 60;

            // duration keeps the numeric parts for the comparisons below, while show holds their
            // text, which is padded in place.
            Long[] duration = new Long[]{hour, munite, second};
            String[] show = new String[]{hour + "", munite + "", second + ""};

            String str = "";
            // The hour field and its colon are emitted only for a nonzero hour, padded to two
            // digits, so 1 becomes "01:".
            if (duration[0] > 0) {
                if (duration[0] < 10) {
                    show[0] = "0" + show[0];
                }
                show[1] = "" + show[1];
                str = str + show[0] + ":";
            }
            // Minutes are printed whenever hours are, even when zero, so 3605 seconds yields
            // "01:00:05" instead of skipping the minute field.
            if (duration[1] > 0 || duration[0] > 0) {
                if (duration[1] < 10) {
                    show[1] = "0" + show[1];
                }
                show[1] = "" + show[1];
                str = str + show[1] + ":";
            }
            // Seconds are padded to two digits, so 7 becomes "07".
            if (duration[2] >= 0) {
                if (duration[2] < 10) {
                    show[2] = "0" + show[2];
                }
                show[2] = "" + show[2];
                // The suffix is the char 's'. Because the conditional mixes a String and a char,
                // its value is an Object that concatenates as "s". It is appended only when hours
                // and minutes are both zero, so 7 seconds becomes "07s" while 67 becomes "01:07".
                str = str + show[2] + (duration[1] > 0 || duration[0] > 0 ? "" : 's');
            }
            return str;
        }


        @Override
        public int getItemType() {
            // The com.chad multi-item adapter uses this value to pick the row layout; every
            // Conversation returns 2, so all sessions use the layout registered for type 2.
            return 2;
        }
    }

}
