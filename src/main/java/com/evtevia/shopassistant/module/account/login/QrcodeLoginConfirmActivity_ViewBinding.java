/*
 * Connects QrcodeLoginConfirmActivity's views to their click handlers through Butter Knife. The
 * constructor finds each view by id in source, fills the activity's tvConfirm and tvCancel fields,
 * and gives every clickable view a debouncing listener. Those views are also kept here so unbind
 * can remove the listeners. Both tv_cancel and icon_cancel forward to the same handleCancel.
 */
package com.evtevia.shopassistant.module.account.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;

public class QrcodeLoginConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as its once-only guard.
   */
  private QrcodeLoginConfirmActivity target;

  private View confirmView;

  private View cancelView;

  /**
   * Kept only so unbind can remove its listener; the activity has no field for this view.
   */
  private View iconCancelView;

  @UiThread
  public QrcodeLoginConfirmActivity_ViewBinding(final QrcodeLoginConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    // The view is found as a plain View and cast separately, because it serves as both the
    // tvConfirm field and the listener host.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'handleConfirm'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // handleConfirm takes no argument, so the clicked view is dropped.
        target.handleConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'handleCancel'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleCancel();
      }
    });
    // The second cancel control is bound only to the handler, with no field.
    view = Utils.findRequiredView(source, R.id.icon_cancel, "method 'handleCancel'");
    iconCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QrcodeLoginConfirmActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfirm = null;
    target.tvCancel = null;

    // Removing each listener releases its captured reference to the activity before the view
    // fields are cleared.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    iconCancelView.setOnClickListener(null);
    iconCancelView = null;
  }
}
