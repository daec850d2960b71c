/*
 * Shows the signed-in manager's profile screen. On each load or pull-to-refresh it sends two
 * requests in parallel, one for account info and one for login configuration, and uses the results
 * to fill the views. From there the user can edit the name and contact, change the password, read
 * the agreements, check for updates, bind WeChat and log out. refreshAccountInfo is the central
 * path: its success sets manageId and dataLoaded, and editField needs both, so edits are refused
 * until the first account fetch succeeds. WeChat binding takes two steps: handleWechat sends an
 * auth request, and onWechatBind receives the WXLoginEvent through EventBus, posts the code to the
 * server and refreshes the profile.
 */
package com.evtevia.shopassistant.module.me;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.AccountServiceApi;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.shop.ShopServiceApi;
import com.evtevia.shopassistant.base.LazyBaseFragment;
import com.evtevia.shopassistant.bean.account.AccountInfoBean;
import com.evtevia.shopassistant.bean.account.LoginInitBean;
import com.evtevia.shopassistant.bean.store.RemoteVersionData;
import com.evtevia.shopassistant.event.WXLoginEvent;
import com.evtevia.shopassistant.module.account.AgreementActivity;
import com.evtevia.shopassistant.module.account.ChangePasswordActivity;
import com.evtevia.shopassistant.module.account.login.LoginActivity;
import com.evtevia.shopassistant.module.chat.ChatManager;
import com.evtevia.shopassistant.module.nav.NavActivity;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.utils.SpManager;
import com.evtevia.shopassistant.weight.MyCommonTabLayout;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NavMeFragment extends LazyBaseFragment {

    /**
     * Pull-to-refresh container. initData starts its spinner, and only the account-info observer's
     * onComplete or onError stops it; the login-config request never touches it.
     */
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_account_level)
    TextView tvAccountLevel;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    /**
     * The WeChat row and the divider views v1 and v2 keep their layout state until an account
     * fetch reports app_wechat_login true. This file only ever sets them VISIBLE.
     */
    @BindView(R.id.rl_wechat_bind)
    RelativeLayout rlWechatBind;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_wechat_bind)
    TextView tvWechatBind;
    @BindView(R.id.view_me_wechat1)
    View v1;
    @BindView(R.id.view_me_wechat2)
    View v2;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    /**
     * The agreement rows and their divider are made visible only when the login configuration
     * reports agreement status 1.
     */
    @BindView(R.id.rl_agreement_user)
    RelativeLayout rlAgreementUser;
    @BindView(R.id.rl_agreement_privacy)
    RelativeLayout rlAgreementPrivacy;
    @BindView(R.id.view_agreement_line)
    View viewAgreementLine;
    @BindView(R.id.tv_agreement_user)
    TextView tvAgreementUser;
    @BindView(R.id.tv_agreement_privacy)
    TextView tvAgreementPrivacy;

    /**
     * Set true only in the account-info success handler and never reset in this class. editField
     * checks it so that an edit is never sent before manageId is known.
     */
    private boolean dataLoaded;
    /**
     * Manager id from the last successful account fetch. It is passed to editManager and is null
     * until that fetch succeeds.
     */
    private String manageId;

    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads the
     * arguments.
     */
    public static NavMeFragment loadIfReady() {
        Bundle bundle = new Bundle();
        NavMeFragment fragment = new NavMeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nav_me;
    }

    @Override
    protected void initViews(View view) {
        // Pull-to-refresh reruns initData, which restarts the spinner and sends both requests
        // again.
        mRefreshLayout.setOnRefreshListener(this::initData);
        // backView belongs to the base class and is hidden on this screen.
        backView.setVisibility(View.GONE);

        // EventBus throws if the same subscriber registers twice, so this check keeps a repeated
        // initViews from failing. The registration is what delivers WXLoginEvent to onWechatBind.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() throws NullPointerException {
        // The spinner is shown before the requests start and is cleared by the account-info
        // observer when it completes or errors.
        mRefreshLayout.setRefreshing(true);
        refreshAccountInfo();
    }

    // 账户信息
    public void refreshAccountInfo() {
        // 个人信息
        AccountServiceApi.getLoginUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<AccountInfoBean>() {
                    // Runs on the main thread because of observeOn, so it can update views
                    // directly. The uid stored here is read later by onWechatBind when it binds
                    // WeChat.
                    @Override
                    public void onSuccess(AccountInfoBean bean) {
                        PromptManager.dismissLoading();
                        SpManager.setUid(bean.uid);
                        SpManager.setNickname(bean.nickName);

                        manageId = bean.manage_id;

                        tvName.setText(bean.manager_contact);

                        // 账户
                        String account = "";
                        // Picks the login identifier by account_type, then falls back to username,
                        // mobile and email in that order. Example: type "email" with an empty
                        // email shows the username, or the mobile if the username is also empty.
                        // An unknown type starts from "" and runs through the same chain.
                        if ("mobile".equals(bean.account_type)) {
                            account = bean.mobile;
                        } else if ("username".equals(bean.account_type)) {
                            account = bean.username;
                        } else if ("email".equals(bean.account_type)) {
                            account = bean.email;
                        }
                        if (TextUtils.isEmpty(account)) {
                            account = bean.username;
                        }
                        if (TextUtils.isEmpty(account)) {
                            account = bean.mobile;
                        }
                        if (TextUtils.isEmpty(account)) {
                            account = bean.email;
                        }
                        tvMobile.setText(account);

                        // 账户级别
                        tvAccountLevel.setText(StringUtils.isEmpty(bean.role_name) ? "超级管理员" : bean.role_name);

                        // Shows the account saved in SpManager at login, not a field of this
                        // response.
                        tvAccount.setText(SpManager.getLoginAccount());
                        tvUsername.setText(bean.manager_contact);
                        tvContact.setText(bean.manager_contact_mobile);

                        // app_wechat_login is a nullable Boolean, so it is null-checked before
                        // unboxing. A null or false value leaves the WeChat row as the layout has
                        // it.
                        if (bean.app_wechat_login != null && bean.app_wechat_login) {
                            rlWechatBind.setVisibility(View.VISIBLE);
                            v1.setVisibility(View.VISIBLE);
                            v2.setVisibility(View.VISIBLE);

                            // An empty or missing open_unionid means no WeChat account is linked.
                            // Otherwise the linked nickname is shown, with an empty suffix when
                            // the nickname is missing.
                            if (bean.open_unionid == null || bean.open_unionid.length() <= 0) {// 未绑定
                                tvWechat.setText("未绑定微信");
                                tvWechatBind.setText("绑定微信");
                            } else {
                                tvWechat.setText("微信：" + (bean.open_nickname != null && bean.open_nickname.length() > 0 ? bean.open_nickname : ""));
                                tvWechatBind.setText("重新绑定");
                            }
                        }

                        // Set last, after every view is filled, so editField only opens once
                        // manageId and the text it prefills are in place.
                        dataLoaded = true;
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The spinner stops only after the base observer's own completion handling
                        // has run.
                        mRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors also clear the spinner; without this a failed fetch would leave
                        // it spinning.
                        mRefreshLayout.setRefreshing(false);
                    }
                });

        // 登录相关配置
        AccountServiceApi.getLoginInit()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<LoginInitBean>() {
                    // Sent alongside the account request with no ordering between the two. It does
                    // not stop the spinner, so the spinner can stop before this result arrives.
                    @Override
                    public void onSuccess(LoginInitBean bean) {
                        PromptManager.dismissLoading();

                        // A missing agreement or any status other than 1 leaves the agreement rows
                        // as laid out.
                        if (bean.agreement != null && bean.agreement.status == 1) {
                            rlAgreementUser.setVisibility(View.VISIBLE);
                            rlAgreementPrivacy.setVisibility(View.VISIBLE);
                            viewAgreementLine.setVisibility(View.VISIBLE);

                            tvAgreementUser.setText(bean.agreement.user_title);
                            tvAgreementPrivacy.setText(bean.agreement.privacy_title);
                        }
                    }
                });


        // The version shown is a fixed literal, not read from the installed package.
        tvVersion.setText("当前版本：V" + "1.1.1");
    }


    @OnClick(R.id.rl_agreement_privacy)
    void handleAgreementPrivacy(View view) {
        // The string key tells AgreementActivity which agreement to open; handleAgreementUser
        // passes "user".
        AgreementActivity.start(activity, "privacy");
    }

    @OnClick(R.id.rl_agreement_user)
    void handleAgreementUser(View view) {
        AgreementActivity.start(activity, "user");
    }

    // 检查更新
    @OnClick(R.id.tv_version_check)
    void handleCheckVersion(View view) {
        // Loading is shown before the request and dismissed only in onSuccess.
        PromptManager.showLoading(activity);

        // No schedulers are set on this chain, unlike the other requests, so the callbacks run on
        // whatever thread getRemoteVersion delivers on.
        ShopServiceApi.getRemoteVersion()
                .subscribe(new SimpleNetObserver<RemoteVersionData>() {
                    @Override
                    public void onSuccess(RemoteVersionData data) {
                        PromptManager.dismissLoading();
                        // The remote version is compared as an integer against 11. A remote 12
                        // opens the update dialog with the file URL; 11 or lower shows the
                        // already-latest toast.
                        if (data.getVersion() > 11) {
                            PromptManager.showUpdateDialog(getActivity(), data.getFile(), true);
                        } else {
                            PromptManager.showToast("您当前为最新版本");
                        }
                    }
                });
    }

    // 修改姓名
    @OnClick(R.id.rl_username)
    void handleChangeUsername(View view) {
        // true selects the name field in editField; handleChangeContact passes false to edit the
        // contact instead.
        editField(true);
    }

    // 修改联系方式
    @OnClick(R.id.rl_contact)
    void handleChangeContact(View view) {
        editField(false);
    }

    // 修改密码
    @OnClick(R.id.rl_password)
    void handleChangePassword(View view) {
        ActivityUtils.startActivity(ChangePasswordActivity.class);
    }

    // 退出
    @OnClick(R.id.tv_exit)
    void handleExit(View view) {
        // Nothing runs unless the user confirms; onCancel does nothing.
        PromptManager.showConfirmDialog(activity, "您确定要退出登录吗?", new PromptManager.OnPromptDialogListener() {
            @Override
            public void onConfirm() {// 确定
                PromptManager.showLoading(activity);

                AccountServiceApi.logout()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleNetObserver<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse baseResponse) {
                                PromptManager.dismissLoading();

                                // On success it disconnects chat, clears the stored login session,
                                // finishes every activity and then opens LoginActivity, leaving
                                // only the login screen. The local session is cleared only after
                                // the server accepts the logout.
                                ChatManager.getInstance().disconnect();

                                // 清除Sp数据
                                SpManager.clearLoginSession();

                                // 关闭所有Activity
                                ActivityUtils.finishAllActivities(true);
                                // 跳转到登录页面
                                ActivityUtils.startActivity(LoginActivity.class);
                            }
                        });
            }

            @Override
            public void onCancel() {// 取消
            }
        });
    }


    /**
     * Opens a one-line input dialog for either the name, with a text keyboard, or the contact,
     * with a phone keyboard, prefilled with the current value. Both fields are always sent
     * together, and the one not being edited keeps its shown text. Example: editing the name to
     * "A" while the contact shows "123" sends (manageId, "A", "123").
     */
    private void editField(final boolean isUsername) {
        if (dataLoaded) {
            new MaterialDialog.Builder(activity)
                    .inputType(isUsername ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_PHONE)
                    .title(isUsername ? "修改姓名" : "修改联系方式")
                    .input(isUsername ? tvUsername.getText().toString() : tvContact.getText().toString(), "", false, new MaterialDialog.InputCallback() {
                        @Override
                        public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                            String username = tvUsername.getText().toString();
                            String contact = tvContact.getText().toString();
                            if (!StringUtils.isEmpty(input)) {
                                if (isUsername) {
                                    username = input.toString();
                                } else {
                                    contact = input.toString();
                                }
                            }

                            // username and contact are reassigned above, so Java cannot capture
                            // them in the inner observer; these final copies can be captured.
                            final String finalUsername = username;
                            final String finalContact = contact;
                            AccountServiceApi.editManager(manageId, username, contact)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SimpleNetObserver<BaseResponse>() {
                                        @Override
                                        public void onSuccess(BaseResponse response) {
                                            PromptManager.dismissLoading();
                                            PromptManager.showSuccess("修改成功");
                                            // The views change only after the server accepts the
                                            // edit. tvName is updated too because both views show
                                            // manager_contact.
                                            tvUsername.setText(finalUsername);
                                            tvName.setText(finalUsername);
                                            tvContact.setText(finalContact);
                                        }
                                    });
                        }
                    }).show();
        } else {
            // Before the first successful account fetch manageId is null, so the edit is refused
            // with a warning.
            PromptManager.showWarning("请等待数据加载完毕");
        }
    }

    // 微信绑定
    @OnClick(R.id.tv_wechat_bind)
    void handleWechat(View view) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
        // 将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Auth is requested only when the WeChat app is installed. The result is handled in
        // onWechatBind once a WXLoginEvent is posted.
        if (api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks for the user's profile authorisation. The state value is
            // returned by WeChat along with the auth response.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            //发送请求
            api.sendReq(req);
        } else {
            PromptManager.showError("未安装微信");
        }
    }

    @Override
    protected void lazyLoad() {
    }

    /**
     * Every registered subscriber receives WXLoginEvent. This handler reads the bottom tab bar in
     * the host activity and ignores the event unless the Me tab is selected.
     */
    @Subscribe // 微信绑定回调的处理
    public void onWechatBind(WXLoginEvent wxLoginEvent) {
        if (((MyCommonTabLayout) getActivity().findViewById(R.id.tab_nav_bottom)).getCurrentTab() != NavActivity.meTabIndex)
            return;// 只在当前选中本页标签时处理
        PromptManager.showLoading(activity);
        // A failed auth shows an error and never calls the bind API.
        if (!wxLoginEvent.isSuccess) {
            PromptManager.showError("登录失败");
            return;
        }

        // Binds the returned auth code to the uid stored by refreshAccountInfo, then refreshes so
        // the WeChat row shows the nickname and the rebind label.
        AccountServiceApi.bindWechat(wxLoginEvent.code, SpManager.getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        PromptManager.dismissLoading();
                        PromptManager.showToast("绑定成功");
                        refreshAccountInfo();
                    }
                });
    }

    @OnClick(R.id.rl_close_account)
    void closeAccount(){
        // Only shows an alert; this method sends no request.
        PromptManager.showAlertDialog(activity, "提示", "您的帐号注销申请已经提交成功，请等待审核...", new PromptManager.OnAlertDialogListener() {
            @Override
            public void onConfirm() {

            }
        });
    }

    @Override
    protected String getTitleText() {
        return "个人资料";
    }

}
