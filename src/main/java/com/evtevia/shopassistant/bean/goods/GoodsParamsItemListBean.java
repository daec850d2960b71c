/*
 * Response wrapper whose data holds one parameter entry: its type, id, name, image, creation time
 * and text items as GoodsParamsItemBean.
 */
package com.evtevia.shopassistant.bean.goods;

import com.easy.module.net.BaseResponse;

import java.util.List;

public class GoodsParamsItemListBean extends BaseResponse {

    public GoodsParamsItemListDataBean data;

    public static class GoodsParamsItemListDataBean{

        public int type;
        public String id;
        public String name;
        public String img;
        public String create_time;
        public List<GoodsParamsItemBean> text;
    }
}
