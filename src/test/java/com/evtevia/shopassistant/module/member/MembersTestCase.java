package com.evtevia.shopassistant.module.member;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evtevia.shopassistant.AppTestCase;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.module.member.detail.MemberDetailActivity;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Member screens' tests: a signed-in manager with the shop's permissions. */
@Config(qualifiers = "w400dp-h4000dp")
public abstract class MembersTestCase extends AppTestCase {

    /**
     * The tall w400dp-h4000dp screen keeps every row of these lists attached, which column()
     * relies on.
     */
    protected static void enter() {
        enterShop();
    }

    protected static JsonObject member(String id) {
        return server.state().row("members", id);
    }

    /** The started screen, built from the Intent its caller started. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A start of the wrong screen fails here. Unlike the goods tests' started(), this does not
        // wait: the Intent must already be queued, or this throws NullPointerException.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The member's detail as the member list opens it, once its information has loaded. */
    protected static MemberDetailActivity detail(String memberId) {
        // A bare activity stands as the member list that starts the detail.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        MemberDetailActivity.start(list, memberId);
        MemberDetailActivity detail = next(list, MemberDetailActivity.class);
        // The balance gets text only once the member's information has loaded.
        await(() -> text(detail, R.id.tv_info_balance).length() > 0);
        return detail;
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts of the view with this id in each of the list's rows. */
    protected static String column(RecyclerView list, int id) {
        // Each matching row adds its text and a '|', for example "Lily|". Rows without the id are
        // skipped, and no matching rows give "".
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                out.append(view.getText()).append('|');
            }
        }
        return out.toString();
    }

    /** Confirms the confirm dialog last shown. */
    protected static void confirm() {
        // Throws NullPointerException if no dialog has been shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }
}
