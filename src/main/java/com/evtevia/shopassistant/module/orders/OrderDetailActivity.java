/*
 * Shows one order's full detail and the actions a staff user may take on it. The order id and list
 * position arrive as intent extras. initData fetches the detail off the main thread; on success,
 * bindOrder fills the header, buyer, delivery, price and booking views and picks the visible
 * action buttons from the order's status, type and the cached permissions. After that, the
 * auto-delivery, custom form, commission, shipped package, waiting goods and discount lists are
 * built. Buttons open other screens or a password dialog that calls the order or write-off API,
 * and a confirmed action posts OrderDeleteItemEvent, which this class also handles by re-running
 * initData.
 */
package com.evtevia.shopassistant.module.orders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.easy.module.net.BaseResponse;
import com.easy.module.weight.CustomPopWindow;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.OrderServiceApi;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.WriteoffServiceApi;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.bean.account.PowerBean;
import com.evtevia.shopassistant.bean.order.OrderDetailBean;
import com.evtevia.shopassistant.bean.order.OrderListBean;
import com.evtevia.shopassistant.event.OrderDeleteItemEvent;
import com.evtevia.shopassistant.event.OrderListItemChangeEvent;
import com.evtevia.shopassistant.module.common.ImagePreviewActivity;
import com.evtevia.shopassistant.module.orders.changeprice.OrderChangePriceActivity;
import com.evtevia.shopassistant.module.orders.list.OrderGoodsAdapter;
import com.evtevia.shopassistant.module.orders.remarks.OrderRemarksActivity;
import com.evtevia.shopassistant.module.orders.send.OrderSendActivity;
import com.evtevia.shopassistant.utils.CommentUtils;
import com.evtevia.shopassistant.utils.MediaUtils;
import com.evtevia.shopassistant.utils.MyStringUtils;
import com.evtevia.shopassistant.utils.OrderUtils;
import com.evtevia.shopassistant.utils.PopwindowHelper;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.utils.SpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import q.rorbin.badgeview.QBadgeView;

public class OrderDetailActivity extends BaseActivity {

    /**
     * Set by bindOrder on every successful fetch. The list builders, showAutoDeliveryContent,
     * showGoodsWaitSend, showPackageSend and confirmWriteoff all read it, so none of them may run
     * before bindOrder.
     */
    private OrderDetailBean.OrderBean order;
    /**
     * Created once in initViews. It is attached to the remarks button and given the remark count
     * in bindOrder.
     */
    private QBadgeView badgeView;

    @BindView(R.id.rv_auto_delivery_content)
    RecyclerView rvAutoDeliveryContent;

    private BaseQuickAdapter<OrderDetailBean.OrderBean.AutoDeliveryContentBean, BaseViewHolder> autoDeliveryAdapter;
    @BindView(R.id.rv_booking_codes)
    RecyclerView rvBookingCodes;
    @BindView(R.id.ll_booking_codes)
    LinearLayout llBookingCodes;
    @BindView(R.id.ll_booking_data)
    LinearLayout llBookingData;
    @BindView(R.id.rv_package)
    RecyclerView rvPackage;
    @BindView(R.id.lin_commission_info)
    LinearLayout linCommissionInfo;
    @BindView(R.id.tv_order_commission_status)
    TextView tvOrderCommissionStatus;
    @BindView(R.id.tv_order_commission_one)
    TextView tvOrderCommissionOne;
    @BindView(R.id.tv_commission_one_amount)
    TextView tvCommissionOneAmount;
    @BindView(R.id.tv_order_commission_two)
    TextView tvOrderCommissionTwo;
    @BindView(R.id.tv_commission_two_amount)
    TextView tvCommissionTwoAmount;
    @BindView(R.id.tv_order_commission_three)
    TextView tvOrderCommissionThree;
    @BindView(R.id.tv_commission_three_amount)
    TextView tvCommissionThreeAmount;

    @BindView(R.id.ll_booking_time)
    LinearLayout llOrderBookingTime;
    @BindView(R.id.tv_booking_time)
    TextView tvOrderBookingTime;

    /**
     * Raw booking_data list from the response. It is serialized with JSONArray when the booking
     * info screen is opened, either from the booking data row or from a booking code's menu.
     */
    private List<String> bookingData;
    /**
     * Booking codes from the response. They are assigned before bindOrder runs because the booking
     * adapter built there shows this list.
     */
    private List<OrderDetailBean.Booking> bookings;
    private BaseQuickAdapter<OrderDetailBean.Booking, BaseViewHolder> bookingAdapter;

    @BindView(R.id.linear_change_price)
    RelativeLayout rlChangePrice;
    @BindView(R.id.tv_change_price)
    TextView tvChangePrice;
    @BindView(R.id.rv_order_goods_wait_send)
    RecyclerView rvOrderGoodsWaitSend;
    @BindView(R.id.rv_extra_price_package)
    RecyclerView rvExtraPricePackage;

    @BindView(R.id.iv_order_pay_type)
    ImageView ivOrderPayType;
    @BindView(R.id.iv_order_source)
    ImageView ivOrderSource;
    @BindView(R.id.iv_order_status)
    ImageView ivOrderStatus;

    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;      // 订单状态
    @BindView(R.id.tv_order_status_text)
    TextView tvOrderStatusText;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.tv_order_from)
    TextView tvOrderFrom;
    @BindView(R.id.tv_order_pay_type)
    TextView tvOrderPayType;
    @BindView(R.id.ll_order_pay_type)
    LinearLayout llOrderPayType;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.ll_store)
    LinearLayout llStore;

    @BindView(R.id.ll_self_mention_info)
    LinearLayout llSelfMentionInfo;
    @BindView(R.id.tv_self_mention_info_name)
    TextView tvSelfMentionInfoName;

    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.ll_pay_time)
    LinearLayout llPayTime;
    @BindView(R.id.tv_order_pay_time)
    TextView tvOrderPayTime;
    @BindView(R.id.ll_take_time)
    LinearLayout llTakeTime;
    @BindView(R.id.tv_order_take_time)
    TextView tvOrderTakeTime;
    @BindView(R.id.tv_order_buyer_name)
    TextView tvOrderBuyerName;
    @BindView(R.id.tv_order_buyer_remarks)
    TextView tvOrderBuyerRemarks;
    @BindView(R.id.tv_order_buyer_send_time)
    TextView tvOrderBuyerSendTime;

    // 收件与收货信息
    @BindView(R.id.ll_order_send_type)
    LinearLayout llOrderSendType;
    @BindView(R.id.tv_order_send_type)
    TextView tvOrderSendType;
    @BindView(R.id.ll_order_taker_name)
    LinearLayout llOrderTakerName;
    @BindView(R.id.tv_order_taker_name)
    TextView tvOrderTakerName;
    @BindView(R.id.ll_order_taker_address)
    LinearLayout llOrderTakerAddress;
    @BindView(R.id.tv_order_taker_address)
    TextView tvOrderTakerAddress;
    @BindView(R.id.ll_order_taker_mobile)
    LinearLayout llOrderTakerMobile;
    @BindView(R.id.tv_order_taker_mobile)
    TextView tvOrderTakerMobile;
    // 退款信息
    @BindView(R.id.tv_order_refund_info)
    TextView tvOrderRefundInfo;
    // 订单价格
    @BindView(R.id.tv_order_allprice)
    TextView tvOrderAllprice;
    @BindView(R.id.tv_order_send_price)
    TextView tvOrderSendPrice;
    @BindView(R.id.tv_order_pay_price)
    TextView tvOrderPayPrice;

    //门店名
    private String storeName;

    @BindView(R.id.ll_order_merch)
    LinearLayout llOrderMerch;
    @BindView(R.id.tv_order_merch_name)
    TextView tvOrderMerchName;
    @BindView(R.id.tv_order_merch_contact)
    TextView tvOrderMerchContact;
    @BindView(R.id.tv_order_merch_tel)
    TextView tvOrderMerchTel;
    /**
     * The self-pickup name, or "-" when that name is missing or blank.
     */
    private String selfMentionName;

    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    @BindView(R.id.ll_order_form_data)
    LinearLayout llOrderFormData;
    private BaseQuickAdapter<OrderDetailBean.OrderFormDataBean.OrderFormDataContentBean, BaseViewHolder> formDataAdapter;
    @BindView(R.id.tv_order_form_data_title)
    TextView tvOrderFormDataTitle;
    @BindView(R.id.rv_order_form_data)
    RecyclerView rvOrderFormData;

    /**
     * 展示弹窗
     */
    private CustomPopWindow popWindow;

    /**
     * List position passed from the caller, with -1 when none was given. It is forwarded to the
     * remarks, change-price and send screens and put into OrderDeleteItemEvent.
     */
    private int itemPosition = -1;
    /**
     * Used for the detail request and for the OrderDeleteItemEvent posts. Some confirmations send
     * order.id to the API instead.
     */
    private String orderId;

    /**
     * Permission flags are read once when the activity is constructed. A re-fetch does not refresh
     * them.
     */
    private PowerBean.PremsBean perms = SpManager.getPowerInfo();

    /**
     * When true, the store row stays hidden and the change-price and send buttons check
     * orderManage instead of orderChangeprice.
     */
    private boolean storeHidden = SpManager.isStore();

    /**
     * Only entry point shown for this screen. The extra keys must match the ones initViews reads
     * back.
     */
    public static void start(Context context, String orderId, int itemPosition) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("order_id", orderId);          //订单ID
        // Passed through so events posted from here can identify the row in the order list.
        intent.putExtra("item_position", itemPosition);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    /**
     * Reads the extras and configures the remark badge. The badge is not attached to a view until
     * bindOrder runs.
     */
    @Override
    protected void initViews() {
        //订单ID
        orderId = getIntent().getStringExtra("order_id");
        //订单列表item position
        itemPosition = getIntent().getIntExtra("item_position", -1);

        //备注数量
        badgeView = new QBadgeView(activity);
        badgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        badgeView.setBadgeBackgroundColor(ContextCompat.getColor(activity, R.color.d4));
        badgeView.setShowShadow(false);
    }

    @Override
    protected void initData() throws NullPointerException {
        PromptManager.showLoading(activity);
        // The request runs on the io scheduler and results come back on the main thread, so the
        // view updates in onSuccess are done on the UI thread.
        OrderServiceApi.getOrderDetail(orderId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<OrderDetailBean>() {
                    @Override
                    public void onSuccess(OrderDetailBean orderDetailBean) {
                        // The loading prompt is dismissed only in this success path. The failure
                        // path belongs to SimpleNetObserver.
                        PromptManager.dismissLoading();
                        // These fields must be filled before bindOrder, whose booking adapter and
                        // click handlers read them.
                        bookingData = orderDetailBean.booking_data;
                        bookings = orderDetailBean.booking;
                        // bindOrder must come first because it assigns the order field that the
                        // following builders read.
                        bindOrder(orderDetailBean);
                        showAutoDeliveryContent();
                        showOrderFormData(orderDetailBean);
                        showCommission(orderDetailBean.commission);
                        // Package and waiting-goods lists are built only when their lists are
                        // non-empty. Otherwise their RecyclerViews keep whatever adapter they had.
                        if (orderDetailBean.package_send != null && orderDetailBean.package_send.size() > 0) {
                            showPackageSend(orderDetailBean);
                        }
                        if (orderDetailBean.goods_waits != null && orderDetailBean.goods_waits.size() > 0) {
                            showGoodsWaitSend(orderDetailBean);
                        }
                        if (orderDetailBean.order.extra_price_package != null) {
                            // Any exception while building the discount rows is only logged, for
                            // example a null map value reaching toString. This keeps a bad
                            // discount entry from stopping the screen from appearing.
                            try {
                                showExtraPricePackage(orderDetailBean.order.extra_price_package);
                            } catch (Exception e) {
                                LogUtils.e(activity.getPackageName(), e.getMessage());
                            }
                        }
                        // The root layout is revealed only after a successful bind, so a failed
                        // first load never shows half-filled views.
                        rlRoot.setVisibility(View.VISIBLE);

                    }
                });
    }

    /**
     * Maps a discount key from extra_price_package to its display label. Any key not listed yields
     * an empty label, and the row is still shown with only a price.
     */
    public String getPriceLabel(String key) {
        String title = "";
        switch (key) {
            case "member_card_price":
                title = "会员卡";
                break;
            case "member_discount":
                title = "会员折扣";
                break;
            case "member_price":
                title = "会员价";
                break;
            case "discount":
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
        }
        return title;
    }

    /**
     * 金额优惠信息
     *
     * @param data
     */
    private void showExtraPricePackage(Map<String, String> data) {
        // Turns each key/value pair of the discount map into one row of label plus negative price.
        // Rows follow the map's own iteration order.
        List<OrderDetailBean.OrderBean.ExtraPricePackageBean> list = new ArrayList<>();
        if (data != null) {
            Set<Map.Entry<String, String>> entrySet = data.entrySet();
            Iterator<Map.Entry<String, String>> it = entrySet.iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                OrderDetailBean.OrderBean.ExtraPricePackageBean bean = new OrderDetailBean.OrderBean.ExtraPricePackageBean();
                bean.name = getPriceLabel(entry.getKey());
                String price = entry.getValue().toString();
                // Any value containing "-" has its first character dropped, so both "-5.00" and
                // "5.00" end up as "-￥5.00". This assumes the minus sign, when present, is the
                // first character.
                if (price.indexOf("-") != -1) {
                    price = price.substring(1);
                }
                bean.price = "-" + "￥" + price;
                list.add(bean);
            }
            // A fresh adapter is set on each call, so a re-fetch replaces the previous rows
            // instead of adding to them.
            rvExtraPricePackage.setAdapter(new BaseQuickAdapter<OrderDetailBean.OrderBean.ExtraPricePackageBean, BaseViewHolder>(R.layout.layout_order_extra_price_pkg, list) {
                @Override
                protected void convert(BaseViewHolder helper, OrderDetailBean.OrderBean.ExtraPricePackageBean item) {
                    bindExtraPrice(helper, item);
                }

                protected void bindExtraPrice(BaseViewHolder helper, OrderDetailBean.OrderBean.ExtraPricePackageBean item) {
                    helper.setText(R.id.tv_name, item.name)
                            .setText(R.id.tv_price, item.price);
                }
            });
        }
    }


    /**
     * Unshipped goods get an adapter whose second flag is true for every order type except "9".
     * Shipped package rows always pass false.
     */
    private void showGoodsWaitSend(OrderDetailBean orderDetailBean) {
        List<OrderListBean.ListBean.OrderGoodsBean> goodsList = orderDetailBean.goods_waits;
        rvOrderGoodsWaitSend.setAdapter(new OrderGoodsAdapter(goodsList, !"9".equals(order.type), order.type, orderDetailBean.order_goods_form_data));
    }

    private void showPackageSend(OrderDetailBean orderDetailBean) {
        List<OrderDetailBean.PackageSendBean> sends = orderDetailBean.package_send;
        // One row per shipment, each holding its own nested goods list built with the same form
        // data as the waiting goods.
        BaseQuickAdapter<OrderDetailBean.PackageSendBean, BaseViewHolder> sendAdapter = new BaseQuickAdapter<OrderDetailBean.PackageSendBean, BaseViewHolder>(R.layout.item_order_detail_package, sends) {
            @Override
            protected void convert(BaseViewHolder helper, OrderDetailBean.PackageSendBean item) {
                bindPackageSend(helper, item);
            }

            protected void bindPackageSend(BaseViewHolder helper, OrderDetailBean.PackageSendBean item) {
                helper.setText(R.id.tv_send_time, item.send_time)
                        .setText(R.id.tv_send_company, item.express_name)
                        .setText(R.id.tv_send_no, item.express_sn)
                        .setGone(R.id.rl_send_company, !StringUtils.isEmpty(item.express_name))
                        .setGone(R.id.rl_send_no, !StringUtils.isEmpty(item.express_name))
                        .addOnClickListener(R.id.iv_sendno_copy);
                RecyclerView rvOrderGoodsSended = helper.getView(R.id.rv_order_goods_sended);
                rvOrderGoodsSended.setAdapter(new OrderGoodsAdapter(item.order_goods, false, order.type, orderDetailBean.order_goods_form_data));
            }
        };
        // Each row's tracking number is looked up by position in the same sends list the adapter
        // displays.
        sendAdapter.setOnItemChildClickListener((adapter, view, position) -> onCopyExpressNo(sends, adapter, view, position));

        rvPackage.setAdapter(sendAdapter);
    }

    /**
     * Ignores child clicks on any view other than the copy icon and copies express_sn for the
     * clicked row.
     */
    private void onCopyExpressNo(List<OrderDetailBean.PackageSendBean> sends, BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_sendno_copy) {
            CommentUtils.copyToClipboard(activity, sends.get(position).express_sn);
        }
    }

    /**
     * Only type "2" orders show the auto-delivery list. For every other type the list is hidden
     * and no adapter is built.
     */
    private void showAutoDeliveryContent() {
        if (!"2".equals(order.type)) {
            rvAutoDeliveryContent.setVisibility(View.GONE);
        } else {
            rvAutoDeliveryContent.setVisibility(View.VISIBLE);

            autoDeliveryAdapter = new BaseQuickAdapter<OrderDetailBean.OrderBean.AutoDeliveryContentBean, BaseViewHolder>
                    (R.layout.item_order_detail_auto_delivery, order.auto_delivery_content) {
                @Override
                protected void convert(BaseViewHolder helper, OrderDetailBean.OrderBean.AutoDeliveryContentBean item) {
                    bindAutoDelivery(helper, item);
                }

                protected void bindAutoDelivery(BaseViewHolder helper, OrderDetailBean.OrderBean.AutoDeliveryContentBean item) {
                    helper.setText(R.id.tv_title, item.title);

                    // Tapping either the operation area or the title opens the same content screen
                    // with the item's content.
                    helper.getView(R.id.ll_op).setOnClickListener(v -> openContent(item, v));
                    helper.getView(R.id.tv_title).setOnClickListener(v -> openContentFromTitle(item, v));
                }

                private void openContentFromTitle(OrderDetailBean.OrderBean.AutoDeliveryContentBean item, View v) {
                    OrderAutoDeliveryContentActivity.start((Activity) mContext, item.content);
                }

                private void openContent(OrderDetailBean.OrderBean.AutoDeliveryContentBean item, View v) {
                    OrderAutoDeliveryContentActivity.start((Activity) mContext, item.content);
                }
            };

            autoDeliveryAdapter.notifyDataSetChanged();
            rvAutoDeliveryContent.setAdapter(autoDeliveryAdapter);
        }
    }


    private void showOrderFormData(OrderDetailBean orderDetailBean) {
        // No form data means the title is not set and the section keeps its layout visibility.
        if (orderDetailBean.order_form_data == null || "".equals(orderDetailBean))
            return;

        // The form name is set before the content check. An empty content list still updates the
        // title but leaves the section's visibility unchanged.
        tvOrderFormDataTitle.setText(orderDetailBean.order_form_data.form.name);
        if (null == orderDetailBean.order_form_data.content
                || "".equals(orderDetailBean.order_form_data.content)
                || orderDetailBean.order_form_data.content.size() <= 0) {
            return;
        }

        // The section is made visible only when there is at least one content entry.
        llOrderFormData.setVisibility(View.VISIBLE);

        formDataAdapter = new BaseQuickAdapter<OrderDetailBean.OrderFormDataBean.OrderFormDataContentBean, BaseViewHolder>
                (R.layout.item_order_detail_form, orderDetailBean.order_form_data.content) {
            @Override
            protected void convert(BaseViewHolder helper, OrderDetailBean.OrderFormDataBean.OrderFormDataContentBean item) {
                bindFormItem(helper, item);
            }

            protected void bindFormItem(BaseViewHolder helper, OrderDetailBean.OrderFormDataBean.OrderFormDataContentBean item) {
                // Every bind first resets to the text layout because rows are recycled. Only the
                // image case switches to the image strip, so a recycled image row cannot leak into
                // a text row.
                helper.setGone(R.id.ll_img, false);
                helper.setGone(R.id.tv_value, true);
                switch (item.type) {
                    case "select":
                    case "checkbox":
                        // Joins every selected value with a trailing space, so ["a","b"] becomes
                        // "a b ". An empty value list leaves the previous text in place.
                        if (item.value.size() > 0) {
                            String text = "";
                            for (int i = 0, size = item.value.size(); i < size; i++) {
                                text += item.value.get(i) + " ";
                            }
                            helper.setText(R.id.tv_value, text);
                        }
                        break;
                    case "image":
                        // Each image value is resolved with MediaUtils.resolveUrl into a bean for
                        // a nested horizontal list of thumbnails.
                        if (item.value.size() > 0) {

                            helper.setGone(R.id.ll_img, true);
                            helper.setGone(R.id.tv_value, false);

                            List<OrderDetailBean.OrderFormDataBean.OrderFormDataImageBean> orderFormDataImageBeans = new ArrayList<>();
                            for (int i = 0, size = item.value.size(); i < size; i++) {
                                OrderDetailBean.OrderFormDataBean.OrderFormDataImageBean orderFormDataImageBean = new OrderDetailBean.OrderFormDataBean.OrderFormDataImageBean();
                                orderFormDataImageBean.img = MediaUtils.resolveUrl(item.value.get(i));
                                orderFormDataImageBeans.add(orderFormDataImageBean);
                            }

                            BaseQuickAdapter<OrderDetailBean.OrderFormDataBean.OrderFormDataImageBean, BaseViewHolder> formDataImageAdapter = new
                                    BaseQuickAdapter<OrderDetailBean.OrderFormDataBean.OrderFormDataImageBean, BaseViewHolder>
                                            (R.layout.item_order_detail_form_img, orderFormDataImageBeans) {
                                        @Override
                                        protected void convert(BaseViewHolder helper, OrderDetailBean.OrderFormDataBean.OrderFormDataImageBean item) {
                                            bindFormImage(helper, item);
                                        }

                                        // The parameter is named imageBean, so the item used in
                                        // the click lambda below is the enclosing form entry, not
                                        // this image.
                                        protected void bindFormImage(BaseViewHolder helper, OrderDetailBean.OrderFormDataBean.OrderFormDataImageBean imageBean) {
                                            ImageView img = helper.getView(R.id.iv_img);

                                            ImageLoader.getInstance().createOptions(MediaUtils.resolveUrl(imageBean.img))
                                                    .with(mContext)
                                                    .into(img);

                                            // 预览整个表单项的全部图片
                                            img.setOnClickListener(v -> previewImages(item, v));
                                        }

                                        private void previewImages(OrderDetailBean.OrderFormDataBean.OrderFormDataContentBean content, View v) {
                                            List<String> imgList = new ArrayList<>();
                                            for (String s : content.value) {
                                                imgList.add(MediaUtils.resolveUrl(s));
                                            }

                                            ImagePreviewActivity.start((Activity) mContext, imgList);
                                        }
                                    };

                            RecyclerView rvImgs = helper.getView(R.id.rv_imgs);
                            formDataImageAdapter.notifyDataSetChanged();
                            rvImgs.setAdapter(formDataImageAdapter);
                        }
                        break;
                    case "dateRange":
                    case "timeRange":
                        if (item.value.size() > 0) {
                            // Shows a range as "start ~ end", for example ["A","B"] becomes "A ~
                            // B". A single value is shown alone.
                            helper.setText(R.id.tv_value, item.value.get(0) + (item.value.size() > 1 ? " ~ " + item.value.get(1) : ""));
                        }
                        break;
                    case "city":
                        if (item.value.size() > 0) {
                            // Joins up to three parts with commas, so ["X","Y","Z"] becomes
                            // "X,Y,Z". Any values past the third are ignored.
                            helper.setText(R.id.tv_value, item.value.get(0) + (item.value.size() > 1 ? "," + item.value.get(1) : "") + (item.value.size() > 2 ? "," + item.value.get(2) : ""));
                        }
                        break;
                    default:
                        if (item.value.size() > 0) {
                            // Types not listed above show only their first value.
                            helper.setText(R.id.tv_value, item.value.get(0));
                        }
                        break;
                }
                helper.setText(R.id.tv_title, item.title);
            }
        };

        formDataAdapter.notifyDataSetChanged();
        rvOrderFormData.setAdapter(formDataAdapter);
    }

    /**
     * Hides the commission section when the response has no commission. Otherwise it fills the
     * status and up to three agent levels.
     */
    private void showCommission(OrderDetailBean.CommissionBean commission) {
        if (commission == null) {
            linCommissionInfo.setVisibility(View.GONE);
            return;
        }

        // commission_status 0 shows "待入账". Any other value shows "已入账".
        tvOrderCommissionStatus.setText(commission.commission_status == 0 ? "待入账" : "已入账");
        // A missing level leaves that row's text as laid out. Each present level shows nickname,
        // mobile and its commission amount.
        if (commission.agent_level1 != null) {
            tvOrderCommissionOne.setText(commission.agent_level1.nickname + " " + commission.agent_level1.mobile);
            tvCommissionOneAmount.setText("佣金：￥" + commission.agent_level1.commission);
        }

        if (commission.agent_level2 != null) {
            tvOrderCommissionTwo.setText(commission.agent_level2.nickname + " " + commission.agent_level2.mobile);
            tvCommissionTwoAmount.setText("佣金：￥" + commission.agent_level2.commission);
        }

        if (commission.agent_level3 != null) {
            tvOrderCommissionThree.setText(commission.agent_level3.nickname + " " + commission.agent_level3.mobile);
            tvCommissionThreeAmount.setText("佣金：￥" + commission.agent_level3.commission);
        }

    }

    /**
     * Binds every order field to the header, info, buyer, delivery, booking and price views. It
     * then works out which action buttons appear and wires their clicks through bindActions.
     */
    private void bindOrder(OrderDetailBean orderDetailBean) {
        order = orderDetailBean.order;
        OrderDetailBean.OrderDetailMerchBean merch = orderDetailBean.merch;

        tvOrderStatusText.setText(order.status_text);        // 订单状态名称
        tvOrderStatus.setText(order.status_text);
        tvOrderPrice.setText(String.format("订单金额:¥%s", order.pay_price));


        // 订单状态
        switch (order.status) {
            // Picks the status illustration by status code. Any code not listed, including "1",
            // falls to the default image.
            case "-2":
                ivOrderStatus.setImageResource(R.mipmap.order_detail_state6);
                break;
            case "-1":
                ivOrderStatus.setImageResource(R.mipmap.order_detail_state4);
                break;
            case "0":
                ivOrderStatus.setImageResource(R.mipmap.order_detail_state3);   // 待付款
                break;
            case "2":
                ivOrderStatus.setImageResource(R.mipmap.order_detail_state2);
                break;
            case "3":
                ivOrderStatus.setImageResource(R.mipmap.order_detail_state5);
                break;
            default:
                ivOrderStatus.setImageResource(R.mipmap.order_detail_state1);
                break;
        }

        tvOrderNo.setText(order.order_no);

        // 订单信息
        tvOrderType.setText(order.type_text);
        tvOrderFrom.setText(order.create_from_text);
        // An icon id of 0 means there is no icon for that source, so the image view is hidden.
        int fromResId = OrderUtils.getSourceIcon(order.create_from);
        if (fromResId != 0) {
            ivOrderSource.setImageResource(fromResId);
        } else {
            ivOrderSource.setVisibility(View.GONE);
        }

        // Unlike the source icon, the pay type icon is also explicitly made visible, so a re-bind
        // after a change restores it.
        int payTypeResId = OrderUtils.getPayTypeIcon(order.pay_type);
        if (payTypeResId != 0) {
            ivOrderPayType.setImageResource(payTypeResId);
            ivOrderPayType.setVisibility(View.VISIBLE);
        } else {
            ivOrderPayType.setVisibility(View.GONE);
        }
        // The pay type row is shown only for non-null text that is non-empty and not "-". It is
        // never hidden again here.
        if (order.pay_type_text != null && order.pay_type_text.length() > 0 && !"-".equals(order.pay_type_text)) {
            llOrderPayType.setVisibility(View.VISIBLE);
            tvOrderPayType.setText(order.pay_type_text);
        }

        /**
         * 门店名称
         */
        storeName = order.store == null || order.store.is_store != 1 ? "" : order.store.store.store_name;
        if (storeName.length() > 0 && !storeHidden) {
            llStore.setVisibility(View.VISIBLE);
            tvStoreName.setText(storeName);
        }
        /**
         * 自提信息
         */

        boolean isSelfMentionOrder = !order.status.equals("0") && !order.status.equals("1") && !order.status.equals("2") && "2".equals(order.dispatch_type);
        if (isSelfMentionOrder) {
            selfMentionName = order.self_mention_info == null || order.self_mention_info.name == null || order.self_mention_info.name.trim().length() <= 0 ? "-" : order.self_mention_info.name;
            llSelfMentionInfo.setVisibility(View.VISIBLE);
            tvSelfMentionInfoName.setText(selfMentionName);
        }
        // 时间信息
        tvOrderTime.setText(order.create_time);      // 下单时间
        //付款时间
        llPayTime.setVisibility("0000-00-00 00:00:00".equals(order.pay_time) ? View.GONE : View.VISIBLE);
        tvOrderPayTime.setText(order.pay_time);
        //收货时间
        llTakeTime.setVisibility("0000-00-00 00:00:00".equals(order.finish_time) ? View.GONE : View.VISIBLE);
        tvOrderTakeTime.setText(order.finish_time);
        // 买家信息
        tvOrderBuyerName.setText(order.member_nickname); // 买家昵称
        tvOrderBuyerRemarks.setText(order.remark_buyer); // 买家留言
        //配送时间
        if (order.expect_send_time != null) {
            String time = "";
            if ("3".equals(order.dispatch_type)) {
                time += "配送时间：";
            } else {
                time += "自提时间：";
            }
            time += order.expect_send_time;
            tvOrderBuyerSendTime.setText(time);
        } else {
            tvOrderBuyerSendTime.setVisibility(View.GONE);
        }

        // Both booking sections start hidden on every bind. Only the type "9" branch below reveals
        // one of them, based on status.
        llBookingData.setVisibility(View.GONE);
        llBookingCodes.setVisibility(View.GONE);

        // 收货信息
        if ("9".equals(order.type)) {
            llOrderTakerName.setVisibility(View.GONE);
            llOrderTakerAddress.setVisibility(View.GONE);
            llOrderTakerMobile.setVisibility(View.GONE);
            llOrderSendType.setVisibility(View.GONE);
            tvOrderBookingTime.setText(order.order_goods.get(0).option_title);

            // 待付款 显示预约人信息
            if (order.status.equals("0")) {
                // While unpaid, the booking data row opens the full booking form data.
                llBookingData.setVisibility(View.VISIBLE);
                llBookingData.setOnClickListener(this::onBookingDataClick);
            } else if (order.status.equals("2") || order.status.equals("3")) {
                // For status "2" or "3", each booking code becomes a row with its own operation
                // menu.
                llBookingCodes.setVisibility(View.VISIBLE);
                bookingAdapter = new BaseQuickAdapter<OrderDetailBean.Booking, BaseViewHolder>(R.layout.item_order_detail_booking, bookings) {
                    @Override
                    protected void convert(BaseViewHolder helper, OrderDetailBean.Booking item) {
                        bindBooking(helper, item);
                    }

                    protected void bindBooking(BaseViewHolder helper, OrderDetailBean.Booking item) {
                        helper.setText(R.id.tv_verify_code, item.verify_code)
                                .setText(R.id.tv_status_text, item.status_text);

                        // A booking has form data unless data_form is exactly the quoted text
                        // "[]", which includes the quote characters.
                        boolean hasData = !"\"[]\"".equals(item.data_form);

                        String[] menus = new String[]{};
                        // Menu choice: status "0" with data gives both items, status "0" without
                        // data gives only confirm use, and another status with data gives only
                        // view info. Any other case leaves no menu, and the operation area is
                        // hidden.
                        if ("0".equals(item.status)) {
                            menus = new String[]{"确认使用"};
                        }

                        if (hasData) {
                            menus = "0".equals(item.status) ? new String[]{"确认使用", "查看预约信息"} : new String[]{"查看预约信息"};
                        }


                        if (menus.length > 0) {
                            // Copied into a new local because menus is reassigned above and the
                            // lambda can only capture an effectively final variable.
                            String[] bookingMenu = menus;
                            helper.getView(R.id.ll_op).setOnClickListener(v -> showBookingMenu(helper, bookingMenu, item, v));
                        } else {
                            helper.setGone(R.id.ll_op, false);
                        }
                    }

                    private void showBookingMenu(BaseViewHolder helper, String[] menus, OrderDetailBean.Booking item, View v) {
                        // The row position is captured when the menu opens and is used as the
                        // index into the booking data for the info screen.
                        int adapterPosition = helper.getAdapterPosition();
                        popWindow = PopwindowHelper.showListPopup((Activity) mContext, helper.getView(R.id.ll_op), Arrays.asList(menus), new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The selected label is read back from the same array the popup
                                // displayed, so positions and labels always match.
                                switch (menus[position]) {
                                    case "确认使用":
                                        showWriteoffDialog(item.verify_code);
                                        break;
                                    case "查看预约信息":
                                        // Passes the whole booking data list as a JSON array
                                        // string, together with this booking's position.
                                        OrderBookingDataActivity.startWithPosition((Activity) mContext, new JSONArray(bookingData).toString(), adapterPosition);
                                        break;
                                    default:
                                        break;
                                }
                                // Every selection closes the popup held in the shared popWindow
                                // field, even for an unmatched label.
                                popWindow.dismiss();
                            }
                        });
                    }
                };

                bookingAdapter.notifyDataSetChanged();
                rvBookingCodes.setAdapter(bookingAdapter);
            }
        } else {
            tvOrderTakerName.setText(order.buyer_name);           // 收件人
            tvOrderTakerAddress.setText(order.address_full);      // 收件地址
            tvOrderTakerMobile.setText(order.buyer_mobile);       // 收件手机
            String sendText = "";

            // Delivery text: non type "2" orders use dispatch_type_text. Type "2" gives "自动发货"
            // when auto_delivery is "1", "手动发货" when it is "2", and "到店核销使用" for anything else.
            if (!"2".equals(order.type)) {
                sendText = order.dispatch_type_text;
            } else if ("1".equals(order.auto_delivery)) {
                sendText = "自动发货";
            } else if ("2".equals(order.auto_delivery)) {
                sendText = "手动发货";
            } else {
                sendText = "到店核销使用";
            }
            tvOrderSendType.setText(sendText); // 发货方式
            llOrderBookingTime.setVisibility(View.GONE);
        }


        //价格信息
        tvOrderAllprice.setText("¥" + order.price_original);
        // change_price is parsed to a float. Zero hides the row. A negative value such as -3.5
        // shows "-￥3.5", while 2 shows "￥2.0" because the float is printed directly.
        float change_price = MyStringUtils.parseFloat(order.change_price);
        rlChangePrice.setVisibility(change_price == 0 ? View.GONE : View.VISIBLE);
        tvChangePrice.setText((change_price > 0 ? "￥" : "-￥") + Math.abs(change_price));

        float dispatch_price = MyStringUtils.parseFloat(order.dispatch_price);
        // Any positive delivery fee is shown with its float value, for example "¥8.0". Zero or
        // less shows "免运费".
        tvOrderSendPrice.setText(dispatch_price > 0 ? "¥" + dispatch_price : "免运费");
        tvOrderPayPrice.setText("¥" + order.pay_price);
        tvOrderRefundInfo.setText(order.pay_price);

        //是否维权订单
        boolean isRefunding = false;        //是否维权
        boolean isRefundComplete = true;    //维权完成

        // 处理维权状态
        for (OrderDetailBean.OrderBean.OrderGoodsBean goodsBean : order.order_goods) {
            if (!"0".equals(goodsBean.refund_status)) {
                isRefunding = true;
                break;
            }
        }

        if (isRefunding) {
            // The refund is treated as still running if any line has refund_status "1". Otherwise
            // it counts as complete. For example, statuses "0" and "1" give "维权中".
            for (OrderDetailBean.OrderBean.OrderGoodsBean goodsBean : order.order_goods) {
                if ("1".equals(goodsBean.refund_status)) {
                    isRefundComplete = false;
                    break;
                }
            }
        }


        //备注数量
        badgeView.bindTarget(findViewById(R.id.tv_order_remarks)).setBadgeNumber(MyStringUtils.parseInt(order.remark_num));

        // A merchant on the order shows the merchant section and also hides the change-price
        // button below.
        boolean hasMerch = merch != null;
        if (hasMerch) {
            llOrderMerch.setVisibility(View.VISIBLE);
            tvOrderMerchName.setText(merch.name);
            tvOrderMerchContact.setText(merch.contact_name);
            tvOrderMerchTel.setText(merch.contact_tel);
        }
        /**
         * 操作项
         */
        TextView tvRemark = findViewById(R.id.tv_order_remarks);
        // Every id passed to setViewVisible and bindActions must exist in this layout, because
        // findViewById results are used without null checks.
        setViewVisible(R.id.tv_order_remarks, perms.orderManage);
        // Change price needs status "0", no merchant, and either orderManage in store mode or
        // orderChangeprice otherwise.
        setViewVisible(R.id.tv_order_change_price, order.status.equals("0") && (storeHidden ? perms.orderManage : perms.orderChangeprice) && !hasMerch);   // 改价
        setViewVisible(R.id.tv_order_confirm_pay, order.status.equals("0") && perms.orderManage);                                          // 确认收款

        // Computed the same way as the delivery text above. Only its two values "自提" and "到店核销使用"
        // matter, for the self-pickup button.
        String sendChannel = "";
        if (!"2".equals(order.type)) {
            sendChannel = order.dispatch_type_text;
        } else if ("1".equals(order.auto_delivery)) {
            sendChannel = "自动发货";
        } else if ("2".equals(order.auto_delivery)) {
            sendChannel = "手动发货";
        } else {
            sendChannel = "到店核销使用";
        }
        // True for deliverable, dispatch type "3", status "1" orders whose
        // city_distribution_status is "1". Such orders do not get the send button.
        boolean hasSendByNoSelf = order.send_able == 1 && "3".equals(order.dispatch_type) && order.status.equals("1") && "1".equals(order.city_distribution_status);
        // && binds tighter than ?:, so this reads: if the permission holds and groups_success is
        // "1" or null, show the button when send_able is 1 and hasSendByNoSelf is false; otherwise
        // hide it.
        setViewVisible(R.id.tv_order_confirm_send, (storeHidden ? perms.orderManage : perms.orderChangeprice) && ("1".equals(order.groups_success) || order.groups_success == null) ? (order.send_able == 1 && !hasSendByNoSelf) : false);             // 确认发货
        // Confirm self-pickup needs status "1.5", a pickup or in-store write-off channel, and
        // orderManage.
        setViewVisible(R.id.tv_order_confirm_selffetch, order.status.equals("1.5") && ("自提".equals(sendChannel) || "到店核销使用".equals(sendChannel)) && perms.orderManage); // 确认自提
        boolean hasReceived = order.status.equals("2") && perms.orderManage && !"9".equals(order.type); //配送方式不是核销单无确认收货按钮

        TextView tvReceive = findViewById(R.id.tv_order_confirm_receive);
        // Only the label changes with pay type "3". The click still opens the confirm dialog in
        // receive mode.
        if ("3".equals(order.pay_type)) {
            tvReceive.setText("确认收款");
        } else {
            tvReceive.setText("确认收货");
        }

        setViewVisible(R.id.tv_order_confirm_receive, hasReceived);
        // Type "9" orders get a confirm-use button in status "2" instead of confirm receive.
        setViewVisible(R.id.tv_order_confirm_use, order.status.equals("2") && "9".equals(order.type) && perms.orderManage);             //确认核销使用单

        TextView tvRefunding = findViewById(R.id.tv_order_refunding);    // 维权中
        // Checked for null, unlike the other action views. The label reflects whether any line
        // still has refund_status "1".
        if (tvRefunding != null) {
            setViewsVisible(isRefunding, tvRefunding);
            tvRefunding.setText(isRefundComplete ? "维权完成" : "维权中");
        }

        /**
         * 绑定操作事件
         */
        bindActions(order, R.id.tv_order_remarks, R.id.tv_order_change_price, R.id.tv_order_confirm_pay,
                R.id.tv_order_confirm_send, R.id.tv_order_confirm_receive, R.id.tv_order_refunding,
                R.id.tv_order_confirm_selffetch, R.id.tv_order_confirm_use);
    }

    private void onBookingDataClick(View v) {
        OrderBookingDataActivity.start(activity, new JSONArray(bookingData).toString());

    }

    /**
     * 绑定操作项
     *
     * @param order
     * @param ids
     */
    private void bindActions(OrderDetailBean.OrderBean order, int... ids) {
        // Each listener captures its own id and order, so one shared switch dispatches every
        // button.
        for (int id : ids) {
            findViewById(id).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (id) {
                                /**
                                 * 备注信息
                                 */
                                case R.id.tv_order_remarks:
                                    OrderRemarksActivity.start(activity, order.id, itemPosition);
                                    break;
                                /**
                                 * 改价
                                 */
                                case R.id.tv_order_change_price:
                                    // order_type "5" is refused with a toast before the
                                    // change-price screen opens.
                                    if ("5".equals(order.order_type)) {
                                        PromptManager.showToast("预售商品不支持改价");
                                        return;
                                    }
                                    OrderChangePriceActivity.start(activity, order.id, itemPosition);
                                    break;
                                /**
                                 * 确认支付
                                 */
                                case R.id.tv_order_confirm_pay:
                                    // The two flags choose the dialog mode: (true,false) confirms
                                    // payment, (false,false) confirms receipt, and (false,true)
                                    // confirms self pickup.
                                    showPayConfirmDialog(order, true, false);
                                    break;
                                /**
                                 * 订单发货
                                 */
                                case R.id.tv_order_confirm_send:
                                    OrderSendActivity.start(activity, order.id, itemPosition);
                                    break;
                                /**
                                 * 确认收货
                                 */
                                case R.id.tv_order_confirm_receive:
                                    showPayConfirmDialog(order, false, false);
                                    break;
                                /**
                                 * 维权中
                                 */
                                case R.id.tv_order_refunding:
                                    PromptManager.showAlert(activity, "维权订单处理,请登录PC端后台进行操作", null);
                                    break;
                                /**
                                 * 确认自提
                                 */
                                case R.id.tv_order_confirm_selffetch:
                                    showPayConfirmDialog(order, false, true);
                                    break;
                                /**
                                 * 确认核销使用
                                 */
                                case R.id.tv_order_confirm_use:
                                    // Falls through into default, which only breaks, so nothing
                                    // else runs.
                                    showConfirmUseDialog(order);
                                default:
                                    break;
                            }
                        }
                    }
            );
        }
    }

    /**
     * Hidden views use GONE, so they take no layout space.
     */
    private void setViewVisible(int viewId, boolean visible) {
        View view = findViewById(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 弹出支付确认对话框
     *
     * @param order       订单
     * @param isPay       true 确认收款 false 确认收货
     * @param isSelfFetch true 自提
     */
    private void showPayConfirmDialog(OrderDetailBean.OrderBean order, boolean isPay, boolean isSelfFetch) {
        // The layout's default texts are used for the payment mode. Only the receipt and
        // self-pickup modes override the title and subtitle, and only self pickup shows the mobile
        // field.
        View contentView = getLayoutInflater().inflate(R.layout.dialog_order_pay_confirm, null);
        TextView tvTitle = contentView.findViewById(R.id.title);
        TextView tvSubTitle = contentView.findViewById(R.id.sub_title);
        EditText etMobile = contentView.findViewById(R.id.et_mobile);
        if (isSelfFetch) {
            etMobile.setVisibility(View.VISIBLE);
            tvTitle.setText("手动确认自提");
            tvSubTitle.setText("确保买家已经付款，并且与买家协商完毕\n确认自提");
        } else if (!isPay) {
            tvTitle.setText("手动确认收货");
            tvSubTitle.setText("确保买家已经收到您的商品，并且与买家\n协商完毕提前确认收货");
        }
        EditText etPassword = contentView.findViewById(R.id.et_password);
        TextView tvIconError = contentView.findViewById(R.id.iv_error);
        TextView tvTextError = contentView.findViewById(R.id.tv_error);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(view -> dismissPayDialog(view));
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(view -> confirmPay(etMobile, isSelfFetch, etPassword, tvIconError, tvTextError, order, isPay, view));
        PromptManager.showDialog(activity, contentView);
    }

    private static void dismissPayDialog(View view) {
        PromptManager.dismissDialog();
    }

    /**
     * Checks input before calling the API. A mobile number is required only for self pickup, and
     * the password is always required. Either check fails with a warning and sends no request.
     */
    private void confirmPay(EditText etMobile, boolean isSelfFetch, EditText etPassword, TextView tvIconError, TextView tvTextError, OrderDetailBean.OrderBean order, boolean isPay, View view) {
        String mobile = etMobile.getText().toString().trim();
        if (isSelfFetch && StringUtils.isEmpty(mobile)) {
            PromptManager.showWarning("请输入自提手机号");
            return;
        }
        String password = etPassword.getText().toString().trim();
        if (StringUtils.isEmpty(password)) {
            PromptManager.showWarning("请输入系统登录密码");
            return;
        }
        // Clears any error from an earlier attempt before the new request.
        tvIconError.setVisibility(View.INVISIBLE);
        tvTextError.setVisibility(View.INVISIBLE);
        PromptManager.showLoading(activity);
        (isSelfFetch
                ? OrderServiceApi.fetchOrder(order.id, password, mobile)
                : OrderServiceApi.payOrFinish(order.id, password, isPay))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        PromptManager.dismissLoading();
                        // The success text is chosen from the same flags: self pickup first, then
                        // pay versus receive.
                        PromptManager.showSuccess(isSelfFetch ? "确认自提成功" : (isPay ? "确认付款成功" : "确认收货成功"));
                        // Posts with the field orderId and the list position.
                        // handleOrderStatusChange in this class takes the same event type and
                        // re-fetches the detail.
                        eventBus.post(new OrderDeleteItemEvent(orderId, itemPosition));
                        PromptManager.dismissDialog();
                    }

                    @Override
                    public void showResponseError(BaseResponse response) {
                        PromptManager.dismissLoading();
                        tvIconError.setVisibility(View.VISIBLE);
                        tvTextError.setVisibility(View.VISIBLE);
                        tvTextError.setText(response.message);
                    }
                });
    }

    /**
     * Confirms use for the whole order with one password. The title, subtitle and mobile fields
     * are looked up but left as laid out.
     */
    private void showConfirmUseDialog(OrderDetailBean.OrderBean order) {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_order_confirm_use, null);
        TextView tvTitle = contentView.findViewById(R.id.title);
        TextView tvSubTitle = contentView.findViewById(R.id.sub_title);
        EditText etMobile = contentView.findViewById(R.id.et_mobile);
        EditText etPassword = contentView.findViewById(R.id.et_password);
        TextView tvIconError = contentView.findViewById(R.id.iv_error);
        TextView tvTextError = contentView.findViewById(R.id.tv_error);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(view -> cancelConfirmUse(view));
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(view -> confirmUse(etPassword, tvIconError, tvTextError, order, view));
        PromptManager.showDialog(activity, contentView);
    }

    private static void cancelConfirmUse(View view) {
        PromptManager.dismissDialog();
    }

    /**
     * Same flow as confirmPay, but it calls the batch booking endpoint with only the order id and
     * password.
     */
    private void confirmUse(EditText etPassword, TextView tvIconError, TextView tvTextError, OrderDetailBean.OrderBean order, View view) {
        String password = etPassword.getText().toString().trim();
        if (StringUtils.isEmpty(password)) {
            PromptManager.showWarning("请输入系统登录密码");
            return;
        }
        tvIconError.setVisibility(View.INVISIBLE);
        tvTextError.setVisibility(View.INVISIBLE);
        PromptManager.showLoading(activity);
        WriteoffServiceApi.batchBookingOrders(order.id, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        PromptManager.showSuccess("确认使用成功");
                        PromptManager.dismissLoading();
                        eventBus.post(new OrderDeleteItemEvent(orderId, itemPosition));
                        PromptManager.dismissDialog();
                    }

                    @Override
                    public void showResponseError(BaseResponse response) {
                        PromptManager.dismissLoading();
                        tvIconError.setVisibility(View.VISIBLE);
                        tvTextError.setVisibility(View.VISIBLE);
                        tvTextError.setText(response.message);
                    }
                });
    }

    /**
     * Writes off a single booking code chosen from a booking row's menu, reusing the confirm-use
     * dialog layout.
     */
    private void showWriteoffDialog(String verifyCode) {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_order_confirm_use, null);
        TextView tvTitle = contentView.findViewById(R.id.title);
        TextView tvSubTitle = contentView.findViewById(R.id.sub_title);
        EditText etMobile = contentView.findViewById(R.id.et_mobile);
        EditText etPassword = contentView.findViewById(R.id.et_password);
        TextView tvIconError = contentView.findViewById(R.id.iv_error);
        TextView tvTextError = contentView.findViewById(R.id.tv_error);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(view -> cancelWriteoff(view));
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(view -> confirmWriteoff(etPassword, tvIconError, tvTextError, verifyCode, view));
        PromptManager.showDialog(activity, contentView);
    }

    private static void cancelWriteoff(View view) {
        PromptManager.dismissDialog();
    }

    private void confirmWriteoff(EditText etPassword, TextView tvIconError, TextView tvTextError, String verifyCode, View view) {
        String password = etPassword.getText().toString().trim();
        if (StringUtils.isEmpty(password)) {
            PromptManager.showWarning("请输入系统登录密码");
            return;
        }
        tvIconError.setVisibility(View.INVISIBLE);
        tvTextError.setVisibility(View.INVISIBLE);
        PromptManager.showLoading(activity);
        // Sends the chosen verify code with the order field's id, which bindOrder set from the
        // latest fetch.
        WriteoffServiceApi.finishBooking(verifyCode, order.id, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        PromptManager.showSuccess("确认使用成功");
                        PromptManager.dismissLoading();
                        eventBus.post(new OrderDeleteItemEvent(orderId, itemPosition));
                        PromptManager.dismissDialog();
                    }

                    @Override
                    public void showResponseError(BaseResponse response) {
                        PromptManager.dismissLoading();
                        tvIconError.setVisibility(View.VISIBLE);
                        tvTextError.setVisibility(View.VISIBLE);
                        tvTextError.setText(response.message);
                    }
                });
    }

    /**
     * 展示或隐藏View
     *
     * @param show
     * @param views
     */
    private void setViewsVisible(boolean show, View... views) {
        // Applies the same VISIBLE or GONE state to every view passed in.
        for (View view : views) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * 复制订单号
     *
     * @param view
     */
    @OnClick(R.id.iv_orderno_copy)
    void handleCopyOrderNo(View view) {
        // Copies the displayed order number rather than the order field, so before the first bind
        // it finds empty text and shows a toast.
        String orderNo = tvOrderNo.getText().toString();
        if (MyStringUtils.isEmpty(orderNo)) {
            PromptManager.showToast("订单编号为空");
            return;
        }

        CommentUtils.copyToClipboard(activity, orderNo);
    }

    /**
     * 复制收件信息
     *
     * @param view
     */
    @OnClick(R.id.iv_taker_address_copy)
    void handleCopyTakerAddress(View view) {
        // Builds three labelled lines joined by CRLF from whatever the recipient views currently
        // show. For type "9" orders those views are hidden but keep their layout text.
        String takerInfo = "收件人：" + tvOrderTakerName.getText().toString() + "\r\n"
                + "收货地址：" + tvOrderTakerAddress.getText().toString() + "\r\n"
                + "手机号码：" + tvOrderTakerMobile.getText().toString();
        CommentUtils.copyToClipboard(activity, takerInfo);
    }


    @Override
    protected String getTitleText() {
        return "订单详情";
    }


    //改价
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePriceChangeEvent(OrderListItemChangeEvent event) {
        // Reloads only when the event carries a real list position. A -1 event is ignored.
        if (event.itemPos != -1) {
            initData();
        }
    }

    /**
     * 订单状态随着改变
     *
     * @param deleteItemEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleOrderStatusChange(OrderDeleteItemEvent deleteItemEvent) {
        // Reloads on every delete event, including the ones this screen posts after a confirmed
        // action.
        initData();
    }
}
