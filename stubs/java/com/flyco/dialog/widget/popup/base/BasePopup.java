// Stand-in for FlycoDialog's BasePopup, a dialog placed beside an anchor view (not served in support-library form).
package com.flyco.dialog.widget.popup.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.flyco.animation.BaseAnimatorSet;

public abstract class BasePopup<T extends BasePopup<T>> extends Dialog {

    private View anchor;
    private View content;
    private float offsetX;
    private float offsetY;
    private int gravity = Gravity.BOTTOM;
    private boolean alignCenter = true;
    private BaseAnimatorSet showAnim;
    private BaseAnimatorSet dismissAnim;
    private boolean dismissing;

    public BasePopup(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public abstract View onCreatePopupView();

    public abstract void setUiBeforShow();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T anchorView(View anchor) {
        this.anchor = anchor;
        return self();
    }

    /** Offsets from the anchor, in dp. */
    public T offset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        return self();
    }

    /** Gravity.TOP shows the popup above the anchor, Gravity.BOTTOM below it. */
    public T gravity(int gravity) {
        this.gravity = gravity;
        return self();
    }

    public T showAnim(BaseAnimatorSet showAnim) {
        this.showAnim = showAnim;
        return self();
    }

    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        this.dismissAnim = dismissAnim;
        return self();
    }

    public T dimEnabled(boolean dimEnabled) {
        if (dimEnabled) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return self();
    }

    /** true centres the popup on the anchor, false lines up their left edges. */
    public T alignCenter(boolean alignCenter) {
        this.alignCenter = alignCenter;
        return self();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = onCreatePopupView();
        setContentView(content);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforShow();
        if (anchor != null) {
            float density = getContext().getResources().getDisplayMetrics().density;
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.x = location[0] + (int) (offsetX * density)
                    + (alignCenter ? (anchor.getWidth() - content.getMeasuredWidth()) / 2 : 0);
            params.y = (gravity == Gravity.TOP ? location[1] - content.getMeasuredHeight() : location[1] + anchor.getHeight())
                    + (int) (offsetY * density);
            getWindow().setAttributes(params);
        }
        if (showAnim != null) {
            showAnim.playOn(content);
        }
    }

    @Override
    public void dismiss() {
        if (dismissAnim == null || dismissing) {
            super.dismiss();
            return;
        }
        dismissing = true;
        dismissAnim.playOn(content).addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                BasePopup.super.dismiss();
                dismissing = false;
            }
        });
    }
}
