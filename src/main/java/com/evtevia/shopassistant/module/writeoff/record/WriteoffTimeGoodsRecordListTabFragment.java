/*
 * Shows a paged, searchable list of write-off records for time-limited goods, one card per record.
 * BaseListFragment calls loadData with the shared pageIndex and keyword, and the fetched list goes
 * to showData. setKeyword and clearSearch reset to page 1 and reload as a refresh. Tapping a card
 * opens OrderDetailActivity for the record's order_id. Whether a keyword is set decides the
 * empty-state image and text.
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
import com.evtevia.shopassistant.bean.writeoff.WriteoffTimeGoodsRecordListBean;
import com.evtevia.shopassistant.module.orders.OrderDetailActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public
class WriteoffTimeGoodsRecordListTabFragment extends BaseListFragment<WriteoffTimeGoodsRecordListBean.ListBean> {
	/**
	 * Search filter sent with each request. Null or empty means no search, which selects the
	 * no-data empty state.
	 */
	private String keyword;

	public static WriteoffTimeGoodsRecordListTabFragment newInstance() {
		Bundle args = new Bundle();
		WriteoffTimeGoodsRecordListTabFragment fragment = new WriteoffTimeGoodsRecordListTabFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void lazyLoad() {
		// The first load counts as a refresh. The result arrives asynchronously, after the loading
		// indicator is shown.
		this.loadData(true);
		this.showLoading();
	}

	@Override
	protected void loadData(final boolean isRefresh) {
		// Fetches on the io scheduler and delivers on the main thread. isRefresh tells showData
		// whether to replace or append, and only success is handled here.
		WriteoffServiceApi.getTimeGoodsRecords(String.valueOf(this.pageIndex), this.keyword).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleNetObserver<WriteoffTimeGoodsRecordListBean>() {
			@Override
			public void onSuccess(WriteoffTimeGoodsRecordListBean bean) {
				WriteoffTimeGoodsRecordListTabFragment.this.showData(bean.list, isRefresh);
			}
		});
	}

	@Override
	protected void initViews(View view) {
		super.initViews(view);
	}

	@Override
	protected void initAdapter() {
		this.recyclerView.setPadding(ConvertUtils.dp2px(10.0F), ConvertUtils.dp2px(5.0F), ConvertUtils.dp2px(10.0F)
				, ConvertUtils.dp2px(5.0F));
		this.adapter = new BaseQuickAdapter<WriteoffTimeGoodsRecordListBean.ListBean, BaseViewHolder>(R.layout.item_writeoff_record_timegoods) {
			@Override
			protected void convert(BaseViewHolder helper, WriteoffTimeGoodsRecordListBean.ListBean item) {
				this.convertItem(helper, item);
			}

			protected void convertItem(BaseViewHolder helper, WriteoffTimeGoodsRecordListBean.ListBean item) {
				// The usage count is shown as times followed by "次", for example 2 gives "2次".
				helper.setText(R.id.tv_order_no, item.order_no).setText(R.id.tv_order_date, item.create_time)
						.setText(R.id.tv_goods_name, item.name).setText(R.id.tv_goods_category, item.option_name)
						.setText(R.id.tv_writeoff_times, item.times + "次").setText(R.id.tv_write_off_time, item
								.write_off_time).setText(R.id.tv_writeoff_effective_time, item
								.effective_time).setText(R.id.tv_writeoff_remark, item.remark);
				ImageView ivGoods = helper.getView(R.id.iv_goods);
				// Loads the goods image from the record's image field into iv_goods.
				ImageLoader.getInstance().createOptions(item.image).with(this.mContext).into(ivGoods);
				// Only the exact string "1" counts as limited use, which fills the remaining and
				// original counts in ll_times and hides tv_no_times. Any other value, including
				// null, shows tv_no_times and hides ll_times.
				if ("1".equals(item.is_limit_times)) {
					helper.setGone(R.id.ll_times, true).setText(R.id.tv_surplus_times, item.surplus_times).setText
							(R.id.tv_original_times, item.original_times).setGone(R.id.tv_no_times, false);
				} else {
					helper.setGone(R.id.tv_no_times, true).setGone(R.id.ll_times, false);
				}
			}
		};
		this.adapter.setOnItemClickListener((adapterx, view, i) -> {
            onItemClick(adapterx, view, i);
        });
	}

	private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
		// Looks the record up in this fragment's adapter by position and opens the detail for
		// order_id, not the record's own id.
		WriteoffTimeGoodsRecordListBean.ListBean item = (WriteoffTimeGoodsRecordListBean.ListBean) this.adapter.getData().get(i);
		OrderDetailActivity.start(this.activity, item.order_id, i);
	}

	@Override
	protected void initData() throws NullPointerException {
		super.initData();
	}

	/**
	 * Resets to page 1 so the results for the new keyword replace the list.
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
		this.pageIndex = 1;
		this.showLoading();
		this.loadData(true);
	}

	/**
	 * An empty keyword restores the unfiltered list and the no-data empty state.
	 */
	public void clearSearch() {
		this.pageIndex = 1;
		this.keyword = "";
		this.showLoading();
		this.loadData(true);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.common_list;
	}

	@Override
	protected int getEmptyImageRes() {
		// The keyword decides which empty state appears: "no data" when it is empty, "no search
		// result" otherwise.
		return StringUtils.isEmpty(this.keyword) ? R.mipmap.no_data : R.mipmap.no_result;
	}

	@Override
	protected String getEmptyText() {
		return StringUtils.isEmpty(this.keyword) ? "暂无数据" : "暂无搜索结果";
	}
}
