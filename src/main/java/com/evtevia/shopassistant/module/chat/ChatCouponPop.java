/*
 * Popup that lists coupons, lets the user tick several and hands the ticked ones to a listener.
 * The caller fills the list with setCoupons and registers a CouponPopListener. The selection is
 * kept by id in selectedIds, shared by the radio-button click, the row click and the send button.
 * Sending with at least one id passes the matching coupons from the adapter data to onConfirm.
 * Both sending and closing end in onCancel and dismissal.
 */
package com.evtevia.shopassistant.module.chat;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jiguang.imui.commons.models.ICoupon;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.customerview.IconFontTextView;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.bean.member.CouponCanAddListBean;
import com.evtevia.shopassistant.utils.MyStringUtils;
import com.evtevia.shopassistant.weight.IconRadioButton;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ChatCouponPop extends BasePopupWindow {

    public interface CouponPopListener {
        void onConfirm(List<ICoupon> coupons);

        void onCancel();
    }

    private RecyclerView recyclerView;
    private IconFontTextView closeButton;
    private TextView sendButton;
    BaseQuickAdapter adapter;
    /**
     * Ids of ticked coupons; the contains check before each add keeps duplicates out. setCoupons
     * does not clear it, so ids from an earlier list stay selected.
     */
    private List<String> selectedIds = new ArrayList<>();
    /**
     * May stay null; every use checks it first.
     */
    private CouponPopListener listener;

    public ChatCouponPop(Context context) {
        // Full screen width and 300 dp tall.
        super(context, ViewGroup.LayoutParams.MATCH_PARENT,
                ConvertUtils.dp2px(300), false);
    }

    @Override
    public View onCreateContentView() {
        View v = createPopupById(R.layout.pop_chat_coupon_list);
        closeButton = (IconFontTextView) v.findViewById(R.id.txt_close);
        recyclerView = (RecyclerView) v.findViewById(R.id.rv_list);
        sendButton = (TextView) v.findViewById(R.id.tv_send);
        closeButton.setOnClickListener(this ::onCloseClick);
        sendButton.setOnClickListener(this ::onSendClick);
        // Must run after the lookups above, because the row binder and the click handlers use
        // sendButton and recyclerView.
        setupList();
        return v;
    }

    private void onCloseClick(View view) {
        dismissWithCallback();
    }

    private void onSendClick(View view) {
        confirmSelection();
    }

    private void setupList() {
        adapter = new BaseQuickAdapter<CouponCanAddListBean.ListBean, BaseViewHolder>(R.layout.item_chat_select_coupon) {

            @Override
            protected void convert(BaseViewHolder helper, CouponCanAddListBean.ListBean item) {
                bindCoupon(helper, item);
            }

            protected void bindCoupon(BaseViewHolder helper, CouponCanAddListBean.ListBean bean) {
                helper.setText(R.id.txt_coupon_title, bean.title);
                if(bean.merch!=null&&!MyStringUtils.isEmpty(bean.merch.name)){
                    helper.setVisible(R.id.llMerch,true);
                    helper.setText(R.id.txtMerchName,bean.merch.name);
                }else {
                    helper.setVisible(R.id.llMerch,false);
                }
                IconRadioButton iconRadioButton = (IconRadioButton) helper.getView(R.id.iconRbtn);
                // The checked state is recomputed from selectedIds on every bind, so recycled rows
                // never keep a stale tick.
                boolean ischecked=selectedIds.contains(bean.id);
                iconRadioButton.setTag(bean.id);
                iconRadioButton.setChecked(ischecked);

                // Decides from the button's current state: checked removes the id, unchecked adds
                // it. The button is not toggled here; notifyDataSetChanged rebinds every row from
                // selectedIds.
                iconRadioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(iconRadioButton.getChected()){
                            if(selectedIds.contains(bean.id)){
                                selectedIds.remove(bean.id);
                            }
                        }else {
                            if(!selectedIds.contains(bean.id)) {
                                selectedIds.add(bean.id);
                            }
                        }
                        // Example: ticking the first coupon makes the size 1, so the button takes
                        // the R.color.m colour; unticking it returns the size to 0 and the fixed
                        // colour.
                        sendButton.setBackgroundColor(
                                selectedIds.size()>0? mContext.getResources().getColor(R.color.m): Color.parseColor("#dadde4"));
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Taps on a row outside the radio button land in onItemSelected.
        adapter.setOnItemClickListener(this ::onItemSelected);
    }

    /**
     * Toggles by selectedIds, not by the button state: an id already present is removed and the
     * button unchecked, otherwise the id is added and the button checked. The id comes from the
     * tag set in bindCoupon.
     */
    private void onItemSelected(BaseQuickAdapter adapter1, View view, int i) {
        IconRadioButton radioButton=(IconRadioButton)view.findViewById(R.id.iconRbtn);
        String id=radioButton.getTag().toString();
        if(selectedIds.contains(id)){
            radioButton.setChecked(false);
            if(selectedIds.contains(id)){
                selectedIds.remove(id);
            }
        }else {
            radioButton.setChecked(true);
            if(!selectedIds.contains(id)) {
                selectedIds.add(id);
            }
        }
        sendButton.setBackgroundColor(
                selectedIds.size()>0? getContext().getResources().getColor(R.color.m): Color.parseColor("#dadde4"));
        adapter1.notifyDataSetChanged();
    }

    /**
     * adapter is created in setupList, reached through onCreateContentView, so this call must come
     * after that.
     */
    public void setCoupons(List<CouponCanAddListBean.ListBean> coupons) {
        adapter.setNewData(coupons);
    }

    private void confirmSelection() {
        // With nothing ticked, the tap does nothing and the popup stays open.
        if(selectedIds.size()<=0){
            return;
        }
        if (listener != null) {
            List<ICoupon> selectedCoupons = new ArrayList<>();
            // Walks a copy of the adapter data in display order, so the result follows list order,
            // not tick order. Selected ids no longer in the list are skipped.
            for (CouponCanAddListBean.ListBean coupon : new ArrayList<CouponCanAddListBean.ListBean>(adapter.getData())) {
                if (selectedIds.contains(coupon.id)) {
                    selectedCoupons.add(coupon);
                }
            }
            if (selectedCoupons.size() > 0) {
                listener.onConfirm(selectedCoupons);
            }
        }
        // Dismissal and onCancel happen even when there is no listener or no coupon matched.
        dismissWithCallback();
    }

    private void dismissWithCallback() {
        if (listener != null) {
            // Runs on every dismissal through this path, including right after onConfirm.
            listener.onCancel();
        }
        dismiss();
    }


    public void setListener(CouponPopListener listener) {
        this.listener = listener;
    }
}
