/*
 * Shows the remarks of one order and lets the user add more. The order id and its position in the
 * order list arrive as Intent extras read in initViews. initData fetches the remarks on an IO
 * thread, then on the main thread writes a count header, rebuilds the list and posts an
 * OrderListItemChangeEvent with the count. An OrderRemarksEvent uploads the remark text for the
 * same orderId, and on success calls initData again so the list and count reload.
 */
package com.evtevia.shopassistant.module.orders.remarks;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.OrderServiceApi;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.bean.order.OrderRemarksListBean;
import com.evtevia.shopassistant.event.OrderListItemChangeEvent;
import com.evtevia.shopassistant.event.OrderRemarksEvent;
import com.evtevia.shopassistant.module.orders.OrderWriteRemarksActivity;
import com.evtevia.shopassistant.utils.PromptManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderRemarksActivity extends BaseActivity {

    @BindView(R.id.tv_remarks_num)
    TextView tvRemarksNum;
    @BindView(R.id.rv_remarks)
    RecyclerView rvRemarks;

    /**
     * Both are set only in initViews, so initData and handleWriteEvent depend on it having run
     * first.
     */
    private String orderId;
    private int itemPosition;

    /**
     * The extra keys here must match the ones read back in initViews.
     */
    public static void start(Context context, String orderId, int itemPosition) {

        Intent starter = new Intent(context, OrderRemarksActivity.class);
        starter.putExtra("order_id", orderId);
        starter.putExtra("item_position", itemPosition);

        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_remarks;
    }

    @Override
    protected String getTitleText() {
        return "备注";
    }

    @Override
    protected void initViews() {

        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("order_id");
            // A missing extra leaves -1, which is passed on unchanged in the change event.
            itemPosition = getIntent().getIntExtra("item_position", -1);
        }
    }

    @Override
    protected void initData() throws NullPointerException {

        OrderServiceApi.getOrderRemarks(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<OrderRemarksListBean>() {
                    @Override
                    public void onSuccess(OrderRemarksListBean data) {

                        // The count is kept as text because the same string feeds both the header
                        // and the change event.
                        String countString = String.valueOf(data.list.size());

                        SpanUtils su = new SpanUtils();
                        // setForegroundColor styles only the segment appended just before it, so
                        // for 3 remarks the header reads 共3条 with only the 3 in colour d4.
                        su.append("共")
                                .append(countString)
                                .setForegroundColor(ContextCompat.getColor(activity, R.color.d4))
                                .append("条");

                        tvRemarksNum.setText(su.create());

                        showRemarks(data.list);

                        // 通知订单列表更新备注数
                        EventBus.getDefault().post(new OrderListItemChangeEvent(orderId, itemPosition, countString));
                    }
                });
    }

    private void showRemarks(List<OrderRemarksListBean.ListBean> listBeans) {

        // A new adapter is built on every load and replaces the previous one, so a refresh after
        // adding a remark redraws the whole list.
        BaseQuickAdapter<OrderRemarksListBean.ListBean, BaseViewHolder> adapter = new BaseQuickAdapter<OrderRemarksListBean.ListBean, BaseViewHolder>(R.layout.item_order_remarks, listBeans) {
            @Override
            protected void convert(BaseViewHolder helper, OrderRemarksListBean.ListBean item) {
                bindRemark(helper, item);
            }

            protected void bindRemark(BaseViewHolder helper, OrderRemarksListBean.ListBean item) {

                helper.setText(R.id.tv_name, item.name)
                        .setText(R.id.tv_date, item.create_time)
                        .setText(R.id.tv_content, item.remark);
            }
        };

        rvRemarks.setAdapter(adapter);
    }

    /**
     * Only opens the writing screen; nothing is uploaded until an OrderRemarksEvent reaches
     * handleWriteEvent.
     */
    @OnClick(R.id.ll_addremarks)
    void handleAddRemarks(View view) {

        // 备注
        OrderWriteRemarksActivity.start(activity, "");
    }


    /**
     * Runs on the main thread, so the loading prompt can be shown directly; the prompt is
     * dismissed only in onSuccess, and reusing initData updates the header, the list and the
     * list-item event together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleWriteEvent(OrderRemarksEvent event) {

        // 提交数据
        PromptManager.showLoading(activity);
        OrderServiceApi.addOrderRemark(orderId, event.remaks)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {

                        PromptManager.dismissLoading();

                        // 刷新备注列表
                        initData();
                    }
                });
    }
}
