/*
 * Loads an order by the finish code passed in the launching intent, shows its details, goods,
 * price deductions and, for type "9" orders, the customer's booking form, then submits a write-off
 * for it. start puts the code into the "finish_code" extra. initData reads it and requests the
 * order; on success it stores orderId and orderConfirm, then runs showOrder, bindGoodsList and
 * bindExtraPriceList before revealing the root layout. orderConfirm is shared state: the goods
 * adapter, showOrder and submit all read its type, so it must be set before any of them runs.
 * submit posts one of two write-off requests, chosen by that type, and closes the page after the
 * result.
 */
package com.evtevia.shopassistant.module.writeoff.confirm;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.WriteoffServiceApi;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.bean.order.OrderDetailBean;
import com.evtevia.shopassistant.bean.writeoff.OrderConfirmBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffBookingErrorBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffBookingInfoBean;
import com.evtevia.shopassistant.event.WriteoffSuccessEvent;
import com.evtevia.shopassistant.utils.MyStringUtils;
import com.evtevia.shopassistant.utils.OrderUtils;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.weight.EnableButton;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WriteoffOrderConfirmActivity extends BaseActivity {
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.tv_order_code)
    TextView tvOrderNo;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;            //订单类型

    @BindView(R.id.tv_order_from)
    TextView tvOrderFrom;
    @BindView(R.id.iv_order_from)
    ImageView ivOrderSource;

    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;            // 下单时间

    @BindView(R.id.tv_order_pay_type)
    TextView tvOrderPayType;            // 支付方式

    @BindView(R.id.iv_order_pay_type)
    ImageView ivOrderPayType;            // 支付方式图标

    @BindView(R.id.tv_order_pay_time)
    TextView tvOrderPayTime;            // 支付时间
    @BindView(R.id.ll_pay_time)
    LinearLayout llPayTime;

    @BindView(R.id.tv_order_allprice)
    TextView tvOrderAllprice;

    @BindView(R.id.tv_order_payprice)
    TextView tvOrderPayPrice;

    @BindView(R.id.rl_change_price)
    RelativeLayout rlChangePrice;
    @BindView(R.id.tv_change_price)
    TextView tvChangePrice;

    @BindView(R.id.rv_goods)
    RecyclerView rvOrderGoods;

    @BindView(R.id.tv_order_buyer_name)
    TextView tvOrderBuyerName;
    @BindView(R.id.tv_order_buyer_mobile)
    TextView tvOrderBuyerMobile;
    @BindView(R.id.tv_order_buyer_remark)
    TextView tvOrderBuyerRemark;
    @BindView(R.id.tv_order_send_time)
    TextView tvOrderBuyerSendTime;

    @BindView(R.id.rl_dispatch_price)
    RelativeLayout rlDispatchPrice;
    @BindView(R.id.tv_dispatch_price)
    TextView tvDispatchPrice;

    @BindView(R.id.rv_extra_price_package)
    RecyclerView rvExtraPricePackage;

    @BindView(R.id.ll_address_info)
    LinearLayout llAddressInfo;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address_detail)
    TextView tvAddressDetail;
    @BindView(R.id.tv_working_time)
    TextView tvWorkingTime;
    @BindView(R.id.iftv_icon)
    TextView ivtvIcon;

    @BindView(R.id.ll_booking_info)
    LinearLayout llBookingInfo;
    /**
     * showOrder relabels this button for type "9" orders; ButterKnife routes its clicks to submit.
     */
    @BindView(R.id.tv_submit)
    EnableButton tvSubmit;              //确认提交
    /**
     * 预约表单信息
     */
    private List<WriteoffBookingInfoBean> bookingInfoList;
    protected RecyclerView recyclerList;
    protected BaseQuickAdapter<WriteoffBookingInfoBean, BaseViewHolder> bookingInfoAdapter;

    /**
     * Taken from the loaded order's id and sent with finishCode by both write-off requests.
     */
    private String orderId;
    /**
     * Read from the "finish_code" extra; it keys both the initial load and the write-off request.
     */
    private String finishCode;
    /**
     * Null until the load succeeds.
     */
    private OrderConfirmBean orderConfirm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    protected String getTitleText() {
        return "确认订单";
    }

    public static void start(Context context, String slug) {
        // The extra key here must match the one initData reads, or finishCode ends up null.
        Intent intent = new Intent(context, WriteoffOrderConfirmActivity.class);
        intent.putExtra("finish_code", slug);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        // The booking form list is not bound by ButterKnife, so it is found here.
        recyclerList = findViewById(R.id.recycler_list);
    }

    @Override
    protected void initData() throws NullPointerException {
        // Without an intent no request is made and no order data is bound.
        if (getIntent() != null) {
            finishCode = getIntent().getStringExtra("finish_code");
            PromptManager.showLoading(activity);
            WriteoffServiceApi.getOrderConfirm(finishCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleNetObserver() {
                @Override
                public void onSuccess(BaseResponse response) {
                    // The cast relies on getOrderConfirm emitting OrderConfirmBean responses.
                    onOrderConfirm((OrderConfirmBean) response);
                }

                @Override
                public void showResponseError(BaseResponse response) {
                    onOrderConfirmError((OrderConfirmBean) response);
                }

                // orderConfirm is assigned before the binders run, because showOrder and the goods
                // adapter's bindGoods both read orderConfirm.type.
                public void onOrderConfirm(OrderConfirmBean response) {
                    orderId = response.id;
                    orderConfirm = response;
                    showOrder();
                    bindGoodsList(response.order_goods);
                    bindExtraPriceList(response.extra_price_package);
                    // The root is revealed only after every section has been filled.
                    rlRoot.setVisibility(View.VISIBLE);
                }

                public void onOrderConfirmError(OrderConfirmBean response) {
                    // Runs the observer's inherited error handling first, then closes the page so
                    // no empty order screen stays open.
                    super.showResponseError(response);
                    finish();
                }
            });
        }
    }

    /**
     * A null list leaves the goods RecyclerView without an adapter.
     */
    private void bindGoodsList(List<OrderConfirmBean.OrderGoodsBean> orderGoodsList) {
        if (orderGoodsList != null) {
            rvOrderGoods.setAdapter(new BaseQuickAdapter<OrderConfirmBean.OrderGoodsBean, BaseViewHolder>(R.layout.item_order_goods, orderGoodsList) {
                @Override
                protected void convert(BaseViewHolder helper, OrderConfirmBean.OrderGoodsBean item) {
                    bindGoods(helper, item);
                }

                protected void bindGoods(BaseViewHolder helper, OrderConfirmBean.OrderGoodsBean item) {
                    RelativeLayout rootLayout = helper.getView(R.id.rl_item);
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) rootLayout.getLayoutParams();
                    // The first item gets a 10dp top margin and the last a 10dp bottom margin;
                    // every other edge gets 15dp. With three items, the tops are 10/15/15 and the
                    // bottoms are 15/15/10. A single item gets 10dp on both edges.
                    lp.topMargin = helper.getAdapterPosition() == 0 ? ConvertUtils.dp2px(10) : ConvertUtils.dp2px(15);
                    lp.bottomMargin = helper.getAdapterPosition() == getItemCount() - 1 ? ConvertUtils.dp2px(10) : ConvertUtils.dp2px(15);
                    helper.setText(R.id.tv_goods_name, item.title)
                            .setText(R.id.tv_goods_category, item.option_title)
                            .setText(R.id.tv_goods_num, "×" + item.total)
                            .setText(R.id.tv_goods_price, "¥" + item.price_unit);
                    ImageLoader.getInstance().createOptions(item.thumb).with(mContext).into(helper.getView(R.id.iv_goods));
                    // For type "9" orders, quantity and price are hidden and option_title is moved
                    // into the booking time row. The booking option row appears only when
                    // booking_option_title is non-empty, and that title then overwrites the
                    // category text set above. Other order types show the plain option row.
                    if ("9".equals(orderConfirm.type)) {
                        helper.setGone(R.id.tv_goods_num, false).setGone(R.id.tv_goods_price, false);
                        if (item.booking_option_title != null && item.booking_option_title.length() > 0) {
                            helper.setGone(R.id.ll_goods_option_1, true).setText(R.id.tv_goods_category, "预约规格：" + item.booking_option_title);
                        }
                        helper.setGone(R.id.ll_goods_option_9, true).setText(R.id.tv_goods_bookingtime, item.option_title);
                    } else {
                        helper.setGone(R.id.ll_goods_option_1, true);
                    }
                }
            });
        }
    }

    /**
     * Maps a deduction key from the order's extra_price_package to its display label. An unknown
     * key yields an empty label. A null key throws NullPointerException, because Java's switch on
     * a String does.
     */
    public String getPriceLabel(String key) {
        String title = "";
        switch (key) {
            case "member_card_price": //会员卡
                title = "会员卡";
                break;
            case "member_discount": //会员折扣
                title = "会员折扣";
                break;
            case "member_price": //会员价
                title = "会员价";
                break;
            case "discount": //折扣
                title = "折扣";
                break;
            case "full":
                title = "满额立减";
                break;
            case "balance":
                title = "余额抵扣";
                break;
            case "credit":
                title = "积分抵扣";
                break;
            case "limited":
                title = "限时购";
                break;
            case "coupon":
                title = "优惠券";
                break;
            case "seckill":
                title = "秒杀";
                break;
            case "groups":
                title = "拼团";
                break;
            case "groups_head":
                title = "团长优惠";
                break;
            case "presell":
                title = "定金抵扣";
                break;
            case "help_discount":
                title = "好友助力";
                break;
            case "commission_self_money":
                title = "自购优惠";
                break;
            case "commission_goods_price":
                title = "分销商折扣";
                break;
            case "removezero_price":
                title = "抹零";
                break;
            default:
                break;
        }
        return title;
    }

    /**
     * Each map entry becomes one deduction row, in the map's iteration order.
     */
    private void bindExtraPriceList(Map<String, String> priceMap) {
        List<OrderDetailBean.OrderBean.ExtraPricePackageBean> extras = new ArrayList<>();
        if (priceMap != null) {
            for (Map.Entry<String, String> entry : priceMap.entrySet()) {
                OrderDetailBean.OrderBean.ExtraPricePackageBean extra = new OrderDetailBean.OrderBean.ExtraPricePackageBean();
                extra.name = getPriceLabel(entry.getKey());
                String price = entry.getValue().toString();
                // A value containing "-" loses its first character, so both "-5.00" and "5.00" end
                // up as "-￥5.00". Every row is shown as a deduction.
                if (price.indexOf("-") != -1) {
                    price = price.substring(1);
                }
                extra.price = "-￥" + price;
                extras.add(extra);
            }
            // An empty map still installs an adapter with no rows; a null map installs none.
            rvExtraPricePackage.setAdapter(new BaseQuickAdapter<OrderDetailBean.OrderBean.ExtraPricePackageBean, BaseViewHolder>(R.layout.layout_order_extra_price_pkg, extras) {
                @Override
                protected void convert(BaseViewHolder helper, OrderDetailBean.OrderBean.ExtraPricePackageBean item) {
                    bindExtraPrice(helper, item);
                }

                protected void bindExtraPrice(BaseViewHolder helper, OrderDetailBean.OrderBean.ExtraPricePackageBean item) {
                    helper.setText(R.id.tv_name, item.name).setText(R.id.tv_price, item.price);
                }
            });
        }
    }

    private void showOrder() {
        // The submit button is revealed only here, after orderConfirm has been assigned.
        tvSubmit.setVisibility(View.VISIBLE);
        tvOrderNo.setText(orderConfirm.order_no);
        // Empty texts are replaced with "-" in the bean itself, so later reads see the
        // placeholder.
        if (TextUtils.isEmpty(orderConfirm.status_text)) {
            orderConfirm.status_text = "-";
        }
        tvOrderStatus.setText(orderConfirm.status_text);
        // create_from_text is not shown until later in this method, where the placeholder set here
        // is used.
        if (TextUtils.isEmpty(orderConfirm.create_from_text)) {
            orderConfirm.create_from_text = "-";
        }
        tvOrderType.setText(orderConfirm.type_text); //订单类型
        // The booking branch sets the arrival-confirm label, the store address and the booking
        // form.
        if ("9".equals(orderConfirm.type)) { //预约
            tvSubmit.setText("确认到店");
            llAddressInfo.setVisibility(View.VISIBLE);
            // The address is the plain concatenation of province, city, area and detail, with no
            // separators.
            tvAddressDetail.setText(orderConfirm.address_info.province + orderConfirm.address_info.city + orderConfirm.address_info.area + orderConfirm.address_info.detail);
            // A named address shows the name and opening days; without a name, the icon, name and
            // hours are all hidden.
            if (orderConfirm.address_info.name != null && orderConfirm.address_info.name.length() > 0) {
                tvAddressName.setText(orderConfirm.address_info.name);
                tvWorkingTime.setText("营业时间：" + orderConfirm.address_info.opening_day_text);
            } else {
                ivtvIcon.setVisibility(View.GONE);
                tvAddressName.setVisibility(View.GONE);
                tvWorkingTime.setVisibility(View.GONE);
            }
            // 预约详情填写信息bean
            if (orderConfirm.booking_info.data_form.length() > 0) {
                bookingInfoList = new ArrayList<>();
                String str = orderConfirm.booking_info.data_form;
                str = str.substring(1, str.length() - 1);
                str = str.replaceAll("\\\\\"", "\"");
                JsonParser jsonParser = new JsonParser();
                JsonArray jsonArray = jsonParser.parse(str).getAsJsonArray();
                if (jsonArray.size() > 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        WriteoffBookingInfoBean writeoffBookingInfoBean = new WriteoffBookingInfoBean();
                        writeoffBookingInfoBean.title = decodeUnicode(jsonArray.get(i).getAsJsonObject().get("title").getAsString());
                        writeoffBookingInfoBean.value = decodeUnicode(jsonArray.get(i).getAsJsonObject().get("value").getAsString());
                        bookingInfoList.add(writeoffBookingInfoBean);
                    }
                    bookingInfoAdapter = new BaseQuickAdapter<WriteoffBookingInfoBean, BaseViewHolder>(R.layout.item_booking_info) {
                        @Override
                        protected void convert(BaseViewHolder helper, WriteoffBookingInfoBean item) {
                            bindBookingInfo(helper, item);
                        }

                        protected void bindBookingInfo(BaseViewHolder helper, WriteoffBookingInfoBean item) {
                            helper.setText(R.id.tv_title, item.title)
                                    .setText(R.id.tv_value, item.value);
                        }
                    };
                    // The form list is fixed, so paging is disabled; setNewData hands the list to
                    // the adapter before it is attached.
                    bookingInfoAdapter.setEnableLoadMore(false);
                    bookingInfoAdapter.setNewData(bookingInfoList);
                    bookingInfoAdapter.notifyDataSetChanged();
                    recyclerList.setAdapter(bookingInfoAdapter);
                    // The booking section is shown only when the form has at least one field.
                    llBookingInfo.setVisibility(View.VISIBLE);
                }
            }
        }
        tvOrderFrom.setText(orderConfirm.create_from_text); //订单平台
        // A resource id of 0 means no icon exists for that source, so the image is hidden instead.
        int orderSrcImgRes = OrderUtils.getSourceIcon(String.valueOf(orderConfirm.create_from));
        if (orderSrcImgRes != 0) {
            ivOrderSource.setImageResource(orderSrcImgRes);
        } else {
            ivOrderSource.setVisibility(View.GONE);
        }
        // The pay-type icon is set visible explicitly when one exists.
        int payTypeImgRes = OrderUtils.getPayTypeIcon(orderConfirm.pay_type);
        if (payTypeImgRes != 0) {
            ivOrderPayType.setImageResource(payTypeImgRes);
            ivOrderPayType.setVisibility(View.VISIBLE);
        } else {
            ivOrderPayType.setVisibility(View.GONE);
        }
        tvOrderPayType.setText(orderConfirm.pay_type_text);
        tvOrderTime.setText(orderConfirm.create_time);
        tvOrderPayTime.setText(orderConfirm.pay_time);
        // The pay time row is shown for any status other than "0"; this method never hides it.
        if (!"0".equals(orderConfirm.status)) {
            llPayTime.setVisibility(View.VISIBLE);
        }
        tvOrderAllprice.setText("¥" + orderConfirm.goods_price);
        tvOrderPayPrice.setText("¥" + orderConfirm.pay_price);

        // A zero adjustment hides the row. Otherwise the sign picks the prefix and the absolute
        // float is printed, so "-3" becomes -3.0 and shows as "-￥3.0".
        float change_price = MyStringUtils.toFloat(orderConfirm.change_price);
        rlChangePrice.setVisibility(change_price == 0 ? View.GONE : View.VISIBLE);
        tvChangePrice.setText((change_price > 0 ? "￥" : "-￥") + Math.abs(change_price));

        tvOrderBuyerName.setText(orderConfirm.member_nickname);
        tvOrderBuyerMobile.setText(orderConfirm.buyer_mobile);
        tvOrderBuyerRemark.setText(orderConfirm.remark_buyer);
        // dispatch_type "3" labels the time as a delivery time; any other value labels it as a
        // pickup time. With no expected time, the row is hidden.
        if (orderConfirm.expect_send_time != null) {
            String timeStatus = "";
            if ("3".equals(orderConfirm.dispatch_type)) {
                timeStatus += "配送时间：";
            } else {
                timeStatus += "自提时间：";
            }
            timeStatus += orderConfirm.expect_send_time;
            tvOrderBuyerSendTime.setText(timeStatus);
        } else {
            tvOrderBuyerSendTime.setVisibility(View.GONE);
        }
        //预约订单 配送费为空
        if (!("9".equals(orderConfirm.type))) {
            rlDispatchPrice.setVisibility(View.VISIBLE);
            tvDispatchPrice.setText("¥" + orderConfirm.dispatch_price);
        }

    }

    // 预约 订单详情 表单为乱码  需要解码
    public String decodeUnicode(String unicode) {
        StringBuffer string = new StringBuffer();
        String[] hex = unicode.split("\\\\u");
        String inputString;
        // Text before the first escape is copied unchanged.
        string.append(hex[0]);
        try {
            for (int i = 1; i < hex.length; i++) {
                inputString = hex[i];
                int data = Integer.parseInt(inputString.substring(0, 4), 16);
                string.append((char) data).append(inputString.substring(4, inputString.length()));
            }
        } catch (NumberFormatException e) {
            // If a piece does not start with hex digits, the whole input is returned as it was.
            return unicode;
        }
        return string.toString();
    }

    @OnClick(R.id.tv_submit)
    void submit(View view) {
        // Booking orders (type "9") use the booking write-off endpoint; all other types use the
        // plain one. Both send finishCode and orderId.
        PromptManager.showLoading(activity);
        if ("9".equals(orderConfirm.type)){
            WriteoffServiceApi.finishBookingWriteoff(finishCode,orderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleNetObserver() {
                @Override
                public void onSuccess(BaseResponse response) {
                    // Both casts rely on finishBookingWriteoff emitting WriteoffBookingErrorBean
                    // for success and error alike.
                    onBookingSuccess((WriteoffBookingErrorBean) response);
                }

                @Override
                public void showResponseError(BaseResponse response) {
                    onBookingError((WriteoffBookingErrorBean) response);
                }

                public void onBookingSuccess(WriteoffBookingErrorBean response){
                    PromptManager.dismissLoading();
                    PromptManager.showSuccess("核销成功");
                    // Notifies eventBus subscribers that a write-off finished, then closes this
                    // page.
                    eventBus.post(new WriteoffSuccessEvent());
                    finish();
                }

                public void onBookingError(WriteoffBookingErrorBean response){
                    // A booking failure opens the error page with the server's status and
                    // description, and this page closes either way.
                    WriteoffBookingErrorActivity.launch(activity, response.status, response.description);
                    finish();
                }
            });
        } else {
            // Only onSuccess is overridden here, so failures go through SimpleNetObserver's
            // default handling and the page stays open.
            WriteoffServiceApi.finishWriteoff(finishCode, orderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleNetObserver<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    PromptManager.dismissLoading();
                    PromptManager.showSuccess("提货成功");
                    eventBus.post(new WriteoffSuccessEvent());
                    finish();
                }
            });
        }
    }
}
