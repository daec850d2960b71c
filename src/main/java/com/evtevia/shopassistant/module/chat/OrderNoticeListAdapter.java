/*
 * Shows order notices as rows of the item_chat_order_notice layout. convert passes each row to
 * bindItem, which fills the order number, creation time, goods title, goods count and labelled pay
 * price into text views, then loads the goods thumbnail into the row's image view through the
 * shared ImageLoader.
 */
package com.evtevia.shopassistant.module.chat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.bean.chat.OrderNoticeList;

public class OrderNoticeListAdapter extends BaseQuickAdapter<OrderNoticeList.Order, BaseViewHolder> {

    public OrderNoticeListAdapter() {
        super(R.layout.item_chat_order_notice, null);
    }


    @Override
    protected void convert(BaseViewHolder helper, OrderNoticeList.Order item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, OrderNoticeList.Order data) {
        // goods_count goes through String.valueOf so the text overload is used rather than the one
        // taking a string resource id, and the price gets the "实付" (actually paid) label in front.
        holder.setText(R.id.tv_order_no, data.order_no)
                .setText(R.id.tv_order_date, data.create_time)
                .setText(R.id.tv_goods_name, data.goods_title)
                .setText(R.id.tv_goods_num, String.valueOf(data.goods_count))
                .setText(R.id.tv_goods_price, "实付" + data.pay_price);

        ImageLoader.getInstance().createOptions(data.goods_thumb)
                .with(mContext)
                .into(holder.getView(R.id.iv_goods));
    }
}
