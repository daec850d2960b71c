/*
 * Base screen for a RecyclerView list with swipe-to-refresh and optional paging. initViews wires
 * up the list and the refresh layout, and initData attaches the adapter. Subclasses load data in
 * updateNoNetView or loadPageData and then hand each page to setListData, which replaces the list
 * on refresh and otherwise appends it or ends paging. Paging turns on only when the concrete class
 * declares one of those two load methods. A subclass may call registerNetReceiver to reload from
 * page 1 whenever connectivity returns.
 */
package com.evtevia.shopassistant.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.utils.PromptManager;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 列表页基类：initTitleBar 中创建 adapter；分页的列表页码从 1 开始，上拉加载下一页，直到某页返回空列表
 */
public abstract class BaseListActivity<T> extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout refreshLayout;
    protected BaseQuickAdapter<T, BaseViewHolder> adapter;
    /**
     * Page last requested. onRefresh resets it to 1 and loadNextPage increments it before loading,
     * so after a refresh the first scroll to the end asks for page 2.
     */
    protected int pageIndex = 1;
    /**
     * True until the first onLoadComplete; showLoading uses it to choose between a blocking
     * loading dialog and the swipe spinner.
     */
    private boolean firstLoad = true;
    private BroadcastReceiver netReceiver;

    @Override
    protected abstract void initTitleBar();

    @Override
    protected void initViews() {
        recyclerView = findViewById(R.id.recycler_list);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        prepareList();
    }

    protected void prepareList() {
        recyclerView.setAdapter(adapter);
    }

    /**
     * 是否分页：页面自己加载某一页（覆盖 loadPageData 或 updateNoNetView）时才分页
     */
    protected boolean isLoadMoreEnabled() {
        // Looks only at the concrete class's own declared methods, of any visibility and parameter
        // list; a method inherited from an intermediate base class does not count.
        for (Method method : getClass().getDeclaredMethods()) {
            if (method.getName().equals("loadPageData") || method.getName().equals("updateNoNetView")) {
                return true;
            }
        }
        return false;
    }

    private void loadNextPage() {
        pageIndex++;
        loadPageData(String.valueOf(pageIndex));
    }

    /**
     * 加载下一页
     */
    protected void loadPageData(String page) {
        updateNoNetView(false);
    }

    /**
     * 加载数据，refresh 为 true 时从第一页开始
     */
    protected void updateNoNetView(boolean refresh) {
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        updateNoNetView(true);
    }

    public void showLoading() {
        if (firstLoad) {
            PromptManager.showLoading(activity);
        } else {
            refreshLayout.setRefreshing(true);
        }
    }

    protected void onLoadComplete() {
        firstLoad = false;
        PromptManager.dismissLoading();
        refreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
    }

    protected void setListData(List<T> list, boolean refresh) {
        onLoadComplete();
        if (refresh) {
            // 只有经由 setListData 显示的列表分页，页面自己填充的列表没有加载更多
            if (isLoadMoreEnabled()) {
                adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
            }
            adapter.setNewData(list);
            // list must not be null here, because isEmpty is called on it directly.
            if (list.isEmpty()) {
                View emptyView = getLayoutInflater().inflate(R.layout.common_list_emptyview, recyclerView, false);
                ((ImageView) emptyView.findViewById(R.id.iv_empty)).setImageResource(getEmptyImage());
                ((TextView) emptyView.findViewById(R.id.tv_empty)).setText(getEmptyText());
                adapter.setEmptyView(emptyView);
            }
        } else if (list.isEmpty()) {
            // An empty non-refresh page is the end signal, and no more load-more requests follow.
            adapter.loadMoreEnd();
        } else {
            adapter.getData().addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    protected int getEmptyImage() {
        return R.mipmap.no_data;
    }

    protected String getEmptyText() {
        return "暂无数据";
    }

    protected boolean isNoNetTipEnabled() {
        return true;
    }

    /**
     * 网络恢复时是否重新加载
     */
    protected boolean initNoNetView() {
        return isNoNetTipEnabled();
    }

    protected void registerNetReceiver() {
        netReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                // isInitialStickyBroadcast skips the sticky connectivity broadcast delivered right
                // at registration, so registering alone does not trigger a reload.
                if (info != null && info.isConnected() && !isInitialStickyBroadcast() && initNoNetView()) {
                    onRefresh();
                }
            }
        };
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        // Unregisters only if registerNetReceiver ran, because unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
        }
        super.onDestroy();
    }
}
