/*
 * Loads an order's goods and postage, lets the user edit each item price and the postage,
 * recomputes the displayed total on every edit, and submits each item's price difference. initData
 * fetches the order and builds the adapter. Text watchers on the postage field and on each row
 * feed onPriceChanged, which cleans the input, stores it in the row's bean, then sums every bean
 * price plus dispatchPrice into tvPayPrice. handleChangePrice reads that total back from the view,
 * posts the change, and on success broadcasts an OrderListItemChangeEvent before finishing.
 */
package com.evtevia.shopassistant.module.orders.changeprice;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.OrderServiceApi;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.bean.order.OrderChangePriceListBean;
import com.evtevia.shopassistant.event.OrderListItemChangeEvent;
import com.evtevia.shopassistant.utils.MyStringUtils;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.weight.ClearWatcherEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单改价
 **/
public class OrderChangePriceActivity extends BaseActivity {
    @BindView(R.id.recycler_list)
    RecyclerView rvGoods;
    @BindView(R.id.et_dispatch_price)
    ClearWatcherEditText etDispatchPrice;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;

    private BaseQuickAdapter<OrderChangePriceListBean.OrderGoodsBean, BaseViewHolder> goodsAdapter;

    private String orderId;
    private int itemPosition; // 如果是订单列表页进入此页，先记录进入时的item当前position
    private String dispatchPrice; // 邮费

    /**
     * itemPosition travels with the intent so the success event can point back at the list row
     * that opened this screen.
     */
    public static void start(Context context, String orderId, int itemPosition) {
        Intent intent = new Intent(context, OrderChangePriceActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("order_item_pos", itemPosition);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_changeprice_list;
    }

    @Override
    protected void initViews() {
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("order_id");
            // Defaults to -1 when the extra is absent, and that -1 is passed unchanged into the
            // success event.
            itemPosition = getIntent().getIntExtra("order_item_pos", -1);
        }

        //邮费修改监听器
        etDispatchPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputString = s.toString();
                boolean empty = MyStringUtils.isEmpty(inputString);
                if (empty) {
                    // An emptied postage field falls back to its hint, which initData sets to the
                    // server postage, so clearing the field restores the original postage in the
                    // total and in the request.
                    inputString = etDispatchPrice.getHint().toString();
                    dispatchPrice = inputString;
                } else {
                    dispatchPrice = inputString;
                }
                // The bean is null because postage is not a goods row; dispatchPrice is already
                // updated, so the recomputed total includes the new postage.
                onPriceChanged(inputString, etDispatchPrice, this, null, empty);
            }
        });
    }

    @Override
    protected void initData() throws NullPointerException {
        // The request runs on the io scheduler and delivers on the main thread because onSuccess
        // writes to views.
        OrderServiceApi.getChangePriceInfo(orderId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<OrderChangePriceListBean>() {
                    @Override
                    public void onSuccess(OrderChangePriceListBean bean) {
                        // Seeded here so the total and the submitted map have a postage value even
                        // if the field is never edited.
                        dispatchPrice = bean.order.dispatch_price;
                        // 商品列表
                        setupGoodsList(bean.order_goods);
                        //邮费
                        etDispatchPrice.setHint(dispatchPrice);
                        //总价
                        tvPayPrice.setText("¥" + bean.order.pay_price);
                    }
                });
    }

    private void setupGoodsList(final List<OrderChangePriceListBean.OrderGoodsBean> list) {
        // Each row's bean is the object that onPriceChanged edits and that the total and the
        // submit later read through getData.
        goodsAdapter = new BaseQuickAdapter<OrderChangePriceListBean.OrderGoodsBean, BaseViewHolder>(
                R.layout.item_order_changeprice, list) {

            @Override
            protected void convert(BaseViewHolder holder, OrderChangePriceListBean.OrderGoodsBean orderGoodsBean) {
                bindGoodsItem(holder, orderGoodsBean);
            }

            protected void bindGoodsItem(BaseViewHolder holder, final OrderChangePriceListBean.OrderGoodsBean goods) {
                //单位，默认为件
                String unitStr = TextUtils.isEmpty(goods.unit) ? "件" : goods.unit;

                // 商品数量、价格
                holder.setText(R.id.tv_goods_title, goods.title)
                        .setText(R.id.tv_goods_price_unit, String.format("¥%1$s/%2$s", goods.price_unit, unitStr))
                        .setText(R.id.tv_goods_num, goods.total + unitStr)
                        .setText(R.id.tv_allprice, "¥" + (TextUtils.isEmpty(goods.price_original) ? "0.00" : goods.price_original));


                // 商品图片
                ImageLoader.getInstance().createOptions(goods.thumb)
                        .with(mContext)
                        .into(holder.getView(R.id.iv_goods));

                // 商品改价
                final ClearWatcherEditText priceEdit = holder.getView(R.id.et_goods_price);

                // Recycled row views still carry the watcher of the item bound earlier; removing
                // it first stops the setText below from writing this item's price into another
                // item's bean.
                priceEdit.removeAllTextChangedListeners();
                priceEdit.setText(goods.price);
                // The hint is the price at bind time, so clearing the field makes the row count at
                // that price again.
                priceEdit.setHint(goods.price);

                priceEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String inputString = s.toString();
                        boolean empty = MyStringUtils.isEmpty(inputString);
                        if (empty) {
                            inputString = priceEdit.getHint().toString();
                        }
                        //更新item数据
                        onPriceChanged(inputString, priceEdit, this, goods, empty);
                    }
                });
            }
        };
        rvGoods.setAdapter(goodsAdapter);
    }

    /**
     * 改价回调
     */
    private void onPriceChanged(String billPrice, ClearWatcherEditText editText,
                                TextWatcher watcher,
                                OrderChangePriceListBean.OrderGoodsBean beanCurrent, boolean isEmpty) {
        // A lone "." clears the field and returns without updating the bean or the total; each
        // rewrite in this method detaches the watchers around setText so the change does not
        // re-enter this callback.
        if (billPrice.length() == 1 && ".".equals(billPrice)) {
            // 1.输入的是小数点时，清空输入框
            editText.removeAllTextChangedListeners();
            editText.setText("");
            editText.addTextChangedListener(watcher);
            return;
        } else if (!isEmpty && billPrice.contains(".") &&
                billPrice.indexOf(".", editText.getText().toString().indexOf(".") + 1) > 0) {
            // 2.检查小数点后是否多个小数点
            editText.removeAllTextChangedListeners();
            // A second dot is found by searching after the first dot's position; for example
            // "1.2." has its first dot at 1, a search from 2 finds 3, so the last character is
            // dropped, giving "1.2", and the method returns.
            editText.setText(billPrice.substring(0, editText.getText().toString().length() - 1));
            editText.addTextChangedListener(watcher);
            // setText moves the caret to the start, so it is put back at the end.
            editText.setSelection(editText.getText().toString().length());
            return;
        } else if (billPrice.contains(".")) {
            // 3.检查小数点后是否大于2位
            String[] split = billPrice.split("\\.");
            if (split.length > 1) {
                // For example "3.456" splits into "3" and "456"; three decimals is too many, so
                // the text becomes "3.45". "3." splits into one part and is left alone.
                if (split[1].length() > 2) {
                    editText.removeAllTextChangedListeners();
                    editText.setText(billPrice.substring(0, editText.getText().toString().length() - 1));
                    editText.addTextChangedListener(watcher);
                    editText.setSelection(editText.getText().toString().length());
                    // Re-read so the trimmed value, not the over-long input, is stored and summed.
                    billPrice = editText.getText().toString();
                }
            }
        }

        // 改变价格
        if (beanCurrent != null) {
            // Storing into the bean is what makes the edit count in later totals and in the
            // submitted difference.
            beanCurrent.price = billPrice;
        }

        // 4.1.遍历列表的商品
        if (goodsAdapter == null) {
            // Until the fetch builds the adapter, postage edits only update dispatchPrice and the
            // total stays as the server sent it.
            return;
        }
        List<OrderChangePriceListBean.OrderGoodsBean> datas = goodsAdapter.getData();
        float totalGoodsPrice = 0.0f;
        for (OrderChangePriceListBean.OrderGoodsBean beans : datas) {
            // Sums in float; for example prices "10.5" and "2" with postage "3" give 15.5, which
            // formatFloat renders for display.
            totalGoodsPrice += Float.valueOf(beans.price);
        }

        // 4.2.加上邮费
        float totalPrice = totalGoodsPrice + Float.valueOf(dispatchPrice);
        tvPayPrice.setText("¥" + MyStringUtils.formatFloat(totalPrice));
    }

    @OnClick(R.id.tv_confirm)
    void handleChangePrice(View v) {
        // 1.拿当前价格
        final String payPrice = tvPayPrice.getText().toString().replace("¥", "");
        if (goodsAdapter == null) {
            return;
        }
        List<OrderChangePriceListBean.OrderGoodsBean> datas = goodsAdapter.getData();

        // 2.拼装改价的数据
        Map<String, String> map = new HashMap<>();
        map.put("id", orderId);
        map.put("dispatch_price", dispatchPrice);
        map.put("total_price", payPrice);

        for (int i = 0; i < datas.size(); i++) {
            // Items are sent as indexed keys, one id and one price_change per row, in adapter
            // order.
            map.put("change_items[" + i + "][id]", datas.get(i).id);
            // 减去原价，得到差价
            BigDecimal priceChange = new BigDecimal(String.valueOf(MyStringUtils.parseFloat(datas.get(i).price)))
                    .subtract(new BigDecimal(String.valueOf(MyStringUtils.parseFloat(datas.get(i).price_original))));
            // The difference is price minus price_original, for example 12.5 − 10 = 2.5, and is
            // negative for a reduction; toPlainString keeps it free of exponent notation.
            map.put("change_items[" + i + "][price_change]", priceChange.toPlainString());
        }

        PromptManager.showLoading(activity);
        OrderServiceApi.changeOrderPrice(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        PromptManager.showToast("改价成功");
                        // 通知订单列表
                        OrderListItemChangeEvent event = new OrderListItemChangeEvent(orderId,
                                itemPosition, payPrice, dispatchPrice);
                        // The event carries the order id, the row position, the new total and the
                        // postage so the list can update that row.
                        EventBus.getDefault().post(event);
                        finish();
                    }
                });
    }

    @Override
    protected String getTitleText() {
        return "订单改价";
    }
}
