/*
 * Lists booking write-off records in a paged RecyclerView and lets the host screen filter them by
 * keyword. Each load requests the page held in pageIndex with the current keyword on an io thread.
 * The result is handed to showData on the main thread, replacing the list or appending to it
 * according to refresh. search and clearSearch set pageIndex back to 1 before reloading, and the
 * keyword also picks which empty-state image and text appear. Tapping a row opens the order detail
 * for that record's order_id.
 */
package com.evtevia.shopassistant.module.writeoff.record;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.WriteoffServiceApi;
import com.evtevia.shopassistant.base.BaseListFragment;
import com.evtevia.shopassistant.bean.writeoff.WriteoffBookingRecordListBean;
import com.evtevia.shopassistant.module.orders.OrderDetailActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WriteoffBookingRecordListTabFragment extends BaseListFragment<WriteoffBookingRecordListBean.ListBean> {

    /**
     * Current search filter. It is null until search or clearSearch sets it; StringUtils.isEmpty
     * treats both null and "" as no filter when choosing the empty state.
     */
    private String keyword;

    public static WriteoffBookingRecordListTabFragment newInstance() {
        Bundle args = new Bundle();
        WriteoffBookingRecordListTabFragment fragment = new WriteoffBookingRecordListTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        // The first load is a refresh, so its results replace the list rather than append to it.
        loadData(true);
        showLoading();
    }

    @Override
    protected void loadData(final boolean refresh) {
        // On the first load keyword is still null and is passed to the request unchanged.
        WriteoffServiceApi.getBookingRecords(String.valueOf(pageIndex), keyword).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleNetObserver<WriteoffBookingRecordListBean>() {
            @Override
            public void onSuccess(WriteoffBookingRecordListBean result) {
                showData(result.list, refresh);
            }
        });
    }

    @Override
    protected void initData() throws NullPointerException {
        super.initData();
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
    }

    @Override
    protected void initAdapter() {
        // Gives the list 10dp of side padding and 5dp at the top and bottom; dp2px converts these
        // to pixels for the current screen density.
        recyclerView.setPadding(ConvertUtils.dp2px(10), ConvertUtils.dp2px(5), ConvertUtils.dp2px(10), ConvertUtils.dp2px(5));
        adapter = new BaseQuickAdapter<WriteoffBookingRecordListBean.ListBean, BaseViewHolder>(R.layout.item_writeoff_record_booking) {
            @Override
            protected void convert(BaseViewHolder holder, final WriteoffBookingRecordListBean.ListBean item) {
                bindItem(holder, item);
            }

            protected void bindItem(BaseViewHolder holder, WriteoffBookingRecordListBean.ListBean item) {
                holder.setText(R.id.tv_order_no, item.order_no);
                holder.setText(R.id.tv_order_date, item.create_time);
                holder.setText(R.id.tv_goods_name, item.title);
                holder.setText(R.id.tv_verify_code, "预约码：" + item.verify_code);
                holder.setText(R.id.tv_writeoff_time, "预约时间：" + item.day_time_info + " " + item.hour_time_info);
                holder.setText(R.id.tv_writeoff_times, item.writeoff_time);
                // The option line appears only for a non-empty option title. With setGone, true
                // shows the view and false removes it from the layout.
                if (item.booking_option_title != null && item.booking_option_title.length() > 0) {
                    holder.setText(R.id.tv_goods_option, "预约规格： " + item.booking_option_title);
                    holder.setGone(R.id.tv_goods_option, true);
                } else {
                    holder.setGone(R.id.tv_goods_option, false);
                }
                ImageView ivGoods = (ImageView) holder.getView(R.id.iv_goods);
                ImageLoader.getInstance().createOptions(item.thumb).with(mContext).into(ivGoods);
            }
        };
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item comes from the fragment's adapter field, not from the listener's argument. The
        // row position is also passed to the detail screen.
        OrderDetailActivity.start(activity, ((WriteoffBookingRecordListBean.ListBean) this.adapter.getData().get(position)).order_id, position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_list;
    }

    @Override
    protected int getEmptyImageRes() {
        // Separates two empty cases: no records at all, and a search with no matches.
        return StringUtils.isEmpty(keyword) ? R.mipmap.no_data : R.mipmap.no_result;
    }

    @Override
    protected String getEmptyText() {
        return StringUtils.isEmpty(keyword) ? "暂无数据" : "暂无搜索结果";
    }

    public void search(String keywords) {
        this.keyword = keywords;
        // A new filter starts again from the first page instead of the page last loaded.
        this.pageIndex = 1;
        showLoading();
        loadData(true);
    }

    public void clearSearch() {
        this.pageIndex = 1;
        // Set to an empty string rather than null; getEmptyImageRes and getEmptyText treat either
        // one as no filter.
        this.keyword = "";
        showLoading();
        loadData(true);
    }
}
