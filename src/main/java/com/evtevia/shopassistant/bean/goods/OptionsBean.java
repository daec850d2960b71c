/*
 * One goods option. Price and stock default to "0" and the card fields default to empty, while
 * equality and hashCode use title only.
 */
package com.evtevia.shopassistant.bean.goods;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class OptionsBean {

    public String id;
    public String specs;
    public String title;
    public String stock_warning;
    public String price = "0";
    public String stock = "0";
    /**
     * Gson reads sn from either the "sn" or the "goods_code" key and writes it back as "sn".
     */
    @SerializedName(value = "sn", alternate = "goods_code")
    public String sn;
    /**
     * “关联电子卡券类型”-编号
     */
    public String virtual_card_id = "";


    /**
     * “关联电子卡券类型”-标题
     */
    public String cardName = "";

    public String mySpectId;

    public OptionsBean() {

    }

    public OptionsBean(String title, String price) {
        this.title = title;
        this.price = price;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OptionsBean bean = (OptionsBean) o;
        // For example, two options titled "Red" with prices "5" and "9" are equal, so a HashSet
        // keeps only the first one added.
        return Objects.equals(title, bean.title);
    }

    @Override
    public int hashCode() {

        return Objects.hash(title);
    }
}
