/*
 * Binds the express list and the pull-to-refresh layout of SendCompanyChoiceActivity to its fields
 * and clears them on unbind.
 */
package com.evtevia.shopassistant.module.orders.send;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;

public class SendCompanyChoiceActivity_ViewBinding implements Unbinder {
    private SendCompanyChoiceActivity target;

    @UiThread
    public SendCompanyChoiceActivity_ViewBinding(SendCompanyChoiceActivity target, View source) {
        this.target = target;

        // The field names differ from the ids: rvExpress comes from recycler_list and
        // mRefreshLayout from refresh_layout, so renaming either id in the layout must be mirrored
        // here.
        target.rvExpress = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'rvExpress'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SendCompanyChoiceActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvExpress = null;
        target.mRefreshLayout = null;
    }
}
