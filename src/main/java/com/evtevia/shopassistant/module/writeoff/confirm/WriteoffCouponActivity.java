/*
 * Shows a coupon's details for confirmation and then writes it off. launch passes the coupon code
 * as the finish_code extra. initData reads the code, shows a loading prompt and fetches the coupon
 * info on an IO thread, delivering the result on the main thread. On success showCoupon fills the
 * views and the root layout is made visible; on a response error the page closes. Tapping submit
 * sends the same code to the confirm call, and success posts a WriteoffSuccessEvent on eventBus
 * before finishing.
 */
package com.evtevia.shopassistant.module.writeoff.confirm;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.WriteoffServiceApi;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.bean.writeoff.WriteoffCouponBean;
import com.evtevia.shopassistant.event.WriteoffSuccessEvent;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.weight.EnableButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 核销优惠券的确认页面
 */
public class WriteoffCouponActivity extends BaseActivity {

    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.tv_coupon_name)
    TextView tvCouponName;
    @BindView(R.id.tv_coupon_money)
    TextView tvCouponMoney;
    @BindView(R.id.tv_coupon_limit)
    TextView tvCouponLimit;
    @BindView(R.id.tv_mark)
    TextView tvMark;
    @BindView(R.id.tv_mark1)
    TextView tvMark1;
    @BindView(R.id.tv_submit)
    EnableButton tvSubmit;

    /**
     * Set only by a successful info request; showCoupon reads it, so showCoupon must not run
     * before that.
     */
    private WriteoffCouponBean.Coupon coupon;

    /**
     * Kept from initData so that submit confirms the same code that was looked up.
     */
    private String couponCode;


    public static void launch(Context context, String couponCode) {
        Intent intent = new Intent(context, WriteoffCouponActivity.class);
        intent.putExtra("finish_code", couponCode);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_writeoff_coupon;
    }

    @Override
    protected void initViews() {


    }

    @Override
    protected void initData() throws NullPointerException {
        // Without an intent no request is made, and coupon and couponCode stay null.
        if (getIntent() != null) {
            couponCode = getIntent().getStringExtra("finish_code");
            PromptManager.showLoading(activity);
            WriteoffServiceApi.getCouponWriteoffInfo(couponCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleNetObserver<WriteoffCouponBean>() {
                        @Override
                        public void showResponseError(WriteoffCouponBean couponBean) {
                            super.showResponseError(couponBean);
                            finish();
                        }

                        @Override
                        public void onSuccess(WriteoffCouponBean couponBean) {
                            PromptManager.dismissLoading();
                            coupon = couponBean.coupon;
                            // The views are filled before rlRoot is made visible, so the page does
                            // not appear with empty fields.
                            showCoupon();
                            rlRoot.setVisibility(View.VISIBLE);
                        }
                    });

        }
    }


    @Override
    protected String getTitleText() {
        return "优惠券详情";
    }

    private void showCoupon() {
        tvCouponName.setText(coupon.title);
        // Type "0" puts a currency sign before the amount; any other type, including null, puts
        // the discount mark after it instead. For example, type 0 with amount 20 reads ¥20, while
        // another type with amount 8 reads 8折.
        if ("0".equals(coupon.type)) {
            tvMark.setText("¥");
            tvMark1.setText("");
        } else {
            tvMark.setText("");
            tvMark1.setText("折");
        }
        tvCouponMoney.setText(coupon.amount);
        // With enough set to 100, this line reads 满100可用.
        tvCouponLimit.setText("满" + coupon.enough + "可用");
        // The submit button appears only once a coupon has been displayed.
        tvSubmit.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_submit)
    void submit(View view) {
        // The request body carries only the code, under the key "code".
        Map<String, String> map = new HashMap<>();
        map.put("code", couponCode);
        PromptManager.showLoading(activity);
        WriteoffServiceApi.confirmCouponWriteoff(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        PromptManager.dismissLoading();
                        PromptManager.showToast("核销成功");
                        // Listeners on eventBus are told of the write-off before this page closes.
                        eventBus.post(new WriteoffSuccessEvent());
                        finish();
                    }
                });
    }
}
