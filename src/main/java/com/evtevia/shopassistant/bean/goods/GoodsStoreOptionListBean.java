/*
 * Response wrapper whose data is the list of store goods options.
 */
package com.evtevia.shopassistant.bean.goods;

import com.easy.module.net.BaseResponse;

import java.util.List;

/**
 * 商品规格
 */
public class GoodsStoreOptionListBean extends BaseResponse {

    public List<GoodsStoreOptionBean> data;

}
