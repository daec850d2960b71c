/*
 * Shows the new-order notices as a list: tapping a row opens that order's detail screen, and the
 * user can clear all notices after confirming. initTitleBar creates the adapter and initViews
 * wires the clear and "more orders" controls. initData, pull-to-refresh and page loads all go
 * through loadNotices, which fetches on an IO thread and passes the result to setListData on the
 * main thread. isLoadMoreEnabled returns false.
 */
package com.evtevia.shopassistant.module.chat;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.chat.ChatServiceApi;
import com.evtevia.shopassistant.base.BaseListActivity;
import com.evtevia.shopassistant.bean.chat.OrderNoticeList;
import com.evtevia.shopassistant.module.nav.NavActivity;
import com.evtevia.shopassistant.module.orders.OrderDetailActivity;
import com.evtevia.shopassistant.utils.PromptManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 类描述：新订单提醒
 */
public class OrderNoticeListActivity extends BaseListActivity<OrderNoticeList.Order> {

    @Override
    protected void initTitleBar() {
        adapter = new OrderNoticeListAdapter();
        // Item taps go to onItemClick, which reads the tapped notice from this adapter.
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The parameter named adapter shadows the field, so this.adapter is used to read the
        // notice id.
        OrderDetailActivity.start(this, this.adapter.getItem(position).id, -1);
    }

    @Override
    protected void initViews() {
        // The base list setup runs first; bindActions then looks up two extra views in this
        // activity's layout.
        super.initViews();
        bindActions();
    }

    private void bindActions() {
        findViewById(R.id.txt_clear_notice).setOnClickListener(this::confirmClearNotices);
        findViewById(R.id.lin_more_order).setOnClickListener(this::openOrders);
    }

    private void confirmClearNotices(View view) {
        // Nothing is cleared until the user confirms; cancelling does nothing.
        PromptManager.showConfirmDialog(this, "确认要清空订单提醒?", new PromptManager.OnPromptDialogListener() {
            @Override
            public void onConfirm() {
                clearNotices();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void openOrders(View view) {
        // Opens the navigation screen on its order tab.
        NavActivity.start(this, NavActivity.orderTabIndex);
    }

    @Override
    protected void initData() throws NullPointerException {
        super.initData();
        // The loading indicator shown here is dismissed in loadNotices' onSuccess.
        showLoading();
        loadNotices(true);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadNotices(true);
    }

    @Override
    protected void loadPageData(String page) {
        super.loadPageData(page);
        // The page argument is not forwarded, so the same request is sent for every page, with
        // reset false.
        loadNotices(false);
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    /**
     * reset is handed straight to setListData; failures are left to SimpleNetObserver, so the
     * loading indicator is dismissed only on success.
     */
    private void loadNotices(final boolean reset) {
        ChatServiceApi.getOrderList("").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<OrderNoticeList>() {
                    @Override
                    public void onSuccess(OrderNoticeList orderNoticeList) {
                        PromptManager.dismissLoading();
                        setListData(orderNoticeList.list, reset);
                    }
                });
    }

    private void clearNotices() {
        ChatServiceApi.clearOrders().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleNetObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                PromptManager.showToast("操作成功");
                // After the server clears the notices, the list is emptied locally with reset true
                // rather than fetched again.
                setListData(new ArrayList<OrderNoticeList.Order>(), true);
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_order_notice_list;
    }

    @Override
    protected String getTitleText() {
        return "新订单提醒";
    }
}
