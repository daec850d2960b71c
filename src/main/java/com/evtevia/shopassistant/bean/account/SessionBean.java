/*
 * Reply holding only session_id, which GetSessionIdHelper checks for emptiness and then saves.
 */
package com.evtevia.shopassistant.bean.account;

import com.easy.module.net.BaseResponse;

//登录session bean
public class SessionBean extends BaseResponse {
    public String session_id;

}
