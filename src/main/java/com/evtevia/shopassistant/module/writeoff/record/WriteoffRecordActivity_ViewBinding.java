/*
 * Wires the record activity's search background, keyword field, cancel button, tab layout and
 * ViewPager into its fields. It also routes clicks on the search background to handleSearchBg and
 * clicks on the cancel button to cancelSearch. The two clickable views are kept in fields of their
 * own so unbind can detach their listeners after nulling the activity's fields. A second unbind
 * throws IllegalStateException.
 */
package com.evtevia.shopassistant.module.writeoff.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.weight.textplustab.TextPlusTabLayout;

public class WriteoffRecordActivity_ViewBinding implements Unbinder {
    private WriteoffRecordActivity target;
    private View searchBgView;
    private View searchCancelView;

    @UiThread
    public WriteoffRecordActivity_ViewBinding(final WriteoffRecordActivity target, View source) {
        this.target = target;

        // The view is first found as a plain View and then cast separately, so the same instance
        // can be stored, assigned to the field and given a listener.
        View view = Utils.findRequiredView(source, R.id.searchbg, "field 'llSearchBg' and method 'handleSearchBg'");
        target.llSearchBg = Utils.castView(view, R.id.searchbg, "field 'llSearchBg'", LinearLayout.class);
        this.searchBgView = view;
        // A debouncing listener ignores a further click that arrives before the previous one has
        // been handled, so handleSearchBg does not fire twice for one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleSearchBg();
            }
        });
        target.etKeywords = Utils.findRequiredViewAsType(source, R.id.search_keywords, "field 'etKeywords'", EditText.class);
        View view2 = Utils.findRequiredView(source, R.id.search_cancle, "field 'tvSearchCancel' and method 'cancelSearch'");
        target.tvSearchCancel = Utils.castView(view2, R.id.search_cancle, "field 'tvSearchCancel'", TextView.class);
        this.searchCancelView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelSearch();
            }
        });
        target.mPlusTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'mPlusTabLayout'", TextPlusTabLayout.class);
        target.vpRecord = Utils.findRequiredViewAsType(source, R.id.vp_record, "field 'vpRecord'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WriteoffRecordActivity fragment = this.target;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        fragment.llSearchBg = null;
        fragment.etKeywords = null;
        fragment.tvSearchCancel = null;
        fragment.mPlusTabLayout = null;
        fragment.vpRecord = null;

        // The anonymous listeners capture the activity, so they are removed here to stop the views
        // holding on to it after unbinding.
        this.searchBgView.setOnClickListener(null);
        this.searchBgView = null;
        this.searchCancelView.setOnClickListener(null);
        this.searchCancelView = null;
    }
}
