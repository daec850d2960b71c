/*
 * Supplies the goods-list pages and tab titles for a ViewPager, and chooses the set once in the
 * constructor from SpManager.isStore(). A store gets two pages, on sale and in warehouse. Any
 * other account gets four: on sale, sold out, in warehouse and recycle bin. Titles and fragments
 * are matched by index.
 */
package com.evtevia.shopassistant.module.goods;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evtevia.shopassistant.module.goods.list.GoodslistRecyclerBinFragment;
import com.evtevia.shopassistant.module.goods.list.GoodslistSaleFragment;
import com.evtevia.shopassistant.module.goods.list.GoodslistSellOutFragment;
import com.evtevia.shopassistant.module.goods.list.GoodslistWareHouseFragment;
import com.evtevia.shopassistant.utils.SpManager;

import java.util.ArrayList;
import java.util.List;

public class GoodsPagerAdapter extends FragmentPagerAdapter {

  /**
   * Each entry must line up by index with fragmentList, so any page added or removed needs both
   * changed together.
   */
  private String[] tabTitle;

  private List<Fragment> fragmentList = new ArrayList<>();

  public GoodsPagerAdapter(FragmentManager fm) {
    super(fm);
    final boolean isStore = SpManager.isStore();
    //门店商品管理
    if(isStore){
      tabTitle = new String[]{"出售中", "仓库中"};
      fragmentList.add(GoodslistSaleFragment.newInstance());
      fragmentList.add(GoodslistWareHouseFragment.newInstance());
    } else {//商城商品管理
      tabTitle = new String[]{"出售中", "已售罄", "仓库中", "回收站"};
      fragmentList.add(GoodslistSaleFragment.newInstance());
      fragmentList.add(GoodslistSellOutFragment.newInstance());
      fragmentList.add(GoodslistWareHouseFragment.newInstance());
      fragmentList.add(GoodslistRecyclerBinFragment.newInstance());
    }

  }

  @Override
  public Fragment getItem(int position) {
    // Fragments are created once in the constructor, so every call for a position returns the same
    // instance.
    return fragmentList.get(position);
  }

  @Nullable
  @Override
  public CharSequence getPageTitle(int position) {

    // A position outside the array throws, which cannot happen while getCount matches the title
    // count.
    return tabTitle[position];
  }

  @Override
  public int getCount() {
    // The count is 2 for a store and 4 otherwise.
    return fragmentList != null ? fragmentList.size() : 0;
  }
}
