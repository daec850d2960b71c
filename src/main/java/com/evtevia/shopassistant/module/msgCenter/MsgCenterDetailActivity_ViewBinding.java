/*
 * Binds the message detail screen's title, time and content views into the activity and routes
 * clicks on linShowDetail to the activity's showDetail. unbind clears the fields and the click
 * listener.
 */
package com.evtevia.shopassistant.module.msgCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;

public class MsgCenterDetailActivity_ViewBinding implements Unbinder {
  private MsgCenterDetailActivity target;

  /**
   * Kept separately so unbind can still reach the clicked view and remove its listener after the
   * activity's field is cleared.
   */
  private View linShowDetailView;

  @UiThread public MsgCenterDetailActivity_ViewBinding(final MsgCenterDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.txtMsgTitle = Utils.findRequiredViewAsType(source, R.id.txtMsgTitle, "field 'txtMsgTitle'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txtContent, "field 'txtContent'", TextView.class);
    // The view is fetched once untyped for the listener and then cast for the field, so both uses
    // share one lookup.
    view = Utils.findRequiredView(source, R.id.linShowDetail, "field 'linShowDetail' and method 'showDetail'");
    target.linShowDetail = Utils.castView(view, R.id.linShowDetail, "field 'linShowDetail'", LinearLayout.class);
    linShowDetailView = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself on the main
    // thread, so a double tap does not run showDetail twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showDetail(p0);
      }
    });
  }

  @CallSuper @Override public void unbind() {
    MsgCenterDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMsgTitle = null;
    target.txtTime = null;
    target.txtContent = null;
    target.linShowDetail = null;

    // Removing the listener stops a later click from calling into the unbound activity.
    linShowDetailView.setOnClickListener(null);
    linShowDetailView = null;
  }
}
