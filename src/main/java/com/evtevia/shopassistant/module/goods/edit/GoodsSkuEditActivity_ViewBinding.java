/*
 * Binds the activity's SKU container, add-SKU label and hint text to the views with matching ids
 * in the source view, and sends clicks on the add-SKU label to the activity's addSkuName. unbind
 * nulls those fields and removes the click listener. It may run only once per binding.
 */
package com.evtevia.shopassistant.module.goods.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;

public class GoodsSkuEditActivity_ViewBinding implements Unbinder {
  private GoodsSkuEditActivity target;

  private View addSkuView;

  @UiThread
  public GoodsSkuEditActivity_ViewBinding(GoodsSkuEditActivity target, View source) {
    this.target = target;

    target.llSkuContainer = Utils.findRequiredViewAsType(source, R.id.ll_sku_container, "field 'llSkuContainer'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_add_sku, "field 'tvAddSku' and method 'addSkuName'");
    target.tvAddSku = Utils.castView(view, R.id.tv_add_sku, "field 'tvAddSku'", TextView.class);
    // Kept so unbind can remove the click listener after the activity's field has been cleared.
    addSkuView = view;
    // Clicks go through the debouncing listener rather than straight to addSkuName.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addSkuName();
      }
    });
    target.tvAddSkuHint = Utils.findRequiredViewAsType(source, R.id.tv_addsku_hint, "field 'tvAddSkuHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsSkuEditActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSkuContainer = null;
    target.tvAddSku = null;
    target.tvAddSkuHint = null;

    addSkuView.setOnClickListener(null);
    addSkuView = null;
  }
}
