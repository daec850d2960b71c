package com.evtevia.shopassistant.module.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtevia.shopassistant.AppTestCase;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.adapter.SimpleTabPagerAdapter;
import com.evtevia.shopassistant.utils.PromptManager;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** Order screens' tests: a signed-in manager with the shop's permissions, on a screen tall enough for whole lists. */
@Config(qualifiers = "w400dp-h4000dp")
public abstract class OrdersTestCase extends AppTestCase {

    protected static void enter() {
        enterShop();
    }

    /** The orders tab as NavActivity shows it. */
    protected static NavOrdersFragment hostOrders() {
        // A plain FragmentActivity hosts the fragment in place of NavActivity.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NavOrdersFragment fragment = NavOrdersFragment.loadIfReady();
        // commitNow, so the fragment's view and pager exist before tab() is called.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The list of the tab, once shown. */
    protected static RecyclerView tab(NavOrdersFragment orders, int index) {
        orders.vpOrders.setCurrentItem(index);
        await(() -> true);
        SimpleTabPagerAdapter pages = (SimpleTabPagerAdapter) orders.vpOrders.getAdapter();
        return pages.getItem(index).getView().findViewById(R.id.recycler_list);
    }

    /** The started screen, built from the Intent its caller started. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once, naming the screen, if the click started another one.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The list's row that shows the order number, once the list shows it. */
    protected static View row(RecyclerView list, String orderNo) {
        // A one-element array, since the lambda cannot assign a local variable.
        View[] found = new View[1];
        await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView no = list.getChildAt(i).findViewById(R.id.tv_order_no);
                // Rows without an order number view are skipped; contentEquals compares against
                // the CharSequence getText returns.
                if (no != null && orderNo.contentEquals(no.getText())) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        // Set once the wait returns.
        return found[0];
    }

    /** Every shown text under the view, in order. */
    protected static String texts(View view) {
        // A view that is not visible adds nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            // Each text ends with '|', so "X|" in a test matches a whole text, not a prefix of a
            // longer one.
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The custom dialog's view (operator password dialogs). */
    protected static View dialog() {
        // Read on each call, so it always gives the dialog shown at the time.
        return PromptManager.getDialog().getCustomView();
    }
}
