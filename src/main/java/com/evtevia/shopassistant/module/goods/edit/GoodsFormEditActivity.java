/*
 * Shows the incoming custom forms as a single-choice list and posts the chosen one through
 * EventBus when the user saves. initTitleBar marks the preselected form and builds the adapter.
 * Each row's radio button updates the item's isChecked flag and the shared formEvent field, and
 * save posts that field and closes the page. When the canEdit extra is false, the rows are
 * disabled and no save button is shown.
 */
package com.evtevia.shopassistant.module.goods.edit;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.base.BaseListActivity;
import com.evtevia.shopassistant.bean.goods.GoodsTemplateBean;
import com.evtevia.shopassistant.event.GoodsFormEvent;
import com.evtevia.shopassistant.weight.IconRadioButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义选择表单列表页面
 */
public class GoodsFormEditActivity extends BaseListActivity {

    /**
     * Each row reads this when it is bound, so the value set from the intent in initViews decides
     * whether rows bound after that are editable; it defaults to true.
     */
    private boolean canEdit = true;

    /**
     * Holds the current choice; null means nothing is chosen.
     */
    private GoodsFormEvent formEvent;

    /**
     * formList must really be an ArrayList, otherwise the cast throws ClassCastException.
     */
    public static void start(Context context, List<GoodsTemplateBean.FormListBean> formList, String formId, boolean canEdit) {
        Intent starter = new Intent(context, GoodsFormEditActivity.class);
        starter.putParcelableArrayListExtra("formList", (ArrayList<GoodsTemplateBean.FormListBean>) formList);
        starter.putExtra("form", formId);
        starter.putExtra("canEdit", canEdit);
        context.startActivity(starter);
    }

    @Override
    protected void initTitleBar() {
        Intent intent = getIntent();
        String formId = intent.getStringExtra("form");
        List<GoodsTemplateBean.FormListBean> formList = intent.getParcelableArrayListExtra("formList");

        // Only the first form whose id equals formId is marked; if none match, nothing starts
        // checked and formEvent stays null.
        for (GoodsTemplateBean.FormListBean form : formList) {
            if (form.id.equals(formId)) {
                form.isChecked = true;
                break;
            }
        }

        adapter = new BaseQuickAdapter<GoodsTemplateBean.FormListBean, BaseViewHolder>(R.layout.item_goods_dispatch, formList) {

            @Override
            protected void convert(BaseViewHolder helper, GoodsTemplateBean.FormListBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, final GoodsTemplateBean.FormListBean bean) {
                IconRadioButton rb = helper.getView(R.id.dispatch_item);
                rb.setChecked(bean.isChecked);
                rb.setText(bean.name);
                // In read-only mode the button is disabled and gets no listener, so the list only
                // shows the incoming selection.
                if (canEdit) {
                    rb.setOnCheckChangeListener(isChecked -> setItemChecked(bean, formList, isChecked));
                } else {
                    rb.setEnabled(false);
                }
            }

            // Single choice is kept through the isChecked flags of the shared list: on check every
            // item is cleared, the tapped one is set again, and notifyDataSetChanged rebinds the
            // rows so the old button turns off. For example, with A checked, tapping B clears
            // both, sets B, and formEvent takes B's id and name.
            private void setItemChecked(GoodsTemplateBean.FormListBean formBean, List<GoodsTemplateBean.FormListBean> formList, boolean isChecked) {
                formBean.isChecked = isChecked;
                if (isChecked) {
                    for (GoodsTemplateBean.FormListBean form : formList) {
                        form.isChecked = false;
                    }
                    if (null == formEvent) {
                        formEvent = new GoodsFormEvent();
                    }
                    formEvent.id = formBean.id;
                    formEvent.title = formBean.name;
                    formBean.isChecked = true;
                    notifyDataSetChanged();
                } else {
                    // Unchecking drops the selection entirely instead of keeping the last id.
                    formEvent = null;
                }
            }
        };
    }

    @Override
    protected void initViews() {
        super.initViews();
        registerNetReceiver();
        isNoNetTipEnabled();
        Intent intent = getIntent();
        canEdit = intent.getBooleanExtra("canEdit", true);
        if (canEdit) {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText("保存");
            rightTextView.setOnClickListener(GoodsFormEditActivity.this::save);
        }
    }

    /**
     * An event is posted even with no choice, carrying a null id, so the receiver learns that no
     * form is set.
     */
    private void save(View view) {
        if (null == formEvent) {
            formEvent = new GoodsFormEvent();
            formEvent.id = null;
        }
        EventBus.getDefault().post(formEvent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commonlist;
    }

    @Override
    protected String getTitleText() {
        return "自定义表单设置";
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }
}
