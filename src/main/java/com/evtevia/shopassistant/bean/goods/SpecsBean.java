/*
 * Spec node whose items hold more SpecsBean entries and start as an empty list.
 */
package com.evtevia.shopassistant.bean.goods;

import java.util.ArrayList;
import java.util.List;

public class SpecsBean {

    public String id;
    public String title;
    public String spec_id;
    public List<SpecsBean> items = new ArrayList<>();

}
