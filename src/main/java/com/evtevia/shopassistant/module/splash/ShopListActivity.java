/*
 * Shows a paged, searchable list of the account's shops and lets the user enter one. A tap on a
 * card calls switchShop, then either opens the store list for shops with plugin_store set, or
 * saves permissions and loads the store dashboard before starting NavActivity and finishing. One
 * loader, loadShops, serves first load, pull-to-refresh, paging and search; the keywords field and
 * the inherited pageIndex decide what is sent. The flags isSearchFocused and isSearching drive the
 * cancel button and overlay. When opened from login and the loaded page holds exactly one shop,
 * that shop is selected automatically.
 */
package com.evtevia.shopassistant.module.splash;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.AccountServiceApi;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.shop.ShopServiceApi;
import com.evtevia.shopassistant.base.BaseListActivity;
import com.evtevia.shopassistant.base.GetSessionIdHelper;
import com.evtevia.shopassistant.bean.account.PowerBean;
import com.evtevia.shopassistant.bean.account.SessionBean;
import com.evtevia.shopassistant.bean.shop.ShopBean;
import com.evtevia.shopassistant.bean.shop.ShopListBean;
import com.evtevia.shopassistant.bean.shop.StoreDashboardBean;
import com.evtevia.shopassistant.module.account.login.LoginActivity;
import com.evtevia.shopassistant.module.nav.NavActivity;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.utils.SpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ShopListActivity extends BaseListActivity {
    /**
     * Static handle to the live screen, set in initData and set back to null in onDestroy; it is
     * null before initData runs and after destruction.
     */
    public static ShopListActivity instance;
    @BindView(R.id.rl_root) RelativeLayout rlRoot;
    @BindView(R.id.search_keywords) EditText etKeywords;
    @BindView(R.id.storelist_storenums) TextView tvStoreCount;
    @BindView(R.id.search_cancle) TextView tvSearchCancel;
    @BindView(R.id.searchbg) LinearLayout llSearchBg;
    // 搜索时的关键词
    private String keywords;
    /**
     * True while the soft keyboard is showing (height above 0); it shows the overlay and the
     * cancel button.
     */
    private boolean isSearchFocused = false;
    /**
     * Set when a search is submitted from the keyboard; it keeps the cancel button visible after
     * the keyboard closes and tells resetSearch to clear the text and reload.
     */
    private boolean isSearching = false;
    /**
     * Read from the launching intent; while true, a page with a single shop is entered without a
     * tap.
     */
    private boolean isFromLogin = false;
    private boolean hasLoaded = false;

    /**
     * Builds the adapter; each row is bound from its ShopBean by bindItem.
     */
    @Override protected void initTitleBar() {
        adapter = new BaseQuickAdapter<ShopBean, BaseViewHolder>(R.layout.item_shop_list) {
            @Override protected void convert(BaseViewHolder holder, ShopBean item) {
                bindItem(holder, item);
            }

            protected void bindItem(BaseViewHolder holder, ShopBean bean) {
                ImageView profile = holder.getView(R.id.storelist_item_profile);
                // The shoplogo drawable is used both while loading and when the logo fails to
                // load.
                ImageLoader.getInstance().createOptions(bean.logo).with(mContext).placeholder(R.drawable.shoplogo).error(R.drawable.shoplogo).into(profile);

                holder.setText(R.id.storelist_item_storename, bean.name);
                View root = holder.getView(R.id.storelist_root);
                // The white background is set on every bind because holders are recycled; the
                // resting case swaps in grey, and without this reset a reused row would stay grey.
                int bg = R.drawable.shadow_white_10px;
                root.setBackground(getResources().getDrawable(bg));

                // The days line is shown only for a positive day count and hidden otherwise, so a
                // recycled row never shows a stale value.
                if (bean.getDays() > 0) {
                    holder.setText(R.id.storelist_item_time, getString(R.string.storelist_datas, bean.days));
                    holder.getView(R.id.storelist_item_time).setVisibility(View.VISIBLE);
                }
                else {
                    holder.getView(R.id.storelist_item_time).setVisibility(View.GONE);
                }
                String state = bean.showstatus;
                int status = -1;
                TextView tvState = holder.getView(R.id.storelist_item_status);
                TextView tvTime = holder.getView(R.id.storelist_item_storename);
                TextView hasStore = holder.getView(R.id.storelist_item_hasstore);
                hasStore.setVisibility(bean.open_store ? View.VISIBLE : View.GONE);
                TextView tvStoreSet = holder.getView(R.id.storelist_item_time);
                String statusText = bean.status_text;
                // Name and days colours go back to their defaults on each bind, for the same
                // recycling reason.
                tvTime.setTextColor(getResources().getColor(R.color.d1));
                tvStoreSet.setTextColor(getResources().getColor(R.color.d2));
                // Maps the server's showstatus string to a local code: "2" gives 1, "3" gives 3,
                // "4" gives 2, "5" gives 0, and any other value keeps -1. For example "4" yields
                // 2, the grey resting style.
                switch (state) { // 状态
                    case "2":
                        status = 1;
                        break;
                    case "3":
                        status = 3;
                        break;
                    case "4":
                        status = 2;
                        break;
                    case "5":
                        status = 0;
                        break;
                    default:
                        break;
                }
                int bgState;
                int textColor;
                // Codes 0 and 1 share the open badge; 2 also greys the card and its text; 3 is
                // overdue; -1 falls to the forbidden style.
                switch (status) {
                    case 0:
                    case 1:
                        bgState = R.drawable.storelist_status_open;
                        textColor = R.color.storelist_status_open_text;
                        break;
                    case 2:
                        bg = R.drawable.shadow_f4f4f4_10px;
                        root.setBackground(getResources().getDrawable(bg));
                        int rest_color = R.color.storelist_rest_name;
                        tvTime.setTextColor(getResources().getColor(rest_color));
                        tvStoreSet.setTextColor(getResources().getColor(rest_color));
                        bgState = R.drawable.storelist_status_close;
                        textColor = R.color.storelist_status_close_text;
                        break;
                    case 3:
                        bgState = R.drawable.storelist_status_overdue;
                        textColor = R.color.storelist_status_overdue_text;
                        break;
                    default:
                        bgState = R.drawable.storelist_status_forbid;
                        textColor = R.color.storelist_status_forbid_text;
                        break;
                }
                // The badge wording comes from status_text; the mapped code only picks its colours
                // and background.
                tvState.setText(statusText);
                tvState.setTextColor(getResources().getColor(textColor));
                tvState.setBackground(getResources().getDrawable(bgState));
                // The listener is set on each bind, so it always captures the bean currently shown
                // in this row.
                root.setOnClickListener(v -> onItemClick(bean, v));
            }

            private void onItemClick(ShopBean bean, View v) {
                selectShop(bean);
            }
        };
    }

    /**
     * Shows loading, saves the shop id and asks the server to switch to that shop.
     */
    private void selectShop(ShopBean shop) {
        PromptManager.showLoading(activity);
        // Saved before the server confirms the switch; showResponseError clears it again on a
        // response error.
        SpManager.setShopId(shop.id);
        ShopServiceApi.switchShop(shop.id).subscribe(new SimpleNetObserver<BaseResponse>() {
            @Override public void onSuccess(BaseResponse bean) {
                PromptManager.dismissLoading();
                // An error code of 0 means the switch was accepted; any other code only shows a
                // toast.
                if (bean.error == 0) {
                    // Plugin-store shops go to StoreListActivity with the id, skipping permissions
                    // and the dashboard; this screen stays open.
                    if (shop.plugin_store) {
                        StoreListActivity.start(activity, shop.id);
                        return;
                    }
                    PromptManager.showLoading(activity);
                    // Permissions are fetched on the io scheduler and handled on the main thread;
                    // on failure the shop is still entered, only without saved power info.
                    ShopServiceApi.getPower().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleNetObserver<PowerBean>() {
                        @Override public void onSuccess(PowerBean bean) {
                            SpManager.savePowerInfo(bean);
                            enterShop(shop);
                        }

                        @Override public void onComplete() {
                            super.onComplete();
                        }

                        @Override public void onError(Throwable e) {
                            super.onError(e);
                            enterShop(shop);
                        }
                    });
                }
                else {
                    PromptManager.showToast("店铺状态错误");
                }
            }

            // The stored shop id is dropped before the base class reports the error.
            @Override public void showResponseError(BaseResponse respone) {
                SpManager.clearShopId();
                super.showResponseError(respone);
            }
        });
    }

    /**
     * Clears the cached goods filter keys and the store flag, then loads the dashboard to decide
     * how the main screen opens.
     */
    private void enterShop(ShopBean bean) {
        // Held in a final local because the anonymous observer uses it, and its own bean parameter
        // shadows the shop.
        final int days = bean.getDays();
        SpManager.putString("goodsKey", "");
        SpManager.putString("goods_cate_ids", "");
        SpManager.setStore(false);
        PromptManager.showLoading(activity);
        ShopServiceApi.getStoreDashboard().subscribe(new SimpleNetObserver<StoreDashboardBean>() {
            @Override public void onSuccess(StoreDashboardBean bean) {
                enterDashboard(bean);
            }

            @Override public void showResponseError(StoreDashboardBean respone) {
                onDashboardError((StoreDashboardBean) respone);
            }

            // Ends the loading state, passes days and has_customer to NavActivity, then finishes
            // so Back does not return to this list.
            public void enterDashboard(StoreDashboardBean bean) {
                ShopListActivity.this.onLoadComplete();
                Intent intent = new Intent(activity, NavActivity.class);
                intent.putExtra("days", days);
                intent.putExtra("has_customer", bean.has_customer);
                activity.startActivity(intent);
                finish();
            }

            // super here is the observer's own error handling; the list stays open and its loading
            // state is ended.
            public void onDashboardError(StoreDashboardBean bean) {
                super.showResponseError(bean);
                ShopListActivity.this.onLoadComplete();
            }
        });
    }

    /**
     * isFromLogin is read before loadShops so the auto-select check in showShops sees it;
     * updateSearchViews hides the cancel button and overlay at start.
     */
    @Override protected void initData() throws NullPointerException {
        instance = this;
        super.initData();
        isFromLogin = getIntent().getBooleanExtra("isFromLogin", false);
        updateSearchViews();
        loadShops(true);
    }

    /**
     * With clear set, the request goes back to page 1. Keywords are sent only when non-empty, so a
     * search for "abc" sends page=1 and keywords=abc, while an empty search sends only the page
     * and lists every shop.
     */
    private void loadShops(boolean clear) {
        if (clear) {
            pageIndex = 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(pageIndex));
        if (!TextUtils.isEmpty(keywords)) {
            map.put("keywords", keywords);
        }
        ShopServiceApi.getShopList(map).subscribe(new SimpleNetObserver<ShopListBean>() {
            @Override public void onSuccess(ShopListBean bean) {
                PromptManager.dismissLoading();
                showShops(bean, clear);
            }
        });
    }

    /**
     * Reveals the root layout once data arrives, shows the count from bean.count, and replaces or
     * appends rows according to clear.
     */
    private void showShops(ShopListBean bean, boolean clear) {
        rlRoot.setVisibility(View.VISIBLE);
        tvStoreCount.setText(getString(R.string.storelist_nums, bean.count));
        setListData(bean.list, clear);
        // Auto-selects only a single-shop page from login; in every other case the flag is cleared
        // so later loads never auto-select.
        if (isFromLogin && bean.list.size() == 1) {
            selectShop(bean.list.get(0));
            return;
        }
        isFromLogin = false;
    }

    /**
     * Wipes the saved store id, name and flag so store choice starts fresh on this screen, and
     * tracks the keyboard height to set the search focus.
     */
    @Override protected void initViews() {
        super.initViews();
        findViewById(R.id.comm_title_back).setVisibility(View.GONE);
        etKeywords.setHint("搜索店铺");
        SpManager.setStoreId(null);
        SpManager.setStoreName(null);
        SpManager.setStore(false);
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override public void onSoftInputChanged(int height) {
                isSearchFocused = height > 0;
                updateSearchViews();
            }
        });
        etKeywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                // Only the search action starts a search, but returning true consumes every editor
                // action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isSearching = true;
                    search();
                }
                return true;
            }
        });
    }

    /**
     * Takes the typed text as the new keywords and reloads from page 1; the focus flag is cleared
     * alongside hiding the keyboard.
     */
    private void search() {
        isSearchFocused = false;
        KeyboardUtils.hideSoftInput(this);
        keywords = etKeywords.getText().toString();
        loadShops(true);
    }

    /**
     * Reloads from page 1 and keeps the current keywords.
     */
    @Override public void onRefresh() {
        super.onRefresh();
        loadShops(true);
    }

    /**
     * The page string is not read here; loadShops(false) uses pageIndex as the base class leaves
     * it and appends the rows.
     */
    @Override protected void loadPageData(String page) {
        super.loadPageData(page);
        loadShops(false);
    }

    /**
     * Both the cancel text and the dim overlay end the search.
     */
    @OnClick({R.id.search_cancle, R.id.searchbg}) void cancelSearch() {
        resetSearch();
    }

    /**
     * 根据搜索状态显示取消按钮和遮罩
     */
    private void updateSearchViews() {
        // The cancel button shows while typing or after a search; the overlay only while the
        // keyboard is up.
        tvSearchCancel.setVisibility(isSearchFocused || isSearching ? View.VISIBLE : View.GONE);
        llSearchBg.setVisibility(isSearchFocused ? View.VISIBLE : View.GONE);
    }

    /**
     * 恢复
     */
    private void resetSearch() {
        // Clears the page and keywords; updateSearchViews runs before isSearchFocused is cleared,
        // so the overlay then follows the keyboard listener as the keyboard closes.
        pageIndex = 1;
        keywords = "";
        updateSearchViews();
        KeyboardUtils.hideSoftInput(this);
        isSearchFocused = false;
        // Only a submitted search filtered the list, so only then is the text cleared and the full
        // list reloaded.
        if (isSearching) {
            etKeywords.setText("");
            tvSearchCancel.setVisibility(View.GONE);
            loadShops(true);
        }
    }

    /**
     * After confirmation and a successful logout call, a fresh session is fetched before the login
     * session is cleared; if that fetch fails, a toast is shown and the user stays here.
     */
    @OnClick(R.id.storelist_submit) void logout() {
        PromptManager.showConfirmDialog(activity, "您确定要退出登录吗?", new PromptManager.OnPromptDialogListener() {
            @Override public void onConfirm() {
                PromptManager.showLoading(activity);
                AccountServiceApi.logout().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override public void onSuccess(BaseResponse bean) {
                        GetSessionIdHelper.fetchSessionId(new GetSessionIdHelper.GetSessionIdListener() {
                            @Override
                            public void onSessionReceived(SessionBean bean) {
                                PromptManager.dismissLoading();
                                SpManager.clearLoginSession();
                                // Finishing every activity leaves LoginActivity as the only
                                // screen.
                                ActivityUtils.finishAllActivities(true);
                                ActivityUtils.startActivity(LoginActivity.class);
                            }

                            @Override
                            public void onSessionFailed(String error) {
                                PromptManager.showToast("退出失败");
                            }
                        });
                    }
                });
            }

            @Override public void onCancel() {

            }
        });
    }

    /**
     * Drops the static handle so it does not outlive this activity.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_shop_list;
    }

    @Override protected String getTitleText() {
        return "选择店铺";
    }
}
