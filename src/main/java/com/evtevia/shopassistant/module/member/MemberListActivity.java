/*
 * Lists shop members with keyword search and per-row shortcuts to the detail, recharge and order
 * screens. Each load reads the keyword field, so refreshes and later pages keep the current
 * filter. Keyboard visibility and the search flags decide when the cancel button and dimming
 * background show. Opening a row records its index in position. When a
 * MemberBalanceScoreChangeEvent arrives, its balance and score values are added to that row in
 * place, without reloading the list.
 */
package com.evtevia.shopassistant.module.member;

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
import com.easy.module.image.ImageLoader;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.MemberServiceApi;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.base.BaseListActivity;
import com.evtevia.shopassistant.bean.member.MemberInfoBean;
import com.evtevia.shopassistant.bean.member.MemberListBean;
import com.evtevia.shopassistant.event.MemberBalanceScoreChangeEvent;
import com.evtevia.shopassistant.module.member.detail.MemberDetailActivity;
import com.evtevia.shopassistant.module.member.detail.recharge.MemberRechargeActivity;
import com.evtevia.shopassistant.module.orders.list.OrderCommonListActivity;
import com.evtevia.shopassistant.utils.MyStringUtils;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.utils.SpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberListActivity extends BaseListActivity<MemberListBean.ListBean> {

    @BindView(R.id.search_keywords)
    EditText etKeywords;
    @BindView(R.id.search_cancle)
    TextView tvSearchCancel;
    @BindView(R.id.searchbg)
    LinearLayout llSearchBg;

    /**
     * True while the soft keyboard is showing. It drives the dimming background and, together with
     * searchDone, the cancel button.
     */
    private boolean isClickSearch = false;
    /**
     * Set once a search is submitted from the keyboard. cancelSearch uses it to decide whether the
     * unfiltered list must be loaded again.
     */
    private boolean searchDone = false;
    /**
     * Adapter index of the row last opened. It is -1 until a row is opened, and while it is -1
     * handleChange ignores events.
     */
    private int position = -1;
    /**
     * Read once when the activity is created; in store mode the per-row more button is hidden.
     */
    private boolean hideMoreBtn = SpManager.isStore();


    //---------------------------------------------------------软键盘搜索操作开始---------------------------------------------------------
    @Override
    protected void initViews() {
        super.initViews();
        KeyboardUtils.registerSoftInputChangedListener(this, keyboardHeight -> {
            //大于0表示弹出
            isClickSearch = keyboardHeight > 0;
            updateSearchViews();
        });
        etKeywords.setHint("搜索会员");
        etKeywords.setOnEditorActionListener((v, actionId, event) -> {
            // 当按了搜索之后关闭软键盘
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchDone = true;
                // Resetting pageIndex before loading makes the filtered results start from page 1,
                // not from whatever page the list had reached.
                pageIndex = 1;
                KeyboardUtils.hideSoftInput(MemberListActivity.this);
                loadData(true);
            }
            // Returning true consumes every editor action, not only search.
            return true;
        });
    }

    private void updateSearchViews() {
        // Cancel stays visible after the keyboard closes if a search was submitted, so the filter
        // can still be cleared.
        tvSearchCancel.setVisibility(isClickSearch || searchDone ? View.VISIBLE : View.GONE);
        llSearchBg.setVisibility(isClickSearch ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initTitleBar() {
        adapter = new BaseQuickAdapter<MemberListBean.ListBean, BaseViewHolder>(R.layout.item_member_list) {
            @Override
            protected void convert(BaseViewHolder helper, MemberListBean.ListBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, MemberListBean.ListBean item) {
                helper.getView(R.id.iv_more).setVisibility(hideMoreBtn ? View.GONE : View.VISIBLE);

                // setGone shows the action mask only for an item whose isShowMask is true. The
                // child ids registered here are delivered to the OnItemChildClickListener set
                // below.
                helper
                        .setText(R.id.tv_member_name, item.nickname)
                        .setText(R.id.tv_member_level, item.level_name)
                        .setText(R.id.tv_member_mobile, item.mobile)
                        .setText(R.id.tv_member_balance, String.format("余额:%s", item.balance))
                        .setText(R.id.tv_member_score, String.format("积分:%s", item.credit))
                        .setGone(R.id.cl_mask, item.isShowMask)
                        .addOnClickListener(R.id.iv_member_see)
                        .addOnClickListener(R.id.tv_member_see)
                        .addOnClickListener(R.id.iv_member_recharge)
                        .addOnClickListener(R.id.tv_member_recharge)
                        .addOnClickListener(R.id.iv_member_order)
                        .addOnClickListener(R.id.tv_member_order);

                helper.getView(R.id.iv_more).setOnClickListener((v) -> {
                    // After this loop only the tapped row has isShowMask true.
                    // notifyDataSetChanged then rebinds every row, so any mask opened earlier
                    // closes.
                    for (int i = 0; i < getData().size(); i++) {
                        //将被自己点击的MORE显示，其它的隐藏
                        getData().get(i).isShowMask = helper.getAdapterPosition() == i;
                    }
                    notifyDataSetChanged();
                });
                helper.getView(R.id.cl_mask).setOnClickListener((v) -> {
                    // Both the model flag and the view are updated, so the mask stays closed if
                    // this row is bound again.
                    item.isShowMask = false;
                    helper.setGone(R.id.cl_mask, false);
                });
                ImageLoader.getInstance().createOptions(item.avatar)
                        .with(mContext)
                        .placeholder(R.mipmap.default_avator)
                        .error(R.mipmap.default_avator)
                        .into(helper.getView(R.id.iv_member_avatar));
            }
        };

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            MemberListBean.ListBean item = (MemberListBean.ListBean) MemberListActivity.this.adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.iv_member_order:
                case R.id.tv_member_order: //订单
                    // Each branch stores the row index first, so handleChange can update this row
                    // when the opened screen reports a change.
                    MemberListActivity.this.position = position;
                    OrderCommonListActivity.start(activity, item.id);
                    break;
                case R.id.iv_member_recharge:
                case R.id.tv_member_recharge: //积分充值
                    MemberListActivity.this.position = position;
                    // The recharge screen takes a MemberInfoBean.DataBean, so one is built from
                    // the list row's own fields instead of being fetched.
                    MemberInfoBean.DataBean bean = new MemberInfoBean.DataBean();
                    bean.avatar = item.avatar;
                    bean.id = item.id;
                    bean.credit = item.credit;
                    bean.balance = item.balance;
                    bean.nickname = item.nickname;
                    MemberRechargeActivity.start(activity, bean, true, true);
                    break;
                case R.id.iv_member_see:
                case R.id.tv_member_see: //查看
                    MemberListActivity.this.position = position;
                    MemberDetailActivity.start(activity, item.id);
                    break;
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            MemberListActivity.this.position = position;
            MemberDetailActivity.start(activity, ((MemberListBean.ListBean) MemberListActivity.this.adapter.getData().get(MemberListActivity.this.position)).id);
        });
    }

    @Override
    protected void initData() throws NullPointerException {
        super.initData();
        showLoading();
        loadData(true);
    }

    private void loadData(boolean isRefresh) {
        // The keyword is read at request time, so page loads after a search carry the same filter.
        String content = etKeywords.getText().toString();
        MemberServiceApi
                .listMembers(String.valueOf(pageIndex), content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<MemberListBean>() {
                    @Override
                    public void onSuccess(MemberListBean memberListBean) {
                        PromptManager.dismissLoading();
                        setListData(memberListBean.list, isRefresh);
                    }
                });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadData(true);
    }

    @Override
    protected void loadPageData(String url) {
        super.loadPageData(url);
        // Loads with isRefresh false, using whatever pageIndex the base class holds at that point.
        loadData(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initViews when the activity is destroyed.
        KeyboardUtils.unregisterSoftInputChangedListener(this);
    }

    @OnClick(R.id.search_cancle)
    void cancelSearch() {
        pageIndex = 1;
        // Clearing the text before any reload makes loadData send an empty keyword.
        etKeywords.setText("");
        etKeywords.clearFocus();
        isClickSearch = false;
        KeyboardUtils.hideSoftInput(MemberListActivity.this);
        // Reloads only if a keyboard search actually ran. If the user typed and then cancelled,
        // the list on screen was never filtered.
        if (searchDone) {
            tvSearchCancel.setVisibility(View.GONE);
            loadData(true);
        }
    }

    @OnClick(R.id.searchbg)
    void handleSearchBg() {
        // isClickSearch is cleared here directly, as well as by the keyboard listener.
        isClickSearch = false;
        KeyboardUtils.hideSoftInput(activity);
    }
    //---------------------------------------------------------软键盘搜索操作结束---------------------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleChange(MemberBalanceScoreChangeEvent event) {
        if (position != -1) {
            MemberListBean.ListBean listBean = (MemberListBean.ListBean) adapter.getData().get(position);
            if (event.balance != null) {
                // Event values are added to the row's current text as deltas. For example, balance
                // "100" with event.balance "50" gives formatNumber(150). A null field leaves that
                // value untouched.
                listBean.balance = MyStringUtils.formatNumber(MyStringUtils.parseNumber(listBean.balance) + MyStringUtils.parseNumber(event.balance));
            }
            if (event.score != null) {
                listBean.credit = MyStringUtils.formatNumber(MyStringUtils.parseNumber(listBean.credit) + MyStringUtils.parseNumber(event.score));
            }
            // Only this row is rebound, so other rows are left as they were.
            adapter.notifyItemChanged(position);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_commonlist_search;
    }


    @Override
    protected String getTitleText() {
        return "会员管理";
    }
}
