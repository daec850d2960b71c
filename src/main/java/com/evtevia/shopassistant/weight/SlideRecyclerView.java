/*
 * Adds swipe-to-reveal menus to a RecyclerView driven by a LinearLayoutManager.
 * onInterceptTouchEvent records the down point, finds the touched item and decides when a gesture
 * is a horizontal swipe. onTouchEvent then scrolls that item's content sideways and, on release,
 * starts the Scroller toward fully open or closed, which computeScroll applies frame by frame.
 * Each item root must be a ViewGroup whose second child is the hidden menu, whose width is the
 * maximum scroll. Touching another item snaps the previous one back.
 */
package com.evtevia.shopassistant.weight;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class SlideRecyclerView extends RecyclerView {
    private int mTouchSlop;
    private Scroller mScroller;
    private Rect mHitRect;
    private VelocityTracker mVelocityTracker;//速率跟踪
    private boolean mSliding;//处在滑动状态，对应前一次手势事件
    /**
     * Adapter position of the touched item, or NO_POSITION when the down point hit no child.
     */
    private int mSlidingPosition;
    private ViewGroup mSlidingItemView;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    /**
     * Width of the item's second child, or -1 when the item does not have exactly two children,
     * which disables sliding.
     */
    private int mMaxScrollX;//滑动最大量


    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int x = (int) event.getX();//获取坐标
        int y = (int) event.getY();
        trackVelocity(event);//速率跟踪
        boolean result = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running open or close animation at its current offset.
                if (!mScroller.isFinished()) {//移动未完成
                    mScroller.abortAnimation();//中断移动动画
                }
                mDownX = mLastX = x;
                mDownY = y;
                mSlidingPosition = pointToPosition(x, y);
                if (mSlidingPosition != NO_POSITION) {
                    ViewGroup oldSlidingItem = mSlidingItemView;
                    // Converts the adapter position back to a child index by subtracting the first
                    // visible position.
                    mSlidingItemView = (ViewGroup) getChildAt(mSlidingPosition - ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition());
                    if (oldSlidingItem != null && mSlidingItemView != oldSlidingItem) { // 移动另一个item时，恢复初始
                        if (oldSlidingItem.getScrollX() != 0) {
                            oldSlidingItem.scrollTo(0, 0);
                        }
                    }
                    if (mSlidingItemView.getChildCount() == 2) {
                        mMaxScrollX = mSlidingItemView.getChildAt(1).getWidth();
                    } else {
                        mMaxScrollX = -1;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                mVelocityTracker.computeCurrentVelocity(1000);
                float xVelocity = mVelocityTracker.getXVelocity();
                float yVelocity = mVelocityTracker.getYVelocity();
                // A swipe counts as horizontal when horizontal speed exceeds 600 pixels per second
                // and beats vertical speed, or when the finger has moved at least the touch slop
                // sideways and more sideways than vertically.
                if ((Math.abs(xVelocity) > 600 && Math.abs(xVelocity) > Math.abs(yVelocity)) || (Math.abs(x - mDownX) >= mTouchSlop && Math.abs(x - mDownX) > Math.abs(y - mDownY))) {
                    mSliding = true;//处在滑动状态，对应前一次手势事件
                    result = true;
                }
                break;
            case MotionEvent.ACTION_UP://手指抬起
                recycleVelocityTracker();//回收对象
                break;
        }
        // Returning true routes the rest of the gesture to onTouchEvent.
        return result || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a gesture already marked as a swipe on a hit item is handled here; anything else
        // closes the last touched item's menu and goes to RecyclerView's own handling.
        if (mSliding && mSlidingPosition != NO_POSITION) {
            float x = event.getX();
            trackVelocity(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (mMaxScrollX != -1) {
                        // Moving the finger left gives a positive delta, which scrolls the content
                        // left and reveals the menu; steps that would put the offset outside the
                        // range above 0 up to mMaxScrollX are skipped, while mLastX still
                        // advances.
                        float deltaX = mLastX - x;//手指滑动的距离
                        if (mSlidingItemView.getScrollX() + deltaX <= mMaxScrollX && mSlidingItemView.getScrollX() + deltaX > 0) {
                            mSlidingItemView.scrollBy((int) deltaX, 0);
                        }
                        mLastX = x;
                    }
                    break;
                case MotionEvent.ACTION_UP://手指抬起
                    if (mMaxScrollX != -1) {
                        int startX;
                        int destX;
                        startX = mSlidingItemView.getScrollX();//起点X
                        mVelocityTracker.computeCurrentVelocity(1000);
                        // Negative x velocity means a leftward fling, which opens the menu; the
                        // animation lasts one millisecond per pixel of distance.
                        if (mVelocityTracker.getXVelocity() < -600) {//向左速率大于600像素每秒
                            destX = mMaxScrollX;//全部展开
                            mScroller.startScroll(startX, 0, destX - startX, 0, Math.abs(destX - startX));
                        } else if (mVelocityTracker.getXVelocity() >= 600) {
                            destX = 0;//全部折叠
                            mScroller.startScroll(startX, 0, destX - startX, 0, Math.abs(startX));
                        } else {
                            // Example: with mMaxScrollX 200 and a slow release at 120, 120 is at
                            // least 100, so the item animates to 200 over 80 ms.
                            if (startX >= mMaxScrollX / 2) {//移动距离较大
                                destX = mMaxScrollX;//全部展开
                                mScroller.startScroll(startX, 0, destX - startX, 0, Math.abs(destX - startX));
                            } else {
                                destX = 0;//全部折叠
                                mScroller.startScroll(startX, 0, destX - startX, 0, Math.abs(startX));
                            }
                        }
                        invalidate();
                    }
                    // Resets the gesture state so the next down event starts fresh.
                    mMaxScrollX = -1;
                    mSliding = false;
                    mSlidingPosition = NO_POSITION;
                    recycleVelocityTracker();
                    break;
            }
            return true;
        }
        closeMenu();
        recycleVelocityTracker();
        return super.onTouchEvent(event);
    }

    private void recycleVelocityTracker() {//释放对象
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void trackVelocity(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    /**
     * Walks children from last to first, returning the adapter position of the first visible child
     * whose hit rectangle contains the point.
     */
    public int pointToPosition(int x, int y) {
        if (getLayoutManager() == null) {
            return NO_POSITION;
        }
        int firstVisiblePosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        // The hit rectangle is created once and reused by later calls.
        Rect frame = mHitRect;
        if (frame == null) {
            mHitRect = new Rect();
            frame = mHitRect;
        }
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    return firstVisiblePosition + i;
                }
            }
        }
        return NO_POSITION;
    }

    @Override
    public void computeScroll() {
        // Called during redraws; each step moves the item to the Scroller's current offset and
        // requests another frame until the animation finishes.
        if (mScroller.computeScrollOffset()) {//返回true表示滚动未结束，同时计算出新的坐标
            mSlidingItemView.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();//触发系统重绘
        }
    }

    /**
     * Snaps the last touched item back to closed without animation.
     */
    public void closeMenu() {
        if (mSlidingItemView != null && mSlidingItemView.getScrollX() != 0) {
            mSlidingItemView.scrollTo(0, 0);
        }
    }
}
