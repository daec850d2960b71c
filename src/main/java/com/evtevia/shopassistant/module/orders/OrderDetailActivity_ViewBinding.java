/*
 * Connects an order detail screen's layout to OrderDetailActivity: the constructor looks up each
 * view id inside the given source view and stores the result in the matching activity field. It
 * also attaches click listeners to two copy icons that call the activity's handleCopyOrderNo and
 * handleCopyTakerAddress. unbind undoes both steps by nulling every field and removing both
 * listeners. The constructor must run once the layout is inflated under source, and unbind may be
 * called only once per binding.
 */
package com.evtevia.shopassistant.module.orders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;

/**
 * Holds the bound activity and the two click-only views between construction and unbind; no other
 * state is kept.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and null afterwards; unbind uses that null to detect
   * a second call.
   */
  private OrderDetailActivity target;

  /**
   * Stored only so unbind can remove its click listener, because no activity field refers to the
   * order number copy icon.
   */
  private View viewOrderNoCopy;

  /**
   * Same role as viewOrderNoCopy, for the taker address copy icon.
   */
  private View viewTakerAddressCopy;

  /**
   * Each lookup searches the hierarchy under source for one id. A missing id, or a view of another
   * class than the one given, throws IllegalStateException with the quoted description in its
   * message, such as "field 'rlRoot'". If a lookup fails, the fields bound before it stay set on
   * the activity.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Temporary holder reused for the two views that are bound only for clicks.
    View view;
    // The class argument must match the class declared in the layout; a rl_root that is not a
    // RelativeLayout fails this type check.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.tvOrderStatusText = Utils.findRequiredViewAsType(source, R.id.tv_order_status_text, "field 'tvOrderStatusText'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.ivOrderStatus = Utils.findRequiredViewAsType(source, R.id.iv_order_status, "field 'ivOrderStatus'", ImageView.class);
    // The field tvOrderNo is filled from id tv_order_code, so the names differ here, and renaming
    // either side must keep this pairing.
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderNo'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvOrderFrom = Utils.findRequiredViewAsType(source, R.id.tv_order_from, "field 'tvOrderFrom'", TextView.class);
    target.ivOrderSource = Utils.findRequiredViewAsType(source, R.id.iv_order_source, "field 'ivOrderSource'", ImageView.class);
    target.tvOrderPayType = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_type, "field 'tvOrderPayType'", TextView.class);
    target.llOrderPayType = Utils.findRequiredViewAsType(source, R.id.ll_order_pay_type, "field 'llOrderPayType'", LinearLayout.class);
    target.llStore = Utils.findRequiredViewAsType(source, R.id.ll_store, "field 'llStore'", LinearLayout.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_order_store_name, "field 'tvStoreName'", TextView.class);
    target.llSelfMentionInfo = Utils.findRequiredViewAsType(source, R.id.ll_self_mention_info, "field 'llSelfMentionInfo'", LinearLayout.class);
    target.tvSelfMentionInfoName = Utils.findRequiredViewAsType(source, R.id.tv_self_mention_info_name, "field 'tvSelfMentionInfoName'", TextView.class);
    target.ivOrderPayType = Utils.findRequiredViewAsType(source, R.id.iv_order_pay_type, "field 'ivOrderPayType'", ImageView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderPayTime = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_time, "field 'tvOrderPayTime'", TextView.class);
    target.tvOrderTakeTime = Utils.findRequiredViewAsType(source, R.id.tv_order_take_time, "field 'tvOrderTakeTime'", TextView.class);
    target.tvOrderBuyerName = Utils.findRequiredViewAsType(source, R.id.tv_order_buyername, "field 'tvOrderBuyerName'", TextView.class);
    target.tvOrderBuyerRemarks = Utils.findRequiredViewAsType(source, R.id.tv_order_buyer_remark, "field 'tvOrderBuyerRemarks'", TextView.class);
    target.tvOrderBuyerSendTime = Utils.findRequiredViewAsType(source, R.id.tv_order_send_time, "field 'tvOrderBuyerSendTime'", TextView.class);
    target.tvOrderSendType = Utils.findRequiredViewAsType(source, R.id.tv_order_send_type, "field 'tvOrderSendType'", TextView.class);
    target.llOrderSendType = Utils.findRequiredViewAsType(source, R.id.ll_order_send_type, "field 'llOrderSendType'", LinearLayout.class);
    target.tvOrderTakerName = Utils.findRequiredViewAsType(source, R.id.tv_order_taker_name, "field 'tvOrderTakerName'", TextView.class);
    target.tvOrderTakerAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_taker_address, "field 'tvOrderTakerAddress'", TextView.class);
    target.tvOrderTakerMobile = Utils.findRequiredViewAsType(source, R.id.tv_order_taker_mobile, "field 'tvOrderTakerMobile'", TextView.class);
    target.llOrderTakerName = Utils.findRequiredViewAsType(source, R.id.ll_order_taker_name, "field 'llOrderTakerName'", LinearLayout.class);
    target.llOrderTakerAddress = Utils.findRequiredViewAsType(source, R.id.ll_order_taker_address, "field 'llOrderTakerAddress'", LinearLayout.class);
    target.llOrderTakerMobile = Utils.findRequiredViewAsType(source, R.id.ll_order_taker_mobile, "field 'llOrderTakerMobile'", LinearLayout.class);
    target.linCommissionInfo = Utils.findRequiredViewAsType(source, R.id.lin_commission_info, "field 'linCommissionInfo'", LinearLayout.class);
    target.tvOrderCommissionStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_commission_status, "field 'tvOrderCommissionStatus'", TextView.class);
    target.tvOrderCommissionOne = Utils.findRequiredViewAsType(source, R.id.tv_order_commission_one, "field 'tvOrderCommissionOne'", TextView.class);
    target.tvCommissionOneAmount = Utils.findRequiredViewAsType(source, R.id.tv_commission_one_amount, "field 'tvCommissionOneAmount'", TextView.class);
    target.tvOrderCommissionTwo = Utils.findRequiredViewAsType(source, R.id.tv_order_commission_two, "field 'tvOrderCommissionTwo'", TextView.class);
    target.tvCommissionTwoAmount = Utils.findRequiredViewAsType(source, R.id.tv_commission_two_amount, "field 'tvCommissionTwoAmount'", TextView.class);
    target.tvOrderCommissionThree = Utils.findRequiredViewAsType(source, R.id.tv_order_commission_three, "field 'tvOrderCommissionThree'", TextView.class);
    target.tvCommissionThreeAmount = Utils.findRequiredViewAsType(source, R.id.tv_commission_three_amount, "field 'tvCommissionThreeAmount'", TextView.class);
    // Only the RecyclerView references are bound; no adapter or layout manager is set in this
    // class.
    target.rvPackage = Utils.findRequiredViewAsType(source, R.id.rv_package, "field 'rvPackage'", RecyclerView.class);
    target.rvOrderGoodsWaitSend = Utils.findRequiredViewAsType(source, R.id.rv_order_goods_waitsend, "field 'rvOrderGoodsWaitSend'", RecyclerView.class);
    target.tvOrderAllprice = Utils.findRequiredViewAsType(source, R.id.tv_order_allprice, "field 'tvOrderAllprice'", TextView.class);
    target.tvChangePrice = Utils.findRequiredViewAsType(source, R.id.tv_change_price, "field 'tvChangePrice'", TextView.class);
    target.tvOrderSendPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_sendprice, "field 'tvOrderSendPrice'", TextView.class);
    target.tvOrderPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_payprice, "field 'tvOrderPayPrice'", TextView.class);
    target.tvOrderRefundInfo = Utils.findRequiredViewAsType(source, R.id.tv_order_refund_info, "field 'tvOrderRefundInfo'", TextView.class);
    target.llPayTime = Utils.findRequiredViewAsType(source, R.id.ll_pay_time, "field 'llPayTime'", LinearLayout.class);
    target.llTakeTime = Utils.findRequiredViewAsType(source, R.id.ll_take_time, "field 'llTakeTime'", LinearLayout.class);
    target.rlChangePrice = Utils.findRequiredViewAsType(source, R.id.rl_change_price, "field 'rlChangePrice'", RelativeLayout.class);
    target.llOrderMerch = Utils.findRequiredViewAsType(source, R.id.ll_order_merch, "field 'llOrderMerch'", LinearLayout.class);
    target.tvOrderMerchName = Utils.findRequiredViewAsType(source, R.id.tv_order_merch_name, "field 'tvOrderMerchName'", TextView.class);
    target.tvOrderMerchContact = Utils.findRequiredViewAsType(source, R.id.tv_order_merch_contact, "field 'tvOrderMerchContact'", TextView.class);
    target.tvOrderMerchTel = Utils.findRequiredViewAsType(source, R.id.tv_order_merch_tel, "field 'tvOrderMerchTel'", TextView.class);
    target.rvExtraPricePackage = Utils.findRequiredViewAsType(source, R.id.rv_extra_price_package, "field 'rvExtraPricePackage'", RecyclerView.class);
    target.llOrderBookingTime = Utils.findRequiredViewAsType(source, R.id.ll_order_booking_time, "field 'llOrderBookingTime'", LinearLayout.class);
    target.tvOrderBookingTime = Utils.findRequiredViewAsType(source, R.id.tv_order_booking_time, "field 'tvOrderBookingTime'", TextView.class);
    target.llBookingData = Utils.findRequiredViewAsType(source, R.id.ll_booking_data, "field 'llBookingData'", LinearLayout.class);
    target.llBookingCodes = Utils.findRequiredViewAsType(source, R.id.ll_booking_codes, "field 'llBookingCodes'", LinearLayout.class);
    target.rvBookingCodes = Utils.findRequiredViewAsType(source, R.id.rv_booking_codes, "field 'rvBookingCodes'", RecyclerView.class);
    target.rvAutoDeliveryContent = Utils.findRequiredViewAsType(source, R.id.rv_auto_delivery_content, "field 'rvAutoDeliveryContent'", RecyclerView.class);
    target.llOrderFormData = Utils.findRequiredViewAsType(source, R.id.ll_order_form_data, "field 'llOrderFormData'", LinearLayout.class);
    target.tvOrderFormDataTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_form_data_title, "field 'tvOrderFormDataTitle'", TextView.class);
    target.rvOrderFormData = Utils.findRequiredViewAsType(source, R.id.rv_order_form_data, "field 'rvOrderFormData'", RecyclerView.class);
    // Looked up without a type check because only a click listener is attached. The description
    // names the handler method, so a missing icon reports 'handleCopyOrderNo'.
    view = Utils.findRequiredView(source, R.id.iv_orderno_copy, "method 'handleCopyOrderNo'");
    viewOrderNoCopy = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has finished with the
    // current one, so a quick double tap on the icon runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the captured constructor parameter rather than this.target, so nulling the field
        // in unbind does not stop this call; only removing the listener does.
        target.handleCopyOrderNo(v);
      }
    });
    // Same pattern as the order number icon, for the taker address copy icon.
    view = Utils.findRequiredView(source, R.id.iv_taker_address_copy, "method 'handleCopyTakerAddress'");
    viewTakerAddressCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleCopyTakerAddress(v);
      }
    });
  }

  /**
   * Reverses the constructor and may succeed once per binding; any later call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local so the activity's fields can still be cleared after the binding's own
    // reference is dropped.
    OrderDetailActivity target = this.target;
    // A second unbind finds null here and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the field clearing, so the binding counts as released as soon as the check
    // passes.
    this.target = null;

    // After these assignments, activity code that reads a view field gets null, and any use of it
    // throws NullPointerException.
    target.rlRoot = null;
    target.tvOrderStatusText = null;
    target.tvOrderPrice = null;
    target.ivOrderStatus = null;
    target.tvOrderNo = null;
    target.tvOrderStatus = null;
    target.tvOrderType = null;
    target.tvOrderFrom = null;
    target.ivOrderSource = null;
    target.tvOrderPayType = null;
    target.llOrderPayType = null;
    target.llStore = null;
    target.tvStoreName = null;
    target.llSelfMentionInfo = null;
    target.tvSelfMentionInfoName = null;
    target.ivOrderPayType = null;
    target.tvOrderTime = null;
    target.tvOrderPayTime = null;
    target.tvOrderTakeTime = null;
    target.tvOrderBuyerName = null;
    target.tvOrderBuyerRemarks = null;
    target.tvOrderBuyerSendTime = null;
    target.tvOrderSendType = null;
    target.llOrderSendType = null;
    target.tvOrderTakerName = null;
    target.tvOrderTakerAddress = null;
    target.tvOrderTakerMobile = null;
    target.llOrderTakerName = null;
    target.llOrderTakerAddress = null;
    target.llOrderTakerMobile = null;
    target.linCommissionInfo = null;
    target.tvOrderCommissionStatus = null;
    target.tvOrderCommissionOne = null;
    target.tvCommissionOneAmount = null;
    target.tvOrderCommissionTwo = null;
    target.tvCommissionTwoAmount = null;
    target.tvOrderCommissionThree = null;
    target.tvCommissionThreeAmount = null;
    target.rvPackage = null;
    target.rvOrderGoodsWaitSend = null;
    target.tvOrderAllprice = null;
    target.tvChangePrice = null;
    target.tvOrderSendPrice = null;
    target.tvOrderPayPrice = null;
    target.tvOrderRefundInfo = null;
    target.llPayTime = null;
    target.llTakeTime = null;
    target.rlChangePrice = null;
    target.llOrderMerch = null;
    target.tvOrderMerchName = null;
    target.tvOrderMerchContact = null;
    target.tvOrderMerchTel = null;
    target.rvExtraPricePackage = null;
    target.llOrderBookingTime = null;
    target.tvOrderBookingTime = null;
    target.llBookingData = null;
    target.llBookingCodes = null;
    target.rvBookingCodes = null;
    target.rvAutoDeliveryContent = null;
    target.llOrderFormData = null;
    target.tvOrderFormDataTitle = null;
    target.rvOrderFormData = null;

    // Removing the listener cuts the view's link to the anonymous listener, which holds the
    // activity. Both stored views are non-null here, because a constructed binding assigned them
    // before it returned.
    viewOrderNoCopy.setOnClickListener(null);
    viewOrderNoCopy = null;
    viewTakerAddressCopy.setOnClickListener(null);
    viewTakerAddressCopy = null;
  }
}
