/*
 * Binds the layout's views to fields of GoodsParamsDetailEditActivity through Butter Knife and
 * routes taps on the template row and the add label to its selectTemplate and add methods. The
 * constructor does all lookups against source once, and unbind reverses them and may run only
 * once.
 */
package com.evtevia.shopassistant.module.goods.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;

public class GoodsParamsDetailEditActivity_ViewBinding implements Unbinder {
  private GoodsParamsDetailEditActivity target;

  /**
   * Held so that unbind can detach the click listener after the activity's own fields have been
   * nulled.
   */
  private View viewRlTemplate;

  private View viewTvAdd;

  @UiThread
  public GoodsParamsDetailEditActivity_ViewBinding(final GoodsParamsDetailEditActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if rl_template is absent from source; the description string only
    // feeds that error message.
    view = Utils.findRequiredView(source, R.id.rl_template, "field 'rlTemplate' and method 'selectTemplate'");
    target.rlTemplate = Utils.castView(view, R.id.rl_template, "field 'rlTemplate'", RelativeLayout.class);
    viewRlTemplate = view;
    // Butter Knife's debouncing listener drops rapid repeat taps, so one double tap does not call
    // selectTemplate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTemplate(v);
      }
    });
    target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", LinearLayout.class);
    target.tvTemplateName = Utils.findRequiredViewAsType(source, R.id.tv_template_name, "field 'tvTemplateName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'add'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    viewTvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.add(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsParamsDetailEditActivity target = this.target;
    // A second unbind throws, because target is cleared just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTemplate = null;
    target.llList = null;
    target.tvTemplateName = null;
    target.tvAdd = null;
    target.recyclerView = null;

    // The anonymous listeners capture the activity, so leaving them on the views would keep it
    // reachable after unbinding.
    viewRlTemplate.setOnClickListener(null);
    viewRlTemplate = null;
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
  }
}
