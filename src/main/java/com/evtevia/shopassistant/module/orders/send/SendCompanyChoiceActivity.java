/*
 * Shows the courier list passed in the intent, keeps at most one entry checked through the beans'
 * isChecked flags, and on save posts OrderSendCompanyChoiceEvent with the checked entry's id and
 * name before finishing. Tapping a row and checking its radio button both set the selection the
 * same way, clearing every other entry.
 */
package com.evtevia.shopassistant.module.orders.send;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.bean.order.OrderSendInfoBean;
import com.evtevia.shopassistant.event.OrderSendCompanyChoiceEvent;
import com.evtevia.shopassistant.weight.IconRadioButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SendCompanyChoiceActivity extends BaseActivity {

    @BindView(R.id.recycler_list)
    RecyclerView rvExpress;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Replaced by the intent list in initViews; the adapter is built on this list, so flag changes
     * show after a refresh.
     */
    private List<OrderSendInfoBean.ExpressBean> expressList = new ArrayList<>();

    public static void start(Context context, List<OrderSendInfoBean.ExpressBean> data) {

        Intent starter = new Intent(context, SendCompanyChoiceActivity.class);
        // The cast needs the caller's list to be an ArrayList.
        starter.putParcelableArrayListExtra("express", (ArrayList<? extends Parcelable>) data);

        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commonlist;
    }

    @Override
    protected String getTitleText() {
        return "物流公司";
    }

    @Override
    protected void initViews() {

        if (getIntent() != null) {
            expressList = getIntent().getParcelableArrayListExtra("express");
        }

        // The title bar's right text acts as the save button.
        if (rightTextView != null) {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText("保存");
            rightTextView.setOnClickListener(this::save);
        }

        // The list is fixed, so pull-to-refresh is disabled.
        mRefreshLayout.setEnabled(false);

        BaseQuickAdapter<OrderSendInfoBean.ExpressBean, BaseViewHolder> adapter = new BaseQuickAdapter<OrderSendInfoBean.ExpressBean, BaseViewHolder>(R.layout.item_sendcompany_choice, expressList) {
            @Override
            protected void convert(BaseViewHolder helper, OrderSendInfoBean.ExpressBean item) {
                bindExpress(helper, item);
            }

            protected void bindExpress(BaseViewHolder helper, OrderSendInfoBean.ExpressBean item) {

                helper.setText(R.id.tv_company, item.name);

                IconRadioButton checkBox = (IconRadioButton) helper.getView(R.id.rb_check);
                checkBox.setChecked(item.isChecked);
                checkBox.setOnCheckChangeListener(isChecked -> {
                    updateChecked(helper, isChecked);
                });
            }

            private void updateChecked(BaseViewHolder helper, boolean isChecked) {

                // Unchecking is ignored, so a tap on the checked button leaves the selection
                // alone; checking one entry clears all the others by adapter position.
                if (isChecked) {
                    // 选中
                    for (int i = 0; i < expressList.size(); i++) {
                        OrderSendInfoBean.ExpressBean item = expressList.get(i);
                        item.isChecked = i == helper.getAdapterPosition();
                    }

                    // Rebinds every row so the cleared radio buttons show unchecked.
                    notifyDataSetChanged();
                }
            }
        };
        adapter.setOnItemClickListener((adapter12, view, position) -> onItemSelected(adapter12, view, position));
        rvExpress.setAdapter(adapter);
    }

    @Override
    protected void initData() throws NullPointerException {
    }

    private void save(View view) {

        // Both stay null when no entry is checked, and the event is posted with nulls.
        String expressId = null;
        String expressName = null;
        for (OrderSendInfoBean.ExpressBean item : expressList) {
            if (item.isChecked) {
                // 当前的数据项
                expressId = item.id;
                expressName = item.name;
                break;
            }
        }

        OrderSendCompanyChoiceEvent event = new OrderSendCompanyChoiceEvent(expressId, expressName);
        EventBus.getDefault().post(event);

        // 关闭界面
        finish();
    }

    /**
     * Row taps select by position the same way the radio button does.
     */
    private void onItemSelected(BaseQuickAdapter adapter, View view, int position) {

        for (int i = 0; i < expressList.size(); i++) {
            OrderSendInfoBean.ExpressBean item = expressList.get(i);
            item.isChecked = i == position;
        }

        adapter.notifyDataSetChanged();
    }
}
