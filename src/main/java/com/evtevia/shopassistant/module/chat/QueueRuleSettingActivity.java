/*
 * Lets the user choose a queue assignment rule (0 for wait-first, 1 for newest-first) and returns
 * it as an activity result. start launches with the current rule under the "rule" extra. initData
 * checks the matching radio button. Tapping either row sets RESULT_OK with the chosen "rule" and
 * finishes at once.
 */
package com.evtevia.shopassistant.module.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.weight.IconRadioButton;

/**
 * 类描述：排队规则设置
 */
public class QueueRuleSettingActivity extends BaseActivity {

    @BindView(R.id.iconRadio_wait_first)
    IconRadioButton iconRadioWaitFirst;
    @BindView(R.id.iconRadio_newest_first)
    IconRadioButton iconRadioNewestFirst;

    /**
     * The caller must handle request code 1002 in onActivityResult and read the int extra "rule".
     */
    public static void start(Activity activity, int rule) {
        Intent intent = new Intent(activity, QueueRuleSettingActivity.class);
        intent.putExtra("rule", rule);
        activity.startActivityForResult(intent, 1002);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.lin_wait_first).setOnClickListener(this::chooseWaitFirst);
        findViewById(R.id.lin_newest_first).setOnClickListener(this::chooseNewestFirst);
    }

    private void chooseWaitFirst(View view) {
        Intent intent = new Intent();
        // 0 is the value initData maps to the wait-first radio button.
        intent.putExtra("rule", 0);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void chooseNewestFirst(View view) {
        Intent intent = new Intent();
        intent.putExtra("rule", 1);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initData() throws NullPointerException {
        // A missing extra defaults to 0, so wait-first is checked; any value other than 0 or 1
        // leaves both buttons unchecked.
        int rule = getIntent().getIntExtra("rule", 0);
        iconRadioWaitFirst.setChecked(rule == 0);
        iconRadioNewestFirst.setChecked(rule == 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_queue_rule_set;
    }

    @Override
    protected String getTitleText() {
        return "排队分配规则";
    }
}
