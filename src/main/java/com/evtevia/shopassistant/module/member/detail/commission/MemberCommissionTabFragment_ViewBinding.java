/*
 * Binds MemberCommissionTabFragment's mRefreshLayout to the swipe_refresh view, which must be a
 * SwipeRefreshLayout or the lookup fails. unbind may run only once, and it clears that field.
 */
package com.evtevia.shopassistant.module.member.detail.commission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;

public class MemberCommissionTabFragment_ViewBinding implements Unbinder {
    private MemberCommissionTabFragment target;

    @UiThread
    public MemberCommissionTabFragment_ViewBinding(MemberCommissionTabFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberCommissionTabFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
    }
}
