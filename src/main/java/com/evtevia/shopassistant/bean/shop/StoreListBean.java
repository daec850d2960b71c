/*
 * Paged list of StoreBean entries with all_count beside count and total. It is not a BaseResponse.
 */
package com.evtevia.shopassistant.bean.shop;

import java.util.List;

public class StoreListBean {
    public int all_count;
    public int count;
    public List<StoreBean> list;
    public int page;
    public int pageCount;
    public int pageSize;
    public int total;
}
