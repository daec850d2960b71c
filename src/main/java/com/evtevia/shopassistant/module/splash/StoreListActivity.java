/*
 * Lists the stores of one shop so the user can pick a store, or enter the shop as a whole, before
 * reaching the main navigation screen. The shop id arrives as an intent extra, and every store
 * request sends it. loadStores fetches one page, filtered by the current keyword, and
 * showStoreInfo fills both the shop header and the list. Picking a store or the shop saves the
 * choice in SpManager and then runs a fixed chain: a switch request, then checkPermission, then
 * goToDashboard, which opens NavActivity. Two flags, softInputShown and searchSubmitted, decide
 * which search controls are visible.
 */
package com.evtevia.shopassistant.module.splash;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.shop.ShopServiceApi;
import com.evtevia.shopassistant.base.BaseListActivity;
import com.evtevia.shopassistant.bean.account.PowerBean;
import com.evtevia.shopassistant.bean.shop.ShopBean;
import com.evtevia.shopassistant.bean.shop.ShopStoreInfoBean;
import com.evtevia.shopassistant.bean.shop.StoreBean;
import com.evtevia.shopassistant.bean.shop.StoreDashboardBean;
import com.evtevia.shopassistant.module.nav.NavActivity;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.utils.SpManager;
import com.evtevia.shopassistant.weight.RoundBackgroundColorSpan;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * List screen whose paging state (pageIndex, adapter, setListData) comes from BaseListActivity;
 * this class supplies the request, the row layout and the navigation that follows a choice.
 */
public class StoreListActivity extends BaseListActivity {
    @BindView(R.id.search_keywords)
    EditText etKeywords;
    @BindView(R.id.search_cancle)
    TextView tvSearchCancel;
    @BindView(R.id.searchbg)
    LinearLayout llSearchBg;
    @BindView(R.id.storelist_shop_name)
    TextView tvShopName;
    @BindView(R.id.storelist_item_profile)
    ImageView ivShopLogo;
    /**
     * True while the soft keyboard is on screen; set by the keyboard listener and cleared when a
     * search starts or is cancelled.
     */
    private boolean softInputShown = false;
    /**
     * Set once a keyword has been submitted from the keyboard, so the cancel control stays visible
     * after the keyboard closes.
     */
    private boolean searchSubmitted = false;
    private String shopId;
    /**
     * Filled only by showStoreInfo; enterShop and the dashboard step read its id and days.
     */
    private ShopBean shop;
    /**
     * Empty or null means no name filter is sent.
     */
    private String keyword;

    /**
     * Entry point for this screen; the extra key must match the one read in initViews.
     */
    public static void start(Context context, String shopId) {
        Intent starter = new Intent(context, StoreListActivity.class);
        starter.putExtra("shop_id", shopId);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_list;
    }

    @Override
    protected void initTitleBar() {
        // The adapter field is inherited, and it is assigned here so the base list can bind each
        // StoreBean row with item_store_list.
        adapter = new BaseQuickAdapter<StoreBean, BaseViewHolder>(R.layout.item_store_list) {
            @Override
            protected void convert(BaseViewHolder helper, StoreBean item) {
                convertItem(helper, item);
            }

            protected void convertItem(BaseViewHolder helper, StoreBean item) {
                ImageView storeLogo = helper.getView(R.id.storelist_item_profile);
                ImageLoader.getInstance()
                        .createOptions(item.first_image)
                        .with(mContext)
                        .placeholder(R.mipmap.icon_launcher)
                        .error(R.mipmap.icon_launcher)
                        .into(storeLogo);
                TextView tvStoreName = helper.getView(R.id.storelist_item_storename);
                if ("1".equals(item.is_main)) {
                    // The main store gets a highlighted prefix tag
                    String prefix = "总店";
                    // The tag text and the store name share one string, so both spans below cover
                    // only indices 0 to prefix.length() and the name after them keeps the view's
                    // normal style.
                    SpannableString ss = new SpannableString(prefix + item.store_name);
                    // Passing true to AbsoluteSizeSpan makes the 13 a size in dp, not in pixels.
                    ss.setSpan(new AbsoluteSizeSpan(13, true), 0, prefix.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    ss.setSpan(new RoundBackgroundColorSpan(Color.parseColor("#ffede8"), Color.parseColor("#fb6638")), 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvStoreName.setText(ss);
                } else {
                    tvStoreName.setText(item.store_name);
                }
                // Each delivery badge is shown only for the exact value "1" after trimming, so a
                // value of " 1" shows the badge and "0" hides it.
                helper.getView(R.id.storelist_item_dispatch_is_store).setVisibility("1".equals(item.is_store.trim()) ? View.VISIBLE : View.GONE);
                helper.getView(R.id.storelist_item_dispatch_express).setVisibility("1".equals(item.dispatch_mode.express.trim()) ? View.VISIBLE : View.GONE);
                helper.getView(R.id.storelist_item_dispatch_store).setVisibility("1".equals(item.dispatch_mode.store.trim()) ? View.VISIBLE : View.GONE);
                helper.getView(R.id.storelist_item_dispatch_selffetch).setVisibility("1".equals(item.dispatch_mode.selffetch.trim()) ? View.VISIBLE : View.GONE);
                // The listener is set again on every bind, so a recycled row always selects the
                // item it currently shows.
                helper.getView(R.id.storelist_root).setOnClickListener(v -> onItemClick(item, v));
            }

            private void onItemClick(StoreBean item, View v) {
                selectStore(item);
            }
        };

    }

    @Override
    protected void initData() throws NullPointerException {
        super.initData();
        // The first load always starts at page 1 through the refresh path.
        showLoading();
        loadStores(true);
    }

    private void loadStores(boolean refresh) {
        // A refresh restarts paging at page 1, and a page load keeps whatever pageIndex the base
        // class has reached.
        if (refresh) {
            pageIndex = 1;
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("page", String.valueOf(this.pageIndex));
        // A null or empty keyword leaves out the name parameter, so the server returns all stores
        // of the shop.
        if (!TextUtils.isEmpty(keyword)) {
            hashMap.put("name", keyword);
        }
        hashMap.put("shop_id", shopId);
        ShopServiceApi.getShopStoreInfo(hashMap).subscribe(new SimpleNetObserver<ShopStoreInfoBean>() {
            @Override
            public void onSuccess(ShopStoreInfoBean storeInfoBean) {
                // The same refresh flag is forwarded, so the result replaces the list on a refresh
                // and adds to it on a page load.
                showStoreInfo(storeInfoBean, refresh);

            }
        });
    }

    private void showStoreInfo(ShopStoreInfoBean storeInfoBean, boolean refresh) {
        // The shop header is rewritten on every page, because each response carries the shop as
        // well as its store page.
        this.shop = storeInfoBean.shop;
        tvShopName.setText(shop.name);
        ImageLoader.getInstance()
                .createOptions(shop.logo)
                .with(activity)
                .placeholder(R.mipmap.icon_launcher)
                .error(R.mipmap.icon_launcher)
                .into(ivShopLogo);
        setListData(storeInfoBean.store.list, refresh);
    }

    @Override
    protected void initViews() {
        super.initViews();
        shopId = getIntent().getStringExtra("shop_id");
        etKeywords.setHint("搜索门店");
        // A keyboard height above zero counts as shown, and any change in height updates the
        // search views at once.
        KeyboardUtils.registerSoftInputChangedListener(this, height -> {
            softInputShown = height > 0;
            updateSearchViews();
        });

        // Only the search action starts a search, but returning true consumes every editor action,
        // so the keyboard's default handling never runs for any of them.
        etKeywords.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchSubmitted = true;
                search();
            }
            return true;
        });

    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        loadStores(true);
    }

    @Override
    protected void loadPageData(String time) {
        super.loadPageData(time);
        loadStores(false);
    }

    /**
     * Tapping the cancel text or the dimmed search background both leave search mode.
     */
    @OnClick({R.id.search_cancle, R.id.searchbg})
    void cancelSearch() {
        resetSearch();
    }

    private void updateSearchViews() {
        // The cancel control stays visible after the keyboard closes if a search was submitted,
        // while the background shows only with the keyboard.
        tvSearchCancel.setVisibility(softInputShown || searchSubmitted ? View.VISIBLE : View.GONE);
        llSearchBg.setVisibility(softInputShown ? View.VISIBLE : View.GONE);
    }

    private void search() {
        // The flag is cleared before hiding, and the keyboard listener redraws the views once the
        // height drops to zero.
        softInputShown = false;
        KeyboardUtils.hideSoftInput(this);
        // The raw text is taken as the keyword, so submitting an empty field reloads the list with
        // no filter.
        keyword = etKeywords.getText().toString();
        loadStores(true);
    }

    private void resetSearch() {
        pageIndex = 1;
        keyword = "";
        updateSearchViews();
        KeyboardUtils.hideSoftInput(this);
        softInputShown = false;
        // The list is reloaded only after a submitted search, the only case in which it could have
        // been filtered; otherwise cancelling just closes the keyboard.
        if (searchSubmitted) {
            etKeywords.setText("");
            tvSearchCancel.setVisibility(View.GONE);
            loadStores(true);
        }
    }


    private void selectStore(StoreBean bean) {
        PromptManager.showLoading(activity);
        // The chosen store is saved locally before the server switch, and the goods keys are reset
        // so later screens do not reuse another store's goods filter.
        SpManager.setStoreId(bean.id);
        SpManager.setStoreName(bean.store_name);
        SpManager.setStore(true);
        SpManager.putString("goodsKey", "");
        SpManager.putString("goods_cate_ids", "");
        ShopServiceApi.switchStore(bean.id).subscribe(new SimpleNetObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                PromptManager.dismissLoading();
                // An error code of 0 means the switch succeeded, and only then does the flow go on
                // to the permission check.
                if (baseResponse.error == 0) {
                    checkPermission();
                } else {
                    PromptManager.showToast("状态错误");
                }
            }
        });
    }

    private void enterShop() {
        PromptManager.showLoading(activity);
        SpManager.putString("goodsKey", "");
        SpManager.putString("goods_cate_ids", "");
        // Entering the shop as a whole saves the shop id and clears any saved store, the reverse
        // of selectStore.
        SpManager.setShopId(shop.id);
        SpManager.clearStoreInfo();
        ShopServiceApi.switchShop(shop.id).subscribe(new SimpleNetObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                PromptManager.dismissLoading();
                if (baseResponse.error == 0) {
                    checkPermission();
                } else {
                    PromptManager.showToast("店铺状态错误");
                }
            }
        });
    }

    private void checkPermission() {
        PromptManager.showLoading(activity);
        SpManager.putString("goodsKey", "");
        SpManager.putString("goods_cate_ids", "");
        // The request runs on the io scheduler, and its result is observed on the main thread
        // because the callbacks show prompts and start activities.
        ShopServiceApi.getPower().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleNetObserver<PowerBean>() {
            @Override
            public void onSuccess(PowerBean data) {
                PromptManager.dismissLoading();
                // The permission data is saved before it is checked, so it is stored even when
                // entry is refused.
                SpManager.savePowerInfo(data);
                // Without the appsIndexView permission the user stays on this screen with a
                // warning.
                if (!data.prems.appsIndexView) {
                    PromptManager.showWarning("暂无店铺管理权限");
                } else {
                    goToDashboard();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            // A failed permission request still continues to the dashboard
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                goToDashboard();
            }
        });
    }

    private void goToDashboard() {
        PromptManager.showLoading(activity);
        SpManager.putString("goodsKey", "");
        SpManager.putString("goods_cate_ids", "");
        // The observer has no type argument, so each callback casts the response to
        // StoreDashboardBean.
        ShopServiceApi.getStoreDashboard().subscribe(new SimpleNetObserver() {
            @Override
            public void onSuccess(BaseResponse response) {
                openDashboard((StoreDashboardBean) response);
            }

            @Override
            public void showResponseError(BaseResponse res) {
                showDashboardError((StoreDashboardBean) res);
            }

            public void openDashboard(StoreDashboardBean storeDashboardBean) {
                PromptManager.dismissLoading();
                Intent intent = new Intent(activity, NavActivity.class);
                // NavActivity receives the shop's days and whether the store has customers from
                // the dashboard response.
                intent.putExtra("days", shop.days);
                intent.putExtra("has_customer", storeDashboardBean.has_customer);
                activity.startActivity(intent);
                // This screen finishes after the launch, so going back from navigation does not
                // return to store selection.
                StoreListActivity.this.finish();
            }

            public void showDashboardError(StoreDashboardBean storeDashboardBean) {
                // The base error display runs first, then onLoadComplete ends the list's loading
                // state.
                super.showResponseError(storeDashboardBean);
                onLoadComplete();
            }
        });
    }


    @OnClick(R.id.storelist_entry)
    void entry() {
        enterShop();
    }

    @OnClick(R.id.storelist_switch)
    void switchShop() {
        Intent intent = new Intent(StoreListActivity.this, ShopListActivity.class);
        // Clearing the task leaves the shop list as its only activity, so nothing from the current
        // session stays on the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("isFromLogin", true);
        StoreListActivity.this.startActivity(intent);
        StoreListActivity.this.finish();
    }

    @Override
    protected String getTitleText() {
        return "选择门店";
    }
}
