/*
 * Supplies a list item type, fixed at construction, through MultiItemEntity so a multi-type
 * adapter can choose the item's layout.
 */
package com.evtevia.shopassistant.bean.chat;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Class: SearchTitleBean
 */
public class SearchTitleBean implements MultiItemEntity {

    private int type;

    public SearchTitleBean(int t) {
        type = t;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
