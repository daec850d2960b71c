/*
 * Builds the member detail tabs and their titles for one member id. Merchant accounts
 * (SpManager.isMerch()) get two tabs, info and deal. Every other account also gets the commission
 * tab. getItem and getPageTitle use the same position, so titles and fragments must keep the same
 * length and order.
 */
package com.evtevia.shopassistant.module.member.detail;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evtevia.shopassistant.module.member.detail.commission.MemberCommissionTabFragment;
import com.evtevia.shopassistant.module.member.detail.deal.MemberDealTabFragment;
import com.evtevia.shopassistant.module.member.detail.info.MemberInfoTabFragment;
import com.evtevia.shopassistant.utils.SpManager;

import java.util.ArrayList;
import java.util.List;

public class MemberDetailPagerAdapter extends FragmentPagerAdapter {
    private String[] titles = new String[]{"基本资料", "交易统计", "分销商信息"};
    private List<Fragment> fragments = new ArrayList<>();
    private boolean hideCommission;

    public MemberDetailPagerAdapter(FragmentManager fm, String memberId) {
        super(fm);

        // Decided once, at construction; a later change of account role does not change the tab
        // set of an existing adapter.
        hideCommission = SpManager.isMerch();
        if (hideCommission) {
            titles = new String[]{"基本资料", "交易统计"};
        }

        fragments.add(MemberInfoTabFragment.newInstance(memberId));
        fragments.add(MemberDealTabFragment.newInstance(memberId));

        // Example: isMerch() true gives getCount() 2 with titles of length 2; false gives 3 tabs,
        // including "分销商信息" (distributor info).
        if (!hideCommission) {
            fragments.add(MemberCommissionTabFragment.newInstance(memberId));
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        // fragments is assigned only at its declaration, so the null branch is never taken and the
        // count is always the list size.
        return fragments != null ? fragments.size() : 0;
    }
}
