/*
 * Shows a menu of four tappable areas, each opening a write-off record screen. Three of them open
 * WriteoffRecordActivity with a different type string, and the coupon area opens
 * WriteoffCouponRecordActivity. The @OnClick methods are linked to their views by the matching
 * binding class.
 */
package com.evtevia.shopassistant.module.writeoff;

import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.module.writeoff.record.WriteoffCouponRecordActivity;
import com.evtevia.shopassistant.module.writeoff.record.WriteoffRecordActivity;

public class WriteoffTabActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_writeoff_tab;
    }

    @Override
    protected String getTitleText() {
        return "核销记录";
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() throws NullPointerException {

    }

    /**
     * These handlers are package-private so the binding class in the same package can call them.
     */
    @OnClick(R.id.fl_selffetch)
    void toSelffetch() {
        WriteoffRecordActivity.start(activity, "");
    }

    @OnClick(R.id.fl_timegoods)
    void toTimegoods() {
        // The second argument picks which records WriteoffRecordActivity is started for.
        WriteoffRecordActivity.start(activity, "timegoods");
    }

    @OnClick(R.id.fl_booking)
    void toBooking() {
        WriteoffRecordActivity.start(activity, "bookingGoods");
    }

    @OnClick(R.id.fl_coupon)
    void toCoupon() {
        // Coupon records use a separate activity, started with no extra arguments.
        ActivityUtils.startActivity(WriteoffCouponRecordActivity.class);
    }
}
