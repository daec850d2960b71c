/*
 * Connects RetrieveTypeQuestionActivity to its layout. It binds the account and answer inputs and
 * the chosen-question label. The next button is bound as a field and routed to handleNext. The
 * question row only routes to handleChoice. Both clicks are debounced. unbind clears the four
 * fields and both listeners, and it throws if called a second time.
 */
package com.evtevia.shopassistant.module.account.retrieve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.weight.EnableButton;
import com.evtevia.shopassistant.weight.UnderLineEditText;

public class RetrieveTypeQuestionActivity_ViewBinding implements Unbinder {
    private RetrieveTypeQuestionActivity target;

    /**
     * The clickable views are retained only to detach their listeners in unbind.
     */
    private View viewNext;
    private View viewQuestionChoice;

    @UiThread
    public RetrieveTypeQuestionActivity_ViewBinding(final RetrieveTypeQuestionActivity target, View source) {
        this.target = target;

        View view;
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", UnderLineEditText.class);
        target.etAnswer = Utils.findRequiredViewAsType(source, R.id.et_answer, "field 'etAnswer'", UnderLineEditText.class);
        target.tvChoice = Utils.findRequiredViewAsType(source, R.id.tv_choice, "field 'tvChoice'", TextView.class);
        // One view lookup supplies both the tvNext field and the handleNext click target.
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'handleNext'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", EnableButton.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleNext(p0);
            }
        });
        // The question row has no activity field; it is bound only for its click, which opens the
        // chooser.
        view = Utils.findRequiredView(source, R.id.fl_question_choice, "method 'handleChoice'");
        viewQuestionChoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleChoice(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RetrieveTypeQuestionActivity target = this.target;
        // Guards against a double unbind, which would otherwise dereference cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etAccount = null;
        target.etAnswer = null;
        target.tvChoice = null;
        target.tvNext = null;

        // Listeners are removed so the views stop calling the activity after unbinding.
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewQuestionChoice.setOnClickListener(null);
        viewQuestionChoice = null;
    }
}
