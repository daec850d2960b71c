/*
 * Row adapter for message-center items using the item_msg_center layout; convert hands each row to
 * bindItem.
 */
package com.evtevia.shopassistant.module.msgCenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.bean.msgCenter.MsgCenterListBean;

public class MsgCenterAdapter extends BaseQuickAdapter<MsgCenterListBean.MsgCenterBean, BaseViewHolder> {
    public MsgCenterAdapter() {
        super(R.layout.item_msg_center);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgCenterListBean.MsgCenterBean item) {
        bindItem(helper, item);
    }

    /**
     * This is empty here, so rows keep the layout's own contents unless a subclass overrides it.
     */
    protected void bindItem(BaseViewHolder helper, MsgCenterListBean.MsgCenterBean bean){
    }
}
