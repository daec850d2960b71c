// Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity (2.x is not served; 3.x+ is AndroidX).
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
