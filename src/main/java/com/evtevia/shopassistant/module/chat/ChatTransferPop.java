/*
 * Shows a 300dp-tall popup with a single-choice list of customer-service entries and reports the
 * user's pick through onSelectedListener. onCreateContentView inflates the layout, wires the
 * close, send and select-merchant buttons and builds the adapter, and setCustomerList then fills
 * the list. The chosen row is held only in selectedPosition, which the radio-button handler, the
 * row-click handler and the send step all share. A value of -1 means nothing is chosen, and the
 * send button is then grey. Sending dismisses the popup and passes the chosen entry's uid and
 * shop_id as strings.
 */
package com.evtevia.shopassistant.module.chat;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.customerview.IconFontTextView;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.bean.chat.CustomerListBean;
import com.evtevia.shopassistant.weight.IconRadioButton;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Desc: 自定义单选列表Pop
 */
public class ChatTransferPop extends BasePopupWindow {

    /**
     * Adapter index of the checked row, or -1 when none is checked; every bind compares against
     * it, so at most one row shows as checked.
     */
    private int selectedPosition = -1;
    private RecyclerView    recyclerView;
    private IconFontTextView closeIcon;
    private TextView        sendButton, selectMerchButton;

    private onSelectedListener selectedListener;

    public ChatTransferPop(Context context) {
        // Full width and a fixed height of 300dp, converted to pixels for the device density.
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(300), false);
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_chat_transfer_list);
        closeIcon = view.findViewById(R.id.txt_close);
        recyclerView = view.findViewById(R.id.rv_list);
        sendButton = view.findViewById(R.id.tv_send);
        selectMerchButton = view.findViewById(R.id.tv_select_merch);

        closeIcon.setOnClickListener(this::onCloseClick);
        sendButton.setOnClickListener(this::onSendClick);
        selectMerchButton.setOnClickListener(this::onSelectMerchClick);

        initList();

        return view;
    }

    /**
     * Tells the listener about the cancel before dismissing; the listener may be unset, so each
     * callback is null-guarded.
     */
    private void onCloseClick(View view) {
        if (selectedListener != null) {
            selectedListener.onCancel();
        }
        dismiss();
    }

    private void onSendClick(View view) {
        sendSelectedCustomer();
    }

    /**
     * Unlike close and send, this leaves the popup open, so the listener decides what happens
     * next.
     */
    private void onSelectMerchClick(View view) {
        if (selectedListener != null) {
            selectedListener.onSelectMerch();
        }
    }

    BaseQuickAdapter adapter; //列表适配器

    private void initList( ) {

        adapter = new BaseQuickAdapter<CustomerListBean.ListBean, BaseViewHolder>(R.layout.item_chat_select_transfer) {

            @Override
            protected void convert(BaseViewHolder helper, CustomerListBean.ListBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder holder, CustomerListBean.ListBean bean) {
                // The access column reads online/total: chat_online 3 and access 10 give "3/10".
                holder.setText(R.id.tv_nickname, bean.nickname)
                        .setText(R.id.tv_access, bean.chat_online + "/" + bean.access)
                        .setText(R.id.tv_group_name, bean.group_name);

                TextView workTextView = holder.getView(R.id.tv_work_status);
                // Only status "2" (busy, colour d4) and status "1" (online, green) change the
                // status text; any other value leaves the view as it is.
                if ("2".equals(bean.work_status)) {
                    workTextView.setText("忙碌");
                    workTextView.setTextColor(mContext.getResources().getColor(R.color.d4));
                } else if ("1".equals(bean.work_status)) {
                    workTextView.setText("在线");
                    workTextView.setTextColor(Color.parseColor("#48c978"));
                }

                IconRadioButton radioButton = holder.getView(R.id.iconRbtn);
                // The checked state comes from selectedPosition rather than from the button, so
                // recycled rows redraw correctly.
                radioButton.setChecked(holder.getAdapterPosition() == selectedPosition);
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not at bind time.
                        int adapterPosition = holder.getAdapterPosition();
                        // Clicking an unchecked button selects its row and colours send with
                        // R.color.m; clicking the checked one clears the choice and turns send
                        // grey again.
                        if (!radioButton.getChected()) {
                            selectedPosition = adapterPosition;
                            sendButton.setBackgroundColor(mContext.getResources().getColor(R.color.m));
                        } else {
                            selectedPosition = -1;
                            sendButton.setBackgroundColor(Color.parseColor( "#dadde4"));
                        }

                        // Rebinding all rows unchecks the row that was selected before, which
                        // keeps the list single-choice.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this::onItemChecked);
    }

    /**
     * Row taps follow the same toggle rule as the radio button, reading the button's current state
     * from the tapped row's view.
     */
    private void onItemChecked(BaseQuickAdapter adapter, View view, int position) {
        IconRadioButton radioButton = view.findViewById(R.id.iconRbtn);
        if (!radioButton.getChected()) {
            selectedPosition = position;
            sendButton.setBackgroundColor(getContext().getResources().getColor(R.color.m));
        } else {
            selectedPosition = -1;
            sendButton.setBackgroundColor(Color.parseColor( "#dadde4"));
        }

        adapter.notifyDataSetChanged();
    }

    public void setCustomerList(List<CustomerListBean.ListBean> list) {
        // Clears the choice before swapping the data so that an old index never points into the
        // new list; this relies on onCreateContentView having already assigned sendButton and
        // adapter.
        selectedPosition = -1;
        sendButton.setBackgroundColor(Color.parseColor( "#dadde4"));
        adapter.setNewData(list);
    }

    private void sendSelectedCustomer() {
        // Send does nothing until a row is chosen.
        if (selectedPosition == -1) {
            return;
        }

        // The popup is dismissed first, then the listener gets the ids; for example, uid 42 and
        // shop_id 7 arrive as "42" and "7".
        dismiss();

        if (selectedListener != null) {
            CustomerListBean.ListBean transferBean = (CustomerListBean.ListBean) adapter.getItem(selectedPosition);
            selectedListener.onTransferSelected(String.valueOf(transferBean.uid), String.valueOf(transferBean.shop_id));
        }
    }

    public void setSelectedListener(onSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    //回调监听
    public interface onSelectedListener {
        void onSelectMerch();

        void onTransferSelected(String userId, String shopId);

        void onCancel();
    }
}
