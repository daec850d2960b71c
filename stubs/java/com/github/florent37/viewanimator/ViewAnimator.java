// Stand-in for florent37 ViewAnimator (not served in support-library form): property animations of views on ObjectAnimator.
package com.github.florent37.viewanimator;

import android.animation.AnimatorSet;
import android.view.View;

public class ViewAnimator {

    private final AnimatorSet animatorSet = new AnimatorSet();

    ViewAnimator(AnimationBuilder builder) {
        animatorSet.playTogether(builder.animators);
        animatorSet.setDuration(builder.duration);
    }

    public static AnimationBuilder animate(View... views) {
        return new AnimationBuilder(views);
    }

    public void cancel() {
        animatorSet.cancel();
    }

    ViewAnimator start() {
        animatorSet.start();
        return this;
    }
}
