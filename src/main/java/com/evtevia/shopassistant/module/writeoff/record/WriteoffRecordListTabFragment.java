/*
 * Shows a paged, searchable list of write-off records, each rendered as an order card with a
 * nested list of its goods. BaseListFragment drives paging: it calls loadData, which fetches the
 * page for the shared pageIndex and keyword and hands the result to showData. setKeyword and
 * clearSearch change the keyword, reset to page 1 and reload as a refresh. A tap on a card or on
 * one of its goods rows opens OrderDetailActivity for that record's id. The keyword also picks
 * which empty-state image and text are shown.
 */
package com.evtevia.shopassistant.module.writeoff.record;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.WriteoffServiceApi;
import com.evtevia.shopassistant.base.BaseListFragment;
import com.evtevia.shopassistant.bean.writeoff.WriteoffRecordListBean;
import com.evtevia.shopassistant.module.orders.OrderDetailActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public
class WriteoffRecordListTabFragment extends BaseListFragment<WriteoffRecordListBean.ListBean> {
	/**
	 * Search filter sent with every page request. It stays null until setKeyword or clearSearch
	 * runs, and null or empty selects the no-data empty state.
	 */
	private String keyword;

	/**
	 * The arguments bundle is empty, so the fragment has no per-instance configuration.
	 */
	public static WriteoffRecordListTabFragment newInstance() {
		Bundle args = new Bundle();
		WriteoffRecordListTabFragment fragment = new WriteoffRecordListTabFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void lazyLoad() {
		// Starts the first load as a refresh. The request is asynchronous, so showing the loading
		// indicator just after it still comes before the result.
		this.loadData(true);
		this.showLoading();
	}

	@Override
	protected void loadData(final boolean isRefresh) {
		// Runs the request on the io scheduler and delivers the result on the main thread.
		// isRefresh is passed on to showData, which lets the base class choose between replacing
		// and appending. Only success is handled here.
		WriteoffServiceApi.getWriteoffRecords(String.valueOf(this.pageIndex), this.keyword).subscribeOn(Schedulers.io()).observeOn
				(AndroidSchedulers.mainThread()).subscribe(new SimpleNetObserver<WriteoffRecordListBean>() {
			@Override
			public void onSuccess(WriteoffRecordListBean bean) {
				WriteoffRecordListTabFragment.this.showData(bean.list, isRefresh);
			}
		});
	}

	@Override
	protected void initViews(View view) {
		super.initViews(view);
	}

	@Override
	protected void initAdapter() {
		// Adds 10dp of horizontal and 5dp of vertical padding around the whole list.
		this.recyclerView.setPadding(ConvertUtils.dp2px(10.0F), ConvertUtils.dp2px(5.0F), ConvertUtils.dp2px(10.0F),
				ConvertUtils.dp2px(5.0F));
		this.adapter = new BaseQuickAdapter<WriteoffRecordListBean.ListBean, BaseViewHolder>(R.layout.item_writeofff_record) {
			@Override
			protected void convert(BaseViewHolder helper, WriteoffRecordListBean.ListBean item) {
				this.convertOrderItem(helper, item);
			}

			protected void convertOrderItem(BaseViewHolder helper, final WriteoffRecordListBean.ListBean item) {
				SpanUtils spanUtils = new SpanUtils();
				// Builds the price line, for example goods_num "3" and pay_price "12.50" give the
				// count text followed by "¥12.50" in colour d4, bold, at 14dp. A null pay_price
				// shows "¥0.00".
				spanUtils.append(String.format("共%s个商品,实付", item.goods_num)).append(String.format("¥%s", item.pay_price == null ?
						"0.00" : item.pay_price)).setForegroundColor(ContextCompat.getColor(this.mContext, R.color
						.d4)).setBold().setFontSize(14, true);
				// The order date and the write-off date are both filled from create_time.
				helper.setText(R.id.tv_order_no, item.order_no).setText(R.id.tv_order_date, item.create_time).setText
						(R.id.tv_writeoff_date, item.create_time).setText(R.id.tv_writeoff_name, item.buyer_name)
						.setText(R.id.tv_writeoff_contact, item.buyer_mobile).setText(R.id.tv_order_price,
						spanUtils.create());
				RecyclerView rvOrderGoods = helper.getView(R.id.rv_order_goods);
				// A null goods_info hides the nested list. Otherwise a new goods adapter is built
				// on every bind, because recycled holders must show this record's goods.
				if (item.goods_info == null) {
					rvOrderGoods.setVisibility(View.GONE);
				} else {
					rvOrderGoods.setVisibility(View.VISIBLE);
					BaseQuickAdapter<WriteoffRecordListBean.ListBean.GoodsInfoBean, BaseViewHolder>
							goodsAdapter = new BaseQuickAdapter<WriteoffRecordListBean.ListBean.GoodsInfoBean, BaseViewHolder>(R.layout.item_order_goods, item.goods_info) {
						@Override
						protected void convert(BaseViewHolder helper, WriteoffRecordListBean.ListBean
								.GoodsInfoBean item) {
							this.convertGoodsItem(helper, item);
						}

						protected void convertGoodsItem(BaseViewHolder helper, WriteoffRecordListBean.ListBean
								.GoodsInfoBean item) {
							RelativeLayout rlItem = (RelativeLayout) helper.getView(R.id.rl_item);
							// The first goods row gets 10dp top padding and the last gets 10dp
							// bottom padding, with 15dp elsewhere. A single-item list gets 10dp on
							// both sides.
							rlItem.setPadding(0, helper.getAdapterPosition() == 0 ? ConvertUtils.dp2px(10.0F) :
									ConvertUtils.dp2px(15.0F), 0, helper.getAdapterPosition() == this.getItemCount()
									- 1 ? ConvertUtils.dp2px(10.0F) : ConvertUtils.dp2px(15.0F));
							// The goods row shows the quantity as "×" plus total and the price as
							// "¥" plus price_unit, and it makes the ll_goods_option_1 row visible.
							helper.setText(R.id.tv_goods_name, item.title).setText(R.id.tv_goods_category, item
									.option_title).setText(R.id.tv_goods_num, "×" + item.total).setText(R.id
									.tv_goods_price, "¥" + item.price_unit).setGone(R.id.ll_goods_option_1, true);
							ImageLoader.getInstance().createOptions(item.thumb).with(this.mContext)
									.into(helper.getView(R.id.iv_goods));
						}
					};
					// Tapping a goods row opens the parent record's order detail, passing the
					// goods row index i.
					goodsAdapter.setOnItemClickListener((adapterx, view, i) -> {
                        openOrderDetail(item, adapterx, view, i);
                    });
					rvOrderGoods.setAdapter(goodsAdapter);
				}

			}

			private void openOrderDetail(WriteoffRecordListBean.ListBean item, BaseQuickAdapter<?, ?> adapter, View
					view, int i) {
				OrderDetailActivity.start(this.mContext, item.id, i);
			}
		};
		// Tapping anywhere on the record card opens that record's order detail.
		adapter.setOnItemClickListener((adapter,view,i) -> {
            onItemClick(adapter,view,i);
        });
	}

	private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
		// Reads the record at position i from this fragment's adapter data, not from the adapter
		// passed to the callback.
		WriteoffRecordListBean.ListBean item = (WriteoffRecordListBean.ListBean) this.adapter.getData().get(i);
		OrderDetailActivity.start(this.activity, item.id, i);
	}

	@Override
	protected void initData() throws NullPointerException {
		super.initData();
	}

	/**
	 * Restarts from page 1 so the new keyword's results replace the current list instead of being
	 * appended.
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
		this.pageIndex = 1;
		this.showLoading();
		this.loadData(true);
	}

	/**
	 * Clears the keyword to an empty string, so the empty state falls back to the no-data image
	 * and text.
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
		// An empty keyword means no search is active, so "no data" is shown. Otherwise "no search
		// result" is shown.
		return StringUtils.isEmpty(this.keyword) ? R.mipmap.no_data : R.mipmap.no_result;
	}

	@Override
	protected String getEmptyText() {
		return StringUtils.isEmpty(this.keyword) ? "暂无数据" : "暂无搜索结果";
	}
}
