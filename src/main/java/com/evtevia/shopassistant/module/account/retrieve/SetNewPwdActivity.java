/*
 * Lets the user choose a new password at the end of account recovery and sends it to the server
 * along with the proof of identity gathered earlier. One of two static launchers packs that proof
 * into Intent extras, and both add a session id. The first carries account, captcha and
 * verification code with a mobile/email flag. The second carries a security question and answer.
 * On confirm the activity checks that both fields match, reads every extra back, picks the reset
 * method from the extras present and calls the reset API on an IO thread. On success it shows a
 * message and opens the login screen.
 */
package com.evtevia.shopassistant.module.account.retrieve;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.AccountServiceApi;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.module.account.login.LoginActivity;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.weight.EnableButton;
import com.evtevia.shopassistant.weight.UnderLineEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 设置新密码
 */
public class SetNewPwdActivity extends BaseActivity {

    @BindView(R.id.et_newpwd)
    UnderLineEditText etNewPwd;
    @BindView(R.id.et_newpwd_confirm)
    UnderLineEditText etNewPwdConfirm;
    @BindView(R.id.tv_confirm)
    EnableButton tvConfirm;

    /**
     * 通过校验码方式
     */
    public static void launchWithVerifyCode(Context context, boolean isMoblie,
                                            String key, String captchaCode,
                                            String verifyCode, String sessionId) {
        // The extra keys here must match the ones handleConfirm reads back; question is never set,
        // so confirm takes the verification-code route.
        Intent starter = new Intent(context, SetNewPwdActivity.class);
        starter.putExtra("is_mobile", isMoblie);
        starter.putExtra("session_id", sessionId);
        starter.putExtra("account", key);
        starter.putExtra("captcha_code", captchaCode);
        starter.putExtra("verify_code", verifyCode);
        context.startActivity(starter);
    }

    /**
     * 通过安全问题方式
     */
    public static void launchWithSecurityQuestion(Context context,
                                                  String question, String answer, String sessionId) {
        // No account or is_mobile extra is set, so userName is null and isMobile false on confirm;
        // the non-empty question alone makes the method "username".
        Intent starter = new Intent(context, SetNewPwdActivity.class);
        starter.putExtra("question", question);
        starter.putExtra("session_id", sessionId);
        starter.putExtra("answer", answer);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_new_pwd;
    }

    @Override
    protected String getTitleText() {
        return "找回密码";
    }

    @Override
    protected void initView() {
        // Hands the inner EditTexts of both password fields to the confirm button, so the views
        // must already be bound when initView runs.
        tvConfirm.bindEditTexts(etNewPwd.getEditText(), etNewPwdConfirm.getEditText());
    }

    @OnClick(R.id.tv_confirm)
    void handleConfirm(View view) {
        String newpwd = etNewPwd.getText();
        // A mismatch stops here with an error prompt, before any request is made.
        if (!newpwd.equals(etNewPwdConfirm.getText())) {
            PromptManager.showError("两次密码输入不一致");
            return;
        }

        // Every value starts null (isMobile false), so a missing Intent or a missing key still
        // leads to a call, just with null parameters.
        String userName = null;
        String question = null;
        String answer = null;
        String sessionId = null;
        String captchaCode = null;
        boolean isMobile = false;
        String verifyCode = null;
        if (getIntent() != null) {
            userName = getIntent().getStringExtra("account");
            question = getIntent().getStringExtra("question");
            answer = getIntent().getStringExtra("answer");
            sessionId = getIntent().getStringExtra("session_id");
            captchaCode = getIntent().getStringExtra("captcha_code");
            verifyCode = getIntent().getStringExtra("verify_code");
            isMobile = getIntent().getBooleanExtra("is_mobile", false);
        }

        String method;
        // Example: launched via launchWithVerifyCode with isMoblie true there is no question, so
        // method is "mobile"; with false it is "email"; launched via launchWithSecurityQuestion
        // the question is present, so "username". An empty question string counts as absent.
        if (StringUtils.isEmpty(question)) {
            method = (isMobile ? "mobile" : "email");
        } else {
            method = "username";
        }
        PromptManager.showLoading(activity);
        // All eight values are always passed; those that do not belong to the chosen route are
        // simply null.
        AccountServiceApi.resetPassword(sessionId, method, userName,
                captchaCode, verifyCode,
                question, answer, newpwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        PromptManager.dismissLoading();
                        PromptManager.showSuccess("设置密码成功");
                        ActivityUtils.startActivity(LoginActivity.class);
                    }
                });
    }

    @Override
    protected void initData() throws NullPointerException {

    }
}
