/*
 * Lets the user pick one parameter template of a single type from a list handed over in the
 * launching Intent, optionally narrowing it by name, and posts the choice on EventBus when
 * confirmed. initViews keeps only entries whose type matches, shows them, and keeps a copy in
 * allTemplates as the unfiltered source that every search filters from. The adapter's check
 * handler and save share selectedId and selectEvent: save refuses to finish while selectEvent is
 * null. initViews uses the adapter, so it relies on initTitleBar having created it first.
 */
package com.evtevia.shopassistant.module.goods.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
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
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.base.BaseListActivity;
import com.evtevia.shopassistant.bean.goods.GoodsParamsTemplateSelectEvent;
import com.evtevia.shopassistant.bean.goods.GoodsTemplateBean;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.weight.IconRadioButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodsParamsTemplateListActivity extends BaseListActivity<GoodsTemplateBean.GoodsParamsTemplateBean> {

    @BindView(R.id.search_keywords)
    EditText etKeywords;
    @BindView(R.id.search_cancle)
    TextView tvSearchCancel;
    @BindView(R.id.searchbg)
    LinearLayout llSearchBg;

    /**
     * Unfiltered copy of the type-matching entries; refreshList always filters from here, so one
     * search never narrows the next.
     */
    private List<GoodsTemplateBean.GoodsParamsTemplateBean> allTemplates;
    private List<GoodsTemplateBean.GoodsParamsTemplateBean> typeList;
    /**
     * Null means nothing is selected, which save rejects with a warning.
     */
    GoodsParamsTemplateSelectEvent selectEvent;
    private String type;
    /**
     * Compared with equals on every bind, so it must stay non-null; an empty string marks no
     * selection after the selected row is unchecked.
     */
    private String selectedId;
    /**
     * searching becomes true on the first search action and keeps the cancel button visible even
     * with the keyboard hidden.
     */
    private boolean keyboardShown = false, searching = false;
    /**
     * Read by refreshList; set by search and cleared by resetSearch.
     */
    private String keyword;

    /**
     * paramsList must really be an ArrayList of Parcelable items, otherwise the cast throws
     * ClassCastException.
     */
    public static void start(Context context, String templateId,String type, List<GoodsTemplateBean.GoodsParamsTemplateBean> paramsList) {
        Intent intent = new Intent(context, GoodsParamsTemplateListActivity.class);
        intent.putExtra("templateId", templateId);
        intent.putExtra("type", type);
        intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) paramsList);
        context.startActivity(intent);
    }

    @Override
    protected void initTitleBar() {
        adapter = new BaseQuickAdapter<GoodsTemplateBean.GoodsParamsTemplateBean, BaseViewHolder>(R.layout.item_goodsedit_params_list) {

            @Override
            protected void convert(BaseViewHolder helper, GoodsTemplateBean.GoodsParamsTemplateBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, GoodsTemplateBean.GoodsParamsTemplateBean bean) {
                IconRadioButton button = helper.getView(R.id.button);
                // The checked state is rebuilt from selectedId on every bind, so recycled rows and
                // rows scrolled back into view show the right state.
                button.setChecked(selectedId.equals(bean.id));
                button.setText(bean.name);
                button.setOnCheckChangeListener((b) -> onItemChecked(bean, button, b));
            }

            // Single choice: checking one item unchecks all visible items first
            private void onItemChecked(GoodsTemplateBean.GoodsParamsTemplateBean bean, IconRadioButton button, boolean b) {
                if (b) {
                    // Only attached children are reached here; rows off screen pick up their state
                    // from selectedId when they are rebound.
                    int childCount = recyclerView.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childAt = recyclerView.getChildAt(i);
                        IconRadioButton cb = childAt.findViewById(R.id.button);
                        cb.setChecked(false);
                    }
                    // Assigned after the loop, so the new id stands even if unchecking the
                    // previous row runs this handler with false for that row first.
                    selectedId = bean.id;
                    selectEvent = new GoodsParamsTemplateSelectEvent(selectedId);
                    // The loop also unchecked the tapped button itself, so it is checked again
                    // here.
                    button.setChecked(true);
                } else {
                    // Only unchecking the selected row clears the selection; unchecking other rows
                    // leaves it alone.
                    if (selectedId.equals(bean.id)) {
                        selectedId = "";
                        selectEvent = null;
                    }
                }
            }
        };
        // The whole list arrives in the Intent, so there is no further page to load.
        adapter.setEnableLoadMore(false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        selectedId = getIntent().getStringExtra("templateId");
        type = getIntent().getStringExtra("type");
        // Pre-selects the incoming template so confirming without a new tap still returns it.
        selectEvent=new GoodsParamsTemplateSelectEvent(selectedId);
        isNoNetTipEnabled();
        List<GoodsTemplateBean.GoodsParamsTemplateBean> paramsList = getIntent().getParcelableArrayListExtra("data");

        typeList = new ArrayList<>();
        // Entries whose type differs from the requested one, including a null type, are left out.
        for (GoodsTemplateBean.GoodsParamsTemplateBean params : paramsList) {
            if (type.equals(params.type)) {
                typeList.add(params);
            }
        }

        // A separate copy, because typeList becomes the adapter's own data list.
        allTemplates = new ArrayList<>(typeList);

        adapter.getData().clear();
        adapter.setNewData(typeList);
        adapter.notifyDataSetChanged();
        etKeywords.setHint("搜索模板");
        KeyboardUtils.hideSoftInput(this);
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                keyboardShown = height > 0;
                updateSearchViews();

            }
        });

        etKeywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search action filters the list; any editor action that leaves the box empty
                // restores the full list. Returning true consumes every action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searching = true;
                    search();
                }
                if (v.getText().length() <= 0) {
                    resetSearch();
                }

                return true;
            }
        });
    }

    /**
     * Tapping the cancel text or the dimmed background behind the search box both end the search.
     */
    @OnClick({R.id.search_cancle, R.id.searchbg})
    void cancelSearch() {
        resetSearch();
    }

    private void updateSearchViews() {
        // Cancel stays visible while the keyboard is up or a search has been made; the background
        // shows only with the keyboard.
        tvSearchCancel.setVisibility((keyboardShown || searching) ? View.VISIBLE : View.GONE);
        llSearchBg.setVisibility(keyboardShown ? View.VISIBLE : View.GONE);
    }

    private void search() {
        keyboardShown = false;
        KeyboardUtils.hideSoftInput(this);
        keyword = etKeywords.getText().toString();
        refreshList(true);
    }

    // Filters the templates locally by name, case-insensitive
    private void refreshList(boolean isRefresh) {
        List<GoodsTemplateBean.GoodsParamsTemplateBean> list;
        // A blank or whitespace-only keyword shows the whole list. Otherwise the untrimmed keyword
        // is matched as a substring ignoring case: "PHONE" keeps "Phone case" but drops "Cable".
        if (keyword.trim().length() > 0) {
           list = new ArrayList<>();
            for (GoodsTemplateBean.GoodsParamsTemplateBean item : allTemplates) {
                if (item.name.toLowerCase().contains(keyword.toLowerCase())) {
                    list.add(item);
                }
            }
        } else {
            // A new list, so the adapter never holds allTemplates itself and later clears cannot
            // empty it.
            list = new ArrayList<>(allTemplates);
        }
        adapter.getData().clear();
        adapter.setNewData(list);
        adapter.notifyDataSetChanged();


    }

    private void resetSearch() {
        pageIndex = 1;
        keyword = "";
        updateSearchViews();
        KeyboardUtils.hideSoftInput(this);
        keyboardShown = false;
        // The list is reloaded only after a search has been made, because before that it was never
        // filtered.
        if (searching) {
            etKeywords.setText("");
            tvSearchCancel.setVisibility(View.GONE);
            refreshList(true);
        }

    }

    @Override
    protected void initData() throws NullPointerException {
        super.initData();
        registerNetReceiver();
        isNoNetTipEnabled();
        // The confirm button in the title bar runs save.
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("确定");
        rightTextView.setOnClickListener(this::save);
    }

    private void save(View v) {
        if (selectEvent==null) {
            PromptManager.showWarning("请选择模板");
            return;
        }
        // The event carries the selected template id back to whoever is subscribed, then the
        // screen closes.
        EventBus.getDefault().post(selectEvent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_params_list;
    }

    @Override
    protected String getTitleText() {
        return "参数设置";
    }

    @Override
    protected boolean initNoNetView() {
        return false;
    }
}
