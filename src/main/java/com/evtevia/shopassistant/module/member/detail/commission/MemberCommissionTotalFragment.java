/*
 * Shows a member's distributor commission summary and lets a permitted user revoke that member's
 * distributor status. newInstance stores the member in the arguments under "member_bean", and
 * initViews reads it back and fills the text views. The cancel button opens a confirm dialog and
 * then sends a deleteAgent request off the main thread; on success it posts
 * MemberCommissionRefreshEvent so subscribers can reload. Whether the level row and the cancel
 * button show depends on the permission info stored in SpManager.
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
import com.evtevia.shopassistant.bean.account.PowerBean;
import com.evtevia.shopassistant.bean.member.MemberInfoBean;
import com.evtevia.shopassistant.event.MemberCommissionRefreshEvent;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.utils.SpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class MemberCommissionTotalFragment extends BaseFragment {

    @BindView(R.id.tv_agent_nickname)
    TextView tvAgentNickname;
    @BindView(R.id.tv_become_time)
    TextView tvBecomeTime;
    @BindView(R.id.tv_level_name)
    TextView tvLevelName;
    @BindView(R.id.tv_commission_total)
    TextView tvCommissionTotal;
    @BindView(R.id.tv_commission_pay)
    TextView tvCommissionPay;
    @BindView(R.id.tv_wait_recorded)
    TextView tvWaitRecorded;
    @BindView(R.id.tv_commission_order)
    TextView tvCommissionOrder;
    @BindView(R.id.tv_commission_child)
    TextView tvCommissionChild;
    @BindView(R.id.tv_level1_num)
    TextView tvLevel1Num;
    @BindView(R.id.tv_level2_num)
    TextView tvLevel2Num;
    @BindView(R.id.tv_level3_num)
    TextView tvLevel3Num;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    private MemberInfoBean.DataBean member;
    /**
     * Read once when the fragment object is created; initViews uses it with the restricted-account
     * check to decide whether the cancel button shows.
     */
    private PowerBean.PremsBean permission = SpManager.getPowerInfo();

    /**
     * The key "member_bean" must match the one read in initViews, otherwise member stays null and
     * none of the text views are filled.
     */
    public static MemberCommissionTotalFragment newInstance(MemberInfoBean.DataBean member) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("member_bean", member);
        MemberCommissionTotalFragment fragment = new MemberCommissionTotalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_detail_tab_commission_total;
    }

    @Override
    protected void initViews(View view) {
        if (getArguments() != null) {
            member = getArguments().getParcelable("member_bean");
        }

        // The level-name row depends only on the stored permission, so it is set before the null
        // check and applies even when no member was passed.
        PowerBean.PremsBean prem = SpManager.getPowerInfo();
        view.findViewById(R.id.rl_level_name).setVisibility(prem.commissionLevelListView ? View.VISIBLE : View.GONE);

        // Without a member the views keep their layout defaults and the cancel button's visibility
        // is left as the layout declares it.
        if (member == null) {
            return;
        }

        MemberInfoBean.DataBean.CommissionBean commissionBean = member.commission;
        tvAgentNickname.setText(commissionBean.agent_nickname);
        tvBecomeTime.setText(commissionBean.become_time);

        tvLevelName.setText(commissionBean.level_name);

        // Amounts are shown as given with the currency unit appended, e.g. a commission_total of
        // 12.50 becomes "12.50元", and an order count of 3 becomes "3单".
        tvCommissionTotal.setText(String.format("%s元", commissionBean.commission_total));
        tvCommissionPay.setText(String.format("%s元", commissionBean.commission_pay));
        tvWaitRecorded.setText(String.format("%s元", commissionBean.wait_recorded));
        tvCommissionOrder.setText(String.format("%s单", commissionBean.commission_order));
        tvCommissionChild.setText(commissionBean.commission_child);

        // Positional arguments put the member total first and the distributor count second, e.g.
        // level1_num 8 and level1_agent_num 2 give "8人(分销商: 2人)".
        tvLevel1Num.setText(String.format("%1$s人(分销商: %2$s人)", commissionBean.level1_num, commissionBean.level1_agent_num));
        tvLevel2Num.setText(String.format("%1$s人(分销商: %2$s人)", commissionBean.level2_num, commissionBean.level2_agent_num));
        tvLevel3Num.setText(String.format("%1$s人(分销商: %2$s人)", commissionBean.level3_num, commissionBean.level3_agent_num));

        //受限账号或无会员管理权限时隐藏取消按钮
        tvCancel.setVisibility(SpManager.isRestrictedAccount() || !permission.memberListManage ? View.GONE : View.VISIBLE);
    }

    /**
     * Nothing to load here, since all displayed data arrives through the arguments handled in
     * initViews.
     */
    @Override
    protected void initData() throws NullPointerException {

    }

    @OnClick(R.id.tv_cancel)
    void handleCancel(View view) {
        PromptManager.showConfirmDialog(activity, "您确认要取消ta的分销商资格吗?", new PromptManager.OnPromptDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // The confirm dialog is closed before the loading indicator opens; deleteAgent
                // then runs on the io scheduler and its result is delivered on the main thread,
                // where the loading dialog and toast can be touched.
                PromptManager.dismissDialog();
                PromptManager.showLoading(activity);
                MemberServiceApi.deleteAgent(member.id).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleNetObserver<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                PromptManager.dismissLoading();
                                PromptManager.showToast("取消成功");
                                // Only subscribers to this event react; this fragment does not
                                // change its own displayed values after a successful cancel.
                                EventBus.getDefault().post(new MemberCommissionRefreshEvent());
                            }
                        });
            }
        });
    }
}
