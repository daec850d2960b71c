/*
 * Runs a paged, pull-to-refresh RecyclerView list whose adapter and requests come from subclasses.
 * initViews binds the views and calls initAdapter, and initData then attaches the load-more
 * listener and the adapter, so initViews has to run first. Refresh sets pageIndex to 1 and calls
 * loadData(true); load-more bumps pageIndex and goes through loadPage to loadData(false).
 * Subclasses hand results to showData, which replaces the list on page 1, appends later pages, or
 * shows the empty view or ends load-more.
 */
package com.evtevia.shopassistant.base;

import android.support.annotation.DrawableRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.utils.PromptManager;

import java.util.List;

//加载列表
public abstract class BaseListFragment<T> extends LazyBaseFragment
        implements SwipeRefreshLayout.OnRefreshListener {
    protected RecyclerView recyclerView;
    protected BaseQuickAdapter<T, ? extends BaseViewHolder> adapter;
    protected SwipeRefreshLayout refreshLayout;
    protected LinearLayout emptyLayout;
    /**
     * 1-based page counter; showData treats 1 as a refresh or first load and replaces the list,
     * and any higher value appends.
     */
    protected int pageIndex = 1;
    private boolean showEmptyView = true;//是否显示emptyview

    protected boolean hasMore = true;//是否有更多
    //没有分页情况下，请求到的总数量
    private int totalCount = -1;

    /**
     * True until the first hideLoading, so only the first request shows the blocking PromptManager
     * dialog and later ones use the refresh spinner.
     */
    private boolean firstLoad = true;

    @Override
    protected void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_list);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView.setHasFixedSize(true);
        refreshLayout.setOnRefreshListener(this);
        initAdapter();
    }

    @Override
    protected void initData() throws NullPointerException {
        if (isLoadMoreEnabled()) {
            // adapter must already be set by initAdapter, otherwise this line throws.
            adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        }
        recyclerView.setAdapter(adapter);
    }

    //是否加载更多
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    //加载下一页
    private void loadNextPage() {
        pageIndex++;
        loadPage(String.valueOf(pageIndex));
    }

    //取消刷新
    protected void disableRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setEnabled(false);
        }
    }

    //根据条件加载数据
    public void showData(List<T> data, boolean checkFullPage) {
        hideLoading();
        // data must not be null. Example: pageIndex 1 with 20 items replaces the list; pageIndex 3
        // with 20 items appends them to what is shown.
        if (data.size() > 0) {
            if (pageIndex == 1) {
                //刷新和首次加载的时候
                adapter.getData().clear();
                adapter.setNewData(data);
            } else {
                //加载更多的时候
                adapter.getData().addAll(data);
            }
            adapter.notifyDataSetChanged();
            // With checkFullPage set, load-more is switched off when the items do not fill the
            // screen, so a short first page does not trigger a next-page request.
            if (checkFullPage) {
                adapter.disableLoadMoreIfNotFullPage(recyclerView);
            }
        } else {
            //空数据的情况
            if (checkFullPage) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                showEmptyState();
            } else {
                //没有更多数据
                finishLoadMore();
            }
        }
    }

    private void showEmptyState() {
        if (showEmptyView) {
            View emptyView = createEmptyView();
            // A view from createEmptyView wins; otherwise the shared layout is inflated and given
            // the subclass image and text, if any.
            if (emptyView == null) {
                emptyView = getLayoutInflater().inflate(R.layout.common_list_emptyview, null);
                emptyLayout = emptyView.findViewById(R.id.ll_empty_view);
                ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
                TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
                // -1 is the sentinel for no override, which leaves the layout's default image.
                if (getEmptyImageRes() != -1) {
                    iv_empty.setImageResource(getEmptyImageRes());
                }
                if (getEmptyText() != null) {
                    tv_empty.setText(getEmptyText());
                }
            }
            adapter.setEmptyView(emptyView);
        }
    }

    protected View createEmptyView() {
        return null;
    }

    protected String getEmptyText() {
        return null;
    }

    @DrawableRes
    protected int getEmptyImageRes() {
        return -1;
    }

    protected abstract void loadData(boolean refresh);

    //创建并设置 adapter
    protected abstract void initAdapter();

    //加载某一页的数据
    protected void loadPage(String page) {
        loadData(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the spinner so it is not left running when the fragment comes back.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // Reset before loadData so that the next showData replaces the list instead of appending.
        pageIndex = 1;
        loadData(true);
    }

    //取消下拉
    public void finishLoadMore() {
        boolean hasMore;
        // && binds before ||, and this local hasMore hides the field. Example: totalCount -1 with
        // the field true gives true, so loadMoreEnd(false); totalCount 50 with 30 items gives
        // false, so loadMoreEnd(true).
        if (!this.hasMore && totalCount >= 0 || adapter.getData().size() < totalCount) {
            hasMore = false;
        } else {
            hasMore = true;
        }
        adapter.loadMoreEnd(!hasMore);
        // With no more pages, the list gets a 10dp bottom padding and stops clipping to it, so
        // items can scroll through that space.
        if (!hasMore && adjustBottomPadding) {
            //adjust padding & margin
            recyclerView.setPadding(recyclerView.getPaddingLeft(),
                    recyclerView.getPaddingTop(),
                    recyclerView.getPaddingRight(),
                    ConvertUtils.dp2px(10.0F));
            recyclerView.setClipToPadding(false);
            recyclerView.setClipChildren(false);
        }
        refreshLayout.setRefreshing(false);
    }

    private boolean adjustBottomPadding = true;

    @Override
    public void showLoading() {
        if (firstLoad) {
            PromptManager.showLoading(activity);
        } else {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void hideLoading() {
        // Marks the current load-more as done so that the adapter can fire the next one.
        adapter.loadMoreComplete();
        if (firstLoad) {
            PromptManager.dismissLoading();
            firstLoad = false;
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

}
