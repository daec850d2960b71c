package com.evtevia.shopassistant.module.member.detail.info;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.MemberServiceApi;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.base.LazyBaseFragment;
import com.evtevia.shopassistant.bean.member.MemberInfoBean;
import com.evtevia.shopassistant.event.MemberBalanceScoreChangeEvent;
import com.evtevia.shopassistant.event.MemberCouponRefreshEvent;
import com.evtevia.shopassistant.event.MemberInfoEvent;
import com.evtevia.shopassistant.event.chat.MemberLevelSelectEvent;
import com.evtevia.shopassistant.module.member.MemberLevelSimpleListActivity;
import com.evtevia.shopassistant.module.member.detail.coupon.CouponListActivity;
import com.evtevia.shopassistant.module.member.detail.recharge.MemberRechargeActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会员详情-基本资料：余额、积分（增加/扣除）、等级、优惠券和资料；加载后通知详情页更新头部
 */
public class MemberInfoTabFragment extends LazyBaseFragment {

    private String memberId;
    private MemberInfoBean.DataBean member;

    public static MemberInfoTabFragment newInstance(String memberId) {
        Bundle args = new Bundle();
        args.putString("member_id", memberId);
        MemberInfoTabFragment fragment = new MemberInfoTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_detail_tab_info;
    }

    @Override
    protected void initViews(View view) {
        if (getArguments() != null) {
            memberId = getArguments().getString("member_id");
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        view.findViewById(R.id.tv_balance_add).setOnClickListener(v -> recharge(true, true));
        view.findViewById(R.id.tv_balance_reduce).setOnClickListener(v -> recharge(false, true));
        view.findViewById(R.id.tv_credit_add).setOnClickListener(v -> recharge(true, false));
        view.findViewById(R.id.tv_credit_reduce).setOnClickListener(v -> recharge(false, false));
        view.findViewById(R.id.ll_info_level).setOnClickListener(v -> {
            if (member != null) {
                MemberLevelSimpleListActivity.start(activity, memberId, member.level_id);
            }
        });
        view.findViewById(R.id.ll_info_coupon).setOnClickListener(v -> CouponListActivity.start(activity, memberId));
    }

    private void recharge(boolean isRecharge, boolean isBalance) {
        if (member != null) {
            MemberRechargeActivity.start(activity, member, isRecharge, isBalance);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void lazyLoad() {
        MemberServiceApi.getMember(memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<MemberInfoBean>() {
                    @Override
                    public void onSuccess(MemberInfoBean bean) {
                        member = bean.data;
                        showMember();
                        EventBus.getDefault().post(new MemberInfoEvent(bean));
                    }
                });
    }

    private void showMember() {
        setText(R.id.tv_info_balance, member.balance);
        setText(R.id.tv_info_credit, member.credit);
        setText(R.id.tv_info_level, member.level_name);
        setText(R.id.tv_info_coupon, member.coupon_count + "张");
        setText(R.id.tv_info_realname, member.realname);
        setText(R.id.tv_info_birthday, member.birthday);
        setText(R.id.tv_info_from, member.come_from_text);
        setText(R.id.tv_info_create_time, member.create_time);
        setText(R.id.tv_info_inviter, member.inviter);
    }

    private void setText(int id, String text) {
        ((TextView) rootView.findViewById(id)).setText(text);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBalanceScoreChange(MemberBalanceScoreChangeEvent event) {
        lazyLoad();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCouponRefresh(MemberCouponRefreshEvent event) {
        lazyLoad();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLevelSelect(MemberLevelSelectEvent event) {
        if (member != null) {
            member.level_id = event.id;
            member.level_name = event.name;
            setText(R.id.tv_info_level, event.name);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
