/*
 * Shows the shipping templates passed in through the intent as a single-choice list, with an extra
 * "统一运费" (unified freight) row at the top whose price can be edited. initTitleBar reads the
 * extras, inserts that row, marks the preselected entry and builds the adapter. Checking a row
 * clears the others and copies its id and name into selectedDispatch. Editing the price updates
 * the shared price field. Save posts selectedDispatch on the default EventBus and closes the
 * screen, appending the price to the name when the unified row is chosen.
 */
package com.evtevia.shopassistant.module.goods.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.base.BaseListActivity;
import com.evtevia.shopassistant.bean.goods.GoodsCategorySelectEvent;
import com.evtevia.shopassistant.bean.goods.GoodsTemplateBean;
import com.evtevia.shopassistant.utils.MyStringUtils;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.weight.IconRadioButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择运费模板
 */
public class GoodsDispatchEditActivity extends BaseListActivity {

    private String price;
    private GoodsCategorySelectEvent selectedDispatch;

    /**
     * The list is cast to ArrayList for putParcelableArrayListExtra, so callers must pass an
     * ArrayList instance or the cast throws ClassCastException.
     */
    public static void start(Context context, List<GoodsTemplateBean.DispatchListBean> dispatchLists,
                             String dispatchDefault, String price, boolean canEdit) {
        Intent intent = new Intent(context, GoodsDispatchEditActivity.class);
        intent.putParcelableArrayListExtra("dispatch", (ArrayList<? extends Parcelable>) dispatchLists);
        intent.putExtra("dispatch_default", dispatchDefault);
        intent.putExtra("price", price);
        intent.putExtra("canEdit", canEdit);
        context.startActivity(intent);
    }

    @Override
    protected void initTitleBar() {
        Intent intent = getIntent();
        // A template id to preselect; when it is null the first row is selected instead.
        String dispatchDeafult = intent.getStringExtra("dispatch_default");
        selectedDispatch = new GoodsCategorySelectEvent();
        price = intent.getStringExtra("price");
        List<GoodsTemplateBean.DispatchListBean> dispatchLists = intent.getParcelableArrayListExtra("dispatch");
        GoodsTemplateBean.DispatchListBean beanDef = new GoodsTemplateBean.DispatchListBean();
        // The id "-1" marks this synthetic row; bindItem and save both test for it to tell it
        // apart from real templates.
        beanDef.id = "-1";
        beanDef.name = "统一运费";
        // Inserting at index 0 keeps the unified row at adapter position 0, which bindItem uses to
        // decide which row shows the price controls.
        dispatchLists.add(0, beanDef);
        if (dispatchDeafult != null) {
            for (GoodsTemplateBean.DispatchListBean bean : dispatchLists) {
                // Only the first matching id is checked; if nothing matches, no row starts checked
                // and selectedDispatch keeps null id and name.
                if (dispatchDeafult.equals(bean.id)) {
                    bean.isChecked = true;
                    selectedDispatch.id = bean.id;
                    selectedDispatch.name = bean.name;
                    break;
                }
            }
        } else {
            // After the insertion above the list holds at least one entry, so this branch selects
            // the unified row.
            if (dispatchLists.size() > 0) {
                dispatchLists.get(0).isChecked = true;
                selectedDispatch.id = dispatchLists.get(0).id;
                selectedDispatch.name = dispatchLists.get(0).name;
            }
        }
        adapter = new BaseQuickAdapter<GoodsTemplateBean.DispatchListBean, BaseViewHolder>(R.layout.item_goods_dispatch,
                dispatchLists) {
            @Override
            protected void convert(BaseViewHolder helper, GoodsTemplateBean.DispatchListBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder holder, GoodsTemplateBean.DispatchListBean bean) {
                IconRadioButton dispatchView = (IconRadioButton) holder.getView(R.id.dispatch_item);
                TextView priceView = (TextView) holder.getView(R.id.dispatch_price);
                // Only the unified row shows the price, arrow and "update" link. When editing is
                // off, the price stays visible but the arrow and link are hidden.
                if (holder.getAdapterPosition() == 0) {
                    TextView update = (TextView) holder.getView(R.id.update);
                    priceView.setText(price);
                    holder.setVisible(R.id.dispatch_price, true);
                    holder.setVisible(R.id.arrow, true);
                    if (canEdit) {
                        holder.setVisible(R.id.update, true);
                        update.setOnClickListener(v -> showPriceDialog(dispatchView, priceView, v));
                    } else {
                        holder.setVisible(R.id.update, false);
                        holder.setVisible(R.id.arrow, false);
                    }
                } else {
                    holder.setVisible(R.id.dispatch_price, false);
                    holder.setVisible(R.id.arrow, false);
                    holder.setVisible(R.id.update, false);
                }
                dispatchView.setText(bean.name);
                if ("-1".equals(dispatchDeafult) && holder.getAdapterPosition() == 0) {
                    dispatchView.setChecked(true);
                }
                // The final checked state comes from bean.isChecked, which onItemChecked keeps
                // exclusive across the list.
                dispatchView.setChecked(bean.isChecked);
                if (canEdit) {
                    // When editing is off, rows are disabled and get no listener, so the initial
                    // selection cannot change.
                    dispatchView.setOnCheckChangeListener(isChecked -> onItemChecked(bean, dispatchLists, isChecked));
                } else {
                    dispatchView.setEnabled(false);
                }
            }

            // The dialog accepts numeric input and requires a non-empty value. A value that passes
            // isNumber replaces price and the shown text, for example "12" shows 12. Anything else
            // only shows a toast and keeps the old price.
            private void showPriceDialog(IconRadioButton dispatchView, TextView priceView, View v) {
                new MaterialDialog.Builder(mContext)
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .title("请输入价格")
                        .input("请输入运费价格", "", false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                if (!TextUtils.isEmpty(input) && MyStringUtils.isNumber
                                        (input.toString())) {
                                    // If the user had unchecked every row (selectedDispatch is
                                    // null) while the unified row still shows checked, entering a
                                    // price restores it as the selection.
                                    if (dispatchView.getChected() && selectedDispatch == null) {
                                        selectedDispatch = new GoodsCategorySelectEvent("-1",
                                                "统一运费");
                                    }
                                    price = input.toString();
                                    priceView.setText(input);
                                } else {
                                    PromptManager.showToast("请输入正确的运费价格");
                                }
                            }
                        })
                        .show();
            }

            // Emulates radio-group behaviour. Checking clears every bean's flag, sets this one,
            // and rebinds all rows so the other buttons redraw unchecked. Unchecking clears the
            // selection entirely, so save will refuse until a row is checked again.
            private void onItemChecked(GoodsTemplateBean.DispatchListBean bean,
                                       List<GoodsTemplateBean.DispatchListBean> dispatchLists, boolean isChecked) {
                bean.isChecked = isChecked;
                if (isChecked) {
                    for (GoodsTemplateBean.DispatchListBean dispatchListBean : dispatchLists) {
                        dispatchListBean.isChecked = false;
                    }
                    bean.isChecked = true;
                    notifyDataSetChanged();
                    if (selectedDispatch == null) {
                        selectedDispatch = new GoodsCategorySelectEvent();
                    }
                    selectedDispatch.id = bean.id;
                    selectedDispatch.name = bean.name;
                } else {
                    selectedDispatch = null;
                }
            }
        };
    }

    @Override
    protected void initViews() {
        super.initViews();
        registerNetReceiver();
        isNoNetTipEnabled();
        // Defaults to editable when the extra is absent. The save button is shown only in edit
        // mode.
        canEdit = getIntent().getBooleanExtra("canEdit", true);
        if (canEdit) {
            this.rightTextView.setVisibility(View.VISIBLE);
            this.rightTextView.setText("保存");
            this.rightTextView.setOnClickListener(this::save);
        }
    }

    private void save(View view) {
        // Null happens only after the user unchecks the selected row.
        if (selectedDispatch == null) {
            PromptManager.showToast("请选择运费模板");
            return;
        }
        if ("-1".equals(selectedDispatch.id)) {
            // Encodes the price into the name, for example price "15" gives "统一运费,15". Receivers
            // must split on the comma to recover it.
            selectedDispatch.name += "," + price;
        }
        // Subscribers to GoodsCategorySelectEvent receive the chosen id and name; the activity
        // then finishes without a result intent.
        EventBus.getDefault().post(selectedDispatch);
        finish();
    }

    @Override
    protected boolean initNoNetView() {
        return false;
    }

    /**
     * Read by bindItem each time a row is bound, so it uses the value initViews sets from the
     * intent.
     */
    private boolean canEdit = true;   //是否可以编辑
    @Override
    protected int getLayoutId() {
        return R.layout.activity_commonlist;
    }

    @Override
    protected String getTitleText() {
        return "运费设置";
    }

}
