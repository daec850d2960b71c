/*
 * Looks up views in the fragment's layout, stores them in the fragment's fields, and attaches
 * click handlers that forward to the fragment's methods. The constructor runs on the UI thread
 * with the inflated root as source. A missing id or a view of the wrong type makes the Butter
 * Knife lookup throw at once, naming the field or method in the message. Each view that gets a
 * listener is also kept in a private field here, so unbind can later detach the listeners and drop
 * every reference; after that the binding cannot be used again.
 */
package com.evtevia.shopassistant.module.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;
import com.flyco.tablayout.SegmentTabLayout;
import com.zhy.view.flowlayout.FlowLayout;

public class NavIndexFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, and that is how a second unbind call is
     * detected.
     */
    private NavIndexFragment target;
    /**
     * Views with click listeners are kept here and not only in the fragment, because some of them
     * (the date, refund, order and message-centre views) have no fragment field, and unbind still
     * has to clear their listeners.
     */
    private View noticeView;
    private View facePayView;
    private View switchShopView;
    private View memberView;
    private View writeoffView;
    private View statisticsView;
    private View dateView;
    private View refundOrderView;
    private View waitSendView;
    private View payView;
    private View msgCenterView;

    @UiThread
    public NavIndexFragment_ViewBinding(final NavIndexFragment target, View source) {
        this.target = target;
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.tabDateSelect = Utils.findRequiredViewAsType(source, R.id.navindex_date_select, "field 'tabDateSelect'", SegmentTabLayout.class);
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
        target.tvNoticeDate = Utils.findRequiredViewAsType(source, R.id.tv_notice_date, "field 'tvNoticeDate'", TextView.class);
        target.rlExpireDays = Utils.findRequiredViewAsType(source, R.id.rl_store_expire_days, "field 'rlExpireDays'", RelativeLayout.class);
        target.tvExpireDays = Utils.findRequiredViewAsType(source, R.id.tv_store_expire_days, "field 'tvExpireDays'", TextView.class);
        // Reused scratch variable: each clickable view is found once, optionally cast into the
        // fragment field, then remembered and given its listener.
        View view;
        // The description names both the field and the handler, so an exception for a missing view
        // points at both uses of the id.
        view = Utils.findRequiredView(source, R.id.rl_notice, "field 'rlNotice' and method 'toNotice'");
        target.rlNotice = Utils.castView(view, R.id.rl_notice, "field 'rlNotice'", RelativeLayout.class);
        noticeView = view;
        // Butter Knife's DebouncingOnClickListener ignores further clicks, on this or any other
        // debounced view, until a re-enable step posted to the main thread runs, so a fast double
        // tap reaches the fragment once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The listener captures the constructor's target parameter, not this.target, so it
                // keeps calling the fragment even after unbind nulls the field. For this reason
                // unbind must also remove the listener.
                target.toNotice(clickedView);
            }
        });

        target.llcNotice = Utils.findRequiredViewAsType(source, R.id.llc_notice, "field 'llcNotice'", LinearLayoutCompat.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.shopname, "field 'tvShopName'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.navindex_amount, "field 'tvAmount'", TextView.class);
        target.tvPayOrderNum = Utils.findRequiredViewAsType(source, R.id.navindex_payordernum, "field 'tvPayOrderNum'", TextView.class);
        target.tvPayGoodsNum = Utils.findRequiredViewAsType(source, R.id.navindex_paygoodsnum, "field 'tvPayGoodsNum'", TextView.class);
        target.tvPayMemberNum = Utils.findRequiredViewAsType(source, R.id.navindex_paymembernum, "field 'tvPayMemberNum'", TextView.class);
        target.tvNoSendOrder = Utils.findRequiredViewAsType(source, R.id.shoporders_nosend, "field 'tvNoSendOrder'", TextView.class);
        target.tvNoPayOrder = Utils.findRequiredViewAsType(source, R.id.shoporders_nopay, "field 'tvNoPayOrder'", TextView.class);
        target.tvRefundOrder = Utils.findRequiredViewAsType(source, R.id.shoporders_refund, "field 'tvRefundOrder'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_facepay, "field 'tvFacepay' and method 'toFacePay'");
        target.tvFacepay = Utils.castView(view, R.id.tv_facepay, "field 'tvFacepay'", TextView.class);
        facePayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // toFacePay takes no argument, unlike toNotice, so the clicked view is dropped
                // here.
                target.toFacePay();
            }
        });

        // Bound as a plain View with no cast, so any view type under this id is accepted.
        target.viewNotifyUnreadRed = Utils.findRequiredView(source, R.id.view_unread, "field 'viewNotifyUnreadRed'");
        view = Utils.findRequiredView(source, R.id.ll_switch_shop, "field 'llSwitchShop' and method 'switchShop'");
        target.llSwitchShop = Utils.castView(view, R.id.ll_switch_shop, "field 'llSwitchShop'", LinearLayout.class);
        switchShopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.switchShop();
            }
        });

        target.tvSwitchShop = Utils.findRequiredViewAsType(source, R.id.tv_switch_shop, "field 'tvSwitchShop'", TextView.class);
        target.tvStoreTag = Utils.findRequiredViewAsType(source, R.id.tv_store_tag, "field 'tvStoreTag'", TextView.class);
        target.tvShopTag = Utils.findRequiredViewAsType(source, R.id.tv_shop_tag, "field 'tvShopTag'", TextView.class);
        target.flButtons = Utils.findRequiredViewAsType(source, R.id.fl_buttons, "field 'flButtons'", FlowLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_member, "field 'tvMember' and method 'toMember'");
        target.tvMember = Utils.castView(view, R.id.tv_member, "field 'tvMember'", TextView.class);
        memberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.toMember(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_writeoff, "field 'tvWriteoff' and method 'toWriteoff'");
        target.tvWriteoff = Utils.castView(view, R.id.tv_writeoff, "field 'tvWriteoff'", TextView.class);
        writeoffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.toWriteoff(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_statistics, "field 'tvStatistics' and method 'toStatistics'");
        target.tvStatistics = Utils.castView(view, R.id.tv_statistics, "field 'tvStatistics'", TextView.class);
        statisticsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.toStatistics();
            }
        });

        // rlMsgCenter is only stored here; the message-centre click is wired separately on
        // tv_msg_center further down.
        target.rlMsgCenter = Utils.findRequiredViewAsType(source, R.id.rl_msg_center, "field 'rlMsgCenter'", RelativeLayout.class);
        // This view has no fragment field. It is a second entry point into toStatistics, the same
        // handler that tvStatistics uses.
        view = Utils.findRequiredView(source, R.id.rl_date, "method 'toStatistics'");
        dateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.toStatistics();
            }
        });

        // Refund-order clicks are wired on tv_order_refund, which is a different id from the one
        // the tvRefundOrder field is bound to (shoporders_refund).
        view = Utils.findRequiredView(source, R.id.tv_order_refund, "method 'toRefundOrder'");
        refundOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.toRefundOrder(clickedView);
            }
        });

        // The wait-send and pay rows both call toOrder and pass the clicked view, so toOrder can
        // tell them apart only by the view it receives.
        view = Utils.findRequiredView(source, R.id.ll_order_waitsend, "method 'toOrder'");
        waitSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.toOrder(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_order_pay, "method 'toOrder'");
        payView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.toOrder(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_msg_center, "method 'toMsgCenter'");
        msgCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.toMsgCenter();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NavIndexFragment target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // this.target is cleared first while the local copy is used for the rest of the work.
            // Any later call therefore fails even if this one stops partway.
            this.target = null;
            // Nulling each bound field lets the fragment outlive its view hierarchy without
            // holding on to the views.
            target.mRefreshLayout = null;
            target.tabDateSelect = null;
            target.tvNotice = null;
            target.tvNoticeDate = null;
            target.rlExpireDays = null;
            target.tvExpireDays = null;
            target.rlNotice = null;
            target.llcNotice = null;
            target.tvShopName = null;
            target.tvAmount = null;
            target.tvPayOrderNum = null;
            target.tvPayGoodsNum = null;
            target.tvPayMemberNum = null;
            target.tvNoSendOrder = null;
            target.tvNoPayOrder = null;
            target.tvRefundOrder = null;
            target.tvFacepay = null;
            target.viewNotifyUnreadRed = null;
            target.llSwitchShop = null;
            target.tvSwitchShop = null;
            target.tvStoreTag = null;
            target.tvShopTag = null;
            target.flButtons = null;
            target.tvMember = null;
            target.tvWriteoff = null;
            target.tvStatistics = null;
            target.rlMsgCenter = null;
            // Removing each listener breaks the link from the view to the fragment through the
            // anonymous class. The view fields are then nulled so this binding holds no views
            // either.
            noticeView.setOnClickListener(null);
            noticeView = null;
            facePayView.setOnClickListener(null);
            facePayView = null;
            switchShopView.setOnClickListener(null);
            switchShopView = null;
            memberView.setOnClickListener(null);
            memberView = null;
            writeoffView.setOnClickListener(null);
            writeoffView = null;
            statisticsView.setOnClickListener(null);
            statisticsView = null;
            dateView.setOnClickListener(null);
            dateView = null;
            refundOrderView.setOnClickListener(null);
            refundOrderView = null;
            waitSendView.setOnClickListener(null);
            waitSendView = null;
            payView.setOnClickListener(null);
            payView = null;
            msgCenterView.setOnClickListener(null);
            msgCenterView = null;
        }
    }
}
