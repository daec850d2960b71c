// Stand-in for FlycoTabLayout's CommonTabLayout, icon-and-title tabs with a message badge (the served build 3.0.0 needs AndroidX).
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

public class CommonTabLayout extends TabRow {

    private final ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        // An empty list just leaves no tabs here and a null one throws NullPointerException at
        // addAll, whereas FlycoTabLayout throws IllegalStateException for both.
        removeAllViews();
        mTabEntitys.clear();
        mTabEntitys.addAll(tabEntities);
        for (CustomTabEntity entity : tabEntities) {
            LinearLayout content = new LinearLayout(getContext());
            content.setOrientation(VERTICAL);
            content.setGravity(Gravity.CENTER);
            content.addView(new ImageView(getContext()));
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setText(entity.getTabTitle());
            content.addView(title);
            TextView msg = new TextView(getContext());
            msg.setTextColor(Color.WHITE);
            msg.setBackgroundColor(Color.RED);
            msg.setTextSize(10);
            msg.setPadding(8, 0, 8, 0);
            msg.setVisibility(GONE);
            FrameLayout tab = new FrameLayout(getContext());
            tab.addView(content, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            FrameLayout.LayoutParams msgParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            msgParams.leftMargin = 48;
            tab.addView(msg, msgParams);
            addTab(tab);
        }
    }

    /** Shows the number on the tab's badge. */
    public void showMsg(int position, int num) {
        TextView msg = msgView(position);
        // The badge always prints the number as given, whereas FlycoTabLayout shows a small dot
        // for zero or less and "99+" above 99.
        msg.setText(String.valueOf(num));
        msg.setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        msgView(position).setVisibility(GONE);
    }

    private TextView msgView(int position) {
        return (TextView) ((FrameLayout) getChildAt(position)).getChildAt(1);
    }

    @Override
    void showSelected(View tab, int position, boolean selected) {
        CustomTabEntity entity = mTabEntitys.get(position);
        LinearLayout content = (LinearLayout) ((FrameLayout) tab).getChildAt(0);
        ImageView icon = (ImageView) content.getChildAt(0);
        icon.setImageResource(selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
        content.getChildAt(1).setSelected(selected);
    }
}
