/*
 * Runs the login screen, with two ways in: account and password, or WeChat authorization. initData
 * fetches a login config from the server. The config decides whether the WeChat row and the
 * agreement row appear, and its agreement is kept so that handleLogin can require consent. A
 * successful login stores the user's identity through SpManager, then goToShopList sets up push,
 * opens ShopListActivity and closes this screen. For WeChat, wxLogin only sends the authorization
 * request; the resulting WXLoginEvent reaches onWxLoginSuccess through EventBus, and that method
 * trades the code with the server.
 */
package com.evtevia.shopassistant.module.account.login;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.easy.module.customerview.IconFontTextView;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.AccountServiceApi;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.bean.account.LoginBean;
import com.evtevia.shopassistant.bean.account.LoginInitBean;
import com.evtevia.shopassistant.event.WXLoginEvent;
import com.evtevia.shopassistant.module.account.AgreementActivity;
import com.evtevia.shopassistant.module.account.retrieve.RetrievePwdChoiceActivity;
import com.evtevia.shopassistant.module.splash.ShopListActivity;
import com.evtevia.shopassistant.push.base.Pusher;
import com.evtevia.shopassistant.push.base.PusherFactory;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.utils.SpManager;
import com.evtevia.shopassistant.weight.EnableButton;
import com.evtevia.shopassistant.weight.IconRadioButton;
import com.evtevia.shopassistant.weight.UnderLineEditText;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.ll_wechat_login)
    LinearLayout llWechatLogin;
    @BindView(R.id.ll_agreement)
    LinearLayout llAgreement;
    @BindView(R.id.tv_agreement_user)
    TextView tvAgreementUser;
    @BindView(R.id.tv_agreement_privacy)
    TextView tvAgreementPrivacy;
    @BindView(R.id.radio_agreement)
    IconRadioButton radioAgreement;
    @BindView(R.id.rl_prompt)
    RelativeLayout rlPrompt;
    @BindView(R.id.et_account)
    UnderLineEditText etAccount;
    @BindView(R.id.et_password)
    UnderLineEditText etPassword;
    @BindView(R.id.tv_password_visible)
    IconFontTextView tvPasswordVisible;
    @BindView(R.id.tv_login)
    EnableButton tvLogin;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;

    /**
     * Null until initData succeeds. While it is null or its status is not 1, handleLogin skips the
     * consent check entirely.
     */
    private LoginInitBean.Agreement agreement;

    /**
     * Static, so one Pusher is shared by every instance of this screen and by any caller of
     * getPusher.
     */
    private static Pusher pusher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        etAccount.init();
        etPassword.init();
        tvLogin.bindEditTexts(etAccount.getEditText(), etPassword.getEditText());

        // Each edit to the account field hides the error prompt that onLoginError shows. INVISIBLE
        // keeps the prompt's space in the layout, so the fields do not shift when it toggles.
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                rlPrompt.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                rlPrompt.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                rlPrompt.setVisibility(View.INVISIBLE);
            }
        });
        // Same prompt-hiding as the account field, so an edit in either field clears a stale
        // error.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                rlPrompt.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                rlPrompt.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                rlPrompt.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void initData() throws NullPointerException {
        PromptManager.showLoading(activity);
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the view updates below are made on the UI thread.
        AccountServiceApi.getLoginInit()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<LoginInitBean>() {
                    @Override
                    public void onSuccess(LoginInitBean bean) {
                        PromptManager.dismissLoading();
                        // The row is only ever made visible here; when wechat_login is false it
                        // keeps the visibility the layout gives it.
                        if (bean.wechat_login) {
                            llWechatLogin.setVisibility(View.VISIBLE);
                        }
                        // Stored even when null or when status is not 1, so handleLogin sees
                        // exactly the config that set up the UI.
                        agreement = bean.agreement;
                        if (bean.agreement != null && bean.agreement.status == 1) {
                            llAgreement.setVisibility(View.VISIBLE);
                            // Titles are wrapped in 《》 book-title marks; for example, a user_title
                            // of "用户协议" is displayed as "《用户协议》".
                            tvAgreementUser.setText("《" + bean.agreement.user_title + "》");
                            tvAgreementPrivacy.setText("《" + bean.agreement.privacy_title + "》");
                        }
                    }
                });
    }

    @OnClick(R.id.tv_agreement_privacy)
    void handleAgreementPrivacy(View view) {
        AgreementActivity.start(activity, "privacy");
    }

    @OnClick(R.id.tv_agreement_user)
    void handleAgreementUser(View view) {
        AgreementActivity.start(activity, "user");
    }

    @OnClick(R.id.tv_password_visible)
    void handlePassword(View view) {
        etPassword.togglePasswordVisible();
        // The visibility is read after the toggle, so the icon reflects the new state. Each state
        // has its own icon-font character entity, which Html.fromHtml turns into the glyph.
        tvPasswordVisible.setText(Html.fromHtml(etPassword.isPasswordVisible() ? "&#xe817;" : "&#xe816;"));
    }


    @OnClick(R.id.tv_forget)
    void handleRetrievePassword() {
        ActivityUtils.startActivity(RetrievePwdChoiceActivity.class);
    }

    @OnClick(R.id.tv_login)
    void handleLogin(View view) {
        // Both values are captured as finals so the observer callbacks can save exactly what was
        // submitted, even if the fields change while the request is in flight.
        final String account = etAccount.getText();
        final String password = etPassword.getText();

        // Consent is enforced only when the config had status 1. The toast names both documents,
        // in the same 《》 form used for the on-screen titles.
        if (agreement != null && agreement.status == 1 && !radioAgreement.getChected()) {
            PromptManager.showToast("请阅读并同意《" + agreement.user_title + "》《" + agreement.privacy_title + "》");
            return;
        }

        // The loading indicator shown here is dismissed in onLoginSuccess or in onLoginError.
        PromptManager.showLoading(activity);
        AccountServiceApi.login(account, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean loginBean) {
                        onLoginSuccess(loginBean);
                    }

                    @Override
                    public void showResponseError(LoginBean loginBean) {
                        onLoginError(loginBean);
                    }

                    // Saves the uid as a string, the account and password as typed, the login type
                    // "account" (the WeChat path uses "wechat"), and a merchant flag that is true
                    // only when is_merch equals 1. It then leaves this screen.
                    public void onLoginSuccess(LoginBean loginBean) {
                        PromptManager.dismissLoading();
                        SpManager.setUid(String.valueOf(loginBean.uid));
                        SpManager.setLoginAccount(account);
                        SpManager.setLoginPassword(password);
                        SpManager.setAccount("account");
                        SpManager.setMerch(loginBean.is_merch == 1);
                        goToShopList();
                    }

                    // For any error code other than -3, the server's message goes into the prompt.
                    // The prompt stays visible until the next edit in either field hides it.
                    public void onLoginError(LoginBean loginBean) {
                        // error code -3 is still handled as a successful login
                        if (loginBean.error == -3) {
                            PromptManager.dismissLoading();
                            SpManager.setUid(String.valueOf(loginBean.uid));
                            SpManager.setLoginAccount(account);
                            SpManager.setLoginPassword(password);
                            SpManager.setAccount("account");
                            SpManager.setMerch(loginBean.is_merch == 1);
                            goToShopList();
                        } else {
                            PromptManager.dismissLoading();
                            tvPrompt.setText(loginBean.message);
                            rlPrompt.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * The same id is passed to createWXAPI and to registerApp in wxLogin.
     */
    static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * 微信登录
     */
    @OnClick(R.id.iv_login_wechat)
    void wxLogin(View view) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        // 将应用的appId注册到微信
        api.registerApp(APP_ID);

        // When the WeChat app is absent, no request is sent and only an error is shown.
        if (api.isWXAppInstalled()) {
            // 发送认证请求
            SendAuth.Req req = new SendAuth.Req();
            // "snsapi_userinfo" asks WeChat for user-info authorization. The reply comes back
            // asynchronously, not from sendReq.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        } else {
            PromptManager.showError("未安装微信");
        }
    }

    /**
     * Despite the name, this runs for failed events too. Loading is shown before the check, and a
     * failed event shows an error and returns without any network call. A successful event
     * exchanges event.code with the server.
     */
    @Subscribe
    public void onWxLoginSuccess(final WXLoginEvent event) {
        PromptManager.showLoading(activity);
        if (!event.isSuccess) {
            PromptManager.showError("登录失败");
            return;
        }
        AccountServiceApi.wechatLogin(event.code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean loginBean) {
                        PromptManager.dismissLoading();
                        // Unlike the account flow, the account name here comes from the server. No
                        // password is stored, and the unionid is saved alongside the "wechat"
                        // login type.
                        SpManager.setLoginAccount(loginBean.account);
                        SpManager.setUid(String.valueOf(loginBean.uid));
                        SpManager.setAccount("wechat");
                        SpManager.setUnionId(loginBean.unionid);
                        SpManager.setMerch(loginBean.is_merch == 1);
                        goToShopList();
                    }
                });
    }

    /**
     * Push is initialized before the next screen starts. The "isFromLogin" extra tells
     * ShopListActivity where it came from, and finish removes the login screen so Back does not
     * return to it.
     */
    private void goToShopList() {
        initPusher();
        Intent intent = new Intent(LoginActivity.this, ShopListActivity.class);
        intent.putExtra("isFromLogin", true);
        startActivity(intent);
        finish();
    }

    /**
     * init runs before refreshToken on the same Pusher; refreshToken receives null as its second
     * argument.
     */
    private void initPusher() {
        getPusher().init(this);

        getPusher().refreshToken(this, null);
    }

    /**
     * Created on the first call and reused after that, so every caller gets the same instance.
     */
    public static Pusher getPusher() {
        if (pusher == null) {
            pusher = PusherFactory.createPusher();
        }

        return pusher;
    }
}
