/*
 * Binds the views of the goods edit screen's layout into fields of a GoodsEditActivity and wires
 * three click handlers to it. The constructor looks up every view under a given root by resource
 * id, checks its type, stores it in the activity, and attaches debounced click listeners that call
 * saveGoods, handleAuditOk and handleAuditCancel. The class keeps the three clickable views so
 * that unbind can detach their listeners. After the constructor runs, unbind may be called once;
 * it clears every field it set and drops its own reference to the activity.
 */
package com.evtevia.shopassistant.module.goods.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.module.customerview.form.FormLayout;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.weight.imageselect.ImageSelectRecyclerView;

/**
 * Each instance serves exactly one activity and one view tree, and the same instance must be used
 * for the later unbind call.
 */
public class GoodsEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value to detect a second call.
   */
  private GoodsEditActivity target;

  /**
   * These three views are held only so unbind can remove the listeners set on them; the activity
   * gets a field only for the save view.
   */
  private View saveView;
  private View auditOkView;
  private View auditCancelView;

  /**
   * Touches views, so it must run on the main thread, after the layout holding all these ids has
   * been set as the view tree under source.
   */
  @UiThread
  public GoodsEditActivity_ViewBinding(GoodsEditActivity target, View source) {
    this.target = target;

    // Each lookup searches below source by id and fails with an exception if the view is absent or
    // not of the given class; the quoted text only names the target in that error message, so a
    // layout missing any one of these ids stops binding at that line.
    target.formLayoutGoodsType = Utils.findRequiredViewAsType(source, R.id.goodsedit_type, "field 'formLayoutGoodsType'", FormLayout.class);
    target.formLayoutGoodsTitle = Utils.findRequiredViewAsType(source, R.id.goodsedit_title, "field 'formLayoutGoodsTitle'", FormLayout.class);
    target.formLayoutGoodsSubTitle = Utils.findRequiredViewAsType(source, R.id.goodsedit_subtitle, "field 'formLayoutGoodsSubTitle'", FormLayout.class);
    target.formLayoutGoodsThumb = Utils.findRequiredViewAsType(source, R.id.iv_goodsedit_thumb, "field 'formLayoutGoodsThumb'", ImageView.class);
    target.formLayoutGoodsVideoThumb = Utils.findRequiredViewAsType(source, R.id.iv_goodsedit_video_thumb, "field 'formLayoutGoodsVideoThumb'", ImageView.class);
    target.formLayoutGoodsVideo = Utils.findRequiredViewAsType(source, R.id.iv_goodsedit_video, "field 'formLayoutGoodsVideo'", ImageView.class);
    target.tvVideoInfo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideoInfo'", TextView.class);
    target.tvThumbInfo = Utils.findRequiredViewAsType(source, R.id.tv_thumb, "field 'tvThumbInfo'", TextView.class);
    target.tvVideoThumbInfo = Utils.findRequiredViewAsType(source, R.id.tv_video_thumb, "field 'tvVideoThumbInfo'", TextView.class);
    target.formLayoutGoodsPrice = Utils.findRequiredViewAsType(source, R.id.goodsedit_price, "field 'formLayoutGoodsPrice'", FormLayout.class);
    target.formLayoutGoodsOriginalPrice = Utils.findRequiredViewAsType(source, R.id.goodsedit_original_price, "field 'formLayoutGoodsOriginalPrice'", FormLayout.class);
    // The banner field is the only one of the project's own image-selection list type, not a
    // FormLayout, ImageView, TextView or LinearLayout.
    target.formLayoutImageBanner = Utils.findRequiredViewAsType(source, R.id.imageadd_banner, "field 'formLayoutImageBanner'", ImageSelectRecyclerView.class);
    target.formLayoutGoodsCategory = Utils.findRequiredViewAsType(source, R.id.goodsedit_category, "field 'formLayoutGoodsCategory'", FormLayout.class);
    target.formLayoutGoodsStock = Utils.findRequiredViewAsType(source, R.id.goodsedit_stock, "field 'formLayoutGoodsStock'", FormLayout.class);
    target.formLayoutGoodsShowStock = Utils.findRequiredViewAsType(source, R.id.goodsedit_showstock, "field 'formLayoutGoodsShowStock'", FormLayout.class);
    target.formLayoutGoodsSale = Utils.findRequiredViewAsType(source, R.id.goodsedit_sale, "field 'formLayoutGoodsSale'", FormLayout.class);
    target.formLayoutGoodsShowSale = Utils.findRequiredViewAsType(source, R.id.goodsedit_showsales, "field 'formLayoutGoodsShowSale'", FormLayout.class);
    target.formLayoutGoodsSn = Utils.findRequiredViewAsType(source, R.id.goodsedit_goodssn, "field 'formLayoutGoodsSn'", FormLayout.class);
    target.formLayoutGoodsDispatch = Utils.findRequiredViewAsType(source, R.id.goodsedit_goodsdispatch, "field 'formLayoutGoodsDispatch'", FormLayout.class);
    target.formLayoutGoodsShowDispatch = Utils.findRequiredViewAsType(source, R.id.goodsedit_showdispatch, "field 'formLayoutGoodsShowDispatch'", FormLayout.class);
    target.formLayoutGoodsMemberDiscount = Utils.findRequiredViewAsType(source, R.id.goodsedit_memberdiscount, "field 'formLayoutGoodsMemberDiscount'", FormLayout.class);
    target.formLayoutGoodsStatus = Utils.findRequiredViewAsType(source, R.id.goodsedit_status, "field 'formLayoutGoodsStatus'", FormLayout.class);
    target.formLayoutGoodsContent = Utils.findRequiredViewAsType(source, R.id.goodsedit_content, "field 'formLayoutGoodsContent'", FormLayout.class);
    target.formLayoutGoodsParams = Utils.findRequiredViewAsType(source, R.id.goodsedit_params, "field 'formLayoutGoodsParams'", FormLayout.class);
    target.formLayoutGoodsForm = Utils.findRequiredViewAsType(source, R.id.goodsedit_form, "field 'formLayoutGoodsForm'", FormLayout.class);
    target.formLayoutGoodsCard = Utils.findRequiredViewAsType(source, R.id.goodsedit_goodscard, "field 'formLayoutGoodsCard'", FormLayout.class);
    target.formLayoutGoodsSku = Utils.findRequiredViewAsType(source, R.id.goodsedit_sku, "field 'formLayoutGoodsSku'", FormLayout.class);
    target.formLayoutGoodsSkuDetail = Utils.findRequiredViewAsType(source, R.id.goodsedit_sku_detail, "field 'formLayoutGoodsSkuDetail'", FormLayout.class);
    target.formLayoutGoodsAutoSend = Utils.findRequiredViewAsType(source, R.id.goodsedit_autosend, "field 'formLayoutGoodsAutoSend'", FormLayout.class);
    target.formLayoutGoodsAutoSendContent = Utils.findRequiredViewAsType(source, R.id.goodsedit_autosend_content, "field 'formLayoutGoodsAutoSendContent'", FormLayout.class);
    target.formLayoutGoodsAutoClose = Utils.findRequiredViewAsType(source, R.id.goodsedit_autoclose, "field 'formLayoutGoodsAutoClose'", FormLayout.class);
    target.formLayoutGoodsAutoCloseTime = Utils.findRequiredViewAsType(source, R.id.goodsedit_autoclose_time, "field 'formLayoutGoodsAutoCloseTime'", FormLayout.class);
    // The merchant container and the three audit containers are bound as plain layouts, leaving
    // their visibility to the activity.
    target.llIsMerch = Utils.findRequiredViewAsType(source, R.id.ll_is_merch, "field 'llIsMerch'", LinearLayout.class);
    target.llAudit0 = Utils.findRequiredViewAsType(source, R.id.ll_audit_0, "field 'llAudit0'", LinearLayout.class);
    target.tvAuditTime = Utils.findRequiredViewAsType(source, R.id.tv_audit_time, "field 'tvAuditTime'", TextView.class);
    target.llAudit1 = Utils.findRequiredViewAsType(source, R.id.ll_audit_1, "field 'llAudit1'", LinearLayout.class);
    target.tvMerchName = Utils.findRequiredViewAsType(source, R.id.tv_merch_name, "field 'tvMerchName'", TextView.class);
    target.llAudit2 = Utils.findRequiredViewAsType(source, R.id.ll_audit_2, "field 'llAudit2'", LinearLayout.class);
    target.tvAuditRefuseContent = Utils.findRequiredViewAsType(source, R.id.tv_audit_refuse_reason, "field 'tvAuditRefuseContent'", TextView.class);
    // These fields keep their snake-case names in the activity, so each name here must match the
    // activity's field exactly or the assignment will not compile.
    target.goodsedit_writeoffTimes = Utils.findRequiredViewAsType(source, R.id.goodsedit_writeoffTimes, "field 'goodsedit_writeoffTimes'", FormLayout.class);
    target.goodsedit_writeoffType = Utils.findRequiredViewAsType(source, R.id.goodsedit_writeoffType, "field 'goodsedit_writeoffType'", FormLayout.class);
    target.goodsedit_goodsWriteoffType = Utils.findRequiredViewAsType(source, R.id.goodsedit_goodsWriteoffType, "field 'goodsedit_goodsWriteoffType'", FormLayout.class);
    target.goodsedit_validTime = Utils.findRequiredViewAsType(source, R.id.goodsedit_validTime, "field 'goodsedit_validTime'", FormLayout.class);
    target.goodsedit_booking_date = Utils.findRequiredViewAsType(source, R.id.goodsedit_booking_date, "field 'goodsedit_booking_date'", FormLayout.class);
    target.goodsedit_booking_type = Utils.findRequiredViewAsType(source, R.id.goodsedit_booking_type, "field 'goodsedit_booking_type'", FormLayout.class);
    target.goodsedit_booking_price = Utils.findRequiredViewAsType(source, R.id.goodsedit_booking_price, "field 'goodsedit_booking_price'", FormLayout.class);
    // One local variable is reused for each clickable view, so it must be copied to its own field
    // before the next lookup overwrites it.
    View view;
    // The save view is both an activity field and a click target, so it is first found untyped for
    // the listener and then cast to TextView for the field; a wrong type fails here with the field
    // named in the message.
    target.tvSave = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'saveGoods'"), R.id.tv_save, "field 'tvSave'", TextView.class);
    // Stored right after lookup, before view is reassigned.
    saveView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the next
    // frame, so a fast double tap triggers saveGoods only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The click forwards to the activity captured when binding, with no argument.
        target.saveGoods();
      }
    });
    // The audit button row is bound between the clickable views only as a field, with no listener.
    target.llAuditBtns = Utils.findRequiredViewAsType(source, R.id.ll_audit_btns, "field 'llAuditBtns'", LinearLayout.class);
    // The confirm button has no activity field, only a method binding, so this instance keeps the
    // sole reference to it.
    view = Utils.findRequiredView(source, R.id.tv_audit_ok, "method 'handleAuditOk'");
    auditOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on, so the handler can tell which view fired.
        target.handleAuditOk(v);
      }
    });
    // Same pattern as the confirm button: held here only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_audit_cancel, "method 'handleAuditCancel'");
    auditCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleAuditCancel(v);
      }
    });
  }

  /**
   * Subclasses that override this must call super so these fields and listeners still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Takes a local copy and nulls the field before clearing, so a second call fails at the null
    // check instead of clearing again.
    GoodsEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from holding views after teardown; any later
    // use of these fields in the activity will throw a NullPointerException.
    target.formLayoutGoodsType = null;
    target.formLayoutGoodsTitle = null;
    target.formLayoutGoodsSubTitle = null;
    target.formLayoutGoodsThumb = null;
    target.formLayoutGoodsVideoThumb = null;
    target.formLayoutGoodsVideo = null;
    target.tvVideoInfo = null;
    target.tvThumbInfo = null;
    target.tvVideoThumbInfo = null;
    target.formLayoutGoodsPrice = null;
    target.formLayoutGoodsOriginalPrice = null;
    target.formLayoutImageBanner = null;
    target.formLayoutGoodsCategory = null;
    target.formLayoutGoodsStock = null;
    target.formLayoutGoodsShowStock = null;
    target.formLayoutGoodsSale = null;
    target.formLayoutGoodsShowSale = null;
    target.formLayoutGoodsSn = null;
    target.formLayoutGoodsDispatch = null;
    target.formLayoutGoodsShowDispatch = null;
    target.formLayoutGoodsMemberDiscount = null;
    target.formLayoutGoodsStatus = null;
    target.formLayoutGoodsContent = null;
    target.formLayoutGoodsParams = null;
    target.formLayoutGoodsForm = null;
    target.formLayoutGoodsCard = null;
    target.formLayoutGoodsSku = null;
    target.formLayoutGoodsSkuDetail = null;
    target.formLayoutGoodsAutoSend = null;
    target.formLayoutGoodsAutoSendContent = null;
    target.formLayoutGoodsAutoClose = null;
    target.formLayoutGoodsAutoCloseTime = null;
    target.llIsMerch = null;
    target.llAudit0 = null;
    target.tvAuditTime = null;
    target.llAudit1 = null;
    target.tvMerchName = null;
    target.llAudit2 = null;
    target.tvAuditRefuseContent = null;
    target.goodsedit_writeoffTimes = null;
    target.goodsedit_writeoffType = null;
    target.goodsedit_goodsWriteoffType = null;
    target.goodsedit_validTime = null;
    target.goodsedit_booking_date = null;
    target.goodsedit_booking_type = null;
    target.goodsedit_booking_price = null;
    target.tvSave = null;
    target.llAuditBtns = null;

    // Removing each listener breaks the link from the view to the listener, which captures the
    // activity; the view fields are then nulled so this instance no longer holds the views either.
    saveView.setOnClickListener(null);
    saveView = null;
    auditOkView.setOnClickListener(null);
    auditOkView = null;
    auditCancelView.setOnClickListener(null);
    auditCancelView = null;
  }
}
