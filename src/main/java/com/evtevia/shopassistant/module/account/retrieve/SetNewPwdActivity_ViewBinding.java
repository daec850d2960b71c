/*
 * Connects SetNewPwdActivity to its layout. The constructor looks up the two password inputs and
 * the confirm button by id and stores them in the activity's fields. It also routes debounced
 * button clicks to handleConfirm. unbind reverses this exactly once, clearing the fields and the
 * click listener.
 */
package com.evtevia.shopassistant.module.account.retrieve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.weight.EnableButton;
import com.evtevia.shopassistant.weight.UnderLineEditText;

public class SetNewPwdActivity_ViewBinding implements Unbinder {
  private SetNewPwdActivity target;

  private View tvConfirmView;

  @UiThread
  public SetNewPwdActivity_ViewBinding(final SetNewPwdActivity target, View source) {
    this.target = target;

    View view;
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_newpwd, "field 'etNewPwd'", UnderLineEditText.class);
    target.etNewPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_newpwd_confirm, "field 'etNewPwdConfirm'", UnderLineEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'handleConfirm'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", EnableButton.class);
    // Kept separately so unbind can still detach the listener after the activity's own field has
    // been nulled.
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleConfirm(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetNewPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any further unbind call throw instead of running twice.
    this.target = null;

    target.etNewPwd = null;
    target.etNewPwdConfirm = null;
    target.tvConfirm = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
