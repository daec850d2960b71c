/*
 * Shows a member's distributor application and lets the user approve or reject it, or set the
 * member as distributor. initViews reads the member bean from the arguments and hides the set
 * button for store accounts. It fills the agent nickname and apply time, and chooses between the
 * audited panel and the audit panel from commission.status. Each action first asks for
 * confirmation through PromptManager, then calls MemberServiceApi.changeAgentStatus off the main
 * thread and handles the result on it. On success, a reject switches the panel locally; a pass or
 * a set posts MemberCommissionRefreshEvent so subscribers can reload.
 */
package com.evtevia.shopassistant.module.member.detail.commission;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.MemberServiceApi;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.base.BaseFragment;
import com.evtevia.shopassistant.bean.member.MemberInfoBean;
import com.evtevia.shopassistant.event.MemberCommissionRefreshEvent;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.utils.SpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class MemberCommissionApplyFragment extends BaseFragment {

    @BindView(R.id.ll_audited)
    LinearLayout llAudited;
    @BindView(R.id.ll_audit)
    LinearLayout llAudit;
    @BindView(R.id.tv_agent_nickname)
    TextView tvAgentNickname;
    @BindView(R.id.tv_apply_time)
    TextView tvApplyTime;
    @BindView(R.id.tv_set_commission)
    TextView tvSetCommission;

    /**
     * Filled in initViews from the arguments and null when there are none; both click handlers
     * read its id.
     */
    private MemberInfoBean.DataBean memberData;

    /**
     * The bean travels as a Parcelable under "member_bean", the key initViews reads. Because it is
     * kept in the arguments, the framework restores it when the fragment is recreated.
     */
    public static MemberCommissionApplyFragment newInstance(MemberInfoBean.DataBean bean) {
        Bundle args = new Bundle();
        args.putParcelable("member_bean", bean);
        MemberCommissionApplyFragment fragment = new MemberCommissionApplyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_detail_tab_commission_apply;
    }

    @Override
    protected void initViews(View contentView) {
        if (getArguments() != null) {
            memberData = getArguments().getParcelable("member_bean");
        }

        // Store accounts never see the set-as-distributor action.
        if (SpManager.isStore()) {
            tvSetCommission.setVisibility(View.GONE);
        }

        if (memberData != null) {
            // commission is read without a null check, so any bean passed to newInstance must
            // carry it.
            MemberInfoBean.DataBean.CommissionBean commission = memberData.commission;
            tvAgentNickname.setText(commission.agent_nickname);
            tvApplyTime.setText(commission.apply_time);

            // Calling equals on the literal keeps a null status from throwing. Example: status
            // "-1" shows llAudited and hides llAudit; null or any other value shows the audit
            // panel.
            if ("-1".equals(commission.status)) {
                llAudited.setVisibility(View.VISIBLE);
                llAudit.setVisibility(View.GONE);
            } else {
                llAudited.setVisibility(View.GONE);
                llAudit.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.tv_reject, R.id.tv_pass})
    void handleAudit(View v) {
        // These defaults only survive for an id matching neither case; the binding wires only
        // tv_pass and tv_reject to this method.
        boolean pass = true;
        String message = "";
        switch (v.getId()) {
            case R.id.tv_pass:
                message = "您确认通过ta的分销商申请吗?";
                pass = true;
                break;
            case R.id.tv_reject:
                message = "您确认决绝ta的分销商申请吗?";
                pass = false;
                break;
        }
        // pass is reassigned in the switch, so the anonymous listener needs this final copy to
        // capture.
        final boolean finalPass = pass;
        PromptManager.showConfirmDialog(activity, message, new PromptManager.OnPromptDialogListener() {
            @Override
            public void onConfirm() {
                PromptManager.dismissPrompt();
                PromptManager.showLoading(activity);
                MemberServiceApi.changeAgentStatus(memberData.id, finalPass)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleNetObserver<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse bean) {
                                PromptManager.dismissLoading();
                                PromptManager.showToast("设置成功");
                                // After a reject the panel is switched in place with no reload.
                                // After a pass, rebuilding the view is left to whoever handles the
                                // refresh event.
                                if (!finalPass) {
                                    llAudited.setVisibility(View.VISIBLE);
                                    llAudit.setVisibility(View.GONE);
                                } else {
                                    EventBus.getDefault().post(new MemberCommissionRefreshEvent());
                                }
                            }
                        });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @OnClick(R.id.tv_set_commission)
    void handleSetCommission(View v) {
        // Uses the same endpoint as an approval (changeAgentStatus with true), and on success
        // always posts the refresh event.
        PromptManager.showConfirmDialog(activity, "您确定要将ta设为分销商吗?", new PromptManager.OnPromptDialogListener() {
            @Override
            public void onConfirm() {
                PromptManager.dismissPrompt();
                PromptManager.showLoading(activity);
                MemberServiceApi.changeAgentStatus(memberData.id, true)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleNetObserver<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse bean) {
                                PromptManager.dismissLoading();
                                PromptManager.showToast("设置成功");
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
