/*
 * Response pairing one ShopBean with a paged StoreListBean.
 */
package com.evtevia.shopassistant.bean.shop;

import com.easy.module.net.BaseResponse;

public class ShopStoreInfoBean extends BaseResponse {

    public ShopBean shop;
    public StoreListBean store;
}
