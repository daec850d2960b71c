/*
 * Looks up each view of the recharge layout by id, checks its type and stores it in the matching
 * activity field; unbind clears those fields again.
 */
package com.evtevia.shopassistant.module.member.detail.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.weight.EnableButton;
import com.evtevia.shopassistant.weight.PriceEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public class MemberRechargeActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the same activity's fields; it is set to null once unbind has run.
   */
  private MemberRechargeActivity target;

  @UiThread public MemberRechargeActivity_ViewBinding(MemberRechargeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class, and the message
    // names the field.
    target.ivMemberAvatar = Utils.findRequiredViewAsType(source, R.id.iv_member_avatar, "field 'ivMemberAvatar'", CircleImageView.class);
    target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tvMemberName'", TextView.class);
    target.tvMemberBalance = Utils.findRequiredViewAsType(source, R.id.tv_member_balance, "field 'tvMemberBalance'", TextView.class);
    target.etBalance = Utils.findRequiredViewAsType(source, R.id.et_balance, "field 'etBalance'", PriceEditText.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'etRemarks'", EditText.class);
    target.tvRemarksLimit = Utils.findRequiredViewAsType(source, R.id.tv_remarks_limit, "field 'tvRemarksLimit'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", EnableButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @CallSuper @Override public void unbind() {
    MemberRechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw instead of clearing twice.
    this.target = null;

    // Nulling every view field means the activity no longer holds its views after unbinding.
    target.ivMemberAvatar = null;
    target.tvMemberName = null;
    target.tvMemberBalance = null;
    target.etBalance = null;
    target.etRemarks = null;
    target.tvRemarksLimit = null;
    target.tvConfirm = null;
    target.tvTitle = null;
  }
}
