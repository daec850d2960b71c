/*
 * Event object that carries the id of a chosen parameter template.
 */
package com.evtevia.shopassistant.bean.goods;

public class GoodsParamsTemplateSelectEvent {

    public String id;

    public GoodsParamsTemplateSelectEvent(){}

    public GoodsParamsTemplateSelectEvent(String id){
        this.id = id;
    }
}
