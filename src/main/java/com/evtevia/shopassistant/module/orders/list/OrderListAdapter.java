/*
 * Binds each order summary row in a RecyclerView list, deciding which action buttons show from the
 * order's status, type and pay fields and from the user's permissions. The permissions and
 * store-mode flag are read once when the adapter is built and reused for every row. convert fills
 * the row, registers the button clicks as child clicks, and attaches a fresh nested goods adapter
 * whose item taps open the order detail screen. Each OrderHolder creates its own badge once, and
 * convert rebinds it on every bind.
 */
package com.evtevia.shopassistant.module.orders.list;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.bean.account.PowerBean;
import com.evtevia.shopassistant.bean.order.OrderListBean;
import com.evtevia.shopassistant.module.orders.OrderDetailActivity;
import com.evtevia.shopassistant.utils.CommentUtils;
import com.evtevia.shopassistant.utils.MyStringUtils;
import com.evtevia.shopassistant.utils.OrderUtils;
import com.evtevia.shopassistant.utils.SpManager;

import java.util.Locale;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class OrderListAdapter extends BaseQuickAdapter<OrderListBean.ListBean, OrderListAdapter.OrderHolder> {

    /**
     * Read only at construction, so later permission or mode changes apply only to a newly created
     * adapter; in store mode orderManage rather than orderChangeprice governs the price-change and
     * send buttons.
     */
    private boolean isManageMode = SpManager.isStore();
    private PowerBean.PremsBean prems = SpManager.getPowerInfo();

    public OrderListAdapter() {
        super(R.layout.item_order);
    }

    @Override
    protected void convert(OrderHolder holder, OrderListBean.ListBean item) {
        boolean showMerch = item.merch != null;
        // In this library setGone shows the view when the flag is true and hides it (GONE)
        // otherwise, so each condition below is a "show" condition.
        holder.setGone(R.id.tv_order_remarks, prems.orderManage);
        holder.badge.bindTarget(holder.getView(R.id.tv_order_remarks)).setBadgeNumber(MyStringUtils.toInt(item.remark_num));
        // item.status must be non-null, because equals is called on it directly; price changes
        // appear only for status "0" orders that have no merch.
        holder.setGone(R.id.tv_order_change_price, item.status.equals("0") && (isManageMode ? prems.orderManage : prems.orderChangeprice) && !showMerch);
        holder.setGone(R.id.tv_order_confirm_pay, item.status.equals("0") && prems.orderManage);

        // type_text only feeds the self-fetch check below; the row itself displays
        // dispatch_type_text. For example, type "2" with auto_delivery null yields "到店核销使用", so a
        // status "1.5" order can then show the self-fetch button.
        String type_text;
        if (!"2".equals(item.type)) {
            type_text = item.dispatch_type_text;
        } else {
            if (("1").equals(item.auto_delivery)) {
                type_text = "自动发货";
            } else if (("2").equals(item.auto_delivery)) {
                type_text = "手动发货";
            } else {
                type_text = "到店核销使用";
            }
        }
        //同城配送方式判断
        boolean isCity = item.send_able == 1 && "3".equals(item.dispatch_type) && item.status.equals("1") && "1".equals(item.city_distribution_status);
        // Precedence parses this as (permission && groups ok) ? (send_able == 1 && !isCity) :
        // false, so groups_success "0" hides the button whatever send_able is, while null counts
        // as success.
        holder.setGone(R.id.tv_order_confirm_send, (isManageMode ? prems.orderManage : prems.orderChangeprice) && ("1".equals(item.groups_success) || item.groups_success == null) ? item.send_able == 1 && !isCity : false);
        holder.setGone(R.id.tv_order_confirm_selffetch, item.status.equals("1.5") && ("自提".equals(type_text) || "到店核销使用".equals(type_text)) && prems.orderManage);
        // Type "9" orders get the separate use button instead of the receive button.
        boolean canReceive = item.status.equals("2") && prems.orderManage && !"9".equals(item.type);
        TextView tv_order_confirm_receive = (TextView) holder.getView(R.id.tv_order_confirm_receive);
        // The same button reads as confirm-payment for pay_type "3" and as confirm-receipt
        // otherwise.
        if ("3".equals(item.pay_type)) {
            tv_order_confirm_receive.setText("确认收款");
        } else {
            tv_order_confirm_receive.setText("确认收货");
        }
        holder.setGone(R.id.tv_order_confirm_receive, canReceive);
        holder.setGone(R.id.tv_order_confirm_use, item.status.equals("2") && "9".equals(item.type) && prems.orderManage);
        holder.setGone(R.id.tv_order_refunding, item.isRefund() && prems.orderManage);
        // The label is set even when the button is hidden, so a recycled row never keeps a stale
        // label.
        holder.setText(R.id.tv_order_refunding, "1".equals(item.is_refund) ? "维权中" : "维权完成");
        // Sums quantities rather than lines, so two goods with totals 2 and 3 show 5; a null goods
        // list gives 0.
        int goodCount = 0;
        if (item.order_goods != null) {
            for (OrderListBean.ListBean.OrderGoodsBean good : item.order_goods) {
                goodCount += good.total;
            }
        }
        // The addOnClickListener calls route taps on these buttons to the adapter's item-child
        // click listener rather than to the row click.
        holder.setText(R.id.tv_order_no, item.order_no)
                .setText(R.id.tv_order_date, item.create_time)
                .setText(R.id.tv_buyer_name, item.member_nickname)
                .setText(R.id.tv_send_type, item.dispatch_type_text)
                .setText(R.id.tv_order_goods_num, String.format(Locale.CHINA, "共%d件商品", goodCount))
                .setText(R.id.tv_order_price, String.format(Locale.CHINA, "¥%s", item.pay_price))
                .setText(R.id.tv_freight, String.format(Locale.CHINA, "(含运费¥%s)", item.dispatch_price))
                .addOnClickListener(R.id.tv_order_remarks)
                .addOnClickListener(R.id.tv_order_change_price)
                .addOnClickListener(R.id.tv_order_confirm_receive)
                .addOnClickListener(R.id.tv_order_confirm_send)
                .addOnClickListener(R.id.tv_order_confirm_use)
                .addOnClickListener(R.id.tv_order_confirm_selffetch)
                .addOnClickListener(R.id.tv_order_confirm_pay)
                .addOnClickListener(R.id.tv_order_refunding);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_pay_type);
        int resId = OrderUtils.getPayTypeIcon(item.pay_type);
        // A resource id of 0 means there is no icon for this pay type, so the view is hidden.
        if (resId != 0) {
            imageView.setImageResource(resId);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        TextView tv_order_type = (TextView) holder.getView(R.id.tv_order_type);

        if (MyStringUtils.toFloat(item.commission) > 0) {
            tv_order_type.setText("分销订单");
            CommentUtils.setBackgroundColor(tv_order_type, "#5288F3");
        } else {
            tv_order_type.setText("普通订单");
            CommentUtils.setBackgroundColor(tv_order_type, "#9DA3AE");
        }

        TextView tv_order_store = (TextView) holder.getView(R.id.tv_order_store);
        // parseInt throws NumberFormatException unless store_id is an integer string; a value of 0
        // or less hides the store line.
        if (Integer.parseInt(item.store_id) > 0) {
            tv_order_store.setVisibility(View.VISIBLE);
            tv_order_store.setText("下单门店：" + item.store_name);
        } else {
            tv_order_store.setVisibility(View.GONE);
        }

        TextView tv_order_merch = (TextView) holder.getView(R.id.tv_order_merch);
        tv_order_merch.setVisibility(showMerch ? View.VISIBLE : View.GONE);
        holder.getView(R.id.rl_merch).setVisibility(showMerch ? View.VISIBLE : View.GONE);
        if (showMerch) {
            TextView tv_merch_name = (TextView) holder.getView(R.id.tv_merch_name);
            tv_merch_name.setText(item.merch.name);
        }

        RelativeLayout rl_nzd = (RelativeLayout) holder.getView(R.id.rl_nzd);
        // NZD_price is a boxed value, and the null check comes first so the comparison never
        // unboxes null.
        boolean isNZD = item.NZD_price != null && item.NZD_price > 0;
        rl_nzd.setVisibility(isNZD ? View.VISIBLE : View.GONE);
        if (isNZD) {
            TextView tv_nzd_price = (TextView) holder.getView(R.id.tv_nzd_price);
            tv_nzd_price.setText("NZD $" + item.NZD_price.toString());
        }

        RecyclerView rv = (RecyclerView) holder.getView(R.id.rv_order_goods);

        // A new goods adapter is built on each bind and replaces whatever a recycled row held
        // before.
        OrderGoodsAdapter goodAdapter = new OrderGoodsAdapter(item.order_goods, item.type);
        goodAdapter.setOnItemClickListener((adapter, view, position) -> onGoodsItemClick(item, holder, adapter, view, position));
        rv.setAdapter(goodAdapter);
    }

    private void onGoodsItemClick(OrderListBean.ListBean item, OrderHolder holder, BaseQuickAdapter adapter, View view, int position) {
        // The position is read when the tap happens, not when the row is bound, so it reflects the
        // row's current place in the list.
        OrderDetailActivity.start(mContext, item.id, holder.getAdapterPosition());
    }

    /**
     * It is non-static so it can use the adapter's mContext; the badge it builds is kept for the
     * holder's lifetime and is re-targeted in convert.
     */
    public class OrderHolder extends BaseViewHolder {
        Badge badge;

        public OrderHolder(View view) {
            super(view);
            badge = new QBadgeView(mContext);
            badge.setBadgeGravity(Gravity.TOP | Gravity.END);
            badge.setBadgeBackgroundColor(ContextCompat.getColor(mContext, R.color.d4));
            badge.setShowShadow(false);
        }
    }
}
