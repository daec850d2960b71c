/*
 * Builds an order-management screen: a ViewPager of five OrderTabFragment pages, one per order
 * status, tied to a tab strip, plus a keyword search bar whose search field is picked from a popup
 * list. Searching and cancelling act only on the page currently shown, and typed keywords are
 * saved through SpManager before that page is told to refresh. A sticky EventBus event can switch
 * the visible tab by order status code; the fragment registers in initViews and unregisters in
 * onDestroy. Soft-keyboard height drives searchActive, which together with searchSubmitted decides
 * whether the cancel button and the dim search background are shown.
 */
package com.evtevia.shopassistant.module.orders;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easy.module.weight.CustomPopWindow;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.adapter.SimpleTabPagerAdapter;
import com.evtevia.shopassistant.base.LazyBaseFragment;
import com.evtevia.shopassistant.event.NavOrderIndexChangeEvent;
import com.evtevia.shopassistant.module.orders.list.OrderTabFragment;
import com.evtevia.shopassistant.utils.PopwindowHelper;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.utils.SpManager;
import com.evtevia.shopassistant.weight.textplustab.TextPlusTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NavOrdersFragment extends LazyBaseFragment {
  @BindView(R.id.sliding_tab) TextPlusTabLayout mPlusTabLayout;
  @BindView(R.id.vp_orders) ViewPager vpOrders;
  @BindView(R.id.searchbg) LinearLayout llSearchBg;
  @BindView(R.id.search_keywords) EditText etKeywords;
  @BindView(R.id.search_cancle) TextView tvSearchCancel;
  @BindView(R.id.tv_keywords_text) TextView tvKeywordsText;

  /**
   * True while the soft keyboard is up, unless a PromptManager prompt is showing; performSearch,
   * cancelSearch and a background tap all set it back to false.
   */
  private boolean searchActive = false;
  /**
   * Set when the keyboard's search action fires; keeps the cancel button visible after the
   * keyboard hides and makes cancelSearch reset the current page.
   */
  private boolean searchSubmitted = false;
  /**
   * Field name handed to the current page as its keywords type; starts as the order number and
   * changes with each popup choice.
   */
  private String searchField = "order_no";
  private CustomPopWindow popup;
  private List<Fragment> fragments;

  /**
   * Array index is the page index: handleChangeIndex maps status codes onto these positions, so
   * reordering titles changes which page each code opens.
   */
  private String[] tabTitles = {"待付款", "待发货", "待收货", "已完成", "已关闭"};

  @Override protected int getLayoutId() {
    return R.layout.fragment_nav_orders;
  }

  @Override protected void lazyLoad() {
  }

  /**
   * Returns a new instance with an empty argument Bundle.
   */
  public static NavOrdersFragment loadIfReady() {
    Bundle args = new Bundle();
    NavOrdersFragment fragment = new NavOrdersFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected void initViews(View rootView) {
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    backView.setVisibility(View.GONE);
    etKeywords.setHint("请输入订单号");

    String status = null;
    String order_status = null;
    fragments = new ArrayList<>();
    // Each title picks a status key and an order_status code for its page; for example index 4
    // gets "close" and "-1".
    for (int i = 0; i < tabTitles.length; i++) {
      switch (tabTitles[i]) {
        case "待付款":
          status = "pay";
          order_status = "0";
          break;
        case "待发货":
          status = "express";
          order_status = "1";
          break;
        case "待收货":
          status = "receive";
          order_status = "2";
          break;
        case "已完成":
          status = "finish";
          order_status = "3";
          break;
        case "已关闭":
          status = "close";
          order_status = "-1";
          break;
      }
      Fragment fragment = OrderTabFragment.newInstance(status, order_status);
      fragments.add(fragment);
    }

    // Pages are indexed by getCurrentItem elsewhere, so the fragments list must stay in the same
    // order as the titles given to the adapter.
    vpOrders.setAdapter(
        new SimpleTabPagerAdapter(getChildFragmentManager(), fragments, tabTitles));
    mPlusTabLayout.setViewPager(vpOrders);

    // Returns true for every editor action, consuming it; only the search action starts a search.
    etKeywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          searchSubmitted = true;
          performSearch();
        }
        return true;
      }
    });
  }

  @Override protected void initData() throws NullPointerException {
  }

  /**
   * Registers a fresh keyboard listener each time the fragment becomes visible.
   */
  @Override protected void onVisible() {
    super.onVisible();
    KeyboardUtils.registerSoftInputChangedListener(activity,
        new KeyboardUtils.OnSoftInputChangedListener() {
          @Override public void onSoftInputChanged(int height) {
            if (!PromptManager.isShowing()) {
              searchActive = height > 0;
              updateSearchViews();
            }
          }
        });
  }

  private void performSearch() {
    searchActive = false;
    KeyboardUtils.hideSoftInput(activity);
    SpManager.setOrderKeywords(etKeywords.getText().toString());
    // The cast holds because initViews fills the list only with OrderTabFragment instances.
    OrderTabFragment fragment = (OrderTabFragment) fragments.get(vpOrders.getCurrentItem());
    fragment.setKeywordsType(searchField);
    fragment.showEmptyState();
  }

  private void updateSearchViews() {
    // After a submitted search the cancel button stays visible even with the keyboard hidden; the
    // background shows only while typing.
    tvSearchCancel.setVisibility((searchActive || searchSubmitted) ? View.VISIBLE : View.GONE);
    llSearchBg.setVisibility(searchActive ? View.VISIBLE : View.GONE);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Clears every sticky event on the default bus, so a stored tab-change event is not delivered
    // again to a later instance.
    EventBus.getDefault().removeAllStickyEvents();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Clears the stored keywords and the input text; the current page is reset only when a search
   * had been submitted.
   */
  @OnClick(R.id.search_cancle) void cancelSearch() {
    //取消输入搜索
    searchActive = false;
    SpManager.clearOrderKeywords();
    KeyboardUtils.hideSoftInput(activity);
    etKeywords.setText("");
    etKeywords.clearFocus();
    tvSearchCancel.setVisibility(View.GONE);
    if (searchSubmitted) {
      OrderTabFragment fragment = (OrderTabFragment) fragments.get(vpOrders.getCurrentItem());
      fragment.clearSearch();
    }
  }

  @OnClick(R.id.searchbg) void handleSearchBg() {
    searchActive = false;
    KeyboardUtils.hideSoftInput(activity);
  }

  /**
   * Being sticky, the last posted event is delivered when this fragment registers, not only when
   * it is posted afterwards.
   */
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void handleChangeIndex(NavOrderIndexChangeEvent event) {
    // An unknown code leaves position at 0; for example "-1" selects position 4, the last tab.
    int position = 0;
    switch (event.orderIndexStatus) {
      case "0":
        position = 0;
        break;
      case "1":
        position = 1;
        break;
      case "2":
        position = 2;
        break;
      case "3":
        position = 3;
        break;
      case "-1":
        position = 4;
        break;
    }
    // Skips the switch when no adapter is set yet or the position is past the page count.
    if (vpOrders.getAdapter() != null && vpOrders.getAdapter().getCount() > position) {
      mPlusTabLayout.setCurrentTab(position);
      vpOrders.setCurrentItem(position);
    }
  }

  @Override protected String getTitleText() {
    return "订单管理";
  }

  @OnClick(R.id.ll_keywords_type) void changeKeywordsType(View view) {
    initTitleBar(view);
  }

  private void initTitleBar(final View anchor) {
    final String[] strings = {
        "订单号", "买家昵称", "买家手机号", "商品名称", "收件人姓名", "收货人手机号"
    };
    // Kept in a field so the item click handler can dismiss it.
    popup = PopwindowHelper.showListPopup(activity, anchor, Arrays.asList(strings),
        new BaseQuickAdapter.OnItemClickListener() {
          @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            tvKeywordsText.setText(strings[position]);
            // Maps the chosen label to a field name; choosing index 3 sets "goods_name" and a hint
            // built from that label.
            switch (strings[position]) {
              case "订单号":
                searchField = "order_no";
                break;
              case "买家昵称":
                searchField = "member_nickname";
                break;
              case "买家手机号":
                searchField = "member_mobile";
                break;
              case "商品名称":
                searchField = "goods_name";
                break;
              case "收件人姓名":
                searchField = "buyer_name";
                break;
              case "收货人手机号":
                searchField = "buyer_mobile";
                break;
              default:
                break;
            }
            etKeywords.setHint("请输入"+strings[position]);
            popup.dismiss();
          }
        });
  }
}
