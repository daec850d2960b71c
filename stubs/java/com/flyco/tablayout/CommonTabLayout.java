// Stand-in for FlycoTabLayout's CommonTabLayout, icon-and-title tabs (the served build 3.0.0 needs AndroidX).
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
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
        removeAllViews();
        mTabEntitys.clear();
        mTabEntitys.addAll(tabEntities);
        for (CustomTabEntity entity : tabEntities) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.addView(new ImageView(getContext()));
            TextView title = new TextView(getContext());
            title.setText(entity.getTabTitle());
            tab.addView(title);
            addTab(tab);
        }
    }

    @Override
    void showSelected(View tab, int position, boolean selected) {
        CustomTabEntity entity = mTabEntitys.get(position);
        ImageView icon = (ImageView) ((LinearLayout) tab).getChildAt(0);
        icon.setImageResource(selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
        ((LinearLayout) tab).getChildAt(1).setSelected(selected);
    }
}
