/*
 * Account profile response with public fields for ids, names, contact details and role; all are
 * Strings except app_wechat_login, a boxed Boolean that stays null until set.
 */
package com.evtevia.shopassistant.bean.account;

import com.easy.module.net.BaseResponse;

public class AccountInfoBean extends BaseResponse {

    public String open_nickname;
    public String is_root;
    public Boolean app_wechat_login;
    public String wxapp_openid;

    public String uid;
    public String account_type;
    public String manage_id;
    public String username;
    public String nickName;
    public String email;
    public String mobile;
    public String contact;
    public String contact_mobile;
    public String manager_contact;
    public String manager_contact_mobile;
    public String role_name;
    public String open_unionid;


}
