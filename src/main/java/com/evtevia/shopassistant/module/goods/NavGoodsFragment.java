/*
 * Runs the goods management tab: a tab strip bound to a pager of goods lists, a keyword search
 * box, a draggable floating add button, a pending-audit banner and an end-side drawer for
 * filtering by category. Most traffic goes over the default EventBus: the fragment registers in
 * initData, receives audit counts and the category tree as events, and posts tab refreshes, search
 * keywords as sticky strings, cancel events and filter changes. The depth of the category tree
 * picks one of three filter layouts, each built only once, and every checkbox carries its category
 * id as its tag. Each check change rewrites the comma-joined ids under "goods_cate_ids" in
 * SpManager, then posts a GoodsFilterChanged on which no fields are set, so the selection travels
 * through that preference.
 */
package com.evtevia.shopassistant.module.goods;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.easy.module.customerview.IconFontTextView;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.base.LazyBaseFragment;
import com.evtevia.shopassistant.bean.goods.GoodsListBean;
import com.evtevia.shopassistant.event.CancelEvent;
import com.evtevia.shopassistant.event.GoodsFilterChanged;
import com.evtevia.shopassistant.event.RefreshEvent;
import com.evtevia.shopassistant.event.ShowGoodsCheckEvent;
import com.evtevia.shopassistant.module.goods.edit.GoodsEditActivity;
import com.evtevia.shopassistant.utils.SpManager;
import com.evtevia.shopassistant.weight.MyDragView;
import com.evtevia.shopassistant.weight.PredicateLayout;
import com.evtevia.shopassistant.weight.textplustab.TextPlusTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NavGoodsFragment extends LazyBaseFragment  {

    @BindView(R.id.tab_layout)
    TextPlusTabLayout tabLayout;
    @BindView(R.id.pageviews)
    ViewPager goodsListVp;

    @BindView(R.id.search_keywords)
    EditText etKeywords;
    @BindView(R.id.search_cancle)
    TextView tvSearchCancel;
    @BindView(R.id.searchbg)
    LinearLayout llSearchBg;

    @BindView(R.id.ll_goods_check)
    LinearLayout llGoodsCheck;
    @BindView(R.id.tv_goods_check)
    TextView tvGoodsCheck;
    @BindView(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.ll_filter_cate_2)
    LinearLayout linFilterCate2;
    @BindView(R.id.ll_filter_cate_3)
    LinearLayout linFilterCate3;
    @BindView(R.id.pl_filter_cate)
    PredicateLayout plFilterCate;
    @BindView(R.id.sv_category_1)
    NestedScrollView svCategory1;
    @BindView(R.id.sv_category_2)
    NestedScrollView svCategory2;
    @BindView(R.id.sv_category_3)
    NestedScrollView svCategory3;
    @BindView(R.id.tv_filter_text)
    TextView tvFilterText;
    @BindView(R.id.tv_filter_icon)
    IconFontTextView tvFilterIcon;
    /**
     * Inflated in code with no parent, not bound from the layout; it stays null until
     * initAddButton runs, which is why setAddButtonVisible checks for null.
     */
    private TextView addButton;
    /**
     * Set from keyboard height callbacks and forced false on submit and clear; together with
     * hasSearched it drives the cancel text and the search background.
     */
    private boolean keyboardShown = false;
    /**
     * Set when a search is submitted through the IME search action and never reset in this class,
     * so after the first search the cancel text stays visible and clearSearch always empties the
     * keyword.
     */
    private boolean hasSearched = false;
    /**
     * Both role flags are read once when the instance is created, so later changes to the stored
     * role are not seen through these fields.
     */
    private boolean merch = SpManager.isMerch(); //是否为子商户
    private boolean store = SpManager.isStore(); //是否为门店
    /**
     * Same list object as the one received, so removing a leading "-1" entry in
     * onReceiveGoodsFilterData also shows here.
     */
    private List<GoodsListBean.CateBean> categories;
    /**
     * Used as a set: each key equals its value, the id of a checked box at the current level;
     * being a HashMap, the joined ids do not keep the order of checking.
     */
    private Map<String, String> selectedCateIds = new HashMap<>();
    /**
     * 1, 2 or 3, taken from the depth of the first category; it decides which scroll view shows
     * and which container resetFilter searches for tags.
     */
    private int filterLevel = 1; // 选择分类层级

    public static NavGoodsFragment newInstance() {
        Bundle args = new Bundle();
        NavGoodsFragment fragment = new NavGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nav_goods;
    }

    @Override
    protected String getTitleText() {
        return "商品管理";
    }

    public void openDrawer() {
        mDrawerLayout.openDrawer(Gravity.END);
    }

    @Override
    protected void initViews(View rootView) {
        initAddButton();
        backView.setVisibility(View.GONE);
        etKeywords.setHint("请输入商品名称");
        // Pages are nested fragments, so they use the child fragment manager.
        goodsListVp.setAdapter(new GoodsPagerAdapter(getChildFragmentManager()));
        tabLayout.setViewPager(goodsListVp);

        // Every tab selection posts a RefreshEvent with refreshList 0; reselecting the current tab
        // posts nothing.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                RefreshEvent event = new RefreshEvent();
                event.refreshList = 0;
                EventBus.getDefault().post(event);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        etKeywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes every editor action, but only the search action marks
                // hasSearched and submits the keyword.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)  // 修改回车键功能
                {
                    hasSearched = true;
                    submitSearch();
                }
                return true;
            }
        });

        // The floating add button is hidden once the drawer is fully open and shown again once it
        // is fully closed; sliding alone changes nothing.
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                setAddButtonVisible(false);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                setAddButtonVisible(true);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                Log.d("addDrawerListener", "onDrawerStateChanged() called with: newState = [" + newState + "]");
            }

        });
    }

    public void setAddButtonVisible(boolean visible) {
        if (addButton != null) {
            addButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void initAddButton() {
        // With no parent given, the root layout params in the XML are not applied.
        addButton = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.view_addtextview, null);
        // Starts hidden when the fragment itself is hidden.
        setAddButtonVisible(!isHidden()); // 主页上商品标签之外不显示
        // Store accounts get the button hidden, with no click listener and no drag setup.
        if (store) {
            addButton.setVisibility(View.GONE);
        } else {
            addButton.setOnClickListener(this::onAddClick);

            new MyDragView.Builder()
                    .setActivity(mActivity)
                    .setAutoDock(true)
                    .setDragView(addButton)
                    .build();
        }
    }

    private void onAddClick(View view) {
        GoodsEditActivity.start(mActivity);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Every keyboard height change re-derives the search views through
        // onKeyboardHeightChanged.
        KeyboardUtils.registerSoftInputChangedListener(mActivity, this::onKeyboardHeightChanged);
    }

    private void onKeyboardHeightChanged(int height) {
        // Any positive height counts as shown; a height of 0 means hidden.
        keyboardShown = height > 0;
        refreshSearchViews();
    }

    @OnClick(R.id.search_cancle)
    void cancelSearch() {
        clearSearch();
    }

    @OnClick(R.id.search_keywords)
    void hintSearch() {
        refreshSearchViews();
        KeyboardUtils.hideSoftInput(mActivity);
    }

    private void submitSearch() {
        keyboardShown = false;
        KeyboardUtils.hideSoftInput(mActivity);
        // Posted sticky so subscribers that register later, such as pages created later by the
        // pager, still receive the latest keyword.
        EventBus.getDefault().postSticky(etKeywords.getText().toString());
    }

    private void clearSearch() {
        refreshSearchViews();
        KeyboardUtils.hideSoftInput(mActivity);
        keyboardShown = false;
        // A CancelEvent is posted on every cancel; the keyword is only reset when a search was
        // made.
        EventBus.getDefault().post(new CancelEvent());

        if (hasSearched) {
            etKeywords.setText("");
            tvSearchCancel.setVisibility(View.GONE);
            // The empty sticky string replaces the previous sticky keyword, so later subscribers
            // see no keyword.
            EventBus.getDefault().postSticky("");
        }
    }

    private void refreshSearchViews() {
        // Cancel shows while the keyboard is up or after any search; the background only while the
        // keyboard is up. Example: keyboard hidden after a search gives cancel visible and
        // background gone.
        tvSearchCancel.setVisibility(keyboardShown || hasSearched ? View.VISIBLE : View.GONE);
        llSearchBg.setVisibility(keyboardShown ? View.VISIBLE : View.GONE);
    }

    /**
     * Nothing is fetched here; the data this fragment shows arrives through events.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initData() throws NullPointerException {
        // Paired with unregister in onDestroy; the subscriber methods below only receive events
        // after this call.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onShowGoodsCheck(ShowGoodsCheckEvent event) {
        // Hidden first, so the banner stays hidden unless one of the count checks below shows it.
        // Example: a sub-merchant with audit_goods 0 and audit_refuse_goods 2 gets the banner with
        // both counts.
        llGoodsCheck.setVisibility(View.GONE);
        // Reads the role again from SpManager rather than from the store field.
        if (SpManager.isStore()) // 门店没有商户商品审核
            return;

        if (merch) {
            // 子商户的商品审核
            if (event.audit_goods > 0 || event.audit_refuse_goods > 0) {
                llGoodsCheck.setVisibility(View.VISIBLE);
                tvGoodsCheck.setText("子商户商品需要主商城审核通过方可上架销售" + "\r\n" +
                        getString(R.string.merch_check_goods_child, String.valueOf(event.audit_goods), String.valueOf(event.audit_refuse_goods)));
            }
        } else {
            // 商户的商品审核
            if (event.merch_audit_goods_count > 0) {
                llGoodsCheck.setVisibility(View.VISIBLE);
                tvGoodsCheck.setText(getString(R.string.merch_check_goods, String.valueOf(event.merch_audit_goods_count)));
            }
        }
    }

    @Subscribe
    public void onReceiveGoodsFilterData(List<GoodsListBean.CateBean> list) {
        // The reference is stored even when null or empty, but the layouts are then left
        // unchanged.
        categories = list;
        if (list == null || list.size() == 0) {
            return;
        }

        // 商品秒杀分类
        if ("-1".equals(list.get(0).id)) {
            // Removed in place, so the sender's list loses the entry too.
            list.remove(0);
        }
        // The list can become empty once that entry is removed.
        if (list.isEmpty()) {
            return;
        }
        // Depth is judged only from the first category and its first child: if that child has its
        // own children the level is 3, otherwise 2; other categories are laid out at that level
        // whatever their own depth.
        if (list.get(0).children != null && !list.get(0).children.isEmpty()) {
            if (list.get(0).children.get(0).children != null && !list.get(0).children.get(0).children.isEmpty()) {
                // 三级分类
                filterLevel = 3;
            } else {
                // 二级分类
                filterLevel = 2;
            }
        } else {
            // 一级分类
            filterLevel = 1;
        }
        // Exactly one of the three scroll views is visible after this.
        svCategory1.setVisibility(filterLevel == 1 ? View.VISIBLE : View.GONE);
        svCategory2.setVisibility(filterLevel == 2 ? View.VISIBLE : View.GONE);
        svCategory3.setVisibility(filterLevel == 3 ? View.VISIBLE : View.GONE);

        if (filterLevel == 1) {
            // 一级分类
            if (plFilterCate.getChildCount() > 0) {
                // Views are built only for the first list at this level; later lists at the same
                // level leave existing checkboxes and tags as they are.
                return;
            }

            plFilterCate.setDividerLine(24);
            plFilterCate.setDividerCol(16);
            for (final GoodsListBean.CateBean bean : list) {

                final CheckBox checkBox = (CheckBox) LayoutInflater.from(mActivity).inflate(R.layout.item_goods_filter_group_child_cb, plFilterCate, false);
                checkBox.setText(bean.title);
                // The id tag lets resetFilter find this box again with findViewWithTag.
                checkBox.setTag(bean.id);
                checkBox.setOnClickListener(view -> onCateChecked(checkBox, bean, view));

                plFilterCate.addView(checkBox);
            }
        } else if (filterLevel == 2) {
            // 二级分类
            if (linFilterCate2.getChildCount() > 0) {
                return;
            }

            for (final GoodsListBean.CateBean bean : list) {
                // Each top category becomes a titled row holding its children as checkboxes; a
                // null children list gives a row with a title and no boxes.
                View view = LayoutInflater.from(mActivity).inflate(R.layout.item_goods_filter_group_child, linFilterCate2, false);
                PredicateLayout pl = view.findViewById(R.id.preLayout);
                ((TextView) view.findViewById(R.id.txtChildName)).setText(bean.title);
                pl.setDividerLine(24);
                pl.setDividerCol(16);

                for (final GoodsListBean.CateBean.ChildrenBean beans : bean.children == null ? Collections.<GoodsListBean.CateBean.ChildrenBean>emptyList() : bean.children) {
                    final CheckBox checkBox = (CheckBox) LayoutInflater.from(mActivity).inflate(R.layout.item_goods_filter_group_child_cb, pl, false);
                    checkBox.setText(beans.title);
                    checkBox.setTag(beans.id);
                    checkBox.setOnClickListener(view1 -> onChildChecked(checkBox, beans, view1));

                    pl.addView(checkBox);
                }

                linFilterCate2.addView(view);
            }
        } else {
            // 三级分类
            if (linFilterCate3.getChildCount() > 0) {
                return;
            }

            for (final GoodsListBean.CateBean bean : list) {
                // Each top category becomes a collapsible group, with one titled row per
                // second-level child and checkboxes for the third level beneath it.
                View view = LayoutInflater.from(mActivity).inflate(R.layout.item_goods_filter_group, linFilterCate3, false);
                final LinearLayout linGroupName = view.findViewById(R.id.linGroupName);
                final TextView txtArrow = view.findViewById(R.id.iconTxtArrow);
                ((TextView) view.findViewById(R.id.txtGroupName)).setText(bean.title);
                final LinearLayout linChildren = view.findViewById(R.id.linChildren);
                for (final GoodsListBean.CateBean.ChildrenBean beans : bean.children == null ? Collections.<GoodsListBean.CateBean.ChildrenBean>emptyList() : bean.children) {
                    View group = LayoutInflater.from(mActivity).inflate(R.layout.item_goods_filter_group_child, linChildren, false);
                    PredicateLayout pl = group.findViewById(R.id.preLayout);
                    pl.setDividerLine(24);
                    pl.setDividerCol(16);

                    ((TextView) group.findViewById(R.id.txtChildName)).setText(beans.title);
                    for (final GoodsListBean.CateBean.ChildrenBean gbs : beans.children == null ? Collections.<GoodsListBean.CateBean.ChildrenBean>emptyList() : beans.children) {
                        final CheckBox checkBox = (CheckBox) LayoutInflater.from(mActivity).inflate(R.layout.item_goods_filter_group_child_cb, pl, false);
                        checkBox.setText(gbs.title);
                        checkBox.setTag(gbs.id);
                        checkBox.setOnClickListener(view1 -> onGrandChildChecked(checkBox, gbs, view1));

                        pl.addView(checkBox);
                    }

                    linChildren.addView(group);
                }
                // Clicking a group header toggles only its own children block and closes another
                // open one.
                linGroupName.setOnClickListener(v -> toggleGroup(linChildren, linGroupName, txtArrow, v));

                linFilterCate3.addView(view);
            }
        }
    }

    /**
     * Checking adds the id as key and value, unchecking removes it, and the filter is applied on
     * every click; the two handlers below follow the same steps for deeper levels.
     */
    private void onCateChecked(CheckBox checkBox, GoodsListBean.CateBean bean, View v) {
        if (checkBox.isChecked()) {
            selectedCateIds.put(bean.id, bean.id);
        } else {
            selectedCateIds.remove(bean.id);
        }
        applyFilter();
    }

    private void onChildChecked(CheckBox checkBox, GoodsListBean.CateBean.ChildrenBean bean, View v) {
        if (checkBox.isChecked()) {
            selectedCateIds.put(bean.id, bean.id);
        } else {
            selectedCateIds.remove(bean.id);
        }
        applyFilter();
    }

    private void onGrandChildChecked(CheckBox checkBox, GoodsListBean.CateBean.ChildrenBean bean, View v) {
        if (checkBox.isChecked()) {
            selectedCateIds.put(bean.id, bean.id);
        } else {
            selectedCateIds.remove(bean.id);
        }
        applyFilter();
    }

    /**
     * Collapsing restores the white header; opening first closes another open group so that the
     * groups behave like an accordion.
     */
    private void toggleGroup(LinearLayout linChildren, LinearLayout linGroupName, TextView txtArrow, View v) {
        if (linChildren.getVisibility() == View.VISIBLE) {
            linChildren.setVisibility(View.GONE);
            linGroupName.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
            txtArrow.setText(R.string.iconfont_arrow_right);
        } else {
            // 收起其他打开的选项
            for (int i = 0; i < linFilterCate3.getChildCount(); i++) {
                // The scan stops at the first open group it finds; since every opening passes
                // through here, only one is expected to be open.
                if (linFilterCate3.getChildAt(i).findViewById(R.id.linChildren).getVisibility() == View.VISIBLE) {
                    linFilterCate3.getChildAt(i).findViewById(R.id.linChildren).setVisibility(View.GONE);
                    ((TextView) linFilterCate3.getChildAt(i).findViewById(R.id.iconTxtArrow)).setText(R.string.iconfont_arrow_down);
                    linFilterCate3.getChildAt(i).findViewById(R.id.linGroupName).setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
                    break;
                }
            }

            // 打开自己
            linChildren.setVisibility(View.VISIBLE);
            // A light grey background marks the open group header.
            linGroupName.setBackgroundColor(Color.parseColor("#f1f1f1"));
            txtArrow.setText(R.string.iconfont_arrow_right);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This clears every sticky event on the default bus, not only the keyword strings posted
        // by this fragment.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.tv_goods_check)
    void handleAudit(View view) {
        // Opens the audit list from the banner text.
        ActivityUtils.startActivity(GoodsAuditListActivity.class);
    }

    @OnClick(R.id.tv_goods_filter)
    void toOpenDrawer() {
        openDrawer();
    }

    @OnClick(R.id.btn_filter_reset)
    void resetFilter() {
        // Boxes are unchecked by their id tags within the current level's container; setChecked
        // does not invoke the click listeners, so the map is not changed while its keys are
        // iterated.
        if (filterLevel == 1) {
            for (String k : selectedCateIds.keySet()) {
                ((CheckBox) plFilterCate.findViewWithTag(k)).setChecked(false);
            }
        } else if (filterLevel == 2) {
            for (String k : selectedCateIds.keySet()) {
                ((CheckBox) linFilterCate2.findViewWithTag(k)).setChecked(false);
            }
        } else if (filterLevel == 3) {
            for (String k : selectedCateIds.keySet()) {
                ((CheckBox) linFilterCate3.findViewWithTag(k)).setChecked(false);
            }
        }
        selectedCateIds.clear();
        // With the map empty, applyFilter stores an empty string and resets the filter label
        // colour.
        applyFilter();
    }

    @OnClick(R.id.btn_filter_confirm)
    void confirmFilter() {
        // Only closes the drawer; each check has already applied the filter.
        mDrawerLayout.closeDrawers();
    }

    private void applyFilter() {

        // Joins the ids with commas and no trailing comma; for example ids 12 and 7 give "12,7" or
        // "7,12", depending on HashMap order.
        StringBuilder stringBuilder = new StringBuilder();
        for (String id : selectedCateIds.keySet()) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(",");
            }

            stringBuilder.append(id);
        }
        // The label and icon take colour m while any category is selected and d2 when none is.
        if (selectedCateIds.keySet().size() > 0) {
            tvFilterText.setTextColor(getResources().getColor(R.color.m));
            tvFilterIcon.setTextColor(getResources().getColor(R.color.m));
        } else {
            tvFilterText.setTextColor(getResources().getColor(R.color.d2));
            tvFilterIcon.setTextColor(getResources().getColor(R.color.d2));
        }
        // The joined ids are stored before the event is posted, so the preference holds the
        // current selection by the time subscribers receive it.
        SpManager.putString("goods_cate_ids", stringBuilder.toString());
        EventBus.getDefault().post(new GoodsFilterChanged());
    }
}
