/*
 * Response holding a list of title and value pairs.
 */
package com.evtevia.shopassistant.bean.writeoff;

import com.easy.module.net.BaseResponse;

import java.util.List;

public class WriteoffBookingInfoListBean extends BaseResponse {

    public List<WriteoffBookingInfoBean> list;
}
