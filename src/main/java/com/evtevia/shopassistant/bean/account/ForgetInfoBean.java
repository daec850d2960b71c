/*
 * Forgot-password response: a session id, settings with a type and a list of question strings, and
 * registerType with mobile, email and username strings; nested objects stay null until set.
 */
package com.evtevia.shopassistant.bean.account;

import com.easy.module.net.BaseResponse;

import java.util.List;

//忘记密码信息
public class ForgetInfoBean extends BaseResponse {

    public String session_id;
    public SettingsBean settings;
    public RegisterTypeBean registerType;

    public static class SettingsBean {
        public String type;
        public List<String> questions;
    }

    public static class RegisterTypeBean {
        public String mobile;
        public String email;
        public String username;

    }
}
