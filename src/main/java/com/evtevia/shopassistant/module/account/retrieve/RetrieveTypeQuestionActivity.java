/*
 * Handles recovery by security question. It reads the session id and question list from its start
 * intent. The user picks a question in RetrieveTypeQuestionChoiceActivity, and the title comes
 * back with result code 101. On next, it sends account, question and answer to verifyForgetAnswer.
 * On success it opens SetNewPwdActivity with the same question, answer and session id. The next
 * button is tied only to the account and answer inputs, so the question can still be null when
 * submitted.
 */
package com.evtevia.shopassistant.module.account.retrieve;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.AccountServiceApi;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.weight.EnableButton;
import com.evtevia.shopassistant.weight.UnderLineEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class RetrieveTypeQuestionActivity extends BaseActivity {

    @BindView(R.id.et_account)
    UnderLineEditText etAccount;
    @BindView(R.id.et_answer)
    UnderLineEditText etAnswer;
    @BindView(R.id.tv_choice)
    TextView tvChoice;
    @BindView(R.id.tv_next)
    EnableButton tvNext;

    /**
     * Session id received from the choice screen and reused for verification and the new-password
     * screen.
     */
    private String forgetSessionId;
    /**
     * Null until the chooser returns a title; it is also passed to the chooser so the current pick
     * is marked.
     */
    private String checkedQuestion = null;
    /**
     * Replaced by the intent's list in initViews, which may be null if the extra is missing; the
     * chooser tolerates null.
     */
    private ArrayList<String> questions = new ArrayList<>();

    /**
     * The extra keys written here must match those read in initViews.
     */
    public static void start(Context context, String forgetSessionId, ArrayList<String> questions) {
        Intent starter = new Intent(context, RetrieveTypeQuestionActivity.class);
        starter.putExtra("forget_session_id", forgetSessionId);
        starter.putStringArrayListExtra("questions", questions);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_retrieve_type_question;
    }

    @Override
    protected void initViews() {
        if (getIntent() != null) {
            forgetSessionId = getIntent().getStringExtra("forget_session_id");
            questions = getIntent().getStringArrayListExtra("questions");
        }

        // The next button is linked to the two input fields.
        tvNext.bindEditTexts(etAccount.getEditText(), etAnswer.getEditText());
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected String getTitleText() {
        return "找回密码";
    }

    @OnClick(R.id.fl_question_choice)
    void handleChoice(View view) {
        // The chooser is started for a result with request code 101.
        RetrieveTypeQuestionChoiceActivity.start(activity, checkedQuestion, questions);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result code is checked. Backing out of the chooser yields RESULT_CANCELED, so a
        // previous choice stays in place.
        if (resultCode == 101 && data != null) {
            checkedQuestion = data.getStringExtra("question_title");
            tvChoice.setText(checkedQuestion);
        }
    }

    @OnClick(R.id.tv_next)
    void handleNext(View view) {
        String account = etAccount.getText();
        String answer = etAnswer.getText();
        PromptManager.showLoading(activity);

        // The account is sent as typed, together with the chosen question, the answer and the
        // session id from the choice screen.
        AccountServiceApi
                .verifyForgetAnswer(account, "username", null, checkedQuestion, answer, forgetSessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        PromptManager.dismissLoading();
                        // The answer and question are forwarded so the password reset can be
                        // authorised by the same security question.
                        SetNewPwdActivity.launchWithSecurityQuestion(activity, checkedQuestion, answer, forgetSessionId);
                    }
                });
    }

}
