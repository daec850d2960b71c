/*
 * Carries one chat message: shop, channel and source, sender and receiver ids, session, type
 * fields, creation time, a body with text and image parts, and display fields such as avatar and
 * nickname alongside the read and is_robot ints.
 */
package com.evtevia.shopassistant.bean.chat;

public class ChatBean {
    /**
     * id : 5c8853846a56b
     * shop_id : 1
     * from_user : 4
     * to_user : 2
     * client_type :
     * session_id : 4_2
     * uri_type : text
     * msg_type : fail
     * create_time : 1552205720
     * body : {"text":"您的消息发送失败！","image":"","welcome_message":"","tip_message":""}
     * nickname : 4
     * read : 0
     * channel : cs2s
     */
    public String id;
    public int shop_id;
    public String channel;
    public String from;
    public int from_user;
    public int to_user;
    public int client_type;
    public int choose_customer_id;
    /**
     * In the sample above, session_id 4_2 joins from_user 4 and to_user 2 with an underscore.
     */
    public String session_id;
    public String uri_type;
    public String msg_type;
    public int create_time;
    public BodyBean body;
    public String avatar;
    public String nickname;
    public int read;
    public int is_robot;

    @Override
    public String toString() {
        return "ChatBean{" +
                "id='" + id + '\'' +
                ", shop_id=" + shop_id +
                ", channel='" + channel + '\'' +
                ", from='" + from + '\'' +
                ", from_user=" + from_user +
                ", to_user=" + to_user +
                ", client_type=" + client_type +
                ", choose_customer_id=" + choose_customer_id +
                ", session_id='" + session_id + '\'' +
                ", uri_type='" + uri_type + '\'' +
                ", msg_type='" + msg_type + '\'' +
                ", create_time=" + create_time +
                ", body=" + body +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", read=" + read +

                ", is_robot=" + is_robot +
                '}';
    }

    /**
     * Message content; in the failure sample only text is filled, while image, welcome_message and
     * tip_message are empty strings.
     */
    public static class BodyBean {
        /**
         * text : 您的消息发送失败！
         * image :
         * welcome_message :
         * tip_message :
         */
        public String text;
        public String image;
        public String tip_message;
        public String welcome_message;

        @Override
        public String toString() {
            return "BodyBean{" +
                    "text='" + text + '\'' +
                    ", image='" + image + '\'' +
                    ", tip_message='" + tip_message + '\'' +
                    ", welcome_message='" + welcome_message + '\'' +
                    '}';
        }
    }
}
