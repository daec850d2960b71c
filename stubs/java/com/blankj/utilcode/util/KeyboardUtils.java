// Stand-in for blankj utilcode's KeyboardUtils (1.2x API): the served utilcode 1.30.7 needs AndroidX and unregisters by Window.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class KeyboardUtils {

    private static final Map<Activity, List<ViewTreeObserver.OnGlobalLayoutListener>> LISTENERS = new HashMap<>();

    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }

    private KeyboardUtils() {
    }

    public static void showSoftInput(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        imm(view.getContext()).showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public static void hideSoftInput(View view) {
        imm(view.getContext()).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        hideSoftInput(view != null ? view : activity.getWindow().getDecorView());
    }

    /** Calls the listener with the soft input's height (0 when hidden) each time it changes. */
    public static void registerSoftInputChangedListener(Activity activity, final OnSoftInputChangedListener listener) {
        final View decor = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private int height = softInputHeight(decor);

            @Override
            public void onGlobalLayout() {
                int now = softInputHeight(decor);
                if (now != height) {
                    height = now;
                    listener.onSoftInputChanged(now);
                }
            }
        };
        decor.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        if (!LISTENERS.containsKey(activity)) {
            LISTENERS.put(activity, new ArrayList<>());
        }
        LISTENERS.get(activity).add(layoutListener);
    }

    public static void unregisterSoftInputChangedListener(Activity activity) {
        List<ViewTreeObserver.OnGlobalLayoutListener> listeners = LISTENERS.remove(activity);
        if (listeners != null) {
            for (ViewTreeObserver.OnGlobalLayoutListener listener : listeners) {
                activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            }
        }
    }

    /** The part of the window the soft input covers; a navigation bar's height or less counts as none. */
    private static int softInputHeight(View decor) {
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        int covered = decor.getBottom() - visible.bottom;
        int id = decor.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return covered > (id != 0 ? decor.getResources().getDimensionPixelSize(id) : 0) ? covered : 0;
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
