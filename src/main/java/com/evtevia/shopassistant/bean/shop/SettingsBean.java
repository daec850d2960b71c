package com.evtevia.shopassistant.bean.shop;

import com.easy.module.net.BaseResponse;

public class SettingsBean extends BaseResponse {


    public SettingBean settings;

    public static class SettingBean {


        public String address;
        public String admin_copyright;
        public String admin_image;
        public AdvBean adv;
        public String attachment_root;
        /**
         * An int, unlike the string fields around it, and this class defines no values for it.
         */
        public int close;
        public String close_url;
        public String contacts;
        public String copyright;
        public CopyrightMobileBean copyright_mobile;
        public String description;
        public String diy_code;
        public String favicon;
        public String keywords;
        public String logo_back;
        public String logo_front;
        public String mobile;
        public String qq;
        public String qrcode;
        public String shop_loading_icon;
        public String title;
        public String wap_loading_icon;
        public String zip_code;


        /**
         * Separate from the AdvBean inside StoreDashboardBean: the two share a name but have
         * different fields.
         */
        public static class AdvBean {

            public int closed;
            public String image_url;
            public String link_url;


        }

        public static class CopyrightMobileBean {
            public String link;
            public String logo_url;
            public String status;
            public String style;
            public String text;
        }
    }
}
