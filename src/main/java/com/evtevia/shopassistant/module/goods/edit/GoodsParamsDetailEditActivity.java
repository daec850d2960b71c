/*
 * Lets the user view or edit the name/value rows of one goods-parameter set and sends the result
 * back over the EventBus. start serializes the params to JSON and passes the template list and an
 * edit flag. initViews decodes these, picks which sections to show from the params type, then
 * builds the adapter through initTitleBar and fills it. For types "0" and "2", a template row
 * opens the template list, and a GoodsParamsTemplateSelectEvent reloads the rows from the server.
 */
package com.evtevia.shopassistant.module.goods.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.customerview.IconFontTextView;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.goods.GoodsServiceApi;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.bean.goods.GoodsParamsEditBean;
import com.evtevia.shopassistant.bean.goods.GoodsParamsItemBean;
import com.evtevia.shopassistant.bean.goods.GoodsParamsItemListBean;
import com.evtevia.shopassistant.bean.goods.GoodsParamsTemplateSelectEvent;
import com.evtevia.shopassistant.bean.goods.GoodsTemplateBean;
import com.evtevia.shopassistant.utils.PromptManager;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商品参数详情编辑
 *
 */
public class GoodsParamsDetailEditActivity extends BaseActivity {

    @BindView(R.id.rl_template)
    RelativeLayout rlTemplate;
    @BindView(R.id.ll_list)
    LinearLayout llList;
    @BindView(R.id.tv_template_name)
    TextView tvTemplateName;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.recycler_list)
    RecyclerView recyclerView;

    /**
     * Its data list is what save writes into params, so rows added here, edits made through the
     * row watchers and rows loaded from a template are all included.
     */
    private BaseQuickAdapter<GoodsParamsItemBean, BaseViewHolder> adapter;
    private List<GoodsTemplateBean.GoodsParamsTemplateBean> templates;
    /**
     * Decoded in initViews before the adapter is built; bindItem reads its params type for every
     * row, so it must be set before any row is bound.
     */
    private GoodsParamsEditBean params;
    /**
     * When false, every EditText is disabled and no watchers or delete listeners are attached.
     */
    private boolean canEdit = true;

    public static void start(Context context, GoodsParamsEditBean params, List<GoodsTemplateBean.GoodsParamsTemplateBean> templates, boolean canEdit) {
        Intent starter = new Intent(context, GoodsParamsDetailEditActivity.class);
        starter.putExtra("data", new Gson().toJson(params));
        // The cast requires templates to be an ArrayList of Parcelable items at runtime; any other
        // List type throws ClassCastException here.
        starter.putParcelableArrayListExtra("templates", (ArrayList<? extends Parcelable>) templates);
        starter.putExtra("canEdit", canEdit);
        context.startActivity(starter);
    }

    /**
     * initViews calls this only after params and canEdit are read, because bindItem reads both.
     */
    protected void initTitleBar() {
        adapter = new BaseQuickAdapter<GoodsParamsItemBean, BaseViewHolder>(R.layout.item_goodsedit_params_item) {
            @Override
            protected void convert(BaseViewHolder helper, GoodsParamsItemBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, GoodsParamsItemBean item) {
                EditText et_value = helper.getView(R.id.et_value);
                EditText et_name = helper.getView(R.id.et_name);
                // A recycled holder still carries the watchers of the item it last showed, kept as
                // view tags. Removing them first stops the setText calls below from writing into
                // that old item and stops two items sharing one field.
                et_value.removeTextChangedListener((TextWatcher) et_value.getTag(R.id.et_value));
                et_name.removeTextChangedListener((TextWatcher) et_name.getTag(R.id.et_name));
                et_name.setEnabled(canEdit);
                et_value.setEnabled(canEdit);
                // Type "0" shows every row read-only: name and value as TextViews, with both
                // EditTexts and the delete icon gone (setGone hides a view when passed false).
                if ("0".equals(params.getParams_type())) {
                    helper.setGone(R.id.icon_delete, false)
                            .setGone(R.id.et_name, false)
                            .setGone(R.id.tv_name, true)
                            .setGone(R.id.et_value, false)
                            .setGone(R.id.tv_value, true)
                            .setText(R.id.tv_name, item.param_name)
                            .setText(R.id.tv_value, item.param_value);
                } else if ("2".equals(params.getParams_type())) {
                    helper.setGone(R.id.icon_delete, false);
                    // In type "2" the row's own type picks the layout: "0" keeps the name as a
                    // label with an editable value, "1" shows only the name label, and "2" hides
                    // all four views.
                    if ("0".equals(item.type)) {
                        helper.setGone(R.id.et_name, false)
                                .setGone(R.id.tv_name, true)
                                .setGone(R.id.et_value, true)
                                .setGone(R.id.tv_value, false)
                                .setText(R.id.tv_name, item.param_name)
                                .setText(R.id.et_value, item.param_value);
                    } else if ("1".equals(item.type)) {
                        helper.setGone(R.id.et_name, false)
                                .setGone(R.id.tv_name, true)
                                .setGone(R.id.et_value, false)
                                .setGone(R.id.tv_value, false)
                                .setText(R.id.tv_name, item.param_name)
                                .setText(R.id.et_value, item.param_value);
                    } else if ("2".equals(item.type)) {
                        helper.setGone(R.id.et_name, false)
                                .setGone(R.id.tv_name, false)
                                .setGone(R.id.et_value, false)
                                .setGone(R.id.tv_value, false);
                    }
                } else if ("3".equals(params.getParams_type())) {
                    // Type "3" is fully custom, with name and value both editable and the delete
                    // icon hidden.
                    helper.setGone(R.id.icon_delete, false)
                            .setGone(R.id.et_name, true)
                            .setGone(R.id.tv_name, false)
                            .setGone(R.id.et_value, true)
                            .setGone(R.id.tv_value, false)
                            .setText(R.id.et_name, item.param_name)
                            .setText(R.id.et_value, item.param_value)
                            .setGone(R.id.icon_delete, false);
                }

                if (canEdit) {
                    ((IconFontTextView) helper.getView(R.id.icon_delete)).setOnClickListener(v -> onDeleteClicked(v));
                    // This watcher is attached after the text is set, so binding does not fire it.
                    // Each keystroke stores the trimmed text in the bound item; for example,
                    // typing " red " leaves param_value as "red".
                    TextWatcher valueWatcher = new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            item.param_value = s.toString().trim();
                        }


                        @Override
                        public void afterTextChanged(Editable editable) {

                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }
                    };
                    et_value.addTextChangedListener(valueWatcher);
                    et_value.setTag(R.id.et_value, valueWatcher);

                    TextWatcher nameWatcher = new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            item.param_name = s.toString().trim();
                        }


                        @Override
                        public void afterTextChanged(Editable editable) {

                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }
                    };
                    et_name.addTextChangedListener(nameWatcher);
                    et_name.setTag(R.id.et_name, nameWatcher);
                }
            }

            private void onDeleteClicked(View v) {
            }
        };
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews, so a finished screen no longer receives
        // template events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    /**
     * The chosen template's id replaces params_id and its rows are fetched; the loading prompt
     * shown here is dismissed in loadParamsItems when the fetch succeeds.
     */
    @Subscribe
    public void handleTemplateSelectEvent(GoodsParamsTemplateSelectEvent event) {
        params.setParams_id(event.id);
        PromptManager.showLoading(activity);
        loadParamsItems(event.id);
    }

    /**
     * Fetches on an IO thread and applies the result on the main thread. The server's text list
     * replaces the adapter rows, and the list area is shown only when that list has at least one
     * row.
     */
    private void loadParamsItems(String id) {
        GoodsServiceApi.getGoodsParams(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<GoodsParamsItemListBean>() {
                    @Override
                    public void onSuccess(GoodsParamsItemListBean data) {
                        PromptManager.dismissLoading();
                        tvTemplateName.setText(data.data.name);
                        adapter.getData().clear();
                        adapter.setNewData(data.data.text);
                        adapter.notifyItemRangeInserted(0, data.data.text.size());
                        llList.setVisibility(data.data.text.size() > 0 ? View.VISIBLE : View.GONE);
                    }
                });
    }

    private void save() {
        // Posts the same params instance this screen decoded, now carrying the adapter's rows.
        params.setParamsText(adapter.getData());
        EventBus.getDefault().post(params);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goodsedit_params;
    }

    @Override
    protected String getTitleText() {
        return "参数设置";

    }

    @Override
    protected void initViews() {
        // The check is needed because EventBus throws when an already registered subscriber
        // registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Intent intent = getIntent();
        templates = intent.getParcelableArrayListExtra("templates");
        params = new Gson().fromJson(intent.getStringExtra("data"), GoodsParamsEditBean.class);
        canEdit = intent.getBooleanExtra("canEdit", true);
        if (canEdit) {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText("保存");
            rightTextView.setOnClickListener(v -> onSaveClicked(v));
        }

        // The name is resolved once for types "0" and "2". The placeholder "请选择", returned when no
        // template matches, serves as the test for whether a template has been chosen.
        String name = findTemplateName(params.getParams_id());
        // Type "3" shows the list and its add button; types "0" and "2" show the template row
        // instead. Type "0" reloads rows from the server when a template is found, while type "2"
        // keeps the rows already in params and shows the list only if there are some.
        if ("3".equals(params.getParams_type())) {
            llList.setVisibility(View.VISIBLE);
            tvAdd.setVisibility(View.VISIBLE);
        } else if ("0".equals(params.getParams_type())) {
            rlTemplate.setVisibility(View.VISIBLE);
            tvTemplateName.setText(name);
            if (!name.equals("请选择")) {
                loadParamsItems(params.getParams_id());
            }
        } else if ("2".equals(params.getParams_type())) {
            rlTemplate.setVisibility(View.VISIBLE);
            tvTemplateName.setText(name);

            if (!name.equals("请选择") && params.getParams()
                    .text != null && params.getParams()
                    .text.size() > 0) {
                llList.setVisibility(View.VISIBLE);
            }
        }
        initTitleBar();
        adapter.getData().clear();
        // A missing row list is replaced by an empty one, so the size check below and later edits
        // have a list to work on.
        if (params.getParams().text == null) {
            params.getParams().text = new ArrayList<>();
        }
        // A custom set with no rows starts with one blank row to fill in.
        if ("3".equals(params.getParams_type()) && params.getParams().text.size() <= 0) {
            add(null);
        } else {
            adapter.setNewData(params.getParams().text);
            adapter.notifyItemRangeInserted(0, params.getParams().text.size());
        }
    }

    private void onSaveClicked(View v) {
        save();
    }

    /**
     * Returns the name of the template whose id equals the current params_id, or "请选择" when none
     * matches, for example when the template list is empty.
     */
    private String findTemplateName(String id) {
        for (GoodsTemplateBean.GoodsParamsTemplateBean bean : templates) {
            if (bean.id.equals(params.getParams_id())) {
                return bean.name;
            }
        }
        return "请选择";
    }

    @OnClick(R.id.tv_add)
    void add(View view) {
        adapter.addData(new GoodsParamsItemBean("", ""));
        adapter.notifyItemInserted(adapter.getItemCount() - 1);
    }

    @OnClick(R.id.rl_template)
    void selectTemplate(View view) {
        GoodsParamsTemplateListActivity.start(activity, params.getParams_id(), params.getParams_type(), templates);
    }
}
