/*
 * Editable holder for a goods item's parameter block: the params object plus its type, id, image
 * and saved-value id. The no-argument constructor builds a blank entry with defaults and is_add
 * true. The GoodsBean constructor copies an existing item's values and sets is_add false.
 */
package com.evtevia.shopassistant.bean.goods;

import android.os.Parcel;

import java.util.List;

/**
 * 商品参数编辑模型
 */
public class GoodsParamsEditBean {

    private boolean is_add = true;

    private String params_type;

    private String params_id;

    private String params_img;

    private GoodsBean.GoodsParamsBean params;

    public GoodsBean.GoodsParamsBean getParams() {
        return params;
    }

    /**
     * Writes into the current params object, so params must be non-null; the Parcel constructor
     * leaves it null.
     */
    public void setParamsText(List<GoodsParamsItemBean> text){
        params.text = text;
    }

    public String getParams_id() {
        return params_id;
    }

    public String getParams_type() {
        return params_type;
    }

    public String getParams_img() {
        return params_img;
    }

    public String getParams_value_id() {
        return params_value_id;
    }

    /**
     * 0为没有保存正式值，其他的正式值ID
     */
    private String params_value_id;


    public void setParams_type(String params_type) {
        this.params_type = params_type;
    }

    public void setParams_id(String params_id) {
        this.params_id = params_id;
    }

    public void setParams_img(String params_img) {
        this.params_img = params_img;
    }

    public GoodsParamsEditBean() {
        this.params = new GoodsBean.GoodsParamsBean();
        this.params_type = "4";
        this.params_id = "0";
        this.params_img = "";
        this.params_value_id = "0";
        this.is_add = true;
    }


    public void setParams(GoodsBean.GoodsParamsBean params) {
        this.params = params;
    }

    public void setParams_value_id(String params_value_id) {
        this.params_value_id = params_value_id;
    }

    /**
     * Takes goodsBean.params by reference, not as a copy, so a later setParamsText also changes
     * the text list seen through goodsBean.params.
     */
    public GoodsParamsEditBean(GoodsBean goodsBean) {
        this.params = goodsBean.params;
        this.params_type = goodsBean.params_type;
        this.params_id = goodsBean.params_id;
        this.params_img = goodsBean.params_img;
        this.params_value_id = goodsBean.params_value_id;
        this.is_add = false;
    }

    /**
     * Reads only the four String fields; is_add keeps its initializer value true.
     */
    protected GoodsParamsEditBean(Parcel in) {
        params_type = in.readString();
        params_id = in.readString();
        params_img = in.readString();
        params_value_id = in.readString();
    }
}
