/*
 * Shows a member's commission tab by fetching the member record off the main thread and swapping
 * in one of three child fragments, chosen by the commission status it returns. initViews reads the
 * member id from the arguments and registers on the event bus. A swipe gesture or a
 * MemberCommissionRefreshEvent turns the spinner on and calls lazyLoad again. Completion or error
 * of each request turns the spinner off, and onDestroy unregisters from the bus.
 */
package com.evtevia.shopassistant.module.member.detail.commission;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.MemberServiceApi;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.base.BaseFragment;
import com.evtevia.shopassistant.base.LazyBaseFragment;
import com.evtevia.shopassistant.bean.member.MemberInfoBean;
import com.evtevia.shopassistant.event.MemberCommissionRefreshEvent;
import com.evtevia.shopassistant.utils.MyStringUtils;
import com.evtevia.shopassistant.utils.PromptManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberCommissionTabFragment extends LazyBaseFragment {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;

    private String memberId;

    /**
     * Stores the id under "member_id", the key initViews reads back, so the two must stay in step.
     */
    public static MemberCommissionTabFragment newInstance(String memberId) {
        Bundle args = new Bundle();
        args.putString("member_id", memberId);
        MemberCommissionTabFragment fragment = new MemberCommissionTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        // The request runs on the io scheduler and results arrive on the main thread, where views
        // and fragment transactions can be touched.
        MemberServiceApi.getMember(memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<MemberInfoBean>() {
                    @Override
                    public void onSuccess(MemberInfoBean bean) {
                        PromptManager.dismissLoading();
                        showCommissionFragment(bean.data);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Completion and error both clear the spinner, whether a swipe or a
                        // refresh event started it.
                        mRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRefreshLayout.setRefreshing(false);
                    }
                });
    }

    // No status: not a distributor; "0" or "-1": application view; otherwise: distributor totals
    private void showCommissionFragment(MemberInfoBean.DataBean bean) {
        BaseFragment fragment;

        if (MyStringUtils.isEmpty(bean.commission.status)) {
            fragment = MemberCommissionNotFragment.newInstance(memberId);
        } else {
            // Example: status "-1" is not empty and matches here, so the application view is
            // shown; status "1" falls through to the totals view.
            if ("0".equals(bean.commission.status) || "-1".equals(bean.commission.status)) {
                fragment = MemberCommissionApplyFragment.newInstance(bean);
            } else {
                fragment = MemberCommissionTotalFragment.newInstance(bean);
            }
        }

        // replace drops any child from an earlier load, so repeated refreshes leave one child in
        // the container; commitAllowingStateLoss lets the commit go through even if state was
        // already saved when the response arrives.
        getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_detail_tab_commission;
    }

    @Override
    protected void initViews(View contentView) {
        if (getArguments() != null) {
            memberId = getArguments().getString("member_id");
        }

        // The check keeps a repeated initViews call from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initData() throws NullPointerException {
        mRefreshLayout.setOnRefreshListener(() -> {
            loadIfReady();
        });
    }

    private void loadIfReady() {
        mRefreshLayout.setRefreshing(true);
        lazyLoad();
    }

    /**
     * Delivered on the main thread, so the spinner can be set and lazyLoad started directly, the
     * same steps as loadIfReady.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRefresh(MemberCommissionRefreshEvent event) {
        mRefreshLayout.setRefreshing(true);
        lazyLoad();
    }

}
