/*
 * Builds a horizontally scrolling row of text tabs, one per ViewPager page, and keeps the
 * highlighted tab in step with the pager in both directions. A tab click reports select or
 * reselect to the listener and then moves the pager. A swipe recolours the tabs through the page
 * listener. currentTab records the selected index and is written only by updateTabs. setViewPager
 * must run before setCurrentTab, which uses the pager.
 */
package com.evtevia.shopassistant.weight.textplustab;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtevia.shopassistant.R;
import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * 文字标签栏，与 ViewPager 联动
 */
public class TextPlusTabLayout extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private int currentTab;

    public TextPlusTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fills the viewport so the weighted tabs stretch across the full width when they fit.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Removes tabs from an earlier call before adding one tab per page.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(v -> {
                if (listener != null) {
                    // Compares against the tab highlighted before this click, for example tapping
                    // tab 2 while on 2 reports reselect.
                    if (position == currentTab) {
                        listener.onTabReselect(position);
                    } else {
                        listener.onTabSelect(position);
                    }
                }
                setCurrentTab(position);
            });
            // Width 0 with weight 1 shares the row equally between the tabs.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
            }
        });
        // Highlights the pager's current page right away, since onPageSelected fires only on later
        // changes.
        updateTabs(viewPager.getCurrentItem());
    }

    public void setCurrentTab(int position) {
        // setCurrentItem can itself trigger onPageSelected, so updateTabs may run twice with the
        // same position. Repeating it only reapplies the same colours.
        viewPager.setCurrentItem(position);
        updateTabs(position);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void updateTabs(int position) {
        currentTab = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // The selected tab uses colour m and the rest use d1.
            tab.setTextColor(ContextCompat.getColor(getContext(), i == position ? R.color.m : R.color.d1));
        }
    }
}
