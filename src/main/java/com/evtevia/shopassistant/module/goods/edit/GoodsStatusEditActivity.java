/*
 * Shows four goods statuses as a single-choice list and returns the chosen one by posting it on
 * the default EventBus, then finishing. The last row, the scheduled status, also shows a time that
 * a date picker can change. The time, the code and the editable flag come from the intent extras
 * that start puts in. time, selectedStatus and canEdit are shared between the activity and the
 * adapter's row callbacks. In read-only mode rows and the picker are disabled, no save button
 * appears, and nothing is posted.
 */
package com.evtevia.shopassistant.module.goods.edit;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.base.BaseListActivity;
import com.evtevia.shopassistant.bean.goods.GoodsStatusBean;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.weight.IconRadioButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class GoodsStatusEditActivity extends BaseListActivity {
    private GoodsStatusBean selectedStatus;
    private SimpleDateFormat dateFormat;
    private String time;
    private boolean canEdit = true;
    private String code;

    /**
     * The extra keys here must match the ones read back in initViews and initTitleBar.
     */
    public static void start(Context context, String time, String code, boolean canEdit) {
        Intent intent = new Intent(context, GoodsStatusEditActivity.class);
        intent.putExtra("time", time);
        intent.putExtra("code", code);
        intent.putExtra("canEdit", canEdit);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // If the extra is missing, the screen stays editable.
        canEdit = getIntent().getBooleanExtra("canEdit", true);
        registerNetReceiver();
        isNoNetTipEnabled();

        if (canEdit) {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText("保存");
            rightTextView.setOnClickListener(view -> onSaveStatusClicked(view));
        }
    }

    private void onSaveStatusClicked(View view) {
        // selectedStatus is set only when a row is checked or a scheduled time is confirmed. A row
        // checked at first from the code extra alone still triggers this toast until the user
        // touches something.
        if (selectedStatus == null) {
            PromptManager.showToast("请选择商品状态");
            return;
        }
        // Only the scheduled status carries the picked time, copied into other so the receiver
        // gets it in "yyyy-MM-dd HH:mm" form.
        if ("3".equals(selectedStatus.id)) {
            selectedStatus.other = time;
        }
        EventBus.getDefault().post(selectedStatus);
        finish();
    }

    @Override
    protected boolean initNoNetView() {
        return false;
    }

    @Override
    protected void initTitleBar() {
        // One pattern is used for the default time, for parsing it into the picker and for
        // formatting the picker's result, so each parse reads a string this formatter wrote.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

        Intent intent = getIntent();
        time = intent.getStringExtra("time");
        code = intent.getStringExtra("code");

        // A missing or empty time becomes the current minute.
        if (TextUtils.isEmpty(time)) {
            time = dateFormat.format(new Date());
        }

        // Order matters: convertItem treats the last position as the scheduled row. With four
        // items that is position 3, which must stay the id "3" entry.
        final List<GoodsStatusBean> statuses = new ArrayList<>();
        statuses.add(new GoodsStatusBean("1", "上架售卖"));
        statuses.add(new GoodsStatusBean("2", "上架隐藏"));
        statuses.add(new GoodsStatusBean("0", "放置仓库"));
        statuses.add(new GoodsStatusBean("3", "定时上架"));
        adapter = new BaseQuickAdapter<GoodsStatusBean, BaseViewHolder>(R.layout.item_goods_dispatch, statuses) {
            @Override
            protected void convert(BaseViewHolder helper, GoodsStatusBean item) {
                convertItem(helper, item);
            }

            protected void convertItem(BaseViewHolder helper, final GoodsStatusBean status) {
                final IconRadioButton iconRadioButton = (IconRadioButton) helper.getView(R.id.dispatch_item);
                TextView tvPrice = (TextView) helper.getView(R.id.dispatch_price);
                if (helper.getAdapterPosition() == statuses.size() - 1) {
                    TextView tvUpdate = (TextView) helper.getView(R.id.update);
                    tvPrice.setText(time);
                    helper.setVisible(R.id.dispatch_price, true);
                    helper.setVisible(R.id.arrow, true);
                    helper.setVisible(R.id.update, true);
                    // Only editable screens get the "update" link. In read-only mode the link and
                    // the arrow are hidden but the time is still shown.
                    if (canEdit) {
                        tvUpdate.setOnClickListener(v -> showTimePicker(iconRadioButton, tvPrice, v));
                    } else {
                        tvUpdate.setVisibility(View.GONE);
                        helper.setVisible(R.id.arrow, false);
                    }
                } else {
                    helper.setVisible(R.id.dispatch_price, false);
                    helper.setVisible(R.id.arrow, false);
                    helper.setVisible(R.id.update, false);
                }
                iconRadioButton.setText(status.title);
                // The initial check comes from comparing ids with the code extra, so a null or
                // unknown code leaves every row unchecked.
                iconRadioButton.setChecked(status.id.equals(code));
                if (canEdit) {
                    iconRadioButton.setOnCheckChangeListener(checked -> onStatusChecked(status, iconRadioButton, checked));
                } else {
                    iconRadioButton.setEnabled(false);
                }
            }

            //时间选择
            private void showTimePicker(IconRadioButton iconRadioButton, TextView tvPrice, View v) {
                DatePickDialog datePickDialog = new DatePickDialog(mContext);
                datePickDialog.setYearLimt(10);
                datePickDialog.setTitle("请选择上架时间");
                datePickDialog.setType(DateType.TYPE_ALL);
                datePickDialog.setMessageFormat("yyyy-MM-dd HH:mm");
                // If parsing fails, the error is only logged and the picker opens without a start
                // date.
                try {
                    Date date = dateFormat.parse(time);
                    datePickDialog.setStartDate(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                datePickDialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        // This covers a scheduled row that was checked from the code extra and
                        // never tapped. Confirming a time then makes it the selection, so save no
                        // longer refuses.
                        if (iconRadioButton.getChected() && selectedStatus == null) {
                            selectedStatus = new GoodsStatusBean("3", "定时上架");
                        }
                        // The time updates even when another status is selected, but it is posted
                        // only if the scheduled status is chosen at save.
                        time = dateFormat.format(date);
                        tvPrice.setText(time);
                    }
                });
                datePickDialog.show();
            }

            private void onStatusChecked(GoodsStatusBean status, IconRadioButton iconRadioButton, boolean checked) {
                if (checked) {
                    // Only the row views the RecyclerView currently holds are unchecked. This row
                    // is then checked again, giving single choice among them.
                    int count = recyclerView.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View child = recyclerView.getChildAt(i);
                        IconRadioButton child2 = (IconRadioButton) child.findViewById(R.id.dispatch_item);
                        child2.setChecked(false);
                    }
                    if (selectedStatus == null) {
                        // An existing bean is reused and only its id and title are overwritten.
                        selectedStatus = new GoodsStatusBean();
                    }
                    selectedStatus.id = status.id;
                    selectedStatus.title = status.title;
                    iconRadioButton.setChecked(true);
                } else {
                    // Unchecking a row clears the selection, so save will ask for a status again.
                    selectedStatus = null;
                }
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commonlist;
    }

    @Override
    protected String getTitleText() {
        return "商品状态";
    }


}
