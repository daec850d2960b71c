// Stand-in for FlycoAnimation's BaseAnimatorSet, the show/dismiss animation of FlycoDialog popups (not served in support-library form).
package com.flyco.animation;

import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimatorSet {

    protected final AnimatorSet animatorSet = new AnimatorSet();

    /** Fills {@link #animatorSet} with the animators for {@code view}. */
    public abstract void setAnimation(View view);

    public AnimatorSet playOn(View view) {
        setAnimation(view);
        animatorSet.start();
        return animatorSet;
    }
}
