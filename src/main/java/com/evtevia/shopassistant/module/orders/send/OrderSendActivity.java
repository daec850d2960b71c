/*
 * Runs the ship-order screen for one order. It loads the order's send info, shows the goods with
 * per-item checkboxes, and lets the user set the delivery type, courier company, tracking number
 * and remarks before posting the ship request. initViews reads the intent extras and registers for
 * EventBus events. initData fetches the data and only then builds the adapter and binds the click
 * listeners, so no click can run before sendInfo is set. The company and remarks values come back
 * as EventBus events from other screens. updateSendButton re-checks the button after every change.
 * After a successful send the screen finishes, and it first posts a delete event if every sendable
 * item was checked.
 */
package com.evtevia.shopassistant.module.orders.send;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.OrderServiceApi;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.bean.order.OrderSendInfoBean;
import com.evtevia.shopassistant.event.OrderDeleteItemEvent;
import com.evtevia.shopassistant.event.OrderRemarksEvent;
import com.evtevia.shopassistant.event.OrderSendCompanyChoiceEvent;
import com.evtevia.shopassistant.module.orders.OrderWriteRemarksActivity;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.weight.EnableButton;
import com.evtevia.shopassistant.weight.IconRadioButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderSendActivity extends BaseActivity {

    @BindView(R.id.rv_order_goods)
    RecyclerView rvOrderGoods;
    @BindView(R.id.tv_take_address)
    TextView tvTakeAddress;
    @BindView(R.id.tv_send_type)
    TextView tvSendType;
    @BindView(R.id.tv_send_company)
    TextView tvSendCompany;
    @BindView(R.id.tv_send_no)
    TextView tvSendNo;
    @BindView(R.id.tv_send_remarks)
    TextView tvSendRemarks;
    @BindView(R.id.ll_need_send)
    LinearLayout llNeedSend;
    @BindView(R.id.tv_send)
    EnableButton tvSend;

    private String orderId;
    /**
     * Defaults to -1 when the extra is missing; it is passed back unchanged in
     * OrderDeleteItemEvent.
     */
    private int itemPosition;

    private BaseQuickAdapter<OrderSendInfoBean.OrderGoodsBean, BaseViewHolder> goodsAdapter;

    /**
     * Null until the load succeeds; the methods that read it are reached only through listeners
     * bound after it is assigned.
     */
    private OrderSendInfoBean sendInfo;
    /**
     * Computed in submitSend and read later in its success callback.
     */
    private boolean allGoodsChecked;
    /**
     * Sent only for same-city dispatch: "0" after load, or the type of the express entry the user
     * picks.
     */
    private String distributionType;
    /**
     * Set by the same-city default, by a picked express entry or by the company-choice event; when
     * the logistics section is visible, the button stays disabled while it is empty.
     */
    private String expressId;

    /**
     * The extra keys here must match the ones read in initViews.
     */
    public static void start(Context context, String orderId, int position) {

        Intent starter = new Intent(context, OrderSendActivity.class);
        starter.putExtra("order_id", orderId);
        starter.putExtra("order_item_pos", position);

        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_send;
    }

    @Override
    protected String getTitleText() {
        return "订单发货";
    }

    @Override
    protected void initViews() {

        // EventBus refuses to register the same subscriber twice, so the check keeps a repeated
        // initViews from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("order_id");
            itemPosition = getIntent().getIntExtra("order_item_pos", -1);
        }
    }

    @Override
    protected void initData() throws NullPointerException {

        // The request runs on the io scheduler, and the result is delivered on the main thread
        // because the callback touches views.
        OrderServiceApi.getSendInfo(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<OrderSendInfoBean>() {
                    @Override
                    public void onSuccess(OrderSendInfoBean data) {

                        sendInfo = data;

                        // 订单商品
                        setupGoodsList(data.order_goods);

                        // 收货信息
                        tvTakeAddress.setText(data.address);

                        // 点击事件
                        bindClickListeners(data.express);

                        // 是否同城配送
                        if (data.isSameCityDispatch()) {

                            // 同城配送
                            tvSendType.setText(data.express.get(0).toString());
                            // For same-city dispatch the first express entry is the default, with
                            // distribution type "0"; hiding the logistics section then skips the
                            // courier checks in updateSendButton.
                            expressId = data.express.get(0).id;
                            distributionType = "0";
                            // 物流信息隐藏
                            llNeedSend.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void bindClickListeners(List<OrderSendInfoBean.ExpressBean> express) {

        // The lambdas capture the express list from this response, so both dialogs and the company
        // screen work on that same list.
        tvSendType.setOnClickListener(view -> onSendTypeClick(express, view));
        tvSendCompany.setOnClickListener(view -> onCompanyClick(express, view));
        tvSendNo.setOnClickListener(this::onSendNoClick);
        tvSendRemarks.setOnClickListener(this::editRemarks);
        tvSend.setOnClickListener(this::onSendClicked);
    }

    private void onSendTypeClick(List<OrderSendInfoBean.ExpressBean> express, View view) {

        // The current label picks the preselected option: any text other than "需要物流", including an
        // empty label, preselects index 1 ("无需物流").
        String tempText = tvSendType.getText().toString().trim();

        if (sendInfo.isSameCityDispatch()) {
            // 同城配送
            PromptManager.showListChoiceDialog(activity, express, 0, (position, data) -> {
                onExpressChosen(position, data);
            });
        } else {
            // 选择是否需要物流
            String[] sendTypes = {"需要物流", "无需物流"};
            PromptManager.showSingleChoiceDialog(activity,
                    sendTypes, !"需要物流".equals(tempText) ? 1 : 0,
                    this::onSendTypeChosen);
        }
    }

    /**
     * Stores the chosen entry's type and id, which submitSend sends as city_distribution_type for
     * same-city dispatch.
     */
    private void onExpressChosen(int position, OrderSendInfoBean.ExpressBean data) {

        tvSendType.setText(data.toString());

        updateSendButton();

        distributionType = data.type;
        expressId = data.id;
    }

    private void onSendTypeChosen(int position, String data) {

        tvSendType.setText(data);
        // Visibility of this section is the single flag for "needs logistics": updateSendButton
        // checks company and number only while it is visible, and submitSend sends no_express from
        // it.
        llNeedSend.setVisibility("无需物流".equals(data) ? View.GONE : View.VISIBLE);

        updateSendButton();
    }

    /**
     * Marks the entry whose id equals expressId so the company screen opens with it selected; when
     * expressId is empty the existing flags stay as they are.
     */
    private void onCompanyClick(List express, View view) {

        // 确定当前选中的项
        if (!StringUtils.isEmpty(expressId)) {
            for (OrderSendInfoBean.ExpressBean item : ((List<OrderSendInfoBean.ExpressBean>) express)) {
                item.isChecked = expressId.equals(item.id);
            }
        }
        // 物流公司
        SendCompanyChoiceActivity.start(activity, express);
    }

    private void onSendNoClick(View view) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.inputType(InputType.TYPE_CLASS_TEXT)
                .title("请输入物流单号")
                .input("请输入物流单号", "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // 更新数据
                        tvSendNo.setText(input);
                        // 按钮状态
                        updateSendButton();
                    }
                });
        // The dialog is built before it is shown so its input field can be filled with the
        // existing tracking number.
        MaterialDialog inputDialog = builder.build();

        EditText editText = inputDialog.getInputEditText();
        if (editText != null) {
            // 默认值
            editText.setText(tvSendNo.getText().toString());
        }

        inputDialog.show();
    }

    private void editRemarks(View view) {

        // Passes the current remarks to the editor; the new text returns through
        // OrderRemarksEvent.
        OrderWriteRemarksActivity.start(activity, tvSendRemarks.getText().toString());
    }

    private void onSendClicked(View view) {

        submitSend();
    }

    private void submitSend() {

        Map<String, String> params = new HashMap<>();
        // 订单id
        params.put("id", orderId);
        // 是否无需快递
        params.put("no_express", llNeedSend.getVisibility() == View.VISIBLE ? "0" : "1");

        // Same-city sends only the distribution type; otherwise the courier id and tracking number
        // are sent, whether or not logistics is needed.
        if (sendInfo.isSameCityDispatch()) {
            // 配送方式
            params.put("city_distribution_type", distributionType);
        } else {
            // 快递id
            params.put("express_id", expressId);
            // 快递单号
            params.put("express_sn", tvSendNo.getText().toString());
        }

        // 备注
        params.put("remark", tvSendRemarks.getText().toString());
        // 是否重新发货
        params.put("is_retry", "0");

        // 发货商品
        List<OrderSendInfoBean.OrderGoodsBean> sendGoods = goodsAdapter.getData();
        // Starts true and turns false when any sendable item is left unchecked; items that cannot
        // be sent do not count.
        allGoodsChecked = true;
        for (int i = 0; i < sendGoods.size(); i++) {
            OrderSendInfoBean.OrderGoodsBean goodsItem = sendGoods.get(i);
            if (goodsItem.isCanSend() && !goodsItem.isChecked) {
                // 有货物没有选中
                allGoodsChecked = false;
            }

            if (goodsItem.isChecked) {
                // 选中
                // order_goods_id[0]:xxx
                params.put("order_goods_id[" + i + "]", goodsItem.id);
            }
        }

        PromptManager.showLoading(activity);
        OrderServiceApi.sendOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {

                        PromptManager.dismissLoading();

                        PromptManager.showToast("发货成功");
                        // After a partial shipment the order still has goods to send, so its list
                        // item is kept.
                        if(allGoodsChecked){
                            // 当全部的货物都被选时，就删除当前的数据项
                            OrderDeleteItemEvent deleteEvent = new OrderDeleteItemEvent(orderId, itemPosition);
                            EventBus.getDefault().post(deleteEvent);
                        }

                        // 关闭界面
                        finish();
                    }
                });
    }

    /**
     * The adapter wraps the response list itself, and check state lives on the beans, so
     * submitSend and updateSendButton read selections through getData.
     */
    private void setupGoodsList(List<OrderSendInfoBean.OrderGoodsBean> goods) {

        goodsAdapter = new BaseQuickAdapter<OrderSendInfoBean.OrderGoodsBean, BaseViewHolder>(R.layout.item_order_send_goods, goods) {
            @Override
            protected void convert(BaseViewHolder helper, OrderSendInfoBean.OrderGoodsBean item) {
                bindGoods(helper, item);
            }

            protected void bindGoods(BaseViewHolder helper, OrderSendInfoBean.OrderGoodsBean item) {

                // setGone takes a visible flag, so the package status text shows only when
                // package_status is non-empty; the checkbox shows only for sendable items.
                helper.setText(R.id.tv_goods_name, item.title)
                        .setText(R.id.tv_goods_category, item.option_title)
                        .setText(R.id.tv_goods_num, "×" + item.total)
                        .setText(R.id.tv_send_info, item.package_status)
                        .setVisible(R.id.rb_goods_check, item.isCanSend())
                        .setGone(R.id.tv_send_info, !StringUtils.isEmpty(item.package_status));
                ImageLoader.getInstance().createOptions(item.thumb).with(mContext).into(helper.getView(R.id.iv_goods));

                IconRadioButton checkBox = (IconRadioButton) helper.getView(R.id.rb_goods_check);
                // Views are recycled, so each bind restores the check state from the bean before
                // attaching the listener for this item.
                checkBox.setChecked(item.isChecked);
                checkBox.setOnCheckChangeListener(isChecked -> {
                    updateChecked(item, isChecked);
                });
            }

            private void updateChecked(OrderSendInfoBean.OrderGoodsBean item, boolean isChecked) {

                item.isChecked = isChecked;

                updateSendButton();
            }
        };
        rvOrderGoods.setAdapter(goodsAdapter);
    }

    /**
     * 初始化发货按钮
     * 当发货为空或者无商品选中时，是不可用
     */
    private void updateSendButton() {

        // Null until the send info has loaded, so the button stays disabled before then.
        if (goodsAdapter == null) {
            tvSend.setEnabled(false);
            return;
        }

        // 进行判断时，只要有商品被选中就为true
        boolean enable = false;
        List<OrderSendInfoBean.OrderGoodsBean> goods = goodsAdapter.getData();
        // Any one checked item is enough to pass this step. Example: one item checked, section
        // visible, a company set and a number of only spaces gives a disabled button, because the
        // number is trimmed.
        for (OrderSendInfoBean.OrderGoodsBean item : goods) {
            if (item.isChecked) {
                enable = true;
                break;
            }
        }

        if (!enable) {
            // 无商品被选中
            tvSend.setEnabled(false);
            return;
        }

        if (llNeedSend.getVisibility() == View.VISIBLE) {
            // 需要物流发货
            if (StringUtils.isEmpty(expressId)) {
                // 没有选中的公司
                tvSend.setEnabled(false);
                return;
            }

            if (StringUtils.isEmpty(tvSendNo.getText().toString().trim())) {
                // 物流单号为空
                tvSend.setEnabled(false);
                return;
            }
        }

        // 可用
        tvSend.setEnabled(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCompanyChoice(OrderSendCompanyChoiceEvent event) {

        // Posted by the company screen's save; the id and name are null when nothing was checked
        // there.
        tvSendCompany.setText(event.companyName);

        expressId = event.companyId;

        updateSendButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleWriteEvent(OrderRemarksEvent event) {

        // The event field is named remaks.
        tvSendRemarks.setText(event.remaks);

        updateSendButton();
    }

}
