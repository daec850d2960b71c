/*
 * Binds WriteoffCouponActivity's fields to its layout with Butter Knife and routes clicks on
 * tv_submit to submit. The constructor looks up each required view by id and assigns it into the
 * activity. tv_submit is found once, cast to EnableButton for the field, and also kept as
 * submitView so that unbind can detach its listener. unbind clears the target first, then nulls
 * every bound field and the listener, and throws if it is called twice.
 */
package com.evtevia.shopassistant.module.writeoff.confirm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.weight.EnableButton;

public class WriteoffCouponActivity_ViewBinding implements Unbinder {
  private WriteoffCouponActivity target;

  private View submitView;

  @UiThread
  public WriteoffCouponActivity_ViewBinding(final WriteoffCouponActivity target, View source) {
    this.target = target;

    View view;
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", TextView.class);
    target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
    target.tvCouponLimit = Utils.findRequiredViewAsType(source, R.id.tv_coupon_limit, "field 'tvCouponLimit'", TextView.class);
    target.tvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvMark'", TextView.class);
    target.tvMark1 = Utils.findRequiredViewAsType(source, R.id.tv_mark1, "field 'tvMark1'", TextView.class);
    // The description names both the field and the method, so a missing tv_submit reports both
    // uses in its error.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'submit'");
    // The cast fails with this description if the view with this id is not an EnableButton.
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", EnableButton.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through as submit's argument.
        target.submit(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteoffCouponActivity target = this.target;
    // A repeated unbind stops here, before it could reach the already cleared submitView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRoot = null;
    target.tvCouponName = null;
    target.tvCouponMoney = null;
    target.tvCouponLimit = null;
    target.tvMark = null;
    target.tvMark1 = null;
    target.tvSubmit = null;

    // The listener holds a reference to the activity, so it is removed along with the fields.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
