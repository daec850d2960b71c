/*
 * Login screen setup: a wechat_login boolean and an Agreement carrying an int status plus the user
 * and privacy titles, without the contents that AgreementBean holds.
 */
package com.evtevia.shopassistant.bean.account;

import com.easy.module.net.BaseResponse;

public class LoginInitBean extends BaseResponse {

    public boolean wechat_login;
    public Agreement agreement;

    public static class Agreement {
        public int status;
        public String user_title;
        public String privacy_title;
    }

}
