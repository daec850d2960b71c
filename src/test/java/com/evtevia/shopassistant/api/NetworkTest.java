package com.evtevia.shopassistant.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.AppTestCase;
import com.evtevia.shopassistant.InitApp;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.bean.UploadFileBean;
import com.evtevia.shopassistant.bean.account.LoginBean;
import com.evtevia.shopassistant.bean.account.SessionBean;
import com.evtevia.shopassistant.utils.SpManager;
import com.easy.module.net.listener.OnUploadListener;
import com.google.gson.Gson;
import com.huawei.hms.aaid.HmsInstanceId;
import com.lzy.okgo.model.HttpMethod;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class NetworkTest extends AppTestCase {

    @Test
    public void aServiceCallReachesTheStandInAndItsObserverGetsTheBean() {
        // The checks below rely on InitApp.context being the Application the runner built.
        assertTrue(RuntimeEnvironment.getApplication() instanceof InitApp);
        assertSame(RuntimeEnvironment.getApplication(), InitApp.context);
        AtomicReference<SessionBean> bean = new AtomicReference<>();
        AccountServiceApi.getSessionId().subscribe(new SimpleNetObserver<SessionBean>() {
            @Override
            public void onSuccess(SessionBean result) {
                bean.set(result);
            }
        });
        // The observer is called off this thread; wait until it holds the bean.
        await(() -> bean.get() != null);
        // The returned session id must be one the server recorded.
        assertNotNull(server.state().session(bean.get().session_id));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        // The login is made within a saved session, fetched first as at the app's start.
        SpManager.setSessionId(call(AccountServiceApi.getSessionId()).session_id);
        AccountServiceApi.login("manager", "wrong").subscribe(new SimpleNetObserver<LoginBean>() {
            @Override
            public void onSuccess(LoginBean bean) {
                // onSuccess must never run; the refusal reaches the user only as a toast with the
                // server's message.
                throw new AssertionError("logged in with a wrong password");
            }
        });
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMissingPageIsABadNetwork() {
        AtomicReference<SimpleNetObserver.ExceptionReason> reason = new AtomicReference<>();
        // A page the server does not have must be reported as BAD_NETWORK, not as a server
        // message.
        RxUtils.request(HttpMethod.GET, "https://api.example/no/such/page", BaseResponse.class)
                .subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse bean) {
                    }

                    @Override
                    public void handleError(ExceptionReason r) {
                        reason.set(r);
                        // super keeps the default handling, and the toast check below depends on
                        // it.
                        super.handleError(r);
                    }
                });
        await(() -> reason.get() != null);
        assertEquals(SimpleNetObserver.ExceptionReason.BAD_NETWORK, reason.get());
        assertEquals(InitApp.context.getString(R.string.bad_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUploadReachesTheServerWithItsFile() throws Exception {
        enterShop();
        File image = File.createTempFile("goods", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // The server's copy must match these bytes exactly.
        Files.write(image.toPath(), bytes);
        AtomicReference<String> reply = new AtomicReference<>();
        RxUtils.uploadFile("https://upload.example/utility/attachment/mobile/upload", Collections.singletonMap("type", "image"),
                image, new OnUploadListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onProgress(float progress, long total) {
                    }

                    @Override
                    public void onSuccess(String result) {
                        reply.set(result);
                    }

                    @Override
                    public void onError() {
                        // A failed upload also sets the reply, so the wait ends instead of
                        // hanging.
                        reply.set("error");
                    }
                });
        await(() -> reply.get() != null);
        UploadFileBean bean = new Gson().fromJson(reply.get(), UploadFileBean.class);
        // error 0 marks success. The returned path is the key the server stored the file under.
        assertEquals(0, bean.error);
        assertArrayEquals(bytes, server.state().files.get(bean.getData().getPath()));
    }

    @Test
    public void thePushTokenLandsOnTheServer() {
        enterShop();
        // Starts false, so the wait holds until the refresh callback runs.
        AtomicReference<Boolean> done = new AtomicReference<>(false);
        InitApp.getPusher().refreshToken(InitApp.context, () -> done.set(true));
        await(done::get);
        // The token stored for the account must be the one the push SDK gives on this device.
        assertEquals(HmsInstanceId.getInstance(InitApp.context).getToken(),
                server.state().account("manager").get("app_token").getAsString());
    }
}
