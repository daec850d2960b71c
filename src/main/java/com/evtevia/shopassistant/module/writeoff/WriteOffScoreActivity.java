/*
 * Shows a paged list of write-off staff results, each row giving a name, contact, order count and
 * order price, filtered by a date range and an optional keyword. Every load goes through loadList,
 * which builds the request from the shared dateRange, keywords and pageIndex and passes the
 * returned list to setListData with the refresh flag. Pull-to-refresh, paging, keyword search,
 * search reset and a date picked in DateSelectActivity (delivered back as a SelectDateEvent) all
 * end in loadList. Soft-keyboard changes and search submission set two flags that decide whether
 * the cancel button and the search backdrop are visible.
 */
package com.evtevia.shopassistant.module.writeoff;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.shop.ShopServiceApi;
import com.evtevia.shopassistant.base.BaseListActivity;
import com.evtevia.shopassistant.bean.shop.WriteOffScoreBean;
import com.evtevia.shopassistant.event.SelectDateEvent;
import com.evtevia.shopassistant.module.goods.GoodsUtils;
import com.evtevia.shopassistant.module.shop.DateSelectActivity;
import com.evtevia.shopassistant.utils.PromptManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class WriteOffScoreActivity extends BaseListActivity {
    @BindView(R.id.select_dates_label)
    TextView tvDateLabel;
    @BindView(R.id.search_keywords)
    EditText etKeywords;
    @BindView(R.id.search_cancle)
    TextView tvSearchCancel;
    @BindView(R.id.searchbg)
    LinearLayout llSearchBg;


    /**
     * searchFocused follows the keyboard being shown, searchActive turns true once a search is
     * submitted from the keyboard; updateSearchViews reads both.
     */
    private boolean searchFocused = false, searchActive = false;  //软键盘是否弹出，搜索是否已发起
    /**
     * Start and end of the queried period; loadList reads indexes 0 and 1, so it must hold at
     * least two entries once set.
     */
    private String[] dateRange;
    /**
     * Kept only when option 4 is picked, and handed back to DateSelectActivity so the picker can
     * reopen with those dates.
     */
    private String[] customDates;
    /**
     * Selected date option, starting at 1, passed to the picker and replaced by each
     * SelectDateEvent.
     */
    private int dateIndex = 1;
    private String keywords;

    @Override
    protected void initTitleBar() {
        // The adapter is created here rather than in initViews; each row is filled by bindItem.
        adapter = new BaseQuickAdapter<WriteOffScoreBean.ListBean, BaseViewHolder>(R.layout.item_writeoff_score) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, WriteOffScoreBean.ListBean bean) {
                bindItem(baseViewHolder, bean);
            }

            protected void bindItem(BaseViewHolder holder, WriteOffScoreBean.ListBean bean) {

                // A null name or contact shows "-"; count and price are shown as received.
                holder.setText(R.id.tv_name, bean.name != null ? bean.name : "-")
                        .setText(R.id.tv_mobile, bean.contact != null ? bean.contact : "-")
                        .setText(R.id.tv_count, bean.order_count)
                        .setText(R.id.tv_price, bean.order_price);
            }
        };
    }


    @Override
    protected void initData() throws NullPointerException {
        super.initData();
        showLoading();
        loadList(true);
    }


    /**
     * A refresh restarts at page 1; a page load keeps the current pageIndex. The flag is passed on
     * unchanged to setListData.
     */
    private void loadList(boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
        }
        // With no range chosen yet, the default from GoodsUtils.getDateRange(7) is used and kept
        // for later loads.
        if (dateRange == null || dateRange.length == 0) {
            dateRange = GoodsUtils.getDateRange(7);
        }

        Map<String, String> params = new HashMap<>();
        params.put("time[0]", dateRange[0]);
        params.put("time[1]", dateRange[1]);
        params.put("page", String.valueOf(pageIndex));
        // Null or empty keywords drop the filter, which is how resetSearch clears it by setting
        // "".
        if (!TextUtils.isEmpty(keywords)) {
            params.put("keywords", keywords);
        }
        // The loading prompt is dismissed in onSuccess before the list is set.
        PromptManager.showLoading(activity);
        ShopServiceApi.verifyRank(params)
                .subscribe(new SimpleNetObserver<WriteOffScoreBean>() {
                    @Override
                    public void onSuccess(WriteOffScoreBean bean) {
                        PromptManager.dismissLoading();
                        setListData(bean.list, isRefresh);
                    }
                });
    }

    @Override
    protected void initViews() {
        super.initViews();
        etKeywords.setHint("请输入核销员姓名/手机号");
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // Any positive keyboard height counts as shown; zero counts as hidden.
                searchFocused = height > 0;
                updateSearchViews();
            }
        });
        etKeywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a query, yet every editor action is consumed by
                // returning true.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchActive = true;
                    search();
                }
                return true;
            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadList(true);
    }

    @Override
    protected void loadPageData(String url) {
        super.loadPageData(url);
        loadList(false);
    }

    @OnClick({R.id.search_cancle, R.id.searchbg})
    void cancelSearch() {
        resetSearch();
    }

    private void updateSearchViews() {
        // Cancel stays visible after a search even with the keyboard closed; the backdrop shows
        // only while the keyboard is up.
        tvSearchCancel.setVisibility(searchFocused || searchActive ? View.VISIBLE : View.GONE);
        llSearchBg.setVisibility(searchFocused ? View.VISIBLE : View.GONE);
    }

    /**
     * 发起搜索
     */
    private void search() {
        // Keywords are taken untrimmed from the field and the list reloads from page 1.
        searchFocused = false;
        KeyboardUtils.hideSoftInput(this);
        keywords = etKeywords.getText().toString();
        loadList(true);
    }

    /**
     * 恢复初始数据
     */
    private void resetSearch() {
        pageIndex = 1;
        keywords = "";
        updateSearchViews();
        KeyboardUtils.hideSoftInput(this);
        searchFocused = false;
        // The list is reloaded only if a search was submitted; closing the keyboard alone just
        // clears keywords and leaves the list as it is.
        if (searchActive) {
            etKeywords.setText("");
            tvSearchCancel.setVisibility(View.GONE);

            loadList(true);
        }
    }

    @OnClick(R.id.select_dates)
    void selectDatas() {
        DateSelectActivity.start(activity, 1, dateIndex, customDates);
    }

    @Subscribe
    public void onSelectDateOk(SelectDateEvent event) {
        // The new range is loaded from page 1 before the label and option index are updated.
        dateRange = event.query;
        loadList(true);
        tvDateLabel.setText(event.title);
        dateIndex = event.index;
        // Only option 4 keeps its range in customDates; other options leave the previous
        // customDates untouched.
        if (dateIndex == 4) {
            customDates = dateRange;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_writeoff_score;
    }

    @Override
    protected String getTitleText() {
        return "核销员业绩";
    }
}
