/*
 * Binds the activity's tvContent field to R.id.tv_content at construction and clears it on unbind.
 * A second unbind finds target null and throws.
 */
package com.evtevia.shopassistant.module.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;

public class AgreementActivity_ViewBinding implements Unbinder {

    private AgreementActivity target;

    @UiThread
    public AgreementActivity_ViewBinding(AgreementActivity target, View source) {
        this.target = target;
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AgreementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the field makes a repeated unbind fail fast instead of touching
        // the activity again.
        this.target = null;
        target.tvContent = null;
    }
}
