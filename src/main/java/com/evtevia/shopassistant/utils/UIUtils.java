/*
 * Toggles views with an animation: each view gets a show or hide animation, then VISIBLE or GONE.
 */
package com.evtevia.shopassistant.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.evtevia.shopassistant.R;

public class UIUtils {

    public static void animateViews(Context context, boolean visible, View... views) {
        for (View view : views) {
            int anim = visible ? R.anim.view_visible_anim : R.anim.view_gone_anim;
            view.startAnimation(AnimationUtils.loadAnimation(context, anim));

            // Set right after starting, not when the animation ends.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


}
