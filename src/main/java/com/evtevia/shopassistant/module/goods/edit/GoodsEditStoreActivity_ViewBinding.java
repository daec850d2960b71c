/*
 * Connects the activity's annotated fields to their views in the layout by id, and routes clicks
 * on the save view to handleSave. unbind reverses this by clearing every field and removing the
 * listener.
 */
package com.evtevia.shopassistant.module.goods.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.module.customerview.form.FormLayout;
import com.evtevia.shopassistant.R;

public class GoodsEditStoreActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here marks the binding as already released.
   */
  private GoodsEditStoreActivity target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View viewSave;

  @UiThread
  public GoodsEditStoreActivity_ViewBinding(final GoodsEditStoreActivity target, View source) {
    this.target = target;

    View view;
    target.flPrice0 = Utils.findRequiredViewAsType(source, R.id.goodsedit_price0, "field 'flPrice0'", FormLayout.class);
    target.flPrice1 = Utils.findRequiredViewAsType(source, R.id.goodsedit_price1, "field 'flPrice1'", FormLayout.class);
    target.flStock0 = Utils.findRequiredViewAsType(source, R.id.goodsedit_stock0, "field 'flStock0'", FormLayout.class);
    target.flStock1 = Utils.findRequiredViewAsType(source, R.id.goodsedit_stock1, "field 'flStock1'", FormLayout.class);
    target.llNoOptions = Utils.findRequiredViewAsType(source, R.id.ll_no_options, "field 'llNoOptions'", LinearLayoutCompat.class);
    target.llOptions = Utils.findRequiredViewAsType(source, R.id.ll_options, "field 'llOptions'", LinearLayoutCompat.class);
    target.flDispatchModelExpress = Utils.findRequiredViewAsType(source, R.id.goodsedit_dispatch_mode_express, "field 'flDispatchModelExpress'", FormLayout.class);
    target.flDispatchModelStore = Utils.findRequiredViewAsType(source, R.id.goodsedit_dispatch_mode_store, "field 'flDispatchModelStore'", FormLayout.class);
    target.flDispatchModelSelffetch = Utils.findRequiredViewAsType(source, R.id.goodsedit_dispatch_mode_selffetch, "field 'flDispatchModelSelffetch'", FormLayout.class);
    // The save view is looked up once and serves both the tvSave field and the click binding.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'handleSave'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    viewSave = view;
    // The debouncing listener ignores a second click arriving before the first has been handled,
    // so one burst of taps produces one handleSave call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsEditStoreActivity target = this.target;
    // A second unbind throws instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flPrice0 = null;
    target.flPrice1 = null;
    target.flStock0 = null;
    target.flStock1 = null;
    target.llNoOptions = null;
    target.llOptions = null;
    target.flDispatchModelExpress = null;
    target.flDispatchModelStore = null;
    target.flDispatchModelSelffetch = null;
    target.tvSave = null;

    // Removing the listener stops the view from keeping a reference to the activity after
    // unbinding.
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
