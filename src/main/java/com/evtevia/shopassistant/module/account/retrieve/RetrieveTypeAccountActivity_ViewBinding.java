/*
 * Connects RetrieveTypeAccountActivity to its layout. It binds the account, code and captcha
 * inputs, the countdown view, the captcha image and two buttons. The get-code button feeds both
 * the tvGetCode field and handleGetCode, and the next button feeds both tvNext and handleNext.
 * Both buttons use debounced listeners. unbind nulls all seven activity fields and detaches both
 * listeners. It may be called only once.
 */
package com.evtevia.shopassistant.module.account.retrieve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.weight.EnableButton;
import com.evtevia.shopassistant.weight.UnderLineEditText;

public class RetrieveTypeAccountActivity_ViewBinding implements Unbinder {
    private RetrieveTypeAccountActivity target;

    /**
     * Only the two clickable views are kept, because only they have listeners to remove in unbind.
     */
    private View viewGetCode;
    private View viewNext;

    @UiThread
    public RetrieveTypeAccountActivity_ViewBinding(final RetrieveTypeAccountActivity target, View source) {
        this.target = target;

        View view;
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", UnderLineEditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", UnderLineEditText.class);
        target.cvCountDown = Utils.findRequiredViewAsType(source, R.id.cv_countdown, "field 'cvCountDown'", CountdownView.class);
        // One lookup serves both the field and the click handler, and the description names both
        // for the error message if the id is missing.
        view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetCode' and method 'handleGetCode'");
        // castView checks the type separately and fails if the found view is not a TextView.
        target.tvGetCode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetCode'", TextView.class);
        viewGetCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleGetCode(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'handleNext'");
        // The next button must be an EnableButton; any other view type fails here.
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", EnableButton.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleNext(p0);
            }
        });
        // The captcha image and input are plain field bindings with no click handling.
        target.ivCaptcha = Utils.findRequiredViewAsType(source, R.id.iv_captcha_code, "field 'ivCaptcha'", ImageView.class);
        target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha_code, "field 'etCaptcha'", UnderLineEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RetrieveTypeAccountActivity target = this.target;
        // A second unbind finds target already null and throws instead of touching cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound activity field is nulled so the activity no longer holds views from the old
        // layout.
        target.etAccount = null;
        target.etCode = null;
        target.cvCountDown = null;
        target.tvGetCode = null;
        target.tvNext = null;
        target.ivCaptcha = null;
        target.etCaptcha = null;

        // Both listeners are detached before the references are dropped.
        viewGetCode.setOnClickListener(null);
        viewGetCode = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
