/*
 * Lets the user pick how customers are dispatched, either mode 0 (surplus) or mode 1 (average).
 * start launches the screen for a result with request code 1001 and passes the current rule in the
 * "rule" extra. initData ticks the matching radio button, and tapping either row returns that mode
 * in "rule" with RESULT_OK and closes the screen.
 */
package com.evtevia.shopassistant.module.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.weight.IconRadioButton;

public class CustomerDispatchRuleActivity extends BaseActivity {

    @BindView(R.id.iconRadio_surplus)
    IconRadioButton iconRadioSurplus;

    @BindView(R.id.iconRadio_average)
    IconRadioButton iconRadioAverage;

    public static void start(Activity activity, int dispatchRule) {
        Intent intent = new Intent(activity, CustomerDispatchRuleActivity.class);
        intent.putExtra("rule", dispatchRule);
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_customer_dispatch_rule;
    }

    @Override
    protected String getTitleText() {
        return "分配规则";
    }

    @Override
    protected void initViews() {

        // The rows, not the radio buttons, take the taps, and each tap finishes the screen at once
        // with its mode.
        findViewById(R.id.lin_surplus_mode).setOnClickListener(this::chooseSurplusMode);
        findViewById(R.id.lin_average).setOnClickListener(this::chooseAverageMode);

    }

    private void chooseSurplusMode(View view) {
        Intent intent = new Intent();
        intent.putExtra("rule", 0);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void chooseAverageMode(View view) {
        Intent intent = new Intent();
        intent.putExtra("rule", 1);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    protected void initData() throws NullPointerException {
        // A missing extra falls back to 0, so surplus is shown checked by default; any value other
        // than 0 or 1 leaves both buttons unchecked.
        int rule = getIntent().getIntExtra("rule", 0);

        iconRadioSurplus.setChecked(rule == 0);
        iconRadioAverage.setChecked(rule == 1);
    }
}
