/*
 * Holds the result of starting a conversation: the list of enabled channel names, the shop's
 * customer record and its settings, alongside whatever BaseResponse itself carries. The fields
 * line up with the JSON keys in the sample below, so the keys and field names must stay in step.
 * Customer is read through getters. Its work status and manual work status are its only fields
 * with setters, so they are the only ones callers can change after the response arrives.
 */
package com.evtevia.shopassistant.bean.chat.list;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.bean.chat.CustomerSetting;

import java.io.Serializable;
import java.util.List;

public class ConversationInitResult extends BaseResponse {

    /**
     * settings : {"autoresponse_is_use":1,"welcome_enable":0,"autoready":0,"setting":{"stick_max":3,"menu_max":5,"visitor_blacklist":"[135]","business_hours":"[1,2,3,4,5][12]","auto_reply_enabled":0,"auto_reply_message":"当前不在服务时间哟~","zyns_ai_type":"Aliyun"}}
     * channels : ["text","image","voice","goods","order","sys"]
     * customer : {"id":120,"shop_id":12,"avatar":"","nickname":"","access":3,"qrcode":"","work_status":1,"unread_message_count":84,"froms":"{\"group\":[\"\"],\"history\":\"\",\"advice\":\"\",\"quickstart\":\"\",\"favorite\":\"\",\"shortcut\":\"\"}","manual_work_status":-1,"channels":"{\"text\":true,\"image\":true,\"voice\":true,\"emotion\":true,\"goods\":true,\"order\":true,\"sys\":true}"}
     */

    public List<String> channels;
    /**
     * Filled from the "customer" object of the sample, whose own channel flags arrive as a string,
     * unlike the outer channels list.
     */
    public Customer customer;
    public CustomerSetting.Settings settings;


    /**
     * A non-static inner class, so each Customer belongs to an enclosing ConversationInitResult
     * instance.
     */
    public class Customer implements Serializable {
        /**
         * id : 120
         * shop_id : 12
         * avatar :
         * nickname :
         * access : 3
         * qrcode :
         * work_status : 1
         * unread_message_count : 84
         * froms : {"group":[""],"history":"","advice":"","quickstart":"","favorite":"","shortcut":""}
         * manual_work_status : -1
         * channels : {"text":true,"image":true,"voice":true,"emotion":true,"goods":true,"order":true,"sys":true}
         */

        private int id;
        private int shop_id;
        private String avatar;
        private String nickname;
        private int access;
        private String qrcode;
        private int work_status;
        private int unread_message_count;
        /**
         * Holds JSON text rather than an object, so callers must parse it again to reach group,
         * history and the other keys.
         */
        private String froms;
        private int manual_work_status;
        /**
         * A JSON string mapping each channel name, such as text or image, to true or false.
         */
        private String channels;

        public int getId() {
            return id;
        }

        public int getShop_id() {
            return shop_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public int getAccess() {
            return access;
        }

        public String getQrcode() {
            return qrcode;
        }

        public int getWork_status() {
            return work_status;
        }

        /**
         * Lets the working state be updated in place after init without fetching a new response.
         */
        public void setWork_status(int work_status) {
            this.work_status = work_status;
        }

        public int getUnread_message_count() {
            return unread_message_count;
        }

        public int getManual_work_status() {
            return manual_work_status;
        }

        /**
         * The sample carries -1 here, and this setter lets callers replace it.
         */
        public void setManual_work_status(int manual_work_status) {
            this.manual_work_status = manual_work_status;
        }

        public String getFroms() {
            return froms;
        }

        public String getChannels() {
            return channels;
        }
    }

}
