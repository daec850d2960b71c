/*
 * Response model for a page of parameter templates, reusing the Parcelable template entry from
 * GoodsTemplateBean.
 */
package com.evtevia.shopassistant.bean.goods;

import com.easy.module.net.BaseResponse;

import java.util.List;

public class GoodsParamsTemplateListBean extends BaseResponse {

    public int count;
    public int page;
    public int pageSize;
    public List<GoodsTemplateBean.GoodsParamsTemplateBean> list;
}
