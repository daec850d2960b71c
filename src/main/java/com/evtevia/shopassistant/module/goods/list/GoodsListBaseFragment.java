/*
 * Shows a paged list of goods fetched from GoodsServiceApi, filtered by the keyword and category
 * ids stored in SpManager and by statusFilter, and gives each row an action overlay for
 * promote/share, edit, delete and shelving changes. Lazy load, pull-to-refresh, load-more,
 * EventBus events and successful row actions all go through loadGoodsList, which builds the
 * request and passes the response to showGoodsList. showGoodsList also re-posts audit counts and
 * category data on EventBus. The page counter, the loadingMore and searchMode flags and each
 * GoodsBean's edit flag are shared state these paths read and reset. The adapter built in
 * initViews must exist before any response is handled.
 */
package com.evtevia.shopassistant.module.goods.list;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.customerview.IconFontTextView;
import com.easy.module.image.ImageLoader;
import com.easy.module.net.BaseResponse;
import com.easy.module.weight.CustomPopWindow;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.goods.GoodsServiceApi;
import com.evtevia.shopassistant.base.LazyBaseFragment;
import com.evtevia.shopassistant.bean.goods.GoodsBean;
import com.evtevia.shopassistant.bean.goods.GoodsListBean;
import com.evtevia.shopassistant.event.CancelEvent;
import com.evtevia.shopassistant.event.GoodsFilterChanged;
import com.evtevia.shopassistant.event.RefreshEvent;
import com.evtevia.shopassistant.event.ShowGoodsCheckEvent;
import com.evtevia.shopassistant.module.goods.edit.GoodsEditActivity;
import com.evtevia.shopassistant.module.goods.edit.GoodsEditStoreActivity;
import com.evtevia.shopassistant.utils.CommentUtils;
import com.evtevia.shopassistant.utils.PopwindowHelper;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.utils.SpManager;
import com.evtevia.shopassistant.utils.ViewShotUtil;
import com.evtevia.shopassistant.weight.imageview.RoundImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商品列表
 *
 */
public abstract class GoodsListBaseFragment extends LazyBaseFragment {

    /**
     * Bound by ButterKnife from the common_list layout returned by getLayoutId.
     */
    @BindView(R.id.recycler_list)
    RecyclerView rvGoodsList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * 1-based page number sent as "page". Refresh, search, filter changes, successful row actions
     * and loadIfReady reset it to 1; only loadNextPage raises it.
     */
    private int page = 1;
    /**
     * Sent as "status" on every request, and it also picks the row action labels in bindItem.
     * Subclasses may change it because it is protected.
     */
    protected String statusFilter = "1";
    /**
     * Raw BaseQuickAdapter created in initViews whose data list holds GoodsBean items, hence the
     * casts wherever getData is iterated.
     */
    private BaseQuickAdapter adapter;
    /**
     * Set by loadNextPage. While it is true, loadIfReady keeps the current page instead of forcing
     * page 1. Only onPageChangeEvent sets it back to false.
     */
    private boolean loadingMore = false;
    /**
     * Set by keyword search and filter changes. When a first page comes back empty, it selects the
     * no-result empty view.
     */
    private boolean searchMode = false;
    /**
     * Keeps the fragment's loading view from showing on any load after the first. Filter changes
     * set it directly.
     */
    private boolean firstLoaded = false;
    /**
     * Read once, when the fragment object is created. It chooses the row layout branch, which
     * category payload is forwarded, which shelving API is called and which edit screen opens.
     */
    private boolean storeMode = SpManager.isStore();

    @Override
    protected int getLayoutId() {
        return R.layout.common_list;
    }

    @Override
    protected void lazyLoad() {
        loadGoodsList();
    }

    private void loadGoodsList() {
        // Only the very first page-1 load shows the fragment's own loading view. Every load also
        // shows the PromptManager dialog below.
        if (page == 1 && !firstLoaded) {
            showLoading();
        }
        firstLoaded = true;
        // Must run before page is copied into params: unless loadingMore is set, it forces page
        // back to 1.
        loadIfReady();
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // Page size is fixed at 20. Load-more stops once a page returns no items, because
        // showGoodsList then calls loadMoreEnd.
        params.put("pagesize", "20");
        // The keyword is written under "goodsKey" by onLoadDatasEvent and emptied by
        // onCancelSearch. An empty value sends no title filter.
        if (!TextUtils.isEmpty(SpManager.getString("goodsKey"))) {
            params.put("title", SpManager.getString("goodsKey"));
        }
        // Comma or other formatting of the ids is passed through unchanged. An empty value sends
        // no category filter.
        String categoryIds = SpManager.getString("goods_cate_ids");
        if (!TextUtils.isEmpty(categoryIds)) {
            params.put("category_ids", categoryIds);
        }
        params.put("status", statusFilter);
        // The success callback is where this dialog is dismissed.
        PromptManager.showLoading(activity);
        GoodsServiceApi.getGoodsList(params).subscribe(new SimpleNetObserver<GoodsListBean>() {
            @Override
            public void onSuccess(GoodsListBean response) {
                PromptManager.dismissLoading();
                showGoodsList(response);
            }
        });
    }

    // 统一处理首次加载和分页加载的结果展现
    private void showGoodsList(GoodsListBean response) {
        PromptManager.dismissLoading();
        List<GoodsBean> goodsList = response.list;
        // Audit counts are posted sticky on every response, so a subscriber that registers later
        // still gets the latest. Merchants receive the audit_goods and audit_refuse_goods pair;
        // everyone else receives the single merch_audit_goods_count.
        if (!SpManager.isMerch()) {
            EventBus.getDefault().postSticky(new ShowGoodsCheckEvent(response.merch_audit_goods_count));
        } else {
            EventBus.getDefault().postSticky(new ShowGoodsCheckEvent(response.merch_audit_goods.audit_goods, response.merch_audit_goods.audit_refuse_goods));
        }
        // Outside store mode the cate payload is forwarded, and in store mode category_list is.
        // Each is posted as a plain, non-sticky event, and only when it is non-null.
        if (!storeMode) {
            if(response.cate != null) {
                EventBus.getDefault().post(response.cate);
            }
        } else {
            if(response.category_list != null) {
                EventBus.getDefault().post(response.category_list);
            }
        }
        // A non-empty page 1 replaces the list and ends the pull-to-refresh spinner. A non-empty
        // later page is appended and load-more is marked complete.
        if (goodsList.size() > 0) {
            if (page == 1) {
                adapter.setNewData(goodsList);
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            } else {
                // Appends straight into the adapter's backing list, so the notifyDataSetChanged
                // below is what shows the new rows.
                adapter.getData().addAll(goodsList);
                adapter.loadMoreComplete();
            }
            adapter.notifyDataSetChanged();
        } else {
            // 搜索结果没有商品数据时候的空列表显示
            if (searchMode && page == 1) {
                // Example: a keyword search whose page 1 returns zero goods shows the no_result
                // image and its text, then returns before clearEditState runs.
                View emptyView = View.inflate(activity, R.layout.common_list_emptyview, null);
                TextView textView = (TextView) emptyView.findViewById(R.id.tv_empty);
                ImageView imageView = (ImageView) emptyView.findViewById(R.id.iv_empty);
                imageView.setImageResource(R.mipmap.no_result);
                textView.setText("暂无搜索结果");
                adapter.setNewData(goodsList);
                adapter.setEmptyView(emptyView);
                return;
            }

            // An empty page 1 outside search shows the default empty layout. An empty later page,
            // for example page 3 with 0 items, tells the adapter that nothing more can be loaded.
            if (page == 1) {
                adapter.setNewData(goodsList);
                adapter.setEmptyView(R.layout.common_list_emptyview, rvGoodsList);
            } else {
                adapter.loadMoreEnd();
            }
        }
        // Every path that reaches here closes all row overlays after the list is updated.
        clearEditState();
    }

    @Override
    protected void initViews(View rootView) {
        rvGoodsList.setHasFixedSize(true);
        // Each row uses item_goods_list. convert simply hands the holder and bean to bindItem.
        adapter = new BaseQuickAdapter<GoodsBean, BaseViewHolder>(R.layout.item_goods_list) {
            @Override
            protected void convert(BaseViewHolder helper, GoodsBean goodsBean) {
                bindItem(helper, goodsBean);
            }

            @SuppressWarnings("all")
            protected void bindItem(BaseViewHolder helper, GoodsBean goodsBean) {
                // Only the row at adapter position 0 gets an extra 12dp top margin.
                if (helper.getAdapterPosition() == 0) {
                    // 第一项额外留出顶部间距
                    ((RecyclerView.LayoutParams) helper.getView(R.id.goodslistroot).getLayoutParams()).topMargin = ConvertUtils.dp2px(12);
                }

                RoundImageView view = helper.getView(R.id.goodslist_item_profile);
                ImageLoader.getInstance().createOptions(goodsBean.thumb).with(mContext).into(view);
                // Stock, sales and price text come from format resources. The mode branches below
                // decide which of these lines stay visible.
                helper.setText(R.id.goodslist_item_title, goodsBean.title)
                        .setText(R.id.goodslist_item_stock, getString(R.string.card_goods_stock, goodsBean.stock))
                        .setText(R.id.goodslist_item_sales, getString(R.string.goods_sell, goodsBean.sales_count))
                        .setText(R.id.goodslist_item_price, getString(R.string.goods_price, goodsBean.price));
                // Store mode shows both unified and independent stock and price, and the value
                // named by stock_type or price_type is colored m. Example: stock_type "0" with
                // price_type "1" highlights unified stock and independent price.
                if (storeMode) {
                        helper.setGone(R.id.goodslist_item_store, true);
                        TextView tvStock0 = helper.getView(R.id.tv_stock_0);
                        TextView tvPrice0 = helper.getView(R.id.tv_price_0);
                        TextView tvStock1 = helper.getView(R.id.tv_stock_1);
                        TextView tvPrice1 = helper.getView(R.id.tv_price_1);
                        tvStock0.setText("统一库存:" + goodsBean.stock);
                        tvStock1.setText("独立库存:" + goodsBean.self_stock);
                        tvPrice0.setText("统一价格:" + goodsBean.price);
                        tvPrice1.setText("独立价格:" + goodsBean.self_price);
                        // All four are reset to d2 first because RecyclerView reuses row views,
                        // which may still carry another goods' highlight.
                        tvStock0.setTextColor(getResources().getColor(R.color.d2));
                        tvStock1.setTextColor(getResources().getColor(R.color.d2));
                        tvPrice0.setTextColor(getResources().getColor(R.color.d2));
                        tvPrice1.setTextColor(getResources().getColor(R.color.d2));
                        if ("0".equals(goodsBean.stock_type)) {
                            tvStock0.setTextColor(getResources().getColor(R.color.m));
                        } else {
                            tvStock1.setTextColor(getResources().getColor(R.color.m));
                        }

                        if ("0".equals(goodsBean.price_type)) {
                            tvPrice0.setTextColor(getResources().getColor(R.color.m));
                        } else {
                            tvPrice1.setTextColor(getResources().getColor(R.color.m));
                        }
                        tvStock0.setVisibility(View.VISIBLE);
                        tvStock1.setVisibility(View.VISIBLE);
                        tvPrice0.setVisibility(View.VISIBLE);
                        tvPrice1.setVisibility(View.VISIBLE);
                } else {
                    // Outside store mode the stock line is visible only for type "9" goods, while
                    // sales and price are always shown.
                    helper.setGone(R.id.goodslist_item_stock, !"9".equals(goodsBean.type));
                    helper.setGone(R.id.goodslist_item_sales, true).setGone(R.id.goodslist_item_price, true);
                }

                final View shadow = helper.getView(R.id.goodslist_shadow);

                // The shadow is the row's action overlay. Its visibility mirrors the bean's edit
                // flag, which selectItem sets and clearEditState clears.
                if(goodsBean.isEdit()) {
                    shadow.setVisibility(View.VISIBLE);
                } else {
                    shadow.setVisibility(View.GONE);
                }

                // Tapping the overlay only hides the view; the bean's edit flag is left as it was.
                shadow.setOnClickListener(v -> hideView(shadow, v));

                helper.itemView.setOnClickListener(v -> onItemClick(goodsBean, v));

                final TextView saleText = helper.getView(R.id.tv_goodsunsale);
                final IconFontTextView saleIcon = helper.getView(R.id.iconTxtSale);
                final LinearLayout listGoodspopularizeLayout = helper.getView(R.id.list_goodspopularize);
                final LinearLayout listGoodsunsaleLayout = helper.getView(R.id.list_goodsunsale);
                // Outside store mode, labels follow statusFilter: "1" and "3" offer take-down,
                // "-2" offers put-up and "-1" offers restore; for "-1" and "-2" the promote action
                // is hidden. In store mode, only "0" offers put-up and every other value offers
                // take-down.
                if (!storeMode) {
                    if (statusFilter.equals("-1") || statusFilter.equals("-2")) {
                        listGoodspopularizeLayout.setVisibility(View.GONE);
                    } else {
                        listGoodspopularizeLayout.setVisibility(View.VISIBLE);
                    }

                    if (statusFilter.equals("3") || statusFilter.equals("1")) {
                        saleText.setText("下架");
                        saleIcon.setText(R.string.iconfont_goods_down);
                    } else if (statusFilter.equals("-2")) {
                        saleText.setText("上架");
                        saleIcon.setText(R.string.iconfont_goods_up);
                    } else if (statusFilter.equals("-1")) {
                        saleText.setText("恢复");
                        saleIcon.setText(R.string.iconfont_goods_restore);
                    }
                } else {
                    if (statusFilter.equals("0")) {
                        saleText.setText("上架");
                        saleIcon.setText(R.string.iconfont_goods_up);
                    } else {
                        saleText.setText("下架");
                        saleIcon.setText(R.string.iconfont_goods_down);
                    }
                }

                // rootView is the fragment root received by initViews; onPopularizeClick anchors
                // the share popup on it.
                listGoodspopularizeLayout.setOnClickListener(v -> onPopularizeClick(goodsBean, rootView, shadow, v));
                helper.getView(R.id.list_goodsedit).setOnClickListener(v -> onEditClick(shadow, goodsBean, v));

                // This check reads SpManager.isStore() at bind time rather than the storeMode
                // field. Store users get no delete action.
                if (SpManager.isStore()) {
                    helper.getView(R.id.list_goodsdelete).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.list_goodsdelete).setOnClickListener(v -> onDeleteClick(shadow, goodsBean, v));
                }

                // The sale action reads this label back when clicked, so the text set above also
                // decides which API request is made.
                listGoodsunsaleLayout.setOnClickListener(v -> onSaleClick(saleText, shadow, goodsBean, v));
                // The "more" button is what opens this row's overlay.
                helper.getView(R.id.more).setOnClickListener(v -> selectItem(goodsBean, v));
            }

            private void hideView(final View shadow, View v) {
                shadow.setVisibility(View.GONE);
            }

            // Closes every overlay before leaving for the edit screen.
            private void onItemClick(GoodsBean goodsBean, View v) {
                clearEditState();
                openGoodsEdit(goodsBean);
            }

            // Fetches the goods' promotion link and QR code and keeps them in goodsUrl and
            // buyQrcode. It then builds the share view and shows it as a popup anchored on the
            // fragment root. The overlay is hidden only once the request succeeds.
            private void onPopularizeClick(GoodsBean goodsBean, View v, final View shadow, View v1) {
                PromptManager.showLoading((Activity) mContext);
                GoodsServiceApi.generalizeGoods(goodsBean.id).subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        PromptManager.dismissLoading();
                        goodsUrl = response.goods_url;
                        buyQrcode = response.buy_qrcode;
                        showSharePopWindow();
                        popWindow = PopwindowHelper.showPopWindow(mContext, shareView, v);
                        shadow.setVisibility(View.GONE);
                    }
                });
            }

            // Closes the overlay and clears the edit flag before opening the editor, so the row is
            // closed when the user comes back.
            private void onEditClick(View shadow, GoodsBean goodsBean, View v) {
                shadow.setVisibility(View.GONE);
                goodsBean.setEdit(false);
                openGoodsEdit(goodsBean);
            }

            // On confirm, the overlay is hidden first. Under statusFilter "-1" realDeleteGoods is
            // called, otherwise deleteGoods. Only a response with error 0 shows the toast and
            // reloads from page 1.
            private void onDeleteClick(final View shadow, final GoodsBean goodsBean, View v2) {
                PromptManager.showConfirmDialog(activity, "您确认删除此商品吗?", new PromptManager.OnPromptDialogListener() {
                    @Override
                    public void onConfirm() {
                        shadow.setVisibility(View.GONE);
                        goodsBean.setEdit(false);
                        // 彻底删除功能通过在回收站实现
                        (statusFilter.equals("-1") ? GoodsServiceApi.realDeleteGoods(goodsBean.id) : GoodsServiceApi.deleteGoods(goodsBean.id))
                                .subscribe(new SimpleNetObserver<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                PromptManager.dismissLoading();
                                if (response.error == 0) {
                                    PromptManager.showToast("删除成功");
                                    page = 1;
                                    loadGoodsList();
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }

            // Both the question and the request come from the current label. 恢复 calls
            // recycleGoods. Otherwise 上架 passes true and 下架 passes false, to
            // changeGoodsOnSaleAndStock outside store mode or to batchEditGoodsOption with
            // has_option in store mode.
            private void onSaleClick(final TextView saleText, final View shadow, final GoodsBean goodsBean, View v2) {
                PromptManager.showConfirmDialog((Activity) mContext, "您确认" + saleText.getText().toString() + "此商品吗?", new PromptManager.OnPromptDialogListener() {
                    @Override
                    public void onConfirm() {
                        shadow.setVisibility(View.GONE);
                        goodsBean.setEdit(false);
                        if ("恢复".equals(saleText.getText().toString())) {
                            GoodsServiceApi.recycleGoods(goodsBean.id).subscribe(new SimpleNetObserver<BaseResponse>() {
                                @Override
                                public void onSuccess(BaseResponse response) {
                                    PromptManager.dismissLoading();
                                    if (response.error == 0) {
                                        PromptManager.showToast("恢复成功");
                                        page = 1;
                                        loadGoodsList();
                                    }
                                }
                            });
                        } else {
                            (!storeMode
                                    ? GoodsServiceApi.changeGoodsOnSaleAndStock(goodsBean.id, "上架".equals(saleText.getText().toString()))
                                    : GoodsServiceApi.batchEditGoodsOption(goodsBean.id, "上架".equals(saleText.getText().toString()), goodsBean.has_option))
                                    .subscribe(new SimpleNetObserver<BaseResponse>() {
                                @Override
                                public void onSuccess(BaseResponse response) {
                                    PromptManager.dismissLoading();
                                    if (response.error == 0) {
                                        // The toast reuses the label, for example "下架成功" after a
                                        // take-down.
                                        PromptManager.showToast(saleText.getText().toString() + "成功");
                                        page = 1;
                                        loadGoodsList();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }

            // Keeps at most one row's overlay open. It clears every bean's flag, sets the chosen
            // one, then rebinds all rows so bindItem shows or hides each shadow.
            private void selectItem(GoodsBean goodsBean, View v) {
                for (GoodsBean goodsBean1 : (List<GoodsBean>)adapter.getData()) {
                    goodsBean1.setEdit(false);
                }
                goodsBean.setEdit(true);
                notifyDataSetChanged();
            }
        };
        // The load-more listener is attached to this RecyclerView and fires when the user scrolls
        // to its end.
        adapter.setOnLoadMoreListener(this::loadNextPage, rvGoodsList);
        rvGoodsList.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    // 分页加载
    private void loadNextPage() {
        // Example: after page 1 is shown, reaching the end makes page 2 and sets loadingMore so
        // that loadIfReady keeps it at 2.
        page++;
        loadingMore = true;
        reload();
    }

    // 下拉刷新
    private void onRefresh() {
        // Restarts from page 1. If the list is already at the top, the spinner is turned off at
        // once. Otherwise the list jumps to position 5 and smooth-scrolls to 0, which keeps the
        // scroll animation short. showGoodsList then ends the spinner when page 1 arrives with
        // items.
        page = 1;
        loadGoodsList();
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvGoodsList.getLayoutManager();
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        if (firstPosition <= 0) {
            refreshLayout.setRefreshing(false);
        } else {
            rvGoodsList.scrollToPosition(5);
            rvGoodsList.smoothScrollToPosition(0);
        }
    }

    /**
     * In store mode, type "9" goods show an alert instead of opening an editor. Everything else
     * opens the store or regular edit screen by id.
     */
    private void openGoodsEdit(GoodsBean bean) {
        if (storeMode) {
            if ("9".equals(bean.type)) {
                PromptManager.showAlert(activity, "门店预约商品，请登录PC端后台进行操作", null);
                return;
            }
            GoodsEditStoreActivity.start(activity, bean.id);
        } else {
            GoodsEditActivity.start(activity, bean.id);
        }
    }

    /**
     * 重新加载列表
     */
    private void reload() {
        // Called only from loadNextPage, after page has already been advanced.
        loadGoodsList();
    }

    @Override
    protected void initData() throws NullPointerException {
        // Registration is needed for the @Subscribe handlers below to receive events.
        EventBus.getDefault().register(this);
    }

    // 非分页加载时回到第一页
    protected void loadIfReady() {
        // Example: page 3 reached by load-more stays 3 here. A load started while loadingMore is
        // false is sent as page 1 whatever page held.
        if (!loadingMore) {
            page = 1;
        }
    }

    @Subscribe
    public void onRefreshData(GoodsBean goodsBean) {
        String goodId = goodsBean.id;
        // 有id时只局部刷新对应条目，否则重新加载列表
        if (!TextUtils.isEmpty(goodId)) {
            List<GoodsBean> data = adapter.getData();
            for (int index = 0; index < data.size(); index++) {
                GoodsBean dataItem = data.get(index);
                if (goodId.equals(dataItem.id)) {
                    dataItem.title = goodsBean.title;
                    dataItem.stock = goodsBean.stock;
                    dataItem.price = goodsBean.price;
                    adapter.notifyItemChanged(index);
                    return;
                }
            }
        } else {
            page = 1;
            loadGoodsList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must hold focus for its key listener to receive the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(this::onKeyBack);
    }

    /**
     * Back is consumed only if some row had its overlay open, and every overlay is cleared either
     * way. Example: with one row open, the first back closes it and returns true, and a second
     * back returns false so normal back handling runs.
     */
    private boolean onKeyBack(View v, int keycode, KeyEvent keyevent) {
        if (keyevent.getAction() == KeyEvent.ACTION_DOWN && keycode == KeyEvent.KEYCODE_BACK) {
            boolean editing = false;
            for (GoodsBean goodsBean : (List<GoodsBean>) adapter.getData()) {
                if (goodsBean.isEdit()) {
                    editing = true;
                }
            }
            clearEditState();
            return editing;
        }
        return false;
    }

    @Subscribe
    public void onPageChangeEvent(RefreshEvent event) {
        loadingMore = false;
        clearEditState();
    }

    private void clearEditState() {
        for (GoodsBean goodsBean : (List<GoodsBean>)adapter.getData()) {
            goodsBean.setEdit(false);
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onLoadDatasEvent(String key) {
        showLoading();
        searchMode = true;
        page = 1;
        SpManager.putString("goodsKey", key);
        loadGoodsList();
    }

    @Subscribe
    public void onCancelSearch(CancelEvent event) {
        page = 1;
        SpManager.putString("goodsKey", "");
    }

    @Subscribe
    public void onGoodsFilterChanged(GoodsFilterChanged event) {
        page = 1;
        firstLoaded = true;
        searchMode = true;
        loadGoodsList();
    }

    /**
     * Built anew by showSharePopWindow for each promote action, then shown through popWindow.
     */
    private View shareView;

    /**
     * Copy-link uses goodsUrl and then dismisses popWindow. The close text dismisses popWindow.
     * Tapping the poster opens a dialog with the buy QR code loaded into posterView, plus close
     * and save buttons.
     */
    private void showSharePopWindow() {
        shareView = getLayoutInflater().inflate(R.layout.popwindow_item_share, null);
        LinearLayout shareWeixinLayout = (LinearLayout) shareView.findViewById(R.id.ll_share_wx_friend);
        LinearLayout shareWeixinCircleLayout = (LinearLayout) shareView.findViewById(R.id.ll_share_wx_circle);
        LinearLayout shareCopyLayout = (LinearLayout) shareView.findViewById(R.id.ll_copy_link);

        shareWeixinLayout.setOnClickListener(v -> shareToWxFriend(v));
        shareCopyLayout.setOnClickListener(v -> copyGoodsLink(v));

        TextView unShare = (TextView) shareView.findViewById(R.id.tv_close);
        ImageView sharePoster = (ImageView) shareView.findViewById(R.id.iv_poster);

        unShare.setOnClickListener(v -> closeSharePopWindow(v));

        final View view = getLayoutInflater().inflate(R.layout.view_shot_goods_poster, null);
        posterView = (ImageView) view.findViewById(R.id.iv_poster);

        ImageLoader.getInstance().createOptions(buyQrcode).with(activity).into(posterView);

        ImageView close = (ImageView) view.findViewById(R.id.iv_close);
        ImageView save = (ImageView) view.findViewById(R.id.iv_poster_save);
        close.setOnClickListener(v -> closePoster(v));
        save.setOnClickListener(v -> savePoster(v));
        sharePoster.setOnClickListener(v -> showPopup(view, v));
    }

    /**
     * goodsUrl holds the link from the latest successful promote request.
     */
    private void copyGoodsLink(View v) {
        CommentUtils.copyToClipboard(activity, goodsUrl);
        popWindow.dismiss();
    }

    private void closeSharePopWindow(View v) {
        if (popWindow != null) {
            popWindow.dismiss();
        }
    }

    /**
     * Only dismisses the current PromptManager dialog, which is the poster dialog opened by
     * showPopup.
     */
    private static void closePoster(View view) {
        PromptManager.dismissDialog();
    }

    /**
     * Saves the poster image through ViewShotUtil, then closes the poster dialog.
     */
    private void savePoster(View v) {
        ViewShotUtil.saveViewImage(posterView, activity);
        PromptManager.dismissDialog();
    }

    private void shareToWxFriend(View v) {

    }

    /**
     * goodsUrl and buyQrcode are set by onPopularizeClick and read by the share actions.
     */
    private String goodsUrl;
    private String buyQrcode;
    private ImageView posterView;

    /**
     * The poster view is shown as a PromptManager dialog; the tapped view is not used.
     */
    private void showPopup(View view, View v) {
        PromptManager.showDialog(activity, view);
    }

    /**
     * Assigned after the share view is built in onPopularizeClick. copyGoodsLink dismisses it
     * directly, while closeSharePopWindow checks it for null first.
     */
    private CustomPopWindow popWindow;
}
