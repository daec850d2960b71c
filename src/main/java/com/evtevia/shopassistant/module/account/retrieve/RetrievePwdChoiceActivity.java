/*
 * Lets the user choose how to recover a forgotten password: by mobile, by email or by security
 * question. initData shows a loading prompt and calls getForgetInfo on an IO thread. On the main
 * thread, onSuccess hides the prompt, reveals the choice container, stores the session id and
 * appends any questions. Each button then passes that session id to the next screen. The question
 * route also passes the question list.
 */
package com.evtevia.shopassistant.module.account.retrieve;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.AccountServiceApi;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.bean.account.ForgetInfoBean;
import com.evtevia.shopassistant.utils.PromptManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 根据三种方式找回
 */
public class RetrievePwdChoiceActivity extends BaseActivity {

    @BindView(R.id.ll_choice)
    LinearLayout llChoice;

    /**
     * Session id from getForgetInfo; it stays null until onSuccess runs and is forwarded unchanged
     * to whichever recovery screen is opened.
     */
    private String sessionId;
    /**
     * Starts empty and is only appended to, so it remains empty when the server sends no
     * questions.
     */
    private ArrayList<String> questions = new ArrayList<>();

    /**
     * One handler serves all three buttons and dispatches on the clicked view's id.
     */
    @OnClick({R.id.tv_type_mobile, R.id.tv_type_email, R.id.tv_type_question})
    void handleOnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_type_mobile:
                // The boolean picks the route within the same account screen: true here for
                // mobile, false below for email.
                RetrieveTypeAccountActivity.start(activity, true, sessionId);
                break;
            case R.id.tv_type_email:
                RetrieveTypeAccountActivity.start(activity, false, sessionId);
                break;
            case R.id.tv_type_question:
                RetrieveTypeQuestionActivity.start(activity, sessionId, questions);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_retrieve_pwd_choice;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() throws NullPointerException {
        PromptManager.showLoading(activity);

        AccountServiceApi
                .getForgetInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<ForgetInfoBean>() {
                    @Override
                    public void onSuccess(ForgetInfoBean forgetInfoBean) {
                        PromptManager.dismissLoading();
                        // The choice container is shown only after the recovery settings have
                        // arrived.
                        llChoice.setVisibility(View.VISIBLE);

                        // The question list may be absent, so it is null-checked; settings itself
                        // is not checked.
                        if (forgetInfoBean.settings.questions != null) {
                            questions.addAll(forgetInfoBean.settings.questions);
                        }
                        sessionId = forgetInfoBean.session_id;
                    }
                });
    }

    @Override
    protected String getTitleText() {
        return "找回密码";
    }

}
