/*
 * One named parameter value, Serializable so GoodsParamsBean can carry it through a Parcel list.
 */
package com.evtevia.shopassistant.bean.goods;

import java.io.Serializable;

public class GoodsParamsItemBean implements Serializable {
    public String param_name;
    public String param_value;
    public String key;
    public String type;


    /**
     * Leaves all four fields null.
     */
    public GoodsParamsItemBean(){};

    /**
     * Name/value shortcut: key defaults to empty and type to "0".
     */
    public GoodsParamsItemBean(String paramName,String paramValue){
        this.param_name = paramName;
        this.param_value = paramValue;
        this.key="";
        this.type="0";
    };

    public GoodsParamsItemBean(String param_name,String param_value,String key,String type){
        this.param_name = param_name;
        this.param_value = param_value;
        this.key=key;
        this.type=type;
    }

}
