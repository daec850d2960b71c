/*
 * Binds the fragment's four count TextViews from a source view, and later clears them. The
 * constructor assigns each looked-up view to the fragment's field. unbind nulls those fields and
 * drops the target, so a second unbind throws IllegalStateException.
 */
package com.evtevia.shopassistant.module.writeoff.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;

public class WriteoffBookingRecordCountTabFragment_ViewBinding implements Unbinder {
    private WriteoffBookingRecordCountTabFragment target;

    @UiThread
    public WriteoffBookingRecordCountTabFragment_ViewBinding(WriteoffBookingRecordCountTabFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not a TextView. The
        // quoted text names the field in that error.
        target.tvToday = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tvToday'", TextView.class);
        target.tvSeven = Utils.findRequiredViewAsType(source, R.id.tv_seven, "field 'tvSeven'", TextView.class);
        target.tvFourteen = Utils.findRequiredViewAsType(source, R.id.tv_fourteen, "field 'tvFourteen'", TextView.class);
        target.tvThirty = Utils.findRequiredViewAsType(source, R.id.tv_thirty, "field 'tvThirty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WriteoffBookingRecordCountTabFragment fragment = this.target;
        // A null target means unbind already ran, and this check rejects the repeat call.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        fragment.tvToday = null;
        fragment.tvSeven = null;
        fragment.tvFourteen = null;
        fragment.tvThirty = null;
    }
}
