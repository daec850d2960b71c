/*
 * Wires FacePayActivity to its layout by finding each required view under the root view. Views
 * that the activity keeps are stored in its fields, and clickable views get listeners that forward
 * to the activity's handler methods. unbind nulls those fields and detaches every listener it
 * attached.
 */
package com.evtevia.shopassistant.module.facepay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;

public class FacePayActivity_ViewBinding implements Unbinder {
  private FacePayActivity target;

  /**
   * Each clicked view is kept here so unbind can remove its listener; reset, delete and save have
   * a listener but no activity field.
   */
  private View tabWapView;
  private View tabWxappView;
  private View layoutRecordView;
  private View resetView;
  private View deleteView;
  private View saveView;

  @UiThread
  public FacePayActivity_ViewBinding(FacePayActivity target, View source) {
    this.target = target;

    // The description string names the field and method that need this id, and it appears in the
    // exception if the view is missing.
    View view = Utils.findRequiredView(source, R.id.tab_wap, "field 'tabWap' and method 'handleChangeH5'");
    target.tabWap = Utils.castView(view, R.id.tab_wap, "field 'tabWap'", TextView.class);
    tabWapView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to the TextView parameter the handler declares, failing
        // with a message that names doClick and the handler.
        target.handleChangeH5(Utils.castParam(p0, "doClick", 0, "handleChangeH5", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_wxapp, "field 'tabWxapp' and method 'handleChangeWxapp'");
    target.tabWxapp = Utils.castView(view, R.id.tab_wxapp, "field 'tabWxapp'", TextView.class);
    tabWxappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleChangeWxapp(Utils.castParam(p0, "doClick", 0, "handleChangeWxapp", 0, TextView.class));
      }
    });
    // Views without click handlers are found and cast in one step, with no extra reference kept.
    target.imgQrcode = Utils.findRequiredViewAsType(source, R.id.img_qrcode, "field 'imgQrcode'", ImageView.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    target.layoutTabs = Utils.findRequiredViewAsType(source, R.id.layout_tabs, "field 'layoutTabs'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_record, "field 'layoutRecord' and method 'handleRecord'");
    target.layoutRecord = Utils.castView(view, R.id.layout_record, "field 'layoutRecord'", LinearLayout.class);
    layoutRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleRecord(Utils.castParam(p0, "doClick", 0, "handleRecord", 0, LinearLayout.class));
      }
    });
    target.layoutQrcode = Utils.findRequiredViewAsType(source, R.id.layout_qrcode, "field 'layoutQrcode'", LinearLayout.class);
    // These three views only need a click handler, so they are looked up without being cast or
    // stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'handleReset'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleReset(Utils.castParam(p0, "doClick", 0, "handleReset", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'handleDelete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleDelete(Utils.castParam(p0, "doClick", 0, "handleDelete", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'handleSave'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleSave(Utils.castParam(p0, "doClick", 0, "handleSave", 0, TextView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FacePayActivity target = this.target;
    // A second unbind throws because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabWap = null;
    target.tabWxapp = null;
    target.imgQrcode = null;
    target.layoutEmpty = null;
    target.layoutTabs = null;
    target.layoutRecord = null;
    target.layoutQrcode = null;

    // Each listener captures the activity, so clearing it stops the views from keeping the unbound
    // activity reachable.
    tabWapView.setOnClickListener(null);
    tabWapView = null;
    tabWxappView.setOnClickListener(null);
    tabWxappView = null;
    layoutRecordView.setOnClickListener(null);
    layoutRecordView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
