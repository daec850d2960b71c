/*
 * Binds views from a GoodsAuditListActivity layout to the activity's fields and connects four
 * clickable views to its methods; unbind reverses this. The constructor looks up each view by id
 * inside the given source view and stores it in the target's field. The four clickable views are
 * also kept in the viewSource fields so that unbind can remove their listeners. The search cancel
 * text and the search background both call cancelSearch, and the two audit tabs call handleAudit0
 * and handleAudit2. unbind can succeed only once, because the second call finds target already
 * null.
 */
package com.evtevia.shopassistant.module.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;

public class GoodsAuditListActivity_ViewBinding implements Unbinder {
  private GoodsAuditListActivity target;

  /**
   * These four references let unbind detach the click listeners, which capture target, after the
   * target's own fields have been nulled.
   */
  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  private View viewSource3;

  @UiThread
  public GoodsAuditListActivity_ViewBinding(final GoodsAuditListActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups fail if the id is absent from the layout, and the quoted
    // description names the field in the error.
    target.etKeywords = Utils.findRequiredViewAsType(source, R.id.search_keywords, "field 'etKeywords'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_cancle, "field 'tvSearchCancel' and method 'cancelSearch'");
    target.tvSearchCancel = Utils.castView(view, R.id.search_cancle, "field 'tvSearchCancel'", TextView.class);
    viewSource = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives while another click is
    // still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelSearch();
      }
    });
    // A tap on the dimmed search background closes the search the same way the cancel text does.
    view = Utils.findRequiredView(source, R.id.searchbg, "field 'llSearchBg' and method 'cancelSearch'");
    target.llSearchBg = Utils.castView(view, R.id.searchbg, "field 'llSearchBg'", LinearLayout.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelSearch();
      }
    });
    target.llAuditTab = Utils.findRequiredViewAsType(source, R.id.ll_audit_tab, "field 'llAuditTab'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_audit_0, "field 'tvAudit0' and method 'handleAudit0'");
    target.tvAudit0 = Utils.castView(view, R.id.tv_audit_0, "field 'tvAudit0'", TextView.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleAudit0();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audit_2, "field 'tvAudit2' and method 'handleAudit2'");
    target.tvAudit2 = Utils.castView(view, R.id.tv_audit_2, "field 'tvAudit2'", TextView.class);
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleAudit2();
      }
    });
    target.vAudit0 = Utils.findRequiredView(source, R.id.view_audit_0, "field 'vAudit0'");
    target.vAudit2 = Utils.findRequiredView(source, R.id.view_audit_2, "field 'vAudit2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsAuditListActivity target = this.target;
    // Clearing this.target before the fields makes a repeated unbind throw instead of running the
    // cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etKeywords = null;
    target.tvSearchCancel = null;
    target.llSearchBg = null;
    target.llAuditTab = null;
    target.tvAudit0 = null;
    target.tvAudit2 = null;
    target.vAudit0 = null;
    target.vAudit2 = null;

    // Removing the listeners drops their captured reference to the activity, so the views no
    // longer keep it reachable.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
  }
}
