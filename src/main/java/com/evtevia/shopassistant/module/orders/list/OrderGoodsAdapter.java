/*
 * Binds the goods rows of an order in a list, and optionally attaches each row's customer form
 * answers as a nested list. convert fills text, visibility and padding from an OrderGoodsBean,
 * switches layout for order type "9", and loads the thumbnail. When the row's id has an entry in
 * formDataMap, bindFormData builds a per-row inner adapter whose rows render each answer by its
 * type. Image answers get a third-level adapter whose clicks open a preview of every image in that
 * field.
 */
package com.evtevia.shopassistant.module.orders.list;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.bean.order.OrderDetailBean;
import com.evtevia.shopassistant.bean.order.OrderListBean;
import com.evtevia.shopassistant.module.common.ImagePreviewActivity;
import com.evtevia.shopassistant.utils.MediaUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderGoodsAdapter extends BaseQuickAdapter<OrderListBean.ListBean.OrderGoodsBean, BaseViewHolder> {

    /**
     * Chosen at construction and never changed afterwards. It decides whether the send-info block
     * or the refund block can show, and where the form list sits.
     */
    private boolean isManageMode = false;
    /**
     * Keyed by goods item id. It stays null with the two-argument constructor, so those rows never
     * bind form data.
     */
    private Map<String, OrderDetailBean.OrderFormDataBean> formDataMap;
    /**
     * Compared only against "9" in convert. Any other value, including the empty default, takes
     * the plain layout.
     */
    private String orderType = "";

    /**
     * List mode without form data: isManageMode stays false and formDataMap stays null.
     */
    public OrderGoodsAdapter(@Nullable List<OrderListBean.ListBean.OrderGoodsBean> data, String type) {
        super(R.layout.item_order_goods, data);
        orderType = type;
    }

    public OrderGoodsAdapter(@Nullable List<OrderListBean.ListBean.OrderGoodsBean> data, boolean isManageMode, String type, Map<String, OrderDetailBean.OrderFormDataBean> formDataMap) {
        super(R.layout.item_order_goods, data);
        this.isManageMode = isManageMode;
        this.orderType = type;
        this.formDataMap = formDataMap;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.ListBean.OrderGoodsBean item) {
        RelativeLayout rlItem = helper.getView(R.id.rl_item);
        // The outer edges of the list get 10dp and the inner gaps 15dp. For three items, position
        // 0 gets top 10 and bottom 15, and position 2 gets top 15 and bottom 10. A single item
        // gets 10 on both sides.
        rlItem.setPadding(0, helper.getAdapterPosition() == 0 ? ConvertUtils.dp2px(10) : ConvertUtils.dp2px(15), 0, helper.getAdapterPosition() == getItemCount() - 1 ? ConvertUtils.dp2px(10) : ConvertUtils.dp2px(15));
        // setGone takes a visible flag here. The send-info block shows only in manage mode. The
        // refund block shows only outside manage mode when refund_status is "1" or "2".
        helper.setText(R.id.tv_goods_name, item.title)
                .setText(R.id.tv_goods_category, item.option_title)
                .setText(R.id.tv_goods_num, "×" + item.total)
                .setText(R.id.tv_goods_price, "¥" + item.price_unit)
                .setText(R.id.tv_refund_text, item.getRefundTypeText())
                .setText(R.id.tv_send_info, item.status_text)
                .setGone(R.id.rl_sendinfo, isManageMode)
                .setGone(R.id.ll_refund, !isManageMode && ("1".equals(item.refund_status) || "2".equals(item.refund_status)));
        TextView tvGoodsCount = helper.getView(R.id.tv_goods_num);
        // containsKey guards against binding a null entry. Rows without an entry skip the form
        // section entirely.
        if (formDataMap != null && formDataMap.containsKey(item.id)) {
            bindFormData(helper, formDataMap.get(item.id));
            RecyclerView rvFormData = helper.getView(R.id.rv_order_form_data);
            // In manage mode the form list is anchored below the send-info block, which is then
            // visible. Otherwise it is anchored below the goods image.
            if (isManageMode) {
                RelativeLayout.LayoutParams formPramas = (RelativeLayout.LayoutParams) rvFormData.getLayoutParams();
                formPramas.addRule(RelativeLayout.BELOW, R.id.rl_sendinfo);
            } else {
                RelativeLayout.LayoutParams formPramas = (RelativeLayout.LayoutParams) rvFormData.getLayoutParams();
                formPramas.addRule(RelativeLayout.BELOW, R.id.iv_goods);
            }
        }
        // For type "9" the category line is relabelled as the booking spec, and option_title is
        // shown as the booking time instead.
        if ("9".equals(orderType)) {
            helper.setGone(R.id.ll_goods_option_1, true);
            //查询预约规格
            if (item.booking_option_title != null && item.booking_option_title.length() > 0) {
                helper.setText(R.id.tv_goods_category, "预约规格：" + item.booking_option_title);
            } else {
                helper.setGone(R.id.tv_goods_category, false);
            }

            helper.setGone(R.id.ll_goods_option_9, true)
                    .setGone(R.id.tv_goods_bookingtime_icon, false)
                    .setText(R.id.tv_goods_bookingtime, "预约时间：" + item.option_title);

        } else {
            helper.setGone(R.id.ll_goods_option_1, true);
        }

        // The thumbnail is loaded for every row, regardless of order type or mode.
        ImageLoader.getInstance().createOptions(item.thumb).with(mContext).into(helper.getView(R.id.iv_goods));
    }

    /**
     * An answer set with null or empty content returns early, so the form list keeps whatever
     * adapter and visibility it already had.
     */
    private void bindFormData(BaseViewHolder helper, OrderDetailBean.OrderFormDataBean item) {
        if (item.content == null || item.content.size() <= 0) {
            return;
        }
        BaseQuickAdapter<OrderDetailBean.OrderFormDataBean.OrderFormDataContentBean, BaseViewHolder> adapter = new BaseQuickAdapter<OrderDetailBean.OrderFormDataBean.OrderFormDataContentBean, BaseViewHolder>(R.layout.item_order_detail_form, item.content) {
            @Override
            protected void convert(BaseViewHolder helper, OrderDetailBean.OrderFormDataBean.OrderFormDataContentBean contentItem) {
                // The text view is the default and the image strip is hidden. Only the "image"
                // case flips these, so a recycled row cannot keep another type's visibility.
                helper.setGone(R.id.ll_img, false);
                helper.setGone(R.id.tv_value, true);
                // Each answer arrives as a list of strings. Each case decides how many entries are
                // shown and how they are joined.
                switch (contentItem.type) {
                    case "dateRange":
                    case "timeRange":
                        if (contentItem.value != null && contentItem.value.size() > 0) {
                            // Only the first two values are used. ["a","b"] gives "a ~ b", and
                            // ["a"] gives "a".
                            helper.setText(R.id.tv_value, contentItem.value.get(0) + (contentItem.value.size() > 1 ? (" ~ " + contentItem.value.get(1)) : ""));
                        }
                        break;
                    case "image":
                        if (contentItem.value != null && contentItem.value.size() > 0) {
                            helper.setGone(R.id.ll_img, true);
                            helper.setGone(R.id.tv_value, false);
                            // Every raw value becomes an image bean with its URL resolved through
                            // MediaUtils.
                            List<OrderDetailBean.OrderFormDataBean.OrderFormDataImageBean> imgList = new ArrayList<>();
                            for (int i = 0, size = contentItem.value.size(); i < size; i++) {
                                OrderDetailBean.OrderFormDataBean.OrderFormDataImageBean itemImg = new OrderDetailBean.OrderFormDataBean.OrderFormDataImageBean();
                                itemImg.img = MediaUtils.resolveUrl(contentItem.value.get(i));
                                imgList.add(itemImg);
                            }

                            BaseQuickAdapter<OrderDetailBean.OrderFormDataBean.OrderFormDataImageBean, BaseViewHolder> imgAdapter = new BaseQuickAdapter<OrderDetailBean.OrderFormDataBean.OrderFormDataImageBean, BaseViewHolder>(R.layout.item_order_detail_form_img, imgList) {
                                @Override
                                protected void convert(BaseViewHolder helper, OrderDetailBean.OrderFormDataBean.OrderFormDataImageBean imgItem) {
                                    ImageView iv_img = helper.getView(R.id.iv_img);
                                    // The URL is passed through resolveUrl again here, although it
                                    // was already resolved when the list was built.
                                    ImageLoader.getInstance().createOptions(MediaUtils.resolveUrl(imgItem.img)).with(mContext).into(iv_img);
                                    iv_img.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // preview all images of this form field
                                            List<String> list = new ArrayList<>();
                                            // The preview list is rebuilt from the field's raw
                                            // values on each click. Tapping any thumbnail
                                            // therefore opens all images of this field, not just
                                            // the one tapped.
                                            for (String url : contentItem.value) {
                                                list.add(MediaUtils.resolveUrl(url));
                                            }
                                            // The cast assumes the adapter's context is an
                                            // Activity.
                                            ImagePreviewActivity.start((Activity) mContext, list);
                                        }
                                    });
                                }
                            };
                            RecyclerView rvImg = helper.getView(R.id.rv_imgs);
                            imgAdapter.notifyDataSetChanged();
                            rvImg.setAdapter(imgAdapter);
                        }
                        break;
                    case "city":
                        if (contentItem.value != null && contentItem.value.size() > 0) {
                            // Up to three parts are joined by commas and any later values are
                            // ignored. ["p","c","d","x"] gives "p,c,d".
                            helper.setText(R.id.tv_value, contentItem.value.get(0) + (contentItem.value.size() > 1 ? ("," + contentItem.value.get(1)) : "") + (contentItem.value.size() > 2 ? ("," + contentItem.value.get(2)) : ""));
                        }
                        break;
                    case "select":
                    case "checkbox":
                        if (contentItem.value != null && contentItem.value.size() > 0) {
                            String select = "";
                            for (int i = 0, size = contentItem.value.size(); i < size; i++) {
                                // Every choice is followed by a space, so ["x","y"] shows "x y "
                                // with a trailing space.
                                select = select + contentItem.value.get(i) + " ";
                            }
                            helper.setText(R.id.tv_value, select);
                        }
                        break;
                    default:
                        // Any other type, including unknown ones, shows only the first value.
                        if (contentItem.value != null && contentItem.value.size() > 0) {
                            helper.setText(R.id.tv_value, contentItem.value.get(0));
                        }
                        break;

                }
                // The title is set for every answer type, even when the value list is null or
                // empty.
                helper.setText(R.id.tv_title, contentItem.title);

            }
        };
        adapter.notifyDataSetChanged();
        RecyclerView rvImg = helper.getView(R.id.rv_order_form_data);
        rvImg.setAdapter(adapter);
        // The form list is made visible only on this path, that is, when the answer set has
        // content.
        rvImg.setVisibility(View.VISIBLE);
    }
}
