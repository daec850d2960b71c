/*
 * Shows write-off counts for today and the last 7, 14 and 30 days in four square cards. initViews
 * sizes the cards and sets their captions once the layout is inflated. lazyLoad fetches the counts
 * from the write-off service and writes them into the number views. Both read the @BindView
 * fields, so binding must have happened first.
 */
package com.evtevia.shopassistant.module.writeoff.record;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.WriteoffServiceApi;
import com.evtevia.shopassistant.base.LazyBaseFragment;
import com.evtevia.shopassistant.bean.writeoff.WriteoffTimeGoodsRecordCountBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public
class WriteoffTimeGoodsRecordCountTabFragment extends LazyBaseFragment {
	@BindView(R.id.tv_today)
	TextView tvToday;
	@BindView(R.id.tv_seven)
	TextView tvSeven;
	@BindView(R.id.tv_fourteen)
	TextView tvFourteen;
	@BindView(R.id.tv_thirty)
	TextView tvThirty;
	@BindView(R.id.tv_today_text)
	TextView tvTodayText;
	@BindView(R.id.tv_7day_text)
	TextView tv7TodayText;
	@BindView(R.id.tv_14day_text)
	TextView tv14TodayText;
	@BindView(R.id.tv_30day_text)
	TextView tv30TodayText;

	/**
	 * The arguments bundle is empty because the fragment takes no parameters.
	 */
	public static WriteoffTimeGoodsRecordCountTabFragment newInstance() {
		Bundle args = new Bundle();
		WriteoffTimeGoodsRecordCountTabFragment fragment = new WriteoffTimeGoodsRecordCountTabFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void lazyLoad() {
		// The request runs on the IO scheduler and its result is delivered on the main thread,
		// which the setText calls in onSuccess need because views may only be changed from the UI
		// thread.
		WriteoffServiceApi.getTimeGoodsRecordCount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new
                                                                                                          SimpleNetObserver<WriteoffTimeGoodsRecordCountBean>() {
			@Override
			public void onSuccess(WriteoffTimeGoodsRecordCountBean bean) {
				WriteoffTimeGoodsRecordCountTabFragment.this.tvToday.setText(bean.today);
				WriteoffTimeGoodsRecordCountTabFragment.this.tvSeven.setText(bean.day_7);
				WriteoffTimeGoodsRecordCountTabFragment.this.tvFourteen.setText(bean.day_14);
				WriteoffTimeGoodsRecordCountTabFragment.this.tvThirty.setText(bean.day_30);
			}
		});
	}

	@Override
	protected void initData() throws NullPointerException {
	}

	@Override
	protected void initViews(View view) {
		adjustCardHeight();

		this.tvTodayText.setText("今日核销(次)");
		this.tv7TodayText.setText("7日核销(次)");
		this.tv14TodayText.setText("14日核销(次)");
		this.tv30TodayText.setText("30日核销(次)");
	}

	/**
	 * 卡片高度设为（屏幕宽度 - 32dp）/ 2，即两列时的单列宽度
	 */
	private void adjustCardHeight() {
		// For example, a 1080px-wide screen at density 3 makes 32dp equal 96px, so each card is
		// (1080 - 96) / 2 = 492px tall; integer division drops an odd pixel.
		int itemWidth = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px( 32f)) / 2;
		int[] ids = {R.id.ll_today, R.id.ll_seven, R.id.ll_fourteen, R.id.ll_thirty
		};
		for (int id : ids) {
			View card = rootView.findViewById(id);
			ViewGroup.LayoutParams lp = card.getLayoutParams();
			// The card's existing LayoutParams object is changed in place without calling
			// setLayoutParams, so the new height is picked up at the card's next layout pass.
			lp.height = itemWidth;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_writeoff_record_count_tab;
	}
}
