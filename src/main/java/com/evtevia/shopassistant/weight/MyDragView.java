/*
 * Floats a view over an activity's content, lets the user drag it within the screen, and can slide
 * it to the nearer side edge and shrink it there. A Builder gathers the activity, the view and the
 * dock flag; build checks them, and the constructor measures the screen and status bar, adds the
 * view to the window's decor view and makes this object its touch listener. Dragging moves the
 * view with direct layout calls, and releasing stores the position as margins. With docking on, a
 * delayed animation moves the left margin to an edge and switches the view to the square collapsed
 * size. Screen size, status bar height and the expanded flag are shared by the touch handling, the
 * animation and the layout-param helper.
 */
package com.evtevia.shopassistant.weight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;

import java.lang.reflect.Field;

/**
 * 悬浮球
 * 支持移动，吸边，收拢
 */
public class MyDragView implements View.OnTouchListener {

    /**
     * Holds the activity, view and dock flag for the instance's whole life; the getters read
     * through it.
     */
    private Builder builder;

    public View getDragView() {
        return builder.dragView;
    }

    public Activity getActivity() {
        return builder.activity;
    }

    //屏幕宽度
    private int screenWidth;

    //屏幕高度
    private int screenHeight;

    //拖动的View 宽
    private int dragWidth = ConvertUtils.dp2px(120);

    //拖动的View 高
    private int dragHeight = ConvertUtils.dp2px(42);

    //收缩的大小
    private int collapsedSize = ConvertUtils.dp2px(50);

    //状态栏
    private int statusBarHeight;

    /**
     * Last raw touch position, updated after each move so that every move applies only the delta
     * since the previous event.
     */
    private int lastRawX;
    private int lastRawY;
    /**
     * Raw position at finger down, compared on release to tell a drag from a tap.
     */
    private int downRawX;
    private int downRawY;

    /**
     * Set on release when the finger travelled more than 5 px, and returned from onTouch.
     */
    private boolean moved = false;

    private MyDragView(Builder builder) {
        this.builder = builder;
        initLayout();
    }

    private void initLayout() {

        if (getActivity() == null) throw new NullPointerException("the activity is null");
        if (getDragView() == null) throw new NullPointerException("the dragView is null");

        // A destroyed activity leaves the view unattached and without a touch listener.
        if (Build.VERSION.SDK_INT >= 17 && builder.activity.isDestroyed()) return;

        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
        }
        Rect frame = new Rect();

        //通过这个方法获取状态栏高度
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The visible frame's top equals the status bar height once the window has been laid out;
        // before that it can be 0.
        statusBarHeight = frame.top;
        //如果等于0，可能是因为没有渲染，直接拿系统属性值
        if (statusBarHeight <= 0) {
            try {
                // The fallback reads the platform's internal status_bar_height resource id by
                // reflection; any failure only prints the trace and leaves the earlier value.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(o).toString());
                statusBarHeight = getActivity().getResources().getDimensionPixelSize(x);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Starts centred horizontally, 120dp above the bottom and shifted down by the status bar;
        // screenWidth 1080 and dragWidth 360 give a left margin of (1080-360)/2 = 360.
        FrameLayout.LayoutParams lp = createLayoutParams((screenWidth - dragWidth) / 2, statusBarHeight + screenHeight - ConvertUtils.dp2px(120), 0, 0);

        ((FrameLayout) getActivity().getWindow().getDecorView()).addView(getDragView(), lp);

        getDragView().setOnTouchListener(this);
    }

    private static MyDragView createDragView(Builder builder) {
        if (builder == null) throw new NullPointerException("the param builder is null when execute method createDragView");
        if (builder.activity == null) throw new NullPointerException("the activity is null");
        if (builder.dragView == null) throw new NullPointerException("the view is null");
        return new MyDragView(builder);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) event.getRawX() - lastRawX;
                int dy = (int) event.getRawY() - lastRawY;

                // Clamps horizontally to [0, screenWidth] and keeps the width, so a left edge of
                // -20 becomes 0.
                int l = v.getLeft() + dx;
                int r = l + v.getWidth();
                if (l < 0) {
                    l = 0;
                    r = l + v.getWidth();
                }
                if (r > screenWidth) {
                    l = screenWidth - v.getWidth();
                    r = screenWidth;
                }

                int t = v.getTop() + dy;
                int b = t + v.getHeight();
                // The top stays 2 px below the status bar, and the bottom stays no lower than
                // screenHeight.
                if (t < statusBarHeight + 2) {
                    t = statusBarHeight + 2;
                    b = t + v.getHeight();
                }
                if (b > screenHeight) {
                    t = screenHeight - v.getHeight();
                    b = screenHeight;
                }

                // layout moves the view at once, but the next layout pass uses the layout params
                // again, which is why the release step writes the position into the margins.
                v.layout(l, t, r, b);
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();

                break;
            case MotionEvent.ACTION_UP:
                // Commits the dragged position as margins so that later layout passes keep it.
                v.setLayoutParams(createLayoutParams(v.getLeft(), v.getTop(), 0, 0));
                float upX = event.getRawX();
                float upY = event.getRawY();

                //允许5的偏移
                if (Math.abs(upX - downRawX) > 5 || Math.abs(upY - downRawY) > 5) {
                    moved = true;
                }
                if (moved && builder.autoDock) {
                    scheduleCollapse();
                }
                break;
            default:
                break;
        }

        //true  消费事件，不再向上传递事件
        return moved;
    }

    //悬浮球默认展开
    boolean expanded = true;

    /**
     * Each qualifying release posts another dock one second later; a dock already posted is not
     * cancelled.
     */
    private void scheduleCollapse() {
        getDragView().postDelayed(() -> {
            dockToEdge();
        }, 1000);
    }

    /**
     * 吸边动画
     */
    private void dockToEdge() {
        int left = getDragView().getLeft();
        // The variable named right holds the view's horizontal centre; with screenWidth 1080,
        // width 360 and left 500, the centre is 680, which is past 540, so end becomes 1080-360 =
        // 720.
        int right = left + getDragView().getWidth() / 2;
        int end = right <= screenWidth / 2 ? 0 : screenWidth - getDragView().getWidth();

        ValueAnimator animator = ValueAnimator.ofInt(left, end);
        animator.setDuration(1000);
        animator.setRepeatCount(0);
        //弹簧动画插值器
        animator.setInterpolator(new BounceInterpolator());
        // Every animation frame rewrites the left margin through applyAnimatedValue.
        animator.addUpdateListener(animation -> MyDragView.this.applyAnimatedValue(animation));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                getDragView().clearAnimation();

                //设置为收缩状态
                FrameLayout.LayoutParams lp = createLayoutParams(end == 0 ? 0 : screenWidth - (collapsedSize + ConvertUtils.dp2px(10)), getDragView().getTop(), 0, 0);
                // The size is set here because expanded is still true, so createLayoutParams
                // returned the expanded size.
                lp.width = collapsedSize;
                lp.height = collapsedSize;

                // The drag view must be a TextView, or this cast throws.
                TextView tv = (TextView) getDragView();
                tv.setText("＋\n添加");
                tv.setGravity(Gravity.CENTER);
                tv.getPaint().setFakeBoldText(false);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);//sp
                getDragView().setLayoutParams(lp);

                // From here on createLayoutParams returns the collapsed square, including for
                // later drags.
                expanded = false;
            }
        });
        animator.start();
    }

    // 应用属性值
    private void applyAnimatedValue(ValueAnimator animation) {
        // The animated value is the left margin; the current top is kept.
        int x = (int) animation.getAnimatedValue();
        getDragView().setLayoutParams(this.createLayoutParams(x, getDragView().getTop(), 0, 0));
    }

    /**
     * The size comes from the expanded flag, and the four arguments become margins; every caller
     * passes 0 for right and bottom.
     */
    private FrameLayout.LayoutParams createLayoutParams(int left, int top, int right, int bottom) {
        int width = dragWidth;
        int height = dragHeight;
        if (!expanded) {
            width = collapsedSize;
            height = collapsedSize;
        }

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.setMargins(left, top, right, bottom);
        return lp;
    }

    public static class Builder {
        /**
         * 是否自动停靠在较近端屏幕,停靠动画退出效果
         */
        private boolean autoDock = false;

        private Activity activity;
        private View dragView;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setAutoDock(boolean autoDock) {
            this.autoDock = autoDock;
            return this;
        }

        public MyDragView.Builder setDragView(View dragView) {
            this.dragView = dragView;
            return this;
        }

        /**
         * Throws NullPointerException when the activity or view was never set.
         */
        public MyDragView build() {
            return createDragView(this);
        }
    }
}
