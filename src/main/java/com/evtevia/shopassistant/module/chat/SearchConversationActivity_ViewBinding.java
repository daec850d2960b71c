/*
 * Binds the search screen's keyword box, cancel label and result-count views from a root view onto
 * the activity's fields, and routes taps on the cancel label to the activity's cancelSearch. The
 * constructor does every lookup and the wiring in one pass; unbind reverses it and may run only
 * once, since a second call finds target already null and throws.
 */
package com.evtevia.shopassistant.module.chat;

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

public class SearchConversationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a repeated unbind is detected.
   */
  private SearchConversationActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view it was attached to.
   */
  private View viewSearchCancel;

  @UiThread
  public SearchConversationActivity_ViewBinding(final SearchConversationActivity target,
      View source) {
    this.target = target;

    View view;
    target.etKeywords = Utils.findRequiredViewAsType(source, R.id.search_keywords, "field 'etKeywords'", EditText.class);
    // One lookup serves both the field and the click handler; Utils throws if the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.search_cancle, "field 'tvSearchCancel' and method 'cancelSearch'");
    target.tvSearchCancel = Utils.castView(view, R.id.search_cancle, "field 'tvSearchCancel'", TextView.class);
    viewSearchCancel = view;
    // The debouncing listener drops taps that arrive in quick succession, so a fast double tap
    // calls cancelSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelSearch();
      }
    });
    target.linSearchResultCount = Utils.findRequiredViewAsType(source, R.id.lin_search_result_count, "field 'linSearchResultCount'", LinearLayout.class);
    target.txtSearchResultCount = Utils.findRequiredViewAsType(source, R.id.txt_search_result_count, "field 'txtSearchResultCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchConversationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etKeywords = null;
    target.tvSearchCancel = null;
    target.linSearchResultCount = null;
    target.txtSearchResultCount = null;

    viewSearchCancel.setOnClickListener(null);
    viewSearchCancel = null;
  }
}
