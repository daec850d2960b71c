package com.evtevia.shopassistant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evtevia.shopassistant.module.account.login.LoginActivity;
import com.evtevia.shopassistant.weight.IconRadioButton;
import com.evtevia.shopassistant.weight.UnderLineEditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/** The app's start, login and main screen tests: they follow the screens the app starts. */
public abstract class LauncherTestCase extends AppTestCase {

    /**
     * Controllers of every screen opened through open, in opening order. The field is static
     * because open and the helpers that call it are static.
     */
    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();

    /** The main screen and its fragments keep static state: the screens a test opened are closed after it. */
    @After
    public void closeScreens() {
        // Newest first, so a screen is torn down before the screen that started it.
        for (int i = SCREENS.size() - 1; i >= 0; i--) {
            SCREENS.get(i).pause().stop().destroy();
        }
        // Emptied so the next test starts with no screens, and no destroyed controller is driven
        // again.
        SCREENS.clear();
    }

    /**
     * Every screen a test builds goes through here so closeScreens can tear it down. setup takes
     * the screen through create, start and resume before it is returned.
     */
    protected static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        SCREENS.add(controller);
        return controller;
    }

    /** Starts the app the way the system does for the Intent: the manifest's activity that takes it. */
    protected static Activity launch(Intent intent) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // resolveActivity returns null when no manifest activity takes the Intent, and reading
        // activityInfo then throws NullPointerException.
        ActivityInfo target = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
        // setClassName makes the Intent explicit, so the screen gets the component the system
        // would have resolved.
        return open(Class.forName(target.name).asSubclass(Activity.class), intent.setClassName(app, target.name)).get();
    }

    protected static Intent launcher() {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the package declares no launcher activity.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** The screen the app started next, built from the Intent it was started with. */
    protected static <T extends Activity> T next(Class<T> screen) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // peek only waits and leaves the queue alone. getNextStartedActivity then removes the
        // Intent, so each call takes one started screen, in start order.
        await(() -> app.peekNextStartedActivity() != null);
        Intent intent = app.getNextStartedActivity();
        // Fails on the first started screen that is not the expected one. That screen is taken off
        // the queue either way.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent).get();
    }

    /**
     * An UnderLineEditText is typed into through its inner EditText. Any other view must be an
     * EditText, or the cast throws ClassCastException.
     */
    protected static void type(Activity activity, int id, String text) {
        View field = activity.findViewById(id);
        (field instanceof UnderLineEditText ? ((UnderLineEditText) field).getEditText() : (EditText) field).setText(text);
    }

    /** Types the account and password, accepts the user agreement once it shows, and presses login. */
    protected static void logIn(LoginActivity login, String account, String password) {
        // The agreement row shows only after the screen has loaded. The radio inside it is clicked
        // only while unticked.
        await(() -> login.findViewById(R.id.ll_agreement).getVisibility() == View.VISIBLE);
        type(login, R.id.et_account, account);
        type(login, R.id.et_password, password);
        IconRadioButton agreement = login.findViewById(R.id.radio_agreement);
        if (!agreement.getChected()) {
            agreement.performClick();
        }
        login.findViewById(R.id.tv_login).performClick();
    }

    /** Every shown text under the view, in order. */
    protected static String texts(View view) {
        // Hidden views and everything under them add nothing. INVISIBLE and GONE both count as
        // hidden.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Each non-empty text ends with '|'. A title "A" above a button "B" gives "A|B|".
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Clicks the row (or button) that shows the text; false while nothing shows it. */
    protected static boolean clickText(View root, String text) {
        // contentEquals compares against any CharSequence, spans included, without toString.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            // Walks up from the matching text to the first view with a click listener, so a label
            // inside a clickable row clicks the row. It stops at the view root, whose parent is
            // not a View.
            for (View v = root; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
        }
        // When no ancestor of a match listens for clicks, the search carries on through the
        // remaining views.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
