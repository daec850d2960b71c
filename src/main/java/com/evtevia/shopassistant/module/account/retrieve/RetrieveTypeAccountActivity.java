/*
 * Runs the password-recovery step where the user proves control of a phone number or email
 * address. It reads the channel flag and the forget session id from its launch intent and shows a
 * captcha image. It then requests a verification code with that captcha and submits the code for
 * checking. Both click handlers call AccountServiceApi on an io thread and handle success on the
 * main thread. A sent code swaps the get-code link for a one-minute countdown, and a passed check
 * opens SetNewPwdActivity.
 */
package com.evtevia.shopassistant.module.account.retrieve;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.blankj.utilcode.util.StringUtils;
import com.easy.module.image.ImageLoader;
import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.Config;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.AccountServiceApi;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.weight.EnableButton;
import com.evtevia.shopassistant.weight.UnderLineEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RetrieveTypeAccountActivity extends BaseActivity {

    @BindView(R.id.et_account)
    UnderLineEditText etAccount;
    @BindView(R.id.et_code)
    UnderLineEditText etCode;
    @BindView(R.id.cv_countdown)
    CountdownView cvCountDown;
    @BindView(R.id.tv_getcode)
    TextView tvGetCode;
    @BindView(R.id.tv_next)
    EnableButton tvNext;
    @BindView(R.id.iv_captcha_code)
    ImageView ivCaptcha;
    @BindView(R.id.et_captcha_code)
    UnderLineEditText etCaptcha;

    /**
     * True selects the phone channel and false the email channel; it stays false when the launch
     * intent lacks the extra.
     */
    private boolean isMobile;
    /**
     * Re-read from the account field on every code request and every submit, so the next screen
     * gets the value present at submit time.
     */
    private String account;
    /**
     * Passed unchanged to both API calls and to the next screen; null if the intent carried no
     * such extra.
     */
    private String forgetSessionId;

    /**
     * The extra keys written here must match the ones initViews reads back.
     */
    public static void start(Context context, boolean isMobile, String forgetSessionId) {
        Intent starter = new Intent(context, RetrieveTypeAccountActivity.class);
        starter.putExtra("is_mobile", isMobile);
        starter.putExtra("forget_session_id", forgetSessionId);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_retrieve_type_account;
    }

    @Override
    protected void initViews() {
        if (getIntent() != null) {
            isMobile = getIntent().getBooleanExtra("is_mobile", false);
            forgetSessionId = getIntent().getStringExtra("forget_session_id");
        }

        // The account field's hint follows the channel, so isMobile has to be set before this line
        // runs.
        etAccount.getEditText().setHint(isMobile ? "请输入手机号" : "请输入邮箱");
        tvNext.bindEditTexts(etAccount.getEditText(), etCode.getEditText(), etCaptcha.getEditText());
        // When the countdown finishes, the get-code link comes back so another code can be
        // requested.
        cvCountDown.setOnCountdownEndListener(cv -> onCountdownEnd(cv));
        // The captcha loads from Config.getCaptchaUrl here, and each tap on the image reloads it
        // from the same URL.
        ImageLoader.getInstance().createOptions(Config.getCaptchaUrl()).with(activity).into(ivCaptcha);
        ivCaptcha.setOnClickListener(v -> refreshCaptcha(v));
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected String getTitleText() {
        return "找回密码";
    }

    private void onCountdownEnd(CountdownView cv) {
        tvGetCode.setVisibility(View.VISIBLE);
        cvCountDown.setVisibility(View.GONE);
    }

    // Reloads the captcha image
    private void refreshCaptcha(View v) {
        ImageLoader.getInstance().createOptions(Config.getCaptchaUrl()).with(activity).into(ivCaptcha);
    }

    @OnClick(R.id.tv_getcode)
    void handleGetCode(View view) {
        // Only the captcha is checked for emptiness before the request; the account and code
        // fields are sent as typed.
        String captcha = etCaptcha.getText();
        if (StringUtils.isEmpty(captcha)) {
            PromptManager.showWarning("请输入图形验证码");
            return;
        }

        account = etAccount.getText();
        PromptManager.showLoading(activity);

        AccountServiceApi
                .sendForgetVerifyCode(account, isMobile, forgetSessionId, captcha)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        PromptManager.dismissLoading();
                        tvGetCode.setVisibility(View.GONE);
                        cvCountDown.setVisibility(View.VISIBLE);
                        PromptManager.showSuccess("已发送短信验证码");
                        // 60 * 1000L gives 60000 ms, one minute, started only after the server
                        // reports success.
                        cvCountDown.start(60 * 1000L);
                    }
                });
    }

    @OnClick(R.id.tv_next)
    void handleNext(View view) {
        String captcha = etCaptcha.getText();
        if (StringUtils.isEmpty(captcha)) {
            PromptManager.showWarning("请输入图形验证码");
            return;
        }

        account = etAccount.getText();
        String verifyCode = etCode.getText();
        PromptManager.showLoading(activity);

        AccountServiceApi
                .verifyForgetAnswer(account, isMobile ? "mobile" : "email", verifyCode, null, null, forgetSessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        PromptManager.dismissLoading();
                        // The captcha and code the user entered are handed to the next screen
                        // together with the session id.
                        SetNewPwdActivity.launchWithVerifyCode(activity, isMobile, account, captcha, verifyCode, forgetSessionId);
                    }
                });
    }

}
