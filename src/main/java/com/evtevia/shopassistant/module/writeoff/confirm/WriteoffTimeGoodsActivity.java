/*
 * Looks up a count-based goods item by its write-off code and redeems one use of it. start puts
 * the code in the intent, and initData reads it, fetches the details and fills the form through
 * showGoods. If the server returns an error response, the screen closes instead. Submitting sends
 * the same code with a count of "1", then posts WriteoffSuccessEvent and closes. The root view is
 * made visible only after the details are filled in.
 */
package com.evtevia.shopassistant.module.writeoff.confirm;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.easy.module.image.ImageLoader;
import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.WriteoffServiceApi;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.bean.writeoff.WriteoffTimeGoodsBean;
import com.evtevia.shopassistant.event.WriteoffSuccessEvent;
import com.evtevia.shopassistant.utils.PromptManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 计次商品核销：按核销码查出计次商品，核销一次
 */
public class WriteoffTimeGoodsActivity extends BaseActivity {

    /**
     * Read from the intent in initData and reused by submit as the "code" parameter.
     */
    private String writeoffCode;
    private View llRoot;
    private TextView tvSubmit;

    public static void start(Context context, String writeoffCode) {
        Intent intent = new Intent(context, WriteoffTimeGoodsActivity.class);
        intent.putExtra("finish_code", writeoffCode);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_writeoff_timegoods;
    }

    @Override
    protected String getTitleText() {
        return "计次商品核销";
    }

    @Override
    protected void initViews() {
        llRoot = findViewById(R.id.ll_root);
        tvSubmit = findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(v -> submit());
    }

    @Override
    protected void initData() {
        writeoffCode = getIntent().getStringExtra("finish_code");
        PromptManager.showLoading(activity);
        WriteoffServiceApi.getTimeGoodsWriteoffInfo(writeoffCode, "1").subscribe(new SimpleNetObserver<WriteoffTimeGoodsBean>() {
            @Override
            public void onSuccess(WriteoffTimeGoodsBean bean) {
                PromptManager.dismissLoading();
                showGoods(bean.data);
            }

            @Override
            public void showResponseError(WriteoffTimeGoodsBean bean) {
                super.showResponseError(bean);
                finish();
            }
        });
    }

    private void showGoods(WriteoffTimeGoodsBean.DataBean goods) {
        ImageLoader.getInstance().createOptions(goods.image).with(mContext).into(findViewById(R.id.iv_goods));
        setText(R.id.tv_goods_name, goods.name);
        setText(R.id.tv_goods_option, goods.option_name);
        // Limited items show remaining over total uses; for example, times 10 and used_times 3
        // give "剩余 7/10 次". Unlimited items show a no-limit label.
        setText(R.id.tv_times, goods.is_limit_times == 1
                ? String.format("剩余 %d/%d 次", goods.times - goods.used_times, goods.times) : "不限次数");
        setText(R.id.tv_effective_time, goods.effective_time);
        setText(R.id.tv_order_no, goods.order_no);
        setText(R.id.tv_buyer, goods.buyer_name + " " + goods.buyer_mobile);
        setText(R.id.tv_last_time, goods.last_time);
        // Any value other than 1 disables and relabels the button, so submit cannot be triggered
        // from it.
        if (goods.can_write_off != 1) {
            tvSubmit.setEnabled(false);
            tvSubmit.setText("不可核销");
        }
        llRoot.setVisibility(View.VISIBLE);
    }

    /**
     * The id must refer to a TextView, because the found view is cast without a check.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    private void submit() {
        Map<String, String> params = new HashMap<>();
        params.put("code", writeoffCode);
        // Each submit redeems exactly one use.
        params.put("times", "1");
        PromptManager.showLoading(activity);
        WriteoffServiceApi.timeGoodsWriteoff(params).subscribe(new SimpleNetObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                PromptManager.dismissLoading();
                PromptManager.showSuccess("核销成功");
                // Lets screens subscribed on the event bus refresh after a successful redemption.
                eventBus.post(new WriteoffSuccessEvent());
                finish();
            }
        });
    }
}
