/*
 * Binds the question RecyclerView for RetrieveTypeQuestionChoiceActivity. There is no click wiring
 * here, because row taps go through the adapter. unbind clears the field and throws if called
 * twice.
 */
package com.evtevia.shopassistant.module.account.retrieve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;

public class RetrieveTypeQuestionChoiceActivity_ViewBinding implements Unbinder {
    private RetrieveTypeQuestionChoiceActivity target;

    @UiThread
    public RetrieveTypeQuestionChoiceActivity_ViewBinding(RetrieveTypeQuestionChoiceActivity target, View source) {
        this.target = target;

        target.rvQuestions = Utils.findRequiredViewAsType(source, R.id.rv_questions, "field 'rvQuestions'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RetrieveTypeQuestionChoiceActivity target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvQuestions = null;
    }
}
