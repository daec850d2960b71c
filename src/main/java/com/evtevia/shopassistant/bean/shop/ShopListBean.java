/*
 * Paged response listing ShopBean entries, with a can_create flag and separate count, total and
 * pageCount values.
 */
package com.evtevia.shopassistant.bean.shop;

import com.easy.module.net.BaseResponse;

import java.util.List;

public class ShopListBean extends BaseResponse {
    public boolean can_create;
    public int count;
    public int page;
    public int pageSize;
    public int pageCount;
    public int total;
    public List<ShopBean> list;
}
