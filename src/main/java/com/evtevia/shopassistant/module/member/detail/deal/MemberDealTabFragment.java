package com.evtevia.shopassistant.module.member.detail.deal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.MemberServiceApi;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.base.LazyBaseFragment;
import com.evtevia.shopassistant.bean.member.MemberDealBean;
import com.evtevia.shopassistant.utils.MyStringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 会员详情-交易统计：成交与维权订单、最近下单与访问时间
 */
public class MemberDealTabFragment extends LazyBaseFragment {

    private String memberId;

    public static MemberDealTabFragment newInstance(String memberId) {
        Bundle args = new Bundle();
        args.putString("member_id", memberId);
        MemberDealTabFragment fragment = new MemberDealTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_detail_tab_deal;
    }

    @Override
    protected void initViews(View view) {
        if (getArguments() != null) {
            memberId = getArguments().getString("member_id");
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void lazyLoad() {
        MemberServiceApi.getMemberTrade(memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<MemberDealBean>() {
                    @Override
                    public void onSuccess(MemberDealBean bean) {
                        MemberDealBean.StatisticsBean statistics = bean.statistics;
                        setText(R.id.tv_deal_order_count, statistics.order_count + "单");
                        setText(R.id.tv_deal_order_money, MyStringUtils.formatPrice(statistics.order_money) + "元");
                        setText(R.id.tv_deal_refund_count, statistics.refund_count + "单");
                        setText(R.id.tv_deal_refund_money, MyStringUtils.formatPrice(statistics.refund_money) + "元");
                        setText(R.id.tv_deal_last_order_time, bean.last_order_time);
                        setText(R.id.tv_deal_last_view_time, bean.last_view_time);
                    }
                });
    }

    private void setText(int id, String text) {
        ((TextView) rootView.findViewById(id)).setText(text);
    }
}
