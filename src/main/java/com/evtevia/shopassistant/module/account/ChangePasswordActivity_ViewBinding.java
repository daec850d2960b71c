/*
 * Fills the activity's three EditText fields and its EnableButton from the source view, and routes
 * clicks on the save view to handleChangePassword through a DebouncingOnClickListener. The save
 * view is kept in the view field so that unbind can detach its listener. unbind nulls target
 * first, so a second call throws IllegalStateException.
 */
package com.evtevia.shopassistant.module.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.weight.EnableButton;

public class ChangePasswordActivity_ViewBinding implements Unbinder {

    private ChangePasswordActivity target;

    private View view;

    @UiThread
    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
        this.target = target;
        target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
        target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
        target.etNewPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.et_new_password_confirm, "field 'etNewPasswordConfirm'", EditText.class);
        // The save view is fetched once and used twice: it is cast to EnableButton for tvSave and
        // given the click listener.
        View saveView = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'handleChangePassword'");
        target.tvSave = Utils.castView(saveView, R.id.tv_save, "field 'tvSave'", EnableButton.class);
        view = saveView;
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.handleChangePassword(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.etOldPassword = null;
        target.etNewPassword = null;
        target.etNewPasswordConfirm = null;
        target.tvSave = null;
        // Removing the listener stops later clicks from calling handleChangePassword on the
        // released activity.
        view.setOnClickListener(null);
        view = null;
    }
}
