/*
 * Runs the startup screen. On first launch it shows a consent dialog with two tappable agreement
 * links; after agreement, or on later launches, it sets up utility libraries and fetches site
 * settings from the server. When the settings arrive, navigateNext picks a route. A notification
 * intent goes through handleNotify, a missing stored shop id goes through checkLogin, and
 * otherwise the push client is registered, permissions are loaded and the main navigation screen
 * opens. checkLogin gets a session, logs in again with stored credentials, then opens the shop
 * list or calls selectShop, which ends in openMsgDetail. The stored first-enter flag, the stored
 * shop id and the static NavActivity.instance decide each branch.
 */
package com.evtevia.shopassistant.module.splash;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CrashUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.InitApp;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.AccountServiceApi;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.shop.ShopServiceApi;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.base.GetSessionIdHelper;
import com.evtevia.shopassistant.bean.account.LoginBean;
import com.evtevia.shopassistant.bean.account.PowerBean;
import com.evtevia.shopassistant.bean.account.SessionBean;
import com.evtevia.shopassistant.bean.shop.SettingsBean;
import com.evtevia.shopassistant.module.account.login.LoginActivity;
import com.evtevia.shopassistant.module.chat.ChatManager;
import com.evtevia.shopassistant.module.msgCenter.MsgCenterDetailActivity;
import com.evtevia.shopassistant.module.nav.NavActivity;
import com.evtevia.shopassistant.push.base.Pusher;
import com.evtevia.shopassistant.push.base.PusherFactory;
import com.evtevia.shopassistant.utils.BadgeUtils;
import com.evtevia.shopassistant.utils.MyStringUtils;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.utils.SpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class SplashActivity extends BaseActivity {

    /**
     * Set only by showPrivacyDialog; agreePrivacy and exitApp cancel it, so they depend on the
     * dialog having been shown first.
     */
    private AlertDialog dialog;
    /**
     * Static, so one push client is shared by every instance of this screen for the life of the
     * process; getPusher creates it lazily.
     */
    private static Pusher pusher;
    private boolean firstEnter = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {
        // Runs on every launch, before the consent check, so the launcher badge is cleared even
        // when the dialog appears.
        BadgeUtils.clearBadge(activity);

        // The flag defaults to true when it has never been stored, so a fresh install sees the
        // dialog; agreePrivacy stores false, so later launches go straight to fetchSettings.
        if (SpManager.getBooleanOr("SP_IS_FIRST_ENTER_APP", true)) {
            showPrivacyDialog();
        } else {
            fetchSettings();

        }
    }

    private void showPrivacyDialog() {
        // The custom layout is placed into the dialog's window after show(), replacing the
        // standard alert content with dialog_intimate.
        dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        // Not cancelable, so back presses and outside taps cannot dismiss it; the user must tap
        // either cancel or agree.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_intimate);
            window.setGravity(Gravity.CENTER);
            // A transparent window background lets the layout's own background shape show instead
            // of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Assigning flags replaces every existing window flag with just the dim flag;
            // dimAmount 0.5 darkens the screen behind to half.
            lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND; //背景变暗
            lp.dimAmount = 0.5f;
            window.setAttributes(lp);
            TextView tv1 = window.findViewById(R.id.tv_1);
            TextView tv_cancel = window.findViewById(R.id.tv_cancel);
            TextView tv_agree = window.findViewById(R.id.tv_agree);
            tv_cancel.setOnClickListener(this::onCancelClicked);
            tv_agree.setOnClickListener(this::onAgreeClicked);
            tv1.setText("感谢您选择我们APP!我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《用户协议》和《隐私政策》内的所有条款。\r\n我们将严格按照上述协议为您提供服务，保证您的信息安全!");
            SpannableStringBuilder s = new SpannableStringBuilder();
            s.append("感谢您选择我们APP!我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《用户协议》和《隐私政策》内的所有条款。\r\n我们将严格按照上述协议为您提供服务，保证您的信息安全!");

            //注册可点击的span
            //第一条协议
            int protocol1Start = "感谢您选择我们APP!我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《用户协议》和《隐私政策》内的所有条款。\r\n我们将严格按照上述协议为您提供服务，保证您的信息安全!".indexOf("《");
            // The first span starts at the first 《 in the text and runs six characters, 《用户协议》
            // with both brackets, so the whole bracketed title is tappable.
            s.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    openUrl("https://assistant.example/shop/apps/manageapp/manage/agreement");
                    // Opening a link stores true, the same value as the default, so reading an
                    // agreement does not count as consent and the dialog appears again on the next
                    // launch unless agree is tapped.
                    SpManager.putBoolean("SP_IS_FIRST_ENTER_APP", true);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.m)); //设置链接文字的颜色
                    ds.setUnderlineText(false);
                }
            }, protocol1Start, protocol1Start + 6, 0);

            //第二条协议
            int protocol2Start = "感谢您选择我们APP!我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《用户协议》和《隐私政策》内的所有条款。\r\n我们将严格按照上述协议为您提供服务，保证您的信息安全!".lastIndexOf("《");
            // lastIndexOf finds the 《 of 《隐私政策》 because the text holds exactly two 《; again six
            // characters are covered, brackets included.
            s.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    openUrl("https://assistant.example/shop/apps/manageapp/manage/privacy");
                    SpManager.putBoolean("SP_IS_FIRST_ENTER_APP", true);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.m)); //设置链接文字的颜色
                    ds.setUnderlineText(false);
                }
            }, protocol2Start, protocol2Start + 6, 0);
            //设置 TextView 可点击
            tv1.setMovementMethod(LinkMovementMethod.getInstance());
            // ClickableSpan.onClick fires only because LinkMovementMethod was set on the view; the
            // SPANNABLE buffer keeps the spans attached.
            tv1.setText(s, TextView.BufferType.SPANNABLE);
        }
    }

    private void onCancelClicked(View v) {
        exitApp();
    }

    private void onAgreeClicked(View v) {
        agreePrivacy();
    }

    //用浏览器打开协议链接
    private void openUrl(String url) {
        // The implicit ACTION_VIEW intent is handled by whatever app can open the link;
        // startActivity throws ActivityNotFoundException if no app can.
        Uri uri = Uri.parse(url);//设置跳转的网站
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * The flag is stored as false before fetching, so the consent dialog is skipped from then on
     * even if the settings request fails.
     */
    private void agreePrivacy() {
        SpManager.putBoolean("SP_IS_FIRST_ENTER_APP", false);
        dialog.cancel();
        fetchSettings();

    }

    /**
     * Closes the screen without calling fetchSettings, so initSdk and every network call are
     * skipped.
     */
    private void exitApp() {
        dialog.cancel();
        finish();
    }


    @Override
    protected void initData() throws NullPointerException {
    }

    /**
     * Called only from fetchSettings, so library setup, crash logging and keyword clearing happen
     * only after consent has been given.
     */
    @SuppressLint("MissingPermission")
    private void initSdk() {

        Utils.init(this);
        LogUtils.getConfig()
                .setGlobalTag("shopassistant")
                .setLogHeadSwitch(true)
                .setBorderSwitch(true);
        // Crash reports are written to a crash folder under the external cache directory, and each
        // one is passed to logCrash.
        CrashUtils.init(new File(InitApp.context.getExternalCacheDir(), "crash"), (crashInfo, e) -> logCrash(crashInfo, e));
        // Stored order search keywords are cleared on every launch that gets past consent.
        SpManager.clearOrderKeywords();
    }

    private static void logCrash(String crashInfo, Throwable e) {
        // Only the crash text is logged; the throwable is not used.
        LogUtils.e("escrash:" + crashInfo);
    }

    /**
     * 请求站点设置
     */
    private void fetchSettings() {
        // initSdk runs on the calling thread and finishes before the background thread starts.
        initSdk();
        // The background thread waits 500 ms before requesting settings, which keeps the splash
        // visible for at least that long; if interrupted, it prints the trace and never navigates.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    // subscribeOn(io) runs the request off the main thread and
                    // observeOn(mainThread) delivers onSuccess on the main thread, where
                    // navigation must happen.
                    ShopServiceApi.getSettings().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleNetObserver<SettingsBean>() {
                        @Override
                        public void onSuccess(SettingsBean bean) {
                            // The attachment root is saved before navigating so later screens can
                            // read it; navigateNext runs only on success.
                            SpManager.setAttachmentRoot(bean.settings.attachment_root);
                            navigateNext();
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();


    }

    private void navigateNext() {
        // Both extras must be present; if either is missing, the launch is treated as a normal
        // start.
        if (getIntent().hasExtra("notify_msg_id") && getIntent().hasExtra("shop_id")) {
            handleNotify();
        } else if (MyStringUtils.isEmpty(SpManager.getShopId())) {
            // With no stored shop, checkLogin receives that empty id and msgId -1, so a successful
            // login leads to the shop list rather than selectShop.
            checkLogin(SpManager.getShopId(), -1);
        } else {
            registerPusher();
            // Permissions are saved only on success, but startMain runs on success or error, so a
            // failed permission call does not block entry.
            ShopServiceApi.getPower().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleNetObserver<PowerBean>() {
                @Override
                public void onSuccess(PowerBean bean) {
                    SpManager.savePowerInfo(bean);
                    startMain();
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    startMain();
                }
            });
        }
    }

    private void startMain() {
        // NavActivity.instance is a static reference; when it is null a new navigation screen is
        // started, otherwise that screen's own intent is started again. In both cases this screen
        // then finishes.
        if (NavActivity.instance == null) {
            startActivities(new Intent[]{new Intent(this, NavActivity.class)});
        } else {
            ActivityUtils.startActivity(NavActivity.instance.getIntent());
        }
        finish();
    }

    private void registerPusher() {
        // init comes before refreshToken, and the same shared client from getPusher is used for
        // both calls.
        getPusher().init(this);
        getPusher().refreshToken(this, null);
    }

    public static Pusher getPusher() {
        if (pusher == null) {
            pusher = PusherFactory.createPusher();
        }

        return pusher;
    }

    /**
     * 如果有登录信息，就使用登录信息登录，直接使用登录动作判断是否登录即可，表单登录会返回登录失败，微信登录中登录身份不存在会失败，都会回到登录页面
     * 如果没有登录信息，就回到登录页面
     * 如果有登录信息使用登录信息登录成功，就选择站点
     *
     * @param shopId 要选择的站点shopId
     * @param msgId  消息id，选择站点后，为跳转到消息中心，已读消息
     */
    private void checkLogin(String shopId, int msgId) {
        GetSessionIdHelper.fetchSessionId(new GetSessionIdHelper.GetSessionIdListener() {
            @Override
            public void onSessionReceived(SessionBean bean) {
                if ("account".equals(SpManager.getAccount())) {
                    String loginAccount = SpManager.getLoginAccount();
                    if (!MyStringUtils.isEmpty(loginAccount)) {
                        AccountServiceApi.login(loginAccount, SpManager.getLoginPassword()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleNetObserver<LoginBean>() {
                            @Override
                            public void onSuccess(LoginBean loginBean) {
                                PromptManager.dismissLoading();
                                // An empty shopId means there is no shop to restore, so the user
                                // picks one from the list; otherwise the given shop is selected
                                // and msgId is passed on.
                                if (TextUtils.isEmpty(shopId)) {
                                    openShopList();
                                } else {
                                    selectShop(shopId, msgId);
                                }
                            }

                            @Override
                            public void showResponseError(LoginBean loginBean) {
                                super.showResponseError(loginBean);
                                ActivityUtils.startActivity(LoginActivity.class);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                ActivityUtils.startActivity(LoginActivity.class);
                            }
                        });
                    } else {
                        ActivityUtils.startActivity(LoginActivity.class);
                        finish();
                    }
                } else {
                    String unionId = SpManager.getUnionId();
                    if (!MyStringUtils.isEmpty(unionId)) {
                        AccountServiceApi.wechatLoginByUnionId(unionId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleNetObserver<LoginBean>() {
                            @Override
                            public void onSuccess(LoginBean loginBean) {
                                PromptManager.dismissLoading();
                                if (TextUtils.isEmpty(shopId)) {
                                    openShopList();
                                } else {
                                    selectShop(shopId, msgId);
                                }
                            }

                            @Override
                            public void showResponseError(LoginBean loginBean) {
                                super.showResponseError(loginBean);
                                // Clearing the stored union id after the server rejects it means
                                // the next launch takes the no-union-id branch straight to the
                                // login screen.
                                SpManager.clearUnionId();
                                ActivityUtils.startActivity(LoginActivity.class);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                ActivityUtils.startActivity(LoginActivity.class);
                            }
                        });
                    } else {
                        ActivityUtils.startActivity(LoginActivity.class);
                        finish();
                    }
                }
            }

            @Override
            public void onSessionFailed(String msg) {
                ActivityUtils.startActivity(LoginActivity.class);
                finish();
            }
        });
    }

    private void openShopList() {
        Intent intent = new Intent(this, ShopListActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the current task, this one included,
        // so no finish call follows.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("isFromLogin", true);
        startActivity(intent);
    }

    private void handleNotify() {
        // toString and parseInt accept the extra whether it was stored as a number or as a digit
        // string; a non-numeric value throws NumberFormatException.
        int msgId = Integer.parseInt(getIntent().getExtras().get("notify_msg_id").toString());

        int shopId = Integer.parseInt(getIntent().getExtras().get("shop_id").toString());

        // There are three cases. A running navigation screen on the same shop opens the message
        // directly. A running one on another shop logs out of chat, finishes that screen and
        // clears the instance so openMsgDetail rebuilds the stack, then switches shop. No
        // navigation screen means a full login through checkLogin.
        if (NavActivity.instance != null && String.valueOf(shopId).equals(SpManager.getShopId())) {
            openMsgDetail(msgId);
        } else if (NavActivity.instance != null) {
            ChatManager.getInstance().logout();
            NavActivity.instance.finish();
            NavActivity.instance = null;
            selectShop(String.valueOf(shopId), msgId);
        } else {
            checkLogin(String.valueOf(shopId), msgId);
        }
    }

    private void selectShop(String shopId, int msgId) {
        // The shop id is stored before the request, so later code sees it even while the switch is
        // in flight; showResponseError clears it again.
        SpManager.setShopId(shopId);
        ShopServiceApi.switchShop(shopId).subscribe(new SimpleNetObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
                PromptManager.dismissLoading();
                // Only error 0 counts as success; any other value shows an error prompt and leaves
                // the user on this screen.
                if (bean.error == 0) {//选择站点成功，获取权限后进入应用
                    registerPusher();
                    ShopServiceApi.getPower().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleNetObserver<PowerBean>() {
                        @Override
                        public void onSuccess(PowerBean bean) {
                            SpManager.savePowerInfo(bean);
                            // As in navigateNext, a failed permission request still opens the
                            // message, with permissions left unsaved.
                            openMsgDetail(msgId);
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            openMsgDetail(msgId);
                        }
                    });
                } else {
                    PromptManager.showError("店铺状态错误");
                }
            }

            @Override
            public void showResponseError(BaseResponse response) {
                super.showResponseError(response);
                SpManager.clearShopId();
                openShopList();
            }
        });
    }

    private void openMsgDetail(int msgId) {
        Intent intent = new Intent(this, MsgCenterDetailActivity.class);
        intent.putExtra("id", msgId);
        // isFromList false is passed to the detail screen.
        intent.putExtra("isFromList", false);

        // When no navigation screen exists, startActivities stacks it beneath the detail screen,
        // so back from the message returns to the main navigation instead of leaving the app.
        if (NavActivity.instance == null) {
            startActivities(new Intent[]{
                    new Intent(this, NavActivity.class),
                    intent
            });
        } else {
            startActivity(intent);
        }
        finish();
    }

}
