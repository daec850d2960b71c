/*
 * Binds a DateSelectActivity's view fields to views found in a source view hierarchy and sends
 * clicks on the confirm view to the activity's selectOk method. The constructor must run first.
 * Unbind then nulls the fields and removes the listener, and a second unbind throws because the
 * target has already been cleared.
 */
package com.evtevia.shopassistant.module.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.module.customerview.form.FormLayout;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.weight.IconRadioButton;

public class DateSelectActivity_ViewBinding implements Unbinder {

    private DateSelectActivity target;
    /**
     * Kept so that unbind can remove the click listener set in the constructor.
     */
    private View selectOkView;

    @UiThread
    public DateSelectActivity_ViewBinding(DateSelectActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent or the view has a different type, and the quoted
        // string names the field in that error.
        target.irbFirstItem = Utils.findRequiredViewAsType(source, R.id.first_item, "field 'irbFirstItem'", IconRadioButton.class);
        target.irbSecondItem = Utils.findRequiredViewAsType(source, R.id.second_item, "field 'irbSecondItem'", IconRadioButton.class);
        target.irbThridItem = Utils.findRequiredViewAsType(source, R.id.thrid_item, "field 'irbThridItem'", IconRadioButton.class);
        target.irbFourItem = Utils.findRequiredViewAsType(source, R.id.four_item, "field 'irbFourItem'", IconRadioButton.class);
        target.formLayoutSelectDateStart = Utils.findRequiredViewAsType(source, R.id.selectdate_start, "field 'formLayoutSelectDateStart'", FormLayout.class);
        target.formLayoutSelectDateEnd = Utils.findRequiredViewAsType(source, R.id.selectdate_end, "field 'formLayoutSelectDateEnd'", FormLayout.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.select_ok, "method 'selectOk'");
        selectOkView = view;
        // DebouncingOnClickListener drops clicks that follow too closely on a previous one, so a
        // burst of taps calls selectOk once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectOk();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        DateSelectActivity target = this.target;
        // A null target means unbind already ran, so a repeated call fails loudly instead of doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.irbFirstItem = null;
        target.irbSecondItem = null;
        target.irbThridItem = null;
        target.irbFourItem = null;
        target.formLayoutSelectDateStart = null;
        target.formLayoutSelectDateEnd = null;
        target.tvHint = null;

        // Removing the listener stops a later click from calling selectOk on the released
        // activity.
        selectOkView.setOnClickListener(null);
        selectOkView = null;
    }
}
