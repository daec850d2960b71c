/*
 * Holds a member's chat status code plus a customer id and name.
 */
package com.evtevia.shopassistant.bean.chat;

import com.easy.module.net.BaseResponse;

public class MemberStatusBean extends BaseResponse {

    public int chat_status;
    public int chat_customer_id;
    public String chat_customer;
}
