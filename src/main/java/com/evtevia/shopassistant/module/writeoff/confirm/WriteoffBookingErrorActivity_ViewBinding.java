/*
 * Connects WriteoffBookingErrorActivity to its layout with Butter Knife. The constructor looks up
 * tv_status into the activity's field and wires tv_back to handleBack, and unbind reverses both so
 * the activity's views can be released.
 */
package com.evtevia.shopassistant.module.writeoff.confirm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;

public class WriteoffBookingErrorActivity_ViewBinding implements Unbinder {
  private WriteoffBookingErrorActivity target;

  private View backView;

  @UiThread
  public WriteoffBookingErrorActivity_ViewBinding(final WriteoffBookingErrorActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted description if tv_status is missing from the layout.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'handleBack'");
    backView = view;
    // The debouncing listener ignores repeat taps that arrive before the current click is handled,
    // so handleBack is not called twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteoffBookingErrorActivity target = this.target;
    // A second unbind fails here, before it could reach the already cleared backView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatus = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
