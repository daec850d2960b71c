/*
 * Carries a price change for one order: the order id, new total and dispatch prices as strings,
 * and a list of per-item price changes keyed by item id.
 */
package com.evtevia.shopassistant.bean.order;

import java.util.List;

public class OrderChangePriceBean {

    /**
     * id : 136
     * total_price : 11.00
     * dispatch_price : 0.00
     * change_items : [{"id":"466","price_change":"10.00"}]
     */

    public String id;
    public String total_price;
    public String dispatch_price;
    public List<ChangeItemsBean> change_items;

    public static class ChangeItemsBean {

        /**
         * id : 466
         * price_change : 10.00
         */

        public String id;
        public String price_change;
    }
}
