/*
 * Serves a fixed list of fragments to a FragmentPagerAdapter, using the title at the same index as
 * each page's title.
 */
package com.evtevia.shopassistant.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.Arrays;
import java.util.List;

public class SimpleTabPagerAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments;
    List<String> titles;
    public SimpleTabPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        // Arrays.asList keeps the array's order and size; titles needs at least as many entries as
        // fragments, or getPageTitle throws for the extra positions.
        this.titles = Arrays.asList(titles);
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
