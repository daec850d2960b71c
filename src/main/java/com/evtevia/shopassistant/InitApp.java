/*
 * Sets up process-wide services when the app starts and tracks whether any activity is visible.
 * onCreate reads a first-launch flag and, on that first launch, skips the log/crash utilities and
 * push setup. It then wires one OkHttpClient into both OkGo and Glide, configures toasts and
 * WeChat, resets several stored keys and registers itself for activity callbacks. The
 * started/stopped callbacks keep a count of started activities. When a start follows the count
 * falling to zero, the app counts as back in the foreground and a remote version check runs.
 */
package com.evtevia.shopassistant;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;

import com.blankj.utilcode.util.CrashUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.target.ViewTarget;
import com.easy.module.image.GlideImageLoaderStrategy;
import com.easy.module.image.ImageLoader;
import com.evtevia.shopassistant.api.ShopAssistantCookieStore;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.shop.ShopServiceApi;
import com.evtevia.shopassistant.bean.store.RemoteVersionData;
import com.evtevia.shopassistant.push.base.Pusher;
import com.evtevia.shopassistant.push.base.PusherFactory;
import com.evtevia.shopassistant.utils.BadgeUtils;
import com.evtevia.shopassistant.utils.MyStringUtils;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.utils.SpManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class InitApp extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Assigned in onCreate from the application context, so it is null until onCreate has run.
     */
    public static Context context;
    /**
     * Created lazily by getPusher and null until that method is first called, so read it through
     * getPusher.
     */
    public static Pusher pusher;
    /**
     * Raised in onActivityStarted and lowered in onActivityStopped; it reaches zero only once
     * every started activity has stopped.
     */
    private int activityCount = 0;   //引用计数
    /**
     * Starts true, so the first activity start never triggers checkAppVersion; only a start after
     * the count dropped to zero does.
     */
    private boolean isForeground = true; //是否在前台

    @Override
    public void onCreate() {
        super.onCreate();
        // Defaults to true when the key has never been stored; nothing in this class writes it.
        boolean isFirstEnter = SpManager.getBooleanOr("SP_IS_FIRST_ENTER_APP", true);
        context = getApplicationContext();
        // Reset on every process start, so checkAppVersion is allowed to show the update dialog
        // again in this run.
        SpManager.putBoolean("update_hint", false);
        if (!isFirstEnter) {
            initUtils();
        }
        initImageLoader();
        initNetwork();
        initToasty();
        if (!isFirstEnter) {
            initPush();
        }
        registerWeChat();
        //商品关键字清空
        SpManager.putString("goodsKey", "");
        // Stored category filters and the chat flag are reset with the goods keyword, so none of
        // that state survives a restart.
        SpManager.putString("goods_cate_ids", "");
        SpManager.putBoolean("inChat",false);
        //注册ActivityLifecycleCallbacks
        registerActivityLifecycleCallbacks(this);
    }


    /**
     * Builds the single client used for API calls and image loads, with body-level logging, 60 s
     * read/write and 15 s connect timeouts, a cookie jar backed by ShopAssistantCookieStore, and
     * an optional host redirect.
     */
    private void initNetwork() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("http");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);
        builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000L,TimeUnit.MILLISECONDS);
        builder.connectTimeout(15L, TimeUnit.SECONDS);
        builder.cookieJar(new CookieJarImpl(new ShopAssistantCookieStore(this)));
        builder.hostnameVerifier((host,session) -> verifyHost(host,session));
        // The property defaults to an empty string, which HttpUrl.parse turns into null, so the
        // redirect interceptor is added only when shop.server holds a valid http or https URL.
        redirectToServer(builder, HttpUrl.parse(System.getProperty("shop.server", "")));
        // Interceptors run in the order added, so the logging interceptor sees each request before
        // the redirect rewrites its host.
        OkHttpClient okHttpClient = builder.build();
        // 图片也经由同一个 OkHttpClient 加载，与接口使用同样的设置
        Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));
        // OkGo reads its cache only when a request fails, and retries a failed request up to 3
        // times.
        OkGo.getInstance()
                .init(this)
                .setOkHttpClient(okHttpClient)
                .setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .setCacheTime(-1L)
                .setRetryCount(3);
    }

    /**
     * 设置了 shop.server 时，各接口域名的请求改发到该服务器，路径与参数不变
     */
    private static void redirectToServer(OkHttpClient.Builder builder, HttpUrl server) {
        if (server == null) {
            return;
        }
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            if (!request.url().host().endsWith(".example")) {
                return chain.proceed(request);
            }
            // HttpUrl always has a port, filling in 80 or 443 from the scheme when none was given,
            // so port() never leaves the rewritten URL without one.
            HttpUrl url = request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
            return chain.proceed(request.newBuilder().url(url).build());
        });
    }

    private void initToasty() {
        Toasty.Config.getInstance().setInfoColor(ContextCompat.getColor(this, R.color.toasty_info)).apply();

    }


    @SuppressLint("MissingPermission")
    private void initUtils() {
        Utils.init(this);
        LogUtils.getConfig().setGlobalTag("AppLog")
                .setLogHeadSwitch(true).setBorderSwitch(true);
        // Crash files go to a crash folder in the external cache directory, and each crash is also
        // passed to logCrash.
        CrashUtils.init(new File(context.getExternalCacheDir(), "crash"), (s, throwable) -> logCrash(s, throwable));
        SpManager.clearOrderKeywords();
    }

    private static void logCrash(String s, Throwable throwable) {
        LogUtils.e("escrash:" + s);
    }


    private void initImageLoader() {
        ViewTarget.setTagId(R.id.glide_tag);//glide 的tag id 避免冲突
        ImageLoader.getInstance().setStrategy(new GlideImageLoaderStrategy(this));

    }



    private void initPush() {
        getPusher().init(InitApp.this);
        // Token refresh is scheduled only when a login account is stored. The Handler is created
        // on the thread running onCreate, so the callback runs on that thread.
        if (!MyStringUtils.isEmpty(SpManager.getLoginAccount())) {
            new Handler().postDelayed(() -> {
                initPushDeferred();
            }, 30000L); //推迟到软件启动30秒后注册Token
        }
    }

    private void initPushDeferred() {
        getPusher().refreshToken(InitApp.this, null);
    }

    public static Pusher getPusher() {
        // The first call creates the Pusher through PusherFactory, and every later call returns
        // that same instance.
        if (pusher == null) {
            pusher = PusherFactory.createPusher();
        }
        return pusher;
    }


    private void registerWeChat() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
    }



    private static boolean verifyHost(String s, SSLSession sslSession) {
        // Delegates to the platform default verifier, so host names are matched against
        // certificates as HttpsURLConnection would match them.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Runs on every start, so switching from activity A to B gives 1, then 2 when B starts,
        // then 1 when A stops; the count never hits zero and no foreground change is seen.
        activityCount++;
        //判断是否在前台
        if (!isForeground) {
            isForeground = true;
            checkAppVersion(activity);
        }
        //清除角标
        BadgeUtils.clearBadge(this);

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
        //判断是否在后台
        if(!hasStartedActivities()) {
            isForeground = false;
        }
    }

    /**
     * 判断当前是否有已经在运行的 activity
     */
    private boolean hasStartedActivities() {
        return activityCount > 0;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * 检查APP版本
     */
    private void checkAppVersion(Activity activity) {
        // Skipped while update_hint is true; onCreate stores false, and nothing in this class
        // stores true.
        if(SpManager.getBoolean("update_hint")) {
            return;
        }
        ShopServiceApi.getRemoteVersion()
                .subscribe(new SimpleNetObserver<RemoteVersionData>() {
                    @Override
                    public void onSuccess(RemoteVersionData data) {
                        // The dialog is shown only when the remote version number exceeds 11, on
                        // the activity whose start triggered the check.
                        if(data.getVersion() > 11) {
                            PromptManager.showUpdateDialog(activity,data.getFile(),false);
                        }
                    }
                });

    }
}
