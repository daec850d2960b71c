/*
 * Hosts an OrderTabFragment in one of three modes: member orders, a status list with a url path,
 * or face-pay records. It also runs a search bar that forwards order-number keywords to that
 * fragment. getTitleText copies the intent extras into fields, and initData builds the fragment
 * from those fields, so initData depends on getTitleText having run first. Two flags drive the
 * search views: searching tracks whether the keyboard is visible, and searchSubmitted records that
 * a search was sent.
 */
package com.evtevia.shopassistant.module.orders.list;

import android.content.Context;
import android.content.Intent;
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
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.base.BaseActivity;

/**
 * 公用列表的入口
 **/
public class OrderCommonListActivity extends BaseActivity {

    @BindView(R.id.searchbg)
    LinearLayout llSearchBg;
    @BindView(R.id.search_keywords)
    EditText etKeywords;
    @BindView(R.id.search_cancle)
    TextView tvSearchCancel;

    private String urlPath;
    private boolean searching = false; // 搜索键盘是否显示
    private boolean searchSubmitted = false; // 是否提交过搜索（按下了搜索）
    private OrderTabFragment orderFragment;
    private String title;
    private String status;
    private String memberId;
    private String facepayCodeId;

    /**
     * Member mode passes no url path or status; initData substitutes "all" for the path whenever a
     * member id is present.
     */
    public static void start(Context context, String memberId) {
        Intent intent = new Intent(context, OrderCommonListActivity.class);
        intent.putExtra("member_id", memberId);
        context.startActivity(intent);
    }

    /**
     * 不同的订单类型使用这个启动
     */
    public static void startWithStatus(Context context, String status, String urlPath, String title) {
        Intent intent = new Intent(context, OrderCommonListActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("url_path", urlPath);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * 收款记录，url_path 固定为 finish
     */
    public static void startFacepayRecord(Context context, String facepayCodeId, String status) {
        Intent intent = new Intent(context, OrderCommonListActivity.class);
        intent.putExtra("status", status);
        // Face-pay records always use the "finish" path, and getTitleText titles them by the
        // non-empty face-pay id.
        intent.putExtra("url_path", "finish");
        intent.putExtra("facepay_code_id", facepayCodeId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_orders;
    }

    @Override
    protected void initViews() {
        etKeywords.setHint("请输入订单号");
        // The callback receives the soft keyboard height; registration is undone in onDestroy.
        KeyboardUtils.registerSoftInputChangedListener(OrderCommonListActivity.this,
                this::onSearchFlagChanged);

        etKeywords.setOnEditorActionListener(this::onEditorAction);
    }

    private void onSearchFlagChanged(int height) {
        // 搜索键盘是否显示
        searching = height > 0;
        updateSearchViews();
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 按下了搜索键
            searchSubmitted = true;
            search();
        }
        // Returns true for every editor action, so the action is consumed even when it is not a
        // search.
        return true;
    }

    @Override
    protected void initData() throws NullPointerException {
        // A non-null member id overrides the url path with "all", whatever path the intent
        // carried.
        orderFragment = OrderTabFragment.newInstanceWithMember(memberId != null ? "all" : urlPath, status, memberId, false, facepayCodeId);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, orderFragment)
                .commit();
    }

    @Override
    protected String getTitleText() {
        if (getIntent() != null) {
            // The extras are read here rather than in initViews, so the fields are filled before
            // the title is chosen and before initData builds the fragment.
            memberId = getIntent().getStringExtra("member_id");
            urlPath = getIntent().getStringExtra("url_path");
            status = getIntent().getStringExtra("status");
            title = getIntent().getStringExtra("title");
            facepayCodeId = getIntent().getStringExtra("facepay_code_id");
        }
        //根据入口选择标题
        return !TextUtils.isEmpty(facepayCodeId) ? "收款记录" : (memberId != null ? "会员订单" : this.title);
    }

    private void updateSearchViews() {
        // Cancel stays visible after a submitted search even once the keyboard is hidden, so the
        // filtered results can still be cleared.
        tvSearchCancel.setVisibility(searching || searchSubmitted ? View.VISIBLE : View.GONE);
        // 搜索输入框背景
        llSearchBg.setVisibility(searching ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KeyboardUtils.unregisterSoftInputChangedListener(OrderCommonListActivity.this);
    }

    private void search() {
        searching = false;
        KeyboardUtils.hideSoftInput(activity);
        // 获取搜索框输入文字, 按照当前输入的关键字查询
        String searchKeywords = etKeywords.getText().toString();
        // The raw text is forwarded, including an empty string.
        orderFragment.search(searchKeywords);
    }

    /**
     * 搜索取消点击
     */
    @OnClick(R.id.search_cancle)
    void cancelSearch() {
        searching = false;
        // 隐藏键盘
        KeyboardUtils.hideSoftInput(activity);
        // 清空搜索框
        etKeywords.setText("");
        etKeywords.clearFocus(); // 这个能让输入框失去焦点
        tvSearchCancel.setVisibility(View.GONE);
        // The fragment is reset only when a search was actually sent; clearing typed but unsent
        // text needs no reload.
        if (searchSubmitted) {
            orderFragment.clearSearch();
        }
    }

    /**
     * 搜索背景点击
     */
    @OnClick(R.id.searchbg)
    void handleSearchBg() {
        // Tapping the background only hides the keyboard and keeps the typed keywords.
        searching = false;
        KeyboardUtils.hideSoftInput(activity);
    }
}
