/*
 * Connects MemberCommissionTotalFragment's annotated fields and its cancel click handler to the
 * inflated view tree, and undoes that on unbind. The constructor looks up each required view by id
 * and casts it, failing if one is missing or of the wrong type. The cancel view is also kept
 * separately so unbind can detach its listener. A binding can be unbound once: unbind clears the
 * target reference first, then every bound field.
 */
package com.evtevia.shopassistant.module.member.detail.commission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;

public class MemberCommissionTotalFragment_ViewBinding implements Unbinder {
	private MemberCommissionTotalFragment target;

	/**
	 * Held only so unbind can remove the click listener installed on it.
	 */
	private View viewCancel;

	@UiThread
	public MemberCommissionTotalFragment_ViewBinding(final MemberCommissionTotalFragment target, View source) {
		this.target = target;

		View view;
		target.tvAgentNickname = Utils.findRequiredViewAsType(source, R.id.tv_agent_nickname, "field 'tvAgentNickname'", TextView.class);
		target.tvBecomeTime = Utils.findRequiredViewAsType(source, R.id.tv_become_time, "field 'tvBecomeTime'", TextView.class);
		target.tvLevelName = Utils.findRequiredViewAsType(source, R.id.tv_level_name, "field 'tvLevelName'", TextView.class);
		target.tvCommissionTotal = Utils.findRequiredViewAsType(source, R.id.tv_commission_total, "field 'tvCommissionTotal'", TextView.class);
		target.tvCommissionPay = Utils.findRequiredViewAsType(source, R.id.tv_commission_pay, "field 'tvCommissionPay'", TextView.class);
		target.tvWaitRecorded = Utils.findRequiredViewAsType(source, R.id.tv_wait_recorded, "field 'tvWaitRecorded'", TextView.class);
		target.tvCommissionOrder = Utils.findRequiredViewAsType(source, R.id.tv_commission_order, "field 'tvCommissionOrder'", TextView.class);
		target.tvCommissionChild = Utils.findRequiredViewAsType(source, R.id.tv_commission_child, "field 'tvCommissionChild'", TextView.class);
		target.tvLevel1Num = Utils.findRequiredViewAsType(source, R.id.tv_level1_num, "field 'tvLevel1Num'", TextView.class);
		target.tvLevel2Num = Utils.findRequiredViewAsType(source, R.id.tv_level2_num, "field 'tvLevel2Num'", TextView.class);
		target.tvLevel3Num = Utils.findRequiredViewAsType(source, R.id.tv_level3_num, "field 'tvLevel3Num'", TextView.class);
		// The cancel view is fetched untyped first because the same view serves both the tvCancel
		// field and the handleCancel click binding.
		view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'handleCancel'");
		target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
		viewCancel = view;
		// ButterKnife's debouncing listener drops a second click arriving before the next frame,
		// so a fast double tap opens only one confirm dialog.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.handleCancel(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		MemberCommissionTotalFragment target = this.target;
		// A null target means unbind already ran, so a second call fails with an exception instead
		// of passing silently.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.tvAgentNickname = null;
		target.tvBecomeTime = null;
		target.tvLevelName = null;
		target.tvCommissionTotal = null;
		target.tvCommissionPay = null;
		target.tvWaitRecorded = null;
		target.tvCommissionOrder = null;
		target.tvCommissionChild = null;
		target.tvLevel1Num = null;
		target.tvLevel2Num = null;
		target.tvLevel3Num = null;
		target.tvCancel = null;

		// Removing the listener stops the view from calling handleCancel on a fragment whose view
		// fields are now null.
		viewCancel.setOnClickListener(null);
		viewCancel = null;

	}
}
