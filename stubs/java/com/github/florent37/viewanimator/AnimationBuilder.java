// Stand-in for florent37 ViewAnimator's AnimationBuilder (not served in support-library form): collects the ObjectAnimators to run.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {

    private final View[] views;
    final List<Animator> animators = new ArrayList<>();
    long duration = 3000;

    AnimationBuilder(View[] views) {
        this.views = views;
    }

    public AnimationBuilder rotation(float... rotation) {
        for (View view : views) {
            animators.add(ObjectAnimator.ofFloat(view, View.ROTATION, rotation));
        }
        return this;
    }

    public AnimationBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    /** -1 repeats for ever. */
    public AnimationBuilder repeatCount(int repeatCount) {
        // Only animators added before this call repeat, whereas the library applies the repeat
        // count to every animator when the animation starts.
        for (Animator animator : animators) {
            ((ValueAnimator) animator).setRepeatCount(repeatCount);
        }
        return this;
    }

    public ViewAnimator start() {
        return new ViewAnimator(this).start();
    }
}
