/*
 * Connects RetrievePwdChoiceActivity to its layout. It looks up llChoice and routes each of the
 * three recovery buttons to handleOnClick through a debouncing listener. Each button is kept so
 * unbind can detach it. unbind may run only once, and a second call throws.
 */
package com.evtevia.shopassistant.module.account.retrieve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;

public class RetrievePwdChoiceActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind clears it, and that null is how a repeated unbind is detected.
     */
    private RetrievePwdChoiceActivity target;

    /**
     * The clickable views are held only so unbind can remove their listeners.
     */
    private View viewTypeMobile;
    private View viewTypeEmail;
    private View viewTypeQuestion;

    @UiThread
    public RetrievePwdChoiceActivity_ViewBinding(final RetrievePwdChoiceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the layout lacks this id or the view is not a
        // LinearLayout.
        target.llChoice = Utils.findRequiredViewAsType(source, R.id.ll_choice, "field 'llChoice'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_type_mobile, "method 'handleOnClick'");
        viewTypeMobile = view;
        // DebouncingOnClickListener ignores rapid repeat taps, so a double tap does not start the
        // next screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type_email, "method 'handleOnClick'");
        viewTypeEmail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type_question, "method 'handleOnClick'");
        viewTypeQuestion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleOnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied locally so the field can be nulled first and the local used to
        // clear the activity's references.
        RetrievePwdChoiceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llChoice = null;

        // Listeners are removed before dropping the views so the buttons no longer call back into
        // the activity.
        viewTypeMobile.setOnClickListener(null);
        viewTypeMobile = null;
        viewTypeEmail.setOnClickListener(null);
        viewTypeEmail = null;
        viewTypeQuestion.setOnClickListener(null);
        viewTypeQuestion = null;
    }
}
