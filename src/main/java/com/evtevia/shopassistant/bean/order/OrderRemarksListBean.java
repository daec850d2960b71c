/*
 * Lists remarks in a response, each with id, remark text, a name and creation time as strings.
 */
package com.evtevia.shopassistant.bean.order;

import com.easy.module.net.BaseResponse;

import java.util.List;

/**
 * 订单备注
 */


public class OrderRemarksListBean extends BaseResponse {

    public List<ListBean> list;

    public static class ListBean {

        public String id;
        public String remark;
        public String name;
        public String create_time;
    }
}
