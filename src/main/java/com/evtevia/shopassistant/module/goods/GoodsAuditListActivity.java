/*
 * Shows goods that are either awaiting audit (audit_status "0") or refused ("-1"), optionally
 * filtered by a search keyword, and opens GoodsEditActivity for the goods the user taps. Every
 * load goes through updateNoNetView: initData calls it with true to replace the list, and
 * loadPageData calls it with false to append the next page. Switching tabs, submitting a search
 * and cancelling a search each change the request inputs first and then call onRefresh. An
 * EventBus GoodsBean event, which GoodsEditActivity posts after a save or an audit decision, also
 * triggers a reload.
 */
package com.evtevia.shopassistant.module.goods;

import android.support.v4.content.ContextCompat;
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
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.goods.GoodsServiceApi;
import com.evtevia.shopassistant.base.BaseListActivity;
import com.evtevia.shopassistant.bean.goods.GoodsAuditListBean;
import com.evtevia.shopassistant.bean.goods.GoodsBean;
import com.evtevia.shopassistant.module.goods.edit.GoodsEditActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 子商户商品审核列表：待审核与已拒绝，点开商品后通过或拒绝
 */
public class GoodsAuditListActivity extends BaseListActivity<GoodsAuditListBean.ListBean> {

    @BindView(R.id.search_keywords)
    EditText etKeywords;
    @BindView(R.id.search_cancle)
    TextView tvSearchCancel;
    @BindView(R.id.searchbg)
    LinearLayout llSearchBg;
    @BindView(R.id.ll_audit_tab)
    LinearLayout llAuditTab;
    @BindView(R.id.tv_audit_0)
    TextView tvAudit0;
    @BindView(R.id.tv_audit_2)
    TextView tvAudit2;
    @BindView(R.id.view_audit_0)
    View vAudit0;
    @BindView(R.id.view_audit_2)
    View vAudit2;

    /**
     * Sent to the server as audit_status. It is "0" for the waiting tab and "-1" for the refused
     * tab, and only switchTab changes it.
     */
    private String auditStatus = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_audit_list;
    }

    @Override
    protected String getTitleText() {
        return "商品审核";
    }

    @Override
    protected void initTitleBar() {
        // A refused item ("-1") shows its refusal reason on the info line. Any other status shows
        // the name and the audit time separated by two spaces.
        adapter = new BaseQuickAdapter<GoodsAuditListBean.ListBean, BaseViewHolder>(R.layout.item_goods_audit) {
            @Override
            protected void convert(BaseViewHolder holder, GoodsAuditListBean.ListBean item) {
                holder.setText(R.id.tv_goods_title, item.title)
                        .setText(R.id.tv_goods_price, getString(R.string.goods_price, item.price))
                        .setText(R.id.tv_audit_info, "-1".equals(item.audit_status)
                                ? "拒绝原因：" + item.refuse_reason : item.name + "  " + item.audit_time);
                ImageLoader.getInstance().createOptions(item.thumb).with(mContext).into(holder.getView(R.id.iv_goods));
            }
        };
        // The lambda parameter adapter hides the field, so the field is reached through
        // this.adapter. Inside a lambda, this is still the activity.
        adapter.setOnItemClickListener((adapter, view, position) ->
                GoodsEditActivity.start(activity, this.adapter.getData().get(position).id));
    }

    @Override
    protected void initViews() {
        super.initViews();
        etKeywords.setHint("请输入商品名称");
        // Only the search action runs the query, but the listener returns true for every action,
        // so it consumes all of them.
        etKeywords.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(activity);
                tvSearchCancel.setVisibility(View.VISIBLE);
                showLoading();
                onRefresh();
            }
            return true;
        });
    }

    @Override
    protected void initData() {
        super.initData();
        showLoading();
        // The first fetch is made with refresh true, so the result replaces whatever the list
        // holds.
        updateNoNetView(true);
    }

    @Override
    protected void loadPageData(String page) {
        // The page argument is ignored. The request reads pageIndex instead, and false makes the
        // result append to the list.
        updateNoNetView(false);
    }

    @Override
    protected void updateNoNetView(boolean refresh) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageIndex));
        params.put("audit_status", auditStatus);
        // The keyword is trimmed before sending. With the box empty, an empty keyword is sent and
        // the list is unfiltered.
        params.put("keywords", etKeywords.getText().toString().trim());
        GoodsServiceApi.getGoodsAuditList(params).subscribe(new SimpleNetObserver<GoodsAuditListBean>() {
            @Override
            public void onSuccess(GoodsAuditListBean result) {
                // The refresh flag chosen by the caller is passed straight through to setListData.
                setListData(result.list, refresh);
            }
        });
    }

    /**
     * Bound to both the cancel text and the search background. The keyword is cleared before
     * onRefresh so that the reload is unfiltered.
     */
    @OnClick({R.id.search_cancle, R.id.searchbg})
    void cancelSearch() {
        KeyboardUtils.hideSoftInput(activity);
        etKeywords.setText("");
        tvSearchCancel.setVisibility(View.GONE);
        llSearchBg.setVisibility(View.GONE);
        onRefresh();
    }

    @OnClick(R.id.tv_audit_0)
    void handleAudit0() {
        switchTab("0");
    }

    @OnClick(R.id.tv_audit_2)
    void handleAudit2() {
        switchTab("-1");
    }

    /**
     * auditStatus must be set before onRefresh, because the request reads it. Status "0"
     * highlights the first tab and its underline. Any other value highlights the second tab.
     */
    private void switchTab(String status) {
        auditStatus = status;
        boolean waiting = "0".equals(status);
        tvAudit0.setTextColor(ContextCompat.getColor(activity, waiting ? R.color.m : R.color.d1));
        tvAudit2.setTextColor(ContextCompat.getColor(activity, waiting ? R.color.d1 : R.color.m));
        vAudit0.setVisibility(waiting ? View.VISIBLE : View.INVISIBLE);
        vAudit2.setVisibility(waiting ? View.INVISIBLE : View.VISIBLE);
        showLoading();
        onRefresh();
    }

    /**
     * 商品审核或保存后刷新
     */
    @Subscribe
    public void onGoodsChanged(GoodsBean goods) {
        // Reloads the current tab after GoodsEditActivity posts an empty GoodsBean, which it does
        // on a successful save, approval or refusal.
        onRefresh();
    }
}
