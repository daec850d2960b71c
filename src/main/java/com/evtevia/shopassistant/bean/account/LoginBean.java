/*
 * Login response; uid, group_id and the is_* and has_profile flags are ints that default to 0
 * until set, while account, hash, time and the other ids are Strings.
 */
package com.evtevia.shopassistant.bean.account;

import com.easy.module.net.BaseResponse;

public class LoginBean extends BaseResponse {

    public int uid;
    public String account;
    public String hash;
    public String open_id;
    public String time;
    public int group_id;
    public String singleton;
    public String unionid;
    public int is_admin;
    public int is_merch;
    public int is_root;
    public int is_write;
    public int has_profile;
    public int is_checked;
}
