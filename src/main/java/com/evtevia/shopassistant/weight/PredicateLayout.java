/*
 * Lays out children as a wrapping flow. onMeasure measures each child at its own size and places
 * it after the previous one plus dividerCol. It starts a new row when the child would reach the
 * available width, and stores each box in positions by child index. onLayout then reads those
 * boxes back to place the children, so it depends on onMeasure having run for the same child
 * count. The measured height ends at the last child's bottom plus the bottom padding.
 */
package com.evtevia.shopassistant.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

public class PredicateLayout extends LinearLayout {

    /**
     * 用来存放孩子布局的位置信息，在onMeasure中记录，在onLayout中使用
     */
    SparseArray<Position> positions = new SparseArray<>();

    //行间距
    private int dividerLine = 10;

    //列间距
    private int dividerCol = 20;

    /**
     * 记录流式布局每个孩子的位置
     */
    private class Position {
        int left;
        int top;
        int right;
        int bottom;
    }

    /**
     * 设置列间距
     * @param dividerCol
     */
    public void setDividerCol(int dividerCol) {
        this.dividerCol = dividerCol;
    }

    /**
     * 设置行间距
     * @param dividerLine
     */
    public void setDividerLine(int dividerLine) {
        this.dividerLine = dividerLine;
    }

    public PredicateLayout(Context context) {
        super(context);
    }


    public PredicateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Running cursor for the child being placed; reset at the start of every onMeasure pass.
     */
    int curLeft, curRight, curTop, curBottom;

    /**
     * 依次测量每个孩子，放得下就接在同一行，放不下就换行，
     * 记录每个孩子的位置，并由此得出自身的高度
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Width inside the padding; it is also what the layout reports as its own measured width.
        int realWidth = MeasureSpec.getSize(widthMeasureSpec) - (getPaddingRight() + getPaddingLeft());

        //获取孩子数量
        int count = getChildCount();

        curLeft = getPaddingLeft();
        curRight = 0;
        curTop = getPaddingTop();
        curBottom = 0;
        for (int i = 0; i < count; i++) {
            //获取孩子
            View childView = getChildAt(i);
            //不限制孩子的大小，让孩子按自身内容测量
            childView.measure(0, 0);

            //获取孩子的宽度和高度
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();

            curRight += childWidth;

            //非第一个孩子时，左侧坐标为前一个孩子的右侧坐标加上列间距
            if (i > 0) {
                // Each later child starts dividerCol past the right edge stored for the previous
                // child, so entries must be written in index order.
                curLeft = getRightWithDivider(i - 1);
            }

            curRight = curLeft + childView.getMeasuredWidth();
            //超出可用宽度时换行
            if (curRight >= realWidth) {
                // Example: realWidth 300, previous right 250 and dividerCol 20 with a child 50
                // wide give left 270 and right 320, which is at least 300, so the child moves to
                // paddingLeft and curTop drops by this child's height plus dividerLine.
                curLeft = getPaddingLeft();
                curRight = curLeft + childView.getMeasuredWidth();
                curTop += childHeight + dividerLine;//加行间距，分行
            }

            curBottom = curTop + childView.getMeasuredHeight();

            int top = curTop;
            int left = curLeft;
            int right = curRight;
            int bottom = curBottom;

            Position position = new Position();
            position.left = left;
            position.top = top;
            position.right = right;
            position.bottom = bottom;

            //记录下每一个孩子的位置
            positions.append(i, position);

        }

        // Height comes from the last child's bottom; with no children curBottom stays 0, giving
        // just the bottom padding.
        setMeasuredDimension(realWidth, curBottom + getPaddingBottom());
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params get 1 by 1 pixel params; their real size comes from the
        // unconstrained measure in onMeasure.
        return new LayoutParams(1, 1);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int count = getChildCount();
        //遍历所有的孩子进行定位
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);

            Position position = positions.get(i);
            if (null != position) {


                //左侧坐标不能小于左侧内边距
                if (position.left < getPaddingLeft()) {
                    // Shifts both edges right so a box that starts inside the left padding keeps
                    // the same width.
                    position.right = position.right + getPaddingLeft() - position.left;
                    position.left = getPaddingLeft();
                }

                //定位当前孩子所在的位置
                childView.layout(position.left, position.top, position.right, position.bottom);
            } else {
                Log.i("MyLayout", "error");
            }
        }
    }

    /**
     * 返回孩子带间距的右侧边坐标
     *
     * @param i
     * @return
     */
    private int getRightWithDivider(int i) {
        return positions.get(i).right + dividerCol;
    }
}
