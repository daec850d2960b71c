// Part of the FlycoTabLayout stand-in (the served build 3.0.0 needs AndroidX): the tab row and selection its tab layouts share.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.tablayout.listener.OnTabSelectListener;

abstract class TabRow extends LinearLayout {

    private int mCurrentTab;
    private OnTabSelectListener mListener;

    TabRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows tab view {@code tab} as selected or not. */
    abstract void showSelected(View tab, int position, boolean selected);

    void addTab(View tab) {
        int position = getChildCount();
        tab.setOnClickListener(v -> {
            if (position == mCurrentTab) {
                if (mListener != null) {
                    mListener.onTabReselect(position);
                }
            } else {
                setCurrentTab(position);
                if (mListener != null) {
                    mListener.onTabSelect(position);
                }
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        showSelected(tab, position, position == mCurrentTab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        for (int i = 0; i < getChildCount(); i++) {
            showSelected(getChildAt(i), i, i == mCurrentTab);
        }
    }
}
