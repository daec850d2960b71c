/*
 * Id-and-name pair for a selected goods category, whose identity is its id alone.
 */
package com.evtevia.shopassistant.bean.goods;

import android.text.TextUtils;

public class GoodsCategorySelectEvent {

    public String id;
    public String name;

    public GoodsCategorySelectEvent() {
    }

    public GoodsCategorySelectEvent(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        // The name is ignored and two null ids compare equal; hashCode hashes the id alone to
        // match.
        return o instanceof GoodsCategorySelectEvent && TextUtils.equals(id, ((GoodsCategorySelectEvent) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
