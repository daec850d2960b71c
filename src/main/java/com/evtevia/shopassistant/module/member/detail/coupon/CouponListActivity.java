/*
 * Shows one member's coupons as a paged list. The member id arrives through the intent extra that
 * start sets, and each load asks MemberServiceApi for the page at pageIndex, then passes the
 * result to setListData. initData and onRefresh reload with clearing, and loadPageData adds
 * without clearing. A MemberCouponRefreshEvent on the main thread takes the same path as
 * onRefresh.
 */
package com.evtevia.shopassistant.module.member.detail.coupon;

import android.content.Context;
import android.content.Intent;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.MemberServiceApi;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.base.BaseListActivity;
import com.evtevia.shopassistant.bean.member.MemberCouponListBean;
import com.evtevia.shopassistant.event.MemberCouponRefreshEvent;
import com.evtevia.shopassistant.utils.PromptManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CouponListActivity extends BaseListActivity<MemberCouponListBean.ListBean> {
    private String memberId;

    public static void start(Context context, String memberId) {
        Intent intent = new Intent(context, CouponListActivity.class);
        // The key "member_id" must match the one read back in initViews.
        intent.putExtra("member_id", memberId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_coupon_list;
    }

    @Override
    protected void initTitleBar() {
        // Each row shows the title, the amount and a minimum-spend label. Type "0" shows the
        // amount as money with a leading ¥, and any other type shows it as a discount with 折 after
        // it. For example, type "1" with amount "8" shows 8 followed by 折.
        adapter = new BaseQuickAdapter<MemberCouponListBean.ListBean, BaseViewHolder>(R.layout.item_member_coupon) {
            @Override
            protected void convert(BaseViewHolder holder, MemberCouponListBean.ListBean item) {
                holder.setText(R.id.tv_coupon_name, item.title)
                        .setText(R.id.tv_coupon_money, item.amount)
                        .setText(R.id.tv_coupon_limit, String.format("满%s可用", item.enough));
                if ("0".equals(item.type)) {
                    holder.setText(R.id.tv_mark, "¥");
                    holder.setText(R.id.tv_mark1, "");
                } else {
                    holder.setText(R.id.tv_mark, "");
                    holder.setText(R.id.tv_mark1, "折");
                }
            }
        };
    }

    @Override
    protected void initViews() {
        super.initViews();

        // If there is no intent, memberId stays null and is passed as null to listMemberCoupons.
        if (getIntent() != null) {
            memberId = getIntent().getStringExtra("member_id");
        }
    }

    @Override
    protected void initData() throws NullPointerException {
        super.initData();
        // The loading indicator shown here is dismissed in onSuccess of loadCoupons.
        showLoading();
        loadCoupons(true);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadCoupons(true);
    }

    @Override
    protected void loadPageData(String pageNum) {
        super.loadPageData(pageNum);
        // loadCoupons reads the page from the pageIndex field, not from pageNum. Passing false
        // keeps the rows already shown.
        loadCoupons(false);
    }

    private void loadCoupons(boolean clear) {
        MemberServiceApi.listMemberCoupons(memberId, String.valueOf(pageIndex)).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleNetObserver<MemberCouponListBean>() {
            @Override
            public void onSuccess(MemberCouponListBean data) {
                PromptManager.dismissLoading();
                // A clear value of true replaces the list, on the first load and on refresh. A
                // value of false keeps the existing rows.
                setListData(data.list, clear);
            }
        });
    }

    @OnClick(R.id.tv_add)
    void handleToAddCoupon() {
        AddCouponActivity.start(activity, memberId);
    }

    /**
     * Delivered on the main thread, so onRefresh and the list update it starts can touch views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRefresh(MemberCouponRefreshEvent event) {
        onRefresh();
    }

    @Override
    protected String getTitleText() {
        return "优惠券";
    }
}
