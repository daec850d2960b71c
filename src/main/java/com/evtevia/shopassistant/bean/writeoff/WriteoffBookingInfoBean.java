/*
 * One title and value pair, also used as the list entry of WriteoffBookingInfoListBean.
 */
package com.evtevia.shopassistant.bean.writeoff;

import com.easy.module.net.BaseResponse;

public class WriteoffBookingInfoBean extends BaseResponse {

    public String title;
    public String value;

}
