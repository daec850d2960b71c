/*
 * Offers the single action of making a member a distributor when the member is not one yet. The
 * member id comes from the arguments under "member_id". The action is hidden for store accounts.
 * After the user confirms, MemberServiceApi.manualCommission runs with that id on an io thread,
 * and its result is handled on the main thread. On success a toast is shown and
 * MemberCommissionRefreshEvent is posted, so subscribers can reload the commission state.
 */
package com.evtevia.shopassistant.module.member.detail.commission;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.MemberServiceApi;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.base.BaseFragment;
import com.evtevia.shopassistant.event.MemberCommissionRefreshEvent;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.utils.SpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class MemberCommissionNotFragment extends BaseFragment {

    @BindView(R.id.tv_set_commission)
    TextView tvSetCommission;

    /**
     * Read in initViews, and null if the fragment has no arguments; it is passed unchanged to
     * manualCommission.
     */
    private String memberId;

    /**
     * The id is kept in the arguments under "member_id", the key initViews reads back, so it is
     * restored with the fragment.
     */
    public static MemberCommissionNotFragment newInstance(String memberId) {
        Bundle args = new Bundle();
        args.putString("member_id", memberId);
        MemberCommissionNotFragment fragment = new MemberCommissionNotFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_detail_tab_commission_not;
    }

    @Override
    protected void initViews(View contentView) {
        if (getArguments() != null) {
            memberId = getArguments().getString("member_id");
        }

        // Store accounts never see the set-as-distributor action.
        if (SpManager.isStore()) {
            tvSetCommission.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_set_commission)
    void handleSetCommission(View v) {
        PromptManager.showConfirmDialog(activity, "您确定要将ta设为分销商吗?", new PromptManager.OnPromptDialogListener() {
            @Override
            public void onConfirm() {
                PromptManager.showLoading(activity);
                PromptManager.dismissPrompt();
                // Unlike the application screen, this goes through manualCommission with the plain
                // id rather than changeAgentStatus.
                MemberServiceApi.manualCommission(memberId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleNetObserver<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse bean) {
                                PromptManager.dismissLoading();
                                PromptManager.showToast("设置成功");
                                // The screen changes nothing itself on success; reloading is left
                                // to the subscribers of the refresh event.
                                EventBus.getDefault().post(new MemberCommissionRefreshEvent());
                            }
                        });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected void initData() throws NullPointerException {

    }
}
