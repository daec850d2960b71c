/*
 * Connects OrderWriteRemarksActivity to its layout by binding the remarks EditText and the confirm
 * EnableButton. It attaches a click listener that calls handleConfirm; unbind clears both fields
 * and the listener, and may be called only once.
 */
package com.evtevia.shopassistant.module.orders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.weight.EnableButton;

public class OrderWriteRemarksActivity_ViewBinding implements Unbinder {
  private OrderWriteRemarksActivity target;

  private View viewConfirm;

  @UiThread
  public OrderWriteRemarksActivity_ViewBinding(final OrderWriteRemarksActivity target, View source) {
    this.target = target;

    View view;
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'etRemarks'", EditText.class);
    // A single lookup serves both the field and the click handler, and the description names both
    // so an error reports either use.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'handleConfirm'");
    // Throws IllegalStateException if the view with tv_confirm is not an EnableButton.
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", EnableButton.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleConfirm(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderWriteRemarksActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRemarks = null;
    target.tvConfirm = null;

    // Removing the listener drops the button's link to the listener that holds the activity.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
