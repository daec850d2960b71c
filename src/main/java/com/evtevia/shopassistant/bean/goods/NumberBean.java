/*
 * Pair of a date and a number, both held as Strings.
 */
package com.evtevia.shopassistant.bean.goods;

public class NumberBean {

    public String date;

    public String number;

    public NumberBean(String date, String number) {
        this.date = date;
        this.number = number;
    }
}
