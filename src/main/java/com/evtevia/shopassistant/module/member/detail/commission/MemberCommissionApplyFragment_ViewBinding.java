/*
 * Connects MemberCommissionApplyFragment's views and click handlers to a root view, and removes
 * them again. Four fields are found and type-checked directly. tv_set_commission is looked up once
 * and serves both as the tvSetCommission field and as the click target for handleSetCommission.
 * tv_reject and tv_pass both route to handleAudit, which tells them apart by view id. Each
 * listener is a DebouncingOnClickListener, which ignores rapid repeated clicks. The clickable
 * views are kept in fields so unbind can detach their listeners.
 */
package com.evtevia.shopassistant.module.member.detail.commission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;

public class MemberCommissionApplyFragment_ViewBinding implements Unbinder {
    private MemberCommissionApplyFragment target;

    /**
     * Kept only so unbind can remove the listeners; each is null after unbind.
     */
    private View setCommissionView;
    private View rejectView;
    private View passView;

    @UiThread
    public MemberCommissionApplyFragment_ViewBinding(final MemberCommissionApplyFragment target,
                                                     View source) {
        this.target = target;

        target.llAudited = Utils.findRequiredViewAsType(source, R.id.ll_audited, "field 'llAudited'", LinearLayout.class);
        target.llAudit = Utils.findRequiredViewAsType(source, R.id.ll_audit, "field 'llAudit'", LinearLayout.class);
        target.tvAgentNickname = Utils.findRequiredViewAsType(source, R.id.tv_agent_nickname, "field 'tvAgentNickname'", TextView.class);
        target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);

        View view;
        // A single lookup covers both the field and the click binding, so the description names
        // both; castView then checks the type.
        view = Utils.findRequiredView(source, R.id.tv_set_commission, "field 'tvSetCommission' and method 'handleSetCommission'");
        target.tvSetCommission = Utils.castView(view, R.id.tv_set_commission, "field 'tvSetCommission'", TextView.class);
        setCommissionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.handleSetCommission(clickedView);
            }
        });
        // Reject and pass share handleAudit, and the clicked view is passed through so the handler
        // can switch on its id.
        view = Utils.findRequiredView(source, R.id.tv_reject, "method 'handleAudit'");
        rejectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.handleAudit(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pass, "method 'handleAudit'");
        passView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.handleAudit(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberCommissionApplyFragment target = this.target;
        // Only one unbind is allowed, because target is nulled right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llAudited = null;
        target.llAudit = null;
        target.tvAgentNickname = null;
        target.tvApplyTime = null;
        target.tvSetCommission = null;

        // Each listener captures the fragment, so clearing them stops the views from holding on to
        // it after unbind.
        setCommissionView.setOnClickListener(null);
        setCommissionView = null;
        rejectView.setOnClickListener(null);
        rejectView = null;
        passView.setOnClickListener(null);
        passView = null;
    }
}
