/*
 * Connects ChatAccessInfoActivity to its layout. The constructor finds each view the activity
 * declares by id, checks its type and stores it in the matching field. It gives the two send
 * buttons debounced click listeners that call sendGoods and sendOrder. unbind clears all those
 * fields and both listeners, and it can run only once.
 */
package com.evtevia.shopassistant.module.chat;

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

public class ChatAccessInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private ChatAccessInfoActivity target;

  /**
   * Held apart from the activity's field so the listener can still be removed in unbind after that
   * field is nulled.
   */
  private View sendGoodsView;

  private View sendOrderView;

  @UiThread
  public ChatAccessInfoActivity_ViewBinding(final ChatAccessInfoActivity target, View source) {
    this.target = target;

    View view;
    // The layout id txtCreateTime feeds the field txtAccessTime. A missing view or one of the
    // wrong type makes the lookup fail, reporting the description string.
    target.txtAccessTime = Utils.findRequiredViewAsType(source, R.id.txtCreateTime, "field 'txtAccessTime'", TextView.class);
    target.txtChannel = Utils.findRequiredViewAsType(source, R.id.txtChannel, "field 'txtChannel'", TextView.class);
    target.txtSource = Utils.findRequiredViewAsType(source, R.id.txtSource, "field 'txtSource'", TextView.class);
    target.relGoods = Utils.findRequiredViewAsType(source, R.id.rel_goods, "field 'relGoods'", RelativeLayout.class);
    target.imgGoods = Utils.findRequiredViewAsType(source, R.id.img_goods, "field 'imgGoods'", ImageView.class);
    target.txtGoodsTitle = Utils.findRequiredViewAsType(source, R.id.txt_goods_title, "field 'txtGoodsTitle'", TextView.class);
    target.txtGoodsPrice = Utils.findRequiredViewAsType(source, R.id.txt_goods_price, "field 'txtGoodsPrice'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", TextView.class);
    target.txtUserLevel = Utils.findRequiredViewAsType(source, R.id.txt_user_level, "field 'txtUserLevel'", TextView.class);
    target.txtUserDetail = Utils.findRequiredViewAsType(source, R.id.txt_user_detail, "field 'txtUserDetail'", TextView.class);
    // Lookup and cast are split so the same View serves both as the field and as the click source.
    view = Utils.findRequiredView(source, R.id.txt_send_goods, "field 'txtSendGoods' and method 'sendGoods'");
    target.txtSendGoods = Utils.castView(view, R.id.txt_send_goods, "field 'txtSendGoods'", TextView.class);
    sendGoodsView = view;
    // The debouncing listener ignores clicks that follow too closely on a previous one, so a quick
    // double tap does not call sendGoods twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendGoods(p0);
      }
    });
    target.linPage = Utils.findRequiredViewAsType(source, R.id.linPage, "field 'linPage'", LinearLayout.class);
    target.txtPage = Utils.findRequiredViewAsType(source, R.id.txtPage, "field 'txtPage'", TextView.class);
    target.txtMerch = Utils.findRequiredViewAsType(source, R.id.txtMerch, "field 'txtMerch'", TextView.class);
    target.txtMerchName = Utils.findRequiredViewAsType(source, R.id.txtMerchName, "field 'txtMerchName'", TextView.class);
    target.relOrder = Utils.findRequiredViewAsType(source, R.id.rel_order, "field 'relOrder'", RelativeLayout.class);
    target.txtOrderNo = Utils.findRequiredViewAsType(source, R.id.txt_order_no, "field 'txtOrderNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_send_order, "field 'txtSendOrder' and method 'sendOrder'");
    target.txtSendOrder = Utils.castView(view, R.id.txt_send_order, "field 'txtSendOrder'", TextView.class);
    // The local view variable is reused for the next lookup, so the send-order button needs its
    // own field for unbind.
    sendOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendOrder(p0);
      }
    });
    // Bound here but given an adapter only later, by showAccessInfo when the source is an order.
    target.rvOrderGoodsInfo = Utils.findRequiredViewAsType(source, R.id.rvOrderGoodsInfo, "field 'rvOrderGoodsInfo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAccessInfoActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once every field is null, the activity holds no views; any later code in the activity that
    // touches them would throw NullPointerException.
    target.txtAccessTime = null;
    target.txtChannel = null;
    target.txtSource = null;
    target.relGoods = null;
    target.imgGoods = null;
    target.txtGoodsTitle = null;
    target.txtGoodsPrice = null;
    target.imgAvatar = null;
    target.txtUserName = null;
    target.txtUserLevel = null;
    target.txtUserDetail = null;
    target.txtSendGoods = null;
    target.linPage = null;
    target.txtPage = null;
    target.txtMerch = null;
    target.txtMerchName = null;
    target.relOrder = null;
    target.txtOrderNo = null;
    target.txtSendOrder = null;
    target.rvOrderGoodsInfo = null;

    // Removing the listeners means the buttons no longer call back into the activity.
    sendGoodsView.setOnClickListener(null);
    sendGoodsView = null;
    sendOrderView.setOnClickListener(null);
    sendOrderView = null;
  }
}
