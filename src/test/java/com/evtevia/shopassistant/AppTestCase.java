package com.evtevia.shopassistant;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evtevia.shopassistant.api.AccountServiceApi;
import com.evtevia.shopassistant.api.chat.ChatServiceApi;
import com.evtevia.shopassistant.api.shop.ShopServiceApi;
import com.evtevia.shopassistant.bean.chat.list.ConversationInitResult;
import com.evtevia.shopassistant.module.chat.ChatManager;
import com.evtevia.shopassistant.utils.SpManager;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.bumptech.glide.request.target.ViewTarget;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

/**
 * Base of the app's tests: starts the stand-in shop server for each test class (InitApp reads the shop.server
 * setting when each test's application starts) and drives the app's asynchronous work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static ShopServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 picks any free port. The property is set before any test's application starts.
        server = ShopServer.start(0);
        System.setProperty("shop.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** EventBus keeps its subscribers for the process; screens of earlier tests must not hear this test's events. */
    @Before
    public void newEventBus() throws Exception {
        // With the default instance cleared, the next getDefault builds a new bus. The field name
        // must match the EventBus library.
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Glide keeps its tag id and instance for the process, and ButterKnife re-enables clicks from a posted task;
     * each test starts a new application. The test's screens first hear their last answers, so none of them
     * binds a picture to the closed Glide in the next test.
     */
    @After
    public void resetProcessState() throws Exception {
        // For up to 5 s, the main looper is idled every 20 ms while OkGo calls are running, so
        // their callbacks land before Glide is torn down.
        long end = System.currentTimeMillis() + 5_000;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        } while (OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end);
        Glide.tearDown();
        // ViewTarget refuses a new tag id once a tag was used, so both fields are reset to let the
        // next application set its own.
        for (String name : new String[]{"tagId", "isTagUsedAtLeastOnce"}) {
            Field field = ViewTarget.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("tagId") ? null : false);
        }
    }

    /** Runs the main looper until the condition holds; requests run on real threads. */
    protected static void await(BooleanSupplier done) {
        // Gives up after 10 s with an AssertionError reading "timed out".
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling comes first, so a condition met by already queued main-thread tasks passes on
            // the first check.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets requests started by a screen finish and their results reach it. */
    protected static void settle() {
        // This is not condition based: it always idles for about 400 ms, every 20 ms.
        long end = System.currentTimeMillis() + 400;
        while (System.currentTimeMillis() < end) {
            await(() -> true);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T> T call(Observable<T> request) {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        // Callbacks may arrive on other threads, hence the AtomicReferences. The first item or
        // error ends the wait.
        request.subscribe(result::set, error::set);
        await(() -> result.get() != null || error.get() != null);
        // Rethrown as an AssertionError so the test fails with the request's cause.
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        return result.get();
    }

    /** Enters shop 1 and logs its agent in to the chat, as the chat tab does (C1, then the chat login). */
    protected static void enterChat() {
        enterShop();
        // enterShop must run first; its session and shop choice come before the chat init.
        ConversationInitResult init = call(ChatServiceApi.initConversation());
        SpManager.saveChatCustomer(init.customer);
        SpManager.saveChatCustomerSetting(init.settings);
        ChatManager.getInstance().login(null, false, null);
        await(() -> ChatManager.getInstance().isConnected());
    }

    /** Logs in as the shop's manager and enters shop 1, as the login and shop list screens do. */
    protected static void enterShop() {
        // Each step waits for its reply before the next starts.
        SpManager.setSessionId(call(AccountServiceApi.getSessionId()).session_id);
        SpManager.setAttachmentRoot(call(ShopServiceApi.getSettings()).settings.attachment_root);
        call(AccountServiceApi.login("manager", "shop1234"));
        SpManager.setShopId("1");
        call(ShopServiceApi.switchShop("1"));
        SpManager.savePowerInfo(call(ShopServiceApi.getPower()));
    }
}
