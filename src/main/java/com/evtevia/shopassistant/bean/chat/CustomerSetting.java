/*
 * Models a settings response: one settings object grouping system switches, assignment options, a
 * notice flag and an attachment root path, each mirroring the keys of the JSON sample.
 */
package com.evtevia.shopassistant.bean.chat;

import com.easy.module.net.BaseResponse;

import java.io.Serializable;

public class CustomerSetting extends BaseResponse {

    /**
     * {"status":1,"error":0,"message":"","settings":{"system":{"order_notice":0,"receive_wechat":0,"input_status":0},"assign":{"choose":1,"priority":1,"not_bind_customer":0,"rule":0,"queue":0},"notice":{"order":1},"attachment_root":"","2":{"rule":"rule","theme":"","entrance_icon":"","entrance_text":"","entrance_show":0,"entrance_vertical":0,"entrance_horizontal":0,"service_href":"service","service_color":"","service_title":"","service_img":"","service_qrcode":""}}}
     */

    public Settings settings;

    /**
     * Settings and its nested classes are inner rather than static, so each instance is tied to an
     * enclosing instance; the sample's extra "2" object has no matching field here.
     */
    public class Settings implements Serializable {
        /**
         * settings : {"system":{"order_notice":0,"receive_wechat":0,"input_status":0},"assign":{"choose":1,"priority":1,"not_bind_customer":0,"rule":0,"queue":0},"notice":{"order":1},"attachment_root":""}}}
         */

        public System system;
        public Assign assign;
        public Notice notice;
        public String attachment_root;

        /**
         * Inside Settings the simple name System refers to this class, so code here that needs
         * java.lang.System must write the full name.
         */
        public class System {
            /**
             * order_notice : 0
             * receive_wechat : 0
             * input_status : 0
             */

            public int order_notice;
            public int receive_wechat;
            public int input_status;
        }

        /**
         * Assignment options are plain ints; the sample shows choose and priority as 1 and the
         * other three as 0.
         */
        public class Assign {
            /**
             * choose : 1
             * priority : 1
             * not_bind_customer : 0
             * rule : 0
             * queue : 0
             */

            public int choose;
            public int priority;
            public int not_bind_customer;
            public int rule;
            public int queue;
        }

        public class Notice {
            /**
             * order : 1
             */

            public int order;
        }
    }
}
