/*
 * Connects QueueRuleSettingActivity to its layout by finding the two queue-rule radio buttons in
 * the source view and storing them in the activity's fields. unbind clears those fields and the
 * stored target, so the activity no longer holds the views. A second unbind throws.
 */
package com.evtevia.shopassistant.module.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.weight.IconRadioButton;

public class QueueRuleSettingActivity_ViewBinding implements Unbinder {

    private QueueRuleSettingActivity target;

    @UiThread
    public QueueRuleSettingActivity_ViewBinding(QueueRuleSettingActivity target,
                                                View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // the quoted field name appears in that error.
        target.iconRadioWaitFirst = Utils.findRequiredViewAsType(source, R.id.iconRadio_wait_first, "field 'iconRadioWaitFirst'", IconRadioButton.class);
        target.iconRadioNewestFirst = Utils.findRequiredViewAsType(source, R.id.iconRadio_newest_first, "field 'iconRadioNewestFirst'", IconRadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QueueRuleSettingActivity target = this.target;
        // target is nulled on the first unbind, so this guard turns a repeated unbind into an
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconRadioWaitFirst = null;
        target.iconRadioNewestFirst = null;
    }
}
