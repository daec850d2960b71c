package com.evtevia.shopassistant.module.goods;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtevia.shopassistant.AppTestCase;
import com.evtevia.shopassistant.R;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Goods screens: the goods tab hosted as NavActivity hosts it and the screens its clicks start.
 */
@Config(qualifiers = "h1200dp")
public abstract class GoodsTestCase extends AppTestCase {

    protected NavGoodsFragment goodsTab;

    /**
     * Hosts the tab in a bare FragmentActivity, as NavActivity would. commitNow attaches it
     * synchronously, so getView() is non-null once this returns. The host is returned so tests can
     * read the screens it starts.
     */
    protected FragmentActivity openGoodsTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        goodsTab = NavGoodsFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, goodsTab).commitNow();
        // Runs the work the tab posted to the main looper while attaching, before any test looks
        // at its rows.
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** The list item showing the title on the given tab, or null. */
    protected View item(int tab, String title) {
        // Only rows attached to the RecyclerView are searched, so a title not yet loaded or laid
        // out gives null. The h1200dp height keeps every row these tests use on screen.
        ViewPager pager = goodsTab.getView().findViewById(R.id.goodslist_viewpager);
        View page = ((GoodsPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        // A tab whose page has no view yet gives null here instead of throwing.
        RecyclerView list = page == null ? null : page.findViewById(R.id.recycler_list);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.goodslist_item_title);
            if (text != null && title.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Rows without a view of this id, such as a footer, are skipped. The order follows the list's
     * children.
     */
    protected static List<String> texts(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /**
     * Throws NullPointerException if the view has no child with this id.
     */
    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected void clickTab(String title) {
        // The sliding tab's first child holds one TextView per tab. A title that matches none
        // clicks nothing, with no error.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) goodsTab.getView().findViewById(R.id.sliding_tab)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (title.equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                tabs.getChildAt(i).performClick();
            }
        }
        await(() -> true);
    }

    /** Confirms the prompt dialog that is showing. */
    protected static void confirm() {
        // getLatestDialog() gives null when no dialog has been shown, so this then throws.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    /** Starts the screen the given one has just asked for, with the Intent it built. */
    protected static <T extends Activity> T started(Activity from, Class<T> screen) {
        // The start request can come only after a server answer, so this waits for it. Peeking
        // leaves the Intent queued; getNextStartedActivity() below takes it, so the next call sees
        // the one after.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        // Built from the caller's own Intent, so the screen receives the extras the caller put in.
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }
}
