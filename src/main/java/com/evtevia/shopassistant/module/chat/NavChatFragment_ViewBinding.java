/*
 * Binds the chat navigation fragment's views by id to fields of NavChatFragment and wires three
 * click handlers, then clears all of them on unbind. The current and history session tabs are both
 * stored in fields and routed to handleTabCurrentSessions and handleTabHistorySessions; the search
 * icon is only routed to onClick and has no field. Each lookup goes through Utils and fails if the
 * layout lacks the id or the view has another type, so the layout must hold every listed id. The
 * three clickable views are kept privately so unbind can detach their listeners after nulling the
 * fragment's fields.
 */
package com.evtevia.shopassistant.module.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.module.customerview.IconFontTextView;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.weight.SlideRecyclerView;

public class NavChatFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a repeated call.
   */
  private NavChatFragment target;

  /**
   * This and the next two view fields exist only so unbind can remove the click listeners they
   * carry.
   */
  private View viewTabCurrentSessions;

  private View viewTabHistorySessions;

  private View viewSearch;

  @UiThread
  public NavChatFragment_ViewBinding(final NavChatFragment target, View source) {
    this.target = target;

    // Reused temporary for each view that needs both a field and a click listener, or a listener
    // alone.
    View view;
    target.rlSessionTabs = Utils.findRequiredViewAsType(source, R.id.rl_session_tabs, "field 'rlSessionTabs'", RelativeLayout.class);
    // findRequiredView returns a plain View so the same reference can take the listener; castView
    // then checks that it is a LinearLayout before storing it in the field.
    view = Utils.findRequiredView(source, R.id.tab_current_sessions, "field 'tabCurrentSessions' and method 'handleTabCurrentSessions'");
    target.tabCurrentSessions = Utils.castView(view, R.id.tab_current_sessions, "field 'tabCurrentSessions'", LinearLayout.class);
    viewTabCurrentSessions = view;
    // Debounced, so a burst of taps on the tab calls the handler once rather than once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleTabCurrentSessions();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_history_sessions, "field 'tabHistorySessions' and method 'handleTabHistorySessions'");
    target.tabHistorySessions = Utils.castView(view, R.id.tab_history_sessions, "field 'tabHistorySessions'", LinearLayout.class);
    viewTabHistorySessions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleTabHistorySessions();
      }
    });
    // The two underline views are stored as plain View with no cast, so any view type under these
    // ids is accepted.
    target.lineCurrentSessions = Utils.findRequiredView(source, R.id.line_current_sessions, "field 'lineCurrentSessions'");
    target.lineHistorySessions = Utils.findRequiredView(source, R.id.line_history_sessions, "field 'lineHistorySessions'");
    target.tvCurrentSessions = Utils.findRequiredViewAsType(source, R.id.tv_current_sessions, "field 'tvCurrentSessions'", TextView.class);
    target.tvHistorySessions = Utils.findRequiredViewAsType(source, R.id.tv_history_sessions, "field 'tvHistorySessions'", TextView.class);
    target.llCurrentSessions = Utils.findRequiredViewAsType(source, R.id.ll_current_sessions, "field 'llCurrentSessions'", LinearLayout.class);
    target.llHistorySessions = Utils.findRequiredViewAsType(source, R.id.ll_history_sessions, "field 'llHistorySessions'", LinearLayout.class);
    target.rlOrderNotice = Utils.findRequiredViewAsType(source, R.id.rl_order_notice, "field 'rlOrderNotice'", RelativeLayout.class);
    target.txtUnReadCount = Utils.findRequiredViewAsType(source, R.id.txtUnReadCount, "field 'txtUnReadCount'", TextView.class);
    target.refreshLayoutCurrent = Utils.findRequiredViewAsType(source, R.id.refresh_layout_current, "field 'refreshLayoutCurrent'", SwipeRefreshLayout.class);
    // The current-sessions list must be the app's SlideRecyclerView, while the history list below
    // only needs to be a RecyclerView; a different type in the layout makes the lookup fail.
    target.recyclerViewCurrent = Utils.findRequiredViewAsType(source, R.id.recycler_list_current, "field 'recyclerViewCurrent'", SlideRecyclerView.class);
    target.refreshLayoutHistory = Utils.findRequiredViewAsType(source, R.id.refresh_layout_history, "field 'refreshLayoutHistory'", SwipeRefreshLayout.class);
    target.recyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.recycler_list_history, "field 'recyclerViewHistory'", RecyclerView.class);
    target.linWorkStatus = Utils.findRequiredViewAsType(source, R.id.lin_work_status, "field 'linWorkStatus'", LinearLayout.class);
    // The view under id iconTxt_status must be an ImageView for this cast to succeed.
    target.iconTxt_status = Utils.findRequiredViewAsType(source, R.id.iconTxt_status, "field 'iconTxt_status'", ImageView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
    // Field and id names differ here, and also for txtQueueCount and rlNotCustomerError below;
    // renaming one side leaves the other unchanged.
    target.txtMaxAccessDesc = Utils.findRequiredViewAsType(source, R.id.txt_mac_access_desc, "field 'txtMaxAccessDesc'", TextView.class);
    target.txtMaxCount = Utils.findRequiredViewAsType(source, R.id.txt_max_count, "field 'txtMaxCount'", TextView.class);
    target.txtQueueCount = Utils.findRequiredViewAsType(source, R.id.txt_waiting_count, "field 'txtQueueCount'", TextView.class);
    target.linConversation = Utils.findRequiredViewAsType(source, R.id.lin_conversation, "field 'linConversation'", LinearLayout.class);
    target.linAccess = Utils.findRequiredViewAsType(source, R.id.lin_access_count, "field 'linAccess'", LinearLayout.class);
    target.linQueue = Utils.findRequiredViewAsType(source, R.id.lin_queue, "field 'linQueue'", LinearLayout.class);
    // txtSetting is an IconFontTextView and is bound as a field only, with no click handler in
    // this class.
    target.txtSetting = Utils.findRequiredViewAsType(source, R.id.iconTxt_setting, "field 'txtSetting'", IconFontTextView.class);
    target.clStopReceive = Utils.findRequiredViewAsType(source, R.id.cl_stop_receive, "field 'clStopReceive'", ConstraintLayout.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
    target.rlPcOnline = Utils.findRequiredViewAsType(source, R.id.rlPcOnline, "field 'rlPcOnline'", RelativeLayout.class);
    target.tvNotCustomerError = Utils.findRequiredViewAsType(source, R.id.tvNotCustomerError, "field 'tvNotCustomerError'", TextView.class);
    target.tvNotCustomerError1 = Utils.findRequiredViewAsType(source, R.id.tvNotCustomerError1, "field 'tvNotCustomerError1'", TextView.class);
    target.rlNotCustomerError = Utils.findRequiredViewAsType(source, R.id.rlNotCustomer, "field 'rlNotCustomerError'", RelativeLayout.class);
    target.tvNoCurrentSessions = Utils.findRequiredViewAsType(source, R.id.tv_no_current_sessions, "field 'tvNoCurrentSessions'", TextView.class);
    target.tvNoHistorySessions = Utils.findRequiredViewAsType(source, R.id.tv_no_history_sessions, "field 'tvNoHistorySessions'", TextView.class);
    // The search icon gets no field; its listener passes the clicked view to target.onClick.
    view = Utils.findRequiredView(source, R.id.iconTxt_search, "method 'onClick'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NavChatFragment target = this.target;
    // A second unbind finds target null and throws, so each binding is released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the 33 fields assigned in the constructor is reset here, so a new field added there
    // needs a matching line here.
    target.rlSessionTabs = null;
    target.tabCurrentSessions = null;
    target.tabHistorySessions = null;
    target.lineCurrentSessions = null;
    target.lineHistorySessions = null;
    target.tvCurrentSessions = null;
    target.tvHistorySessions = null;
    target.llCurrentSessions = null;
    target.llHistorySessions = null;
    target.rlOrderNotice = null;
    target.txtUnReadCount = null;
    target.refreshLayoutCurrent = null;
    target.recyclerViewCurrent = null;
    target.refreshLayoutHistory = null;
    target.recyclerViewHistory = null;
    target.linWorkStatus = null;
    target.iconTxt_status = null;
    target.txtStatus = null;
    target.txtMaxAccessDesc = null;
    target.txtMaxCount = null;
    target.txtQueueCount = null;
    target.linConversation = null;
    target.linAccess = null;
    target.linQueue = null;
    target.txtSetting = null;
    target.clStopReceive = null;
    target.rlHeader = null;
    target.rlPcOnline = null;
    target.tvNotCustomerError = null;
    target.tvNotCustomerError1 = null;
    target.rlNotCustomerError = null;
    target.tvNoCurrentSessions = null;
    target.tvNoHistorySessions = null;

    // Listeners are cleared after the fields; each one captures the fragment, so leaving them
    // would keep it reachable from these views.
    viewTabCurrentSessions.setOnClickListener(null);
    viewTabCurrentSessions = null;
    viewTabHistorySessions.setOnClickListener(null);
    viewTabHistorySessions = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
