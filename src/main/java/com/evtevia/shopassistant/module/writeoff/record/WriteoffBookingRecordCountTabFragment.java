/*
 * Shows four booking-record counts (today, 7, 14 and 30 days) in square cards laid out two per
 * row. When the base class calls initViews, the card heights are fixed. When it calls lazyLoad,
 * the counts are requested and each result field is written into its TextView. Those TextViews are
 * bound through @BindView, so they must be bound before a result arrives.
 */
package com.evtevia.shopassistant.module.writeoff.record;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.WriteoffServiceApi;
import com.evtevia.shopassistant.base.LazyBaseFragment;
import com.evtevia.shopassistant.bean.writeoff.WriteoffBookingRecordCountBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WriteoffBookingRecordCountTabFragment extends LazyBaseFragment {
    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.tv_seven)
    TextView tvSeven;
    @BindView(R.id.tv_fourteen)
    TextView tvFourteen;
    @BindView(R.id.tv_thirty)
    TextView tvThirty;

    public static WriteoffBookingRecordCountTabFragment newInstance() {
        Bundle args = new Bundle();
        WriteoffBookingRecordCountTabFragment fragment = new WriteoffBookingRecordCountTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        // The request runs on the IO scheduler, and results are observed on the main thread
        // because setText must run on the UI thread. Only onSuccess is overridden here, so the
        // views are left unchanged on failure.
        WriteoffServiceApi.getBookingRecordCount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleNetObserver<WriteoffBookingRecordCountBean>() {
            @Override
            public void onSuccess(WriteoffBookingRecordCountBean result) {
                tvToday.setText(result.today);
                tvSeven.setText(result.day_7);
                tvFourteen.setText(result.day_14);
                tvThirty.setText(result.day_30);
            }
        });
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected void initViews(View view) {
        adjustCardHeights();
    }

    // Two cards per row; each card is made as tall as it is wide
    private void adjustCardHeights() {
        // The width is the screen width minus 32dp in pixels, halved. For example, at 1080px wide
        // and density 3, dp2px(32) is 96, so each card is (1080 - 96) / 2 = 492px.
        int itemWidth = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(16 * 2)) / 2;
        int[] cardIds = {R.id.ll_today, R.id.ll_seven, R.id.ll_fourteen, R.id.ll_thirty};
        for (int cardId : cardIds) {
            // rootView comes from the base class and must already be inflated when initViews runs.
            View card = rootView.findViewById(cardId);
            // Only the height is changed on the existing layout params, so the width still comes
            // from the layout file.
            card.getLayoutParams().height = itemWidth;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_writeoff_record_count_tab;
    }
}
