/*
 * One goods option at a store: stock and price plus self_stock and self_price, all kept as
 * Strings.
 */
package com.evtevia.shopassistant.bean.goods;

import com.easy.module.net.BaseResponse;

public class GoodsStoreOptionBean extends BaseResponse {


    public String id;
    public String goods_id;
    public String title;
    public String stock;
    public String price;
    public String self_stock;
    public String self_price;


}
