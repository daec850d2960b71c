/*
 * Plain id and title pair for one parameter type option.
 */
package com.evtevia.shopassistant.bean.goods;

public class GoodsParamsTypeBean {

    public String id;
    public String title;

    public GoodsParamsTypeBean(String id,String title){
        this.id = id;
        this.title = title;
    }
}
