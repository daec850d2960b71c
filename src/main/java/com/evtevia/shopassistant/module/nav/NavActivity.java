package com.evtevia.shopassistant.module.nav;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.event.NavIndexChangeEvent;
import com.evtevia.shopassistant.event.NavOrderIndexChangeEvent;
import com.evtevia.shopassistant.event.chat.NewMessageEvent;
import com.evtevia.shopassistant.module.chat.NavChatFragment;
import com.evtevia.shopassistant.module.goods.NavGoodsFragment;
import com.evtevia.shopassistant.module.index.NavIndexFragment;
import com.evtevia.shopassistant.module.me.NavMeFragment;
import com.evtevia.shopassistant.module.orders.NavOrdersFragment;
import com.evtevia.shopassistant.utils.SpManager;
import com.evtevia.shopassistant.weight.MyCommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页：底部标签（首页、商品、订单、客服、我的），各标签页只添加一次，切换时显示/隐藏；
 * 不是客服的账号（has_customer 为 false）没有客服标签；进入店铺时记下，之后从启动页进入时沿用
 */
public class NavActivity extends BaseActivity {

    public static NavActivity instance;
    public static int orderTabIndex = 2;
    public static int meTabIndex = 4;

    private static final int CHAT_TAB_INDEX = 3;

    private MyCommonTabLayout tabLayout;
    private final List<Fragment> fragments = new ArrayList<>();
    private int currentTab = -1;
    private int unreadCount;
    private boolean hasChatTab;

    public static void start(Activity activity, int tabIndex) {
        Intent starter = new Intent(activity, NavActivity.class);
        starter.putExtra("tab_index", tabIndex);
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nav;
    }

    @Override
    protected void initViews() {
        instance = this;
        if (getIntent().hasExtra("has_customer")) {
            SpManager.putBoolean("has_customer_" + SpManager.getShopId(), getIntent().getBooleanExtra("has_customer", false));
        }
        hasChatTab = SpManager.getBoolean("has_customer_" + SpManager.getShopId());
        meTabIndex = hasChatTab ? 4 : 3;

        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new TabEntity("首页", R.drawable.nav_home_selected, R.drawable.nav_home));
        tabs.add(new TabEntity("商品", R.drawable.nav_goods_selected, R.drawable.nav_goods));
        tabs.add(new TabEntity("订单", R.drawable.nav_orders_selected, R.drawable.nav_orders));
        fragments.add(new NavIndexFragment());
        fragments.add(NavGoodsFragment.newInstance());
        fragments.add(NavOrdersFragment.loadIfReady());
        if (hasChatTab) {
            tabs.add(new TabEntity("客服", R.drawable.nav_chat_selected, R.drawable.nav_chat));
            fragments.add(NavChatFragment.newInstance());
        }
        tabs.add(new TabEntity("我的", R.drawable.nav_me_selected, R.drawable.nav_me));
        fragments.add(NavMeFragment.loadIfReady());

        tabLayout = findViewById(R.id.tab_nav_bottom);
        tabLayout.setTabData(tabs);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showTab(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(R.id.fl_nav_content, fragment).hide(fragment);
        }
        transaction.commitNow();
        showTab(getIntent().getIntExtra("tab_index", 0));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showTab(intent.getIntExtra("tab_index", currentTab));
    }

    private void showTab(int index) {
        if (index == currentTab || index < 0 || index >= fragments.size()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(fragments.get(currentTab));
        }
        transaction.show(fragments.get(index)).commit();
        ((NavGoodsFragment) fragments.get(1)).setAddButtonVisible(index == 1);
        currentTab = index;
        tabLayout.setCurrentTab(index);
    }

    // 首页的订单快捷入口：切到订单标签的对应状态
    @Subscribe
    public void onNavIndexChange(NavIndexChangeEvent event) {
        showTab(event.index);
        if (event.orderIndexStatus != null) {
            EventBus.getDefault().postSticky(new NavOrderIndexChangeEvent(event.orderIndexStatus));
        }
    }

    // 客服未读消息数
    @Subscribe
    public void onNewMessage(NewMessageEvent event) {
        unreadCount = event.count;
        showUnreadCount();
    }

    /**
     * 打开会话后减去该会话已读的消息数
     */
    public void updateUnreadCount(int readCount) {
        unreadCount = Math.max(0, unreadCount - readCount);
        showUnreadCount();
    }

    private void showUnreadCount() {
        if (!hasChatTab) {
            return;
        }
        if (unreadCount > 0) {
            tabLayout.showMsg(CHAT_TAB_INDEX, unreadCount);
        } else {
            tabLayout.hideMsg(CHAT_TAB_INDEX);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    private static class TabEntity implements CustomTabEntity {
        private final String title;
        private final int selectedIcon;
        private final int unselectedIcon;

        TabEntity(String title, int selectedIcon, int unselectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unselectedIcon = unselectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unselectedIcon;
        }
    }
}
