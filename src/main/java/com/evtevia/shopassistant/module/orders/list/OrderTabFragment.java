/*
 * Shows one tab of orders, fetching pages from a given URL path through OrderServiceApi and
 * handing them to BaseListFragment for display. Row buttons either open another screen with the
 * order id and row position, or show an in-place password dialog whose successful request removes
 * that row. Changes made elsewhere arrive as EventBus events carrying a row position and order id,
 * and both are checked before the row is patched or removed. With need_lazy set to false, initData
 * loads at once instead of waiting for the base class's lazyLoad callback.
 */
package com.evtevia.shopassistant.module.orders.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.OrderServiceApi;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.WriteoffServiceApi;
import com.evtevia.shopassistant.base.BaseListFragment;
import com.evtevia.shopassistant.bean.order.OrderListBean;
import com.evtevia.shopassistant.event.OrderDeleteItemEvent;
import com.evtevia.shopassistant.event.OrderListItemChangeEvent;
import com.evtevia.shopassistant.module.orders.OrderDetailActivity;
import com.evtevia.shopassistant.module.orders.changeprice.OrderChangePriceActivity;
import com.evtevia.shopassistant.module.orders.remarks.OrderRemarksActivity;
import com.evtevia.shopassistant.module.orders.send.OrderSendActivity;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.utils.SpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderTabFragment extends BaseListFragment<OrderListBean.ListBean> {

    /**
     * Endpoint path handed to searchOrders on every load; it comes only from the "url_path"
     * argument.
     */
    private String urlPath;

    private final String tag = getClass().getSimpleName();
    private String status;
    /**
     * When true, each lazyLoad takes the keyword from SpManager's saved order keywords; when
     * false, initData starts loading right away and the keyword is left as it was.
     */
    private boolean needLazy = true;
    /**
     * Sent as both the keyword and the goods title in each search; whether it is empty also picks
     * the empty-state image and text.
     */
    private String keyword;
    private String memberId;
    /**
     * "order_no" by default; "goods_name" makes loadData blank the plain keyword so that only the
     * goods title carries the search text.
     */
    private String keywordsType = "order_no";
    private String facepayCodeId;


    /**
     * Sets only url_path and status, so onCreate leaves memberId null, needLazy true and
     * facepayCodeId "".
     */
    public static OrderTabFragment newInstance(String urlPath, String status) {
        Bundle args = new Bundle();
        args.putString("url_path", urlPath);
        args.putString("status", status);
        OrderTabFragment fragment = new OrderTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the member, face-pay code and lazy flag as well, for lists narrowed to one member.
     */
    public static OrderTabFragment newInstanceWithMember(String urlPath, String status, String memberId, boolean needLazy,
                                                         String facepayCodeId) {
        Bundle args = new Bundle();
        args.putString("url_path", urlPath);
        args.putString("facepay_code_id", facepayCodeId);
        args.putString("member_id", memberId);
        args.putString("status", status);
        args.putBoolean("need_lazy", needLazy);
        OrderTabFragment fragment = new OrderTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the check keeps a second
        // onCreate on this instance from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            urlPath = getArguments().getString("url_path");
            status = getArguments().getString("status");
            memberId = getArguments().getString("member_id");
            needLazy = getArguments().getBoolean("need_lazy", true);
            facepayCodeId = getArguments().getString("facepay_code_id", "");
            // Neither factory puts "keywords_type", so this normally resets the field to
            // "order_no", including any value set through setKeywordsType before onCreate.
            keywordsType = getArguments().getString("keywords_type", "order_no");
        }
    }

    @Override
    protected void lazyLoad() {
        // When needLazy is false the keyword is not reloaded here and stays null on the first
        // load.
        if (needLazy) {
            keyword = SpManager.getOrderKeywords();
        }
        showLoading();
        loadData(true);
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_tab;
    }

    @Override
    protected void initAdapter() {
        adapter = new OrderListAdapter();
        // The lambda parameter named adapter hides the field; the handlers read rows through
        // this.adapter.
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's current data, so it picks the bean for the tapped
        // row.
        OrderListBean.ListBean listBean = ((OrderListBean.ListBean) this.adapter.getData().get(position));
        switch (view.getId()) {
            case R.id.tv_order_change_price:
                // Orders of type "5" get a warning and return before the change-price screen
                // opens.
                if ("5".equals(listBean.order_type)) {
                    PromptManager.showWarning("预售商品不支持改价");
                    return;
                }
                // The row position travels with the order id, so the later change event can be
                // matched to this row in handlePriceChangeEvent.
                OrderChangePriceActivity.start(activity, listBean.id, position);
                break;
            case R.id.tv_order_remarks: OrderRemarksActivity.start(activity, listBean.id, position);
                break;
            case R.id.tv_order_confirm_send: OrderSendActivity.start(activity, listBean.id, position);
                break;
            // The two flags choose the dialog: (true, false) confirms payment, (false, false)
            // confirms receipt, and (false, true) confirms self-pickup.
            case R.id.tv_order_confirm_pay: showConfirmDialog(listBean, position, true, false);
                break;
            case R.id.tv_order_confirm_receive: showConfirmDialog(listBean, position, false, false);
                break;
            case R.id.tv_order_confirm_selffetch: showConfirmDialog(listBean, position, false, true);
                break;
            // Refund rows only show an alert; no request is made.
            case R.id.tv_order_refunding: PromptManager.showAlert(activity, "维权订单处理,请登录PC端后台进行操作", null);
                break;
            case R.id.tv_order_confirm_use: showWriteoffDialog(listBean, position);
                break;
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String orderId = ((OrderListBean.ListBean) this.adapter.getData().get(position)).id;
        OrderDetailActivity.start(activity, orderId, position);
    }

    @Override
    protected void loadData(boolean refresh) {
        // Builds the search from the fragment's fields each time, so a new keyword or keyword type
        // takes effect on the next load.
        OrderServiceApi.OrderSearchCondition condition = new OrderServiceApi.OrderSearchCondition();

        condition.keywords = keyword; //关键词
        // pageIndex comes from the base class; search, clearSearch and showEmptyState reset it to
        // 1 before loading.
        condition.page = String.valueOf(pageIndex);
        condition.facepayCodeId = facepayCodeId;
        condition.memberId = memberId; //会员ID
        condition.keywordsType = this.keywordsType; //关键词类型
        condition.goodsTitle = keyword; //商品名称
        // For example, with keyword "tea" and type "goods_name" the request carries keywords ""
        // and goodsTitle "tea"; with "order_no" both fields carry "tea".
        if ("goods_name".equals(this.keywordsType)) {
            condition.keywords = ""; //关键词
        }

        // Runs the request on the IO scheduler and delivers the result on the main thread, where
        // showData receives the list along with the refresh flag.
        OrderServiceApi.searchOrders(urlPath, condition)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<OrderListBean>() {
                    @Override
                    public void onSuccess(OrderListBean data) {
                        PromptManager.dismissLoading();
                        showData(data.list, refresh);
                    }
                });
    }

    @Override
    protected void initData() throws NullPointerException {
        super.initData();
        // A non-lazy tab loads here, during initData, instead of waiting for the lazy callback.
        if (!needLazy) {
            lazyLoad();
        }
    }

    /**
     * Reloads page 1 with the saved keywords; unlike clearSearch it does not call showLoading
     * first.
     */
    public void showEmptyState() {
        pageIndex = 1;
        keyword = SpManager.getOrderKeywords();
        loadData(true);

    }

    /**
     * Starts again from page 1 with the given keyword, with no loading indicator.
     */
    public void search(String keyword) {
        pageIndex = 1;
        this.keyword = keyword;
        loadData(true);
    }

    /**
     * Only stores the type; nothing reloads until the next loadData.
     */
    public void setKeywordsType(String keywordsType) {
        this.keywordsType = keywordsType;
    }

    /**
     * Clearing the keyword also switches the empty state back to the no-data image and text.
     */
    public void clearSearch() {
        pageIndex = 1;
        keyword = "";
        showLoading();
        loadData(true);
    }


    @Override
    protected int getEmptyImageRes() {
        // A non-empty keyword means the empty list came from a search, so the no-result image is
        // shown.
        return StringUtils.isEmpty(keyword) ? R.mipmap.no_data : R.mipmap.no_result;
    }

    @Override
    protected String getEmptyText() {
        return StringUtils.isEmpty(keyword) ? "暂无数据" : "暂无搜索结果";
    }

    /**
     * Only the receipt and self-pickup cases replace the title and subtitle, so the payment case
     * keeps the layout's own text.
     */
    private void showConfirmDialog(OrderListBean.ListBean listBean, int position, boolean isPay, boolean selfFetch) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_order_pay_confirm, null);

        TextView title = dialogView.findViewById(R.id.title);
        TextView sub_title = dialogView.findViewById(R.id.sub_title);
        EditText et_mobile = dialogView.findViewById(R.id.et_mobile);
        if (selfFetch) {
            // The phone field is made visible only for self-pickup, and only that case requires
            // it.
            et_mobile.setVisibility(View.VISIBLE);
            title.setText("手动确认自提");
            sub_title.setText("确保买家已经付款，并且与买家协商完毕\n确认自提");
        } else {
            if (!isPay) {
                title.setText("手动确认收货");
                sub_title.setText("确保买家已经收到您的商品，并且与买家\n协商完毕提前确认收货");
            }
        }
        EditText et_password = dialogView.findViewById(R.id.et_password);
        TextView iv_error = dialogView.findViewById(R.id.iv_error);
        TextView tv_error = dialogView.findViewById(R.id.tv_error);
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(view -> cancelConfirm(view));
        // Validates the phone (self-pickup only) and then the password, hides any earlier error,
        // and sends the request; an empty field stops with an error prompt and keeps the dialog
        // open.
        dialogView.findViewById(R.id.tv_confirm).setOnClickListener(view -> {
            String mobile = et_mobile.getText().toString().trim();
            if (selfFetch && StringUtils.isEmpty(mobile)) {
                PromptManager.showError("请输入自提手机号");
                return;
            }

            String password = et_password.getText().toString().trim();
            if (StringUtils.isEmpty(password)) {
                PromptManager.showError("请输入系统登录密码");
                return;
            }
            iv_error.setVisibility(View.INVISIBLE);
            tv_error.setVisibility(View.INVISIBLE);

            PromptManager.showLoading(activity);
            (selfFetch ? OrderServiceApi.fetchOrder(listBean.id, password, mobile) :
                    OrderServiceApi.payOrFinish(listBean.id, password, isPay))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleNetObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse data) {
                            PromptManager.showSuccess(selfFetch ? "确认自提成功" : (isPay ? "确认付款成功" : "确认收货成功"));
                            PromptManager.dismissLoading();
                            // Removes the row at the position captured when the dialog opened,
                            // then closes the dialog.
                            adapter.getData().remove(position);
                            adapter.notifyItemRemoved(position);
                            PromptManager.dismissDialog();
                        }

                        @Override
                        public void showResponseError(BaseResponse data) {
                            PromptManager.dismissLoading();
                            iv_error.setVisibility(View.VISIBLE);
                            tv_error.setVisibility(View.VISIBLE);
                            tv_error.setText(data.message);
                        }
                    });


        });
        PromptManager.showDialog(activity, dialogView);
    }

    /**
     * Cancelling only closes the dialog that PromptManager is showing; no request is sent.
     */
    private static void cancelConfirm(View view) {
        PromptManager.dismissDialog();
    }

    /**
     * Same flow as showConfirmDialog, but only the password is checked and a single write-off
     * request is sent for this order's id.
     */
    private void showWriteoffDialog(OrderListBean.ListBean listBean, int position) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_order_confirm_use, null);
        TextView title = dialogView.findViewById(R.id.title);
        TextView sub_title = dialogView.findViewById(R.id.sub_title);
        EditText et_mobile = dialogView.findViewById(R.id.et_mobile);
        EditText et_password = dialogView.findViewById(R.id.et_password);
        TextView iv_error = dialogView.findViewById(R.id.iv_error);
        TextView tv_error = dialogView.findViewById(R.id.tv_error);
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(view -> cancelWriteoff(view));
        dialogView.findViewById(R.id.tv_confirm).setOnClickListener(view -> {
            String password = et_password.getText().toString().trim();
            if (StringUtils.isEmpty(password)) {
                PromptManager.showError("请输入系统登录密码");
                return;
            }
            iv_error.setVisibility(View.INVISIBLE);
            tv_error.setVisibility(View.INVISIBLE);
            PromptManager.showLoading(activity);
            // The request carries only this order's id and the password typed in.
            WriteoffServiceApi.batchBookingOrders(listBean.id, password).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleNetObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse data) {
                            // On success the used order leaves this tab at once, in the same way
                            // as a confirmed payment.
                            PromptManager.showSuccess("确认使用成功");
                            PromptManager.dismissLoading();
                            adapter.getData().remove(position);
                            adapter.notifyItemRemoved(position);
                            PromptManager.dismissDialog();
                        }

                        @Override
                        public void showResponseError(BaseResponse data) {
                            PromptManager.dismissLoading();
                            iv_error.setVisibility(View.VISIBLE);
                            tv_error.setVisibility(View.VISIBLE);
                            tv_error.setText(data.message);
                        }
                    });


        });
        PromptManager.showDialog(activity, dialogView);
    }

    /**
     * Closes the write-off dialog without a request.
     */
    private static void cancelWriteoff(View view) {
        PromptManager.dismissDialog();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePriceChangeEvent(final OrderListItemChangeEvent event) {
        // -1 means the event has no row; the size check and the id match stop the update if the
        // list has changed since the row was opened.
        if (event.itemPos != -1 && event.itemPos < adapter.getData().size()) {
            OrderListBean.ListBean item = adapter.getData().get(event.itemPos);
            if (item != null && item.id.equals(event.orderId)) {
                // A null field in the event leaves that value on the row unchanged.
                if (event.payPrice != null) {
                    item.pay_price = event.payPrice;
                }
                if (event.dispatchPrice != null) {
                    item.dispatch_price = event.dispatchPrice;
                }
                if (event.orderRemarksNum != null) {
                    item.remark_num = event.orderRemarksNum;
                }
                // Redraws only the row that changed.
                adapter.notifyItemChanged(event.itemPos);
            }

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDeleteItemEvent(final OrderDeleteItemEvent event) {
        // The row is removed only when the position is inside the list and the order id there
        // matches the event.
        if (adapter.getData().size() > event.itemPosition && event.orderId.equals(adapter.getItem(event.itemPosition).id)) {
            adapter.getData().remove(event.itemPosition);
            adapter.notifyItemRemoved(event.itemPosition);
        }
        // Reloads page 1 even when no row matched, so the list follows the server.
        loadData(true);
    }

}
