/*
 * Shows a list of merchants passed in by the caller, filters it locally by a typed keyword, and
 * returns the chosen merchant's shop_id as the activity result. initTitleBar reads the "merchList"
 * extra and builds the adapter on it, and initViews copies that list into values, so initTitleBar
 * must have run by the time initViews does. The keyboard listener, the editor action and the
 * cancel click share the isSoftShowing, isSearch and keyword flags, which decide what
 * updateSearchViews shows and whether filterList rebuilds the adapter data.
 */
package com.evtevia.shopassistant.module.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.KeyEvent;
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
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.base.BaseListActivity;
import com.evtevia.shopassistant.bean.chat.CustomerListBean;
import com.evtevia.shopassistant.utils.MediaUtils;

import java.util.ArrayList;
import java.util.List;

public class MerchListActivity extends BaseListActivity<CustomerListBean.MerchListBean> {

    @BindView(R.id.search_keywords)
    EditText etKeywords;
    @BindView(R.id.search_cancle)
    TextView tvSearchCancel;
    @BindView(R.id.searchbg)
    LinearLayout llSearchBg;
    private List<CustomerListBean.MerchListBean> merchList;
    private String keyword;
    private boolean isSoftShowing = false;
    private boolean isSearch = false;
    private List<CustomerListBean.MerchListBean> values;
    /**
     * Starts the screen with request code 3001. The cast needs the list to be an ArrayList, or a
     * ClassCastException is thrown. The pick comes back to the caller's onActivityResult under
     * "merch_shop_id".
     */
    public static void start(Activity activity,List<CustomerListBean.MerchListBean> values){
        Intent intent = new Intent(activity,MerchListActivity.class);
        intent.putParcelableArrayListExtra("merchList", (ArrayList<? extends Parcelable>) values);
        activity.startActivityForResult(intent,3001);
    }

    @Override
    protected void initViews() {
        super.initViews();
        isNoNetTipEnabled();
        // filterList clears the adapter's data list, which starts out as merchList, so the full
        // set is kept in this separate copy and every filter starts from it.
        values=new ArrayList<>(merchList);
        etKeywords.setHint("搜索商户");
        //隐藏软键盘
        KeyboardUtils.hideSoftInput(this);
        //软键盘的显示状态
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // Any positive keyboard height counts as shown; 0 means hidden.
                isSoftShowing = height > 0;
                updateSearchViews();
            }
        });

        //搜索商户回车回调
        etKeywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isSearch = true;
                    search();
                }
                // Runs after the search branch, so submitting an empty field filters back to the
                // full list and then resets the search state. Returning true consumes every editor
                // action, not just search.
                if (v.getText().length() <= 0) {
                    resetSearch();
                }
                return true;
            }
        });
    }

    @OnClick({R.id.search_cancle, R.id.searchbg})
    void cancelSearch() {
        resetSearch();
    }

    private void updateSearchViews() {
        // The cancel text stays visible while typing or while a search result is shown; the
        // background only while the keyboard is up.
        tvSearchCancel.setVisibility((isSoftShowing || isSearch) ? View.VISIBLE : View.GONE);
        llSearchBg.setVisibility(isSoftShowing ? View.VISIBLE : View.GONE);
    }


    private void search() {
        isSoftShowing = false;
        KeyboardUtils.hideSoftInput(this);
        keyword = etKeywords.getText().toString();
        filterList(true);
    }

    /**
     * 按关键字在本地筛选商户
     */
    private void filterList(boolean refresh) {
        List<CustomerListBean.MerchListBean> list;
        // The keyword is trimmed only for this emptiness check. For example, keyword "ca" keeps
        // "Cafe" and "Cart" but drops "Shop", because both sides are lowercased. A blank keyword
        // restores every merchant.
        if (keyword.trim().length() > 0) {
            list = new ArrayList<>();
            for (CustomerListBean.MerchListBean merch : values) {
                if (merch.name.toLowerCase().contains(keyword.toLowerCase())) {
                    list.add(merch);
                }
            }
        } else {
            list = new ArrayList<>(values);
        }
        adapter.getData().clear();
        adapter.setNewData(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * 重置搜索
     */
    private void resetSearch() {
        // updateSearchViews runs before isSoftShowing is cleared, so it uses the old keyboard
        // state; the keyboard listener updates the views again when the keyboard actually hides.
        pageIndex = 1;
        keyword = "";

        // 隐藏搜索和搜索按钮
        updateSearchViews();
        KeyboardUtils.hideSoftInput(this);
        isSoftShowing = false;

        // The list only needs rebuilding if a search filtered it; otherwise it already holds every
        // merchant.
        if (isSearch) {
            etKeywords.setText("");
            tvSearchCancel.setVisibility(View.GONE);
            filterList(true);
        }
    }

    @Override
    protected void initTitleBar() {
        merchList = getIntent().getParcelableArrayListExtra("merchList");
        // The adapter works directly on the list from the Intent.
        adapter = new BaseQuickAdapter<CustomerListBean.MerchListBean, BaseViewHolder>(R.layout.item_merch_list, merchList) {
            @Override
            protected void convert(BaseViewHolder helper, CustomerListBean.MerchListBean item) {
                bindMerchant(helper, item);
            }

            protected void bindMerchant(BaseViewHolder viewHolder, final CustomerListBean.MerchListBean merch) {
                viewHolder.setText(R.id.tv_merch_name, merch.name);
                viewHolder.setText(R.id.tv_merch_desc, merch.desc);
                //加载内容图片
                ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_merch);
                ImageLoader.getInstance()
                        .createOptions(MediaUtils.resolveUrl(merch.logo))
                        .with(mContext)
                        .into(imageView);
                // Selecting a row returns that merchant's shop_id with RESULT_OK and closes the
                // screen.
                viewHolder.getView(R.id.tv_select_merch).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent data = new Intent();
                        data.putExtra("merch_shop_id", merch.shop_id);
                        setResult(RESULT_OK, data);
                        MerchListActivity.this.finish();
                    }
                });
            }
        };
        // The whole list is local, so paging with load-more is turned off.
        adapter.setEnableLoadMore(false);
    }

    @Override
    protected void initData() throws NullPointerException {
        super.initData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_merch_list;
    }

    @Override
    protected String getTitleText() {
        return "选择商户";
    }

    @Override
    protected void loadPageData(String requestId) {
        super.loadPageData(requestId);
    }

    @Override
    protected boolean initNoNetView() {
        return false;
    }
}
