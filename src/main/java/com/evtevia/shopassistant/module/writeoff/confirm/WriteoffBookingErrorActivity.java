/*
 * Displays a prompt page after a failed booking write-off: callers start it through launch with a
 * status and a description, initViews reads both extras back and shows the description in
 * tvStatus, and the back control closes the page.
 */
package com.evtevia.shopassistant.module.writeoff.confirm;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.base.BaseActivity;

/**
 * 预约核销的错误提示页面
 */
public class WriteoffBookingErrorActivity extends BaseActivity {

    private String status = "";
    private String description = "";
    @BindView(R.id.tv_status)
    TextView tvStatus;

    /**
     * The extra keys written here must match the keys read back in initViews, or the page shows
     * nothing.
     */
    public static void launch(Context context, String status, String description) {
        Intent intent = new Intent(context, WriteoffBookingErrorActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("description", description);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_booking_use;
    }

    @Override
    protected void initViews() {
        // These reads replace the empty-string defaults with whatever the launching intent
        // carried.
        status = getIntent().getStringExtra("status");
        description = getIntent().getStringExtra("description");
        tvStatus.setText(description);
    }

    @Override
    protected void initData() throws NullPointerException {
    }

    @Override
    protected String getTitleText() {
        return "提示";
    }

    /**
     * finish() closes only this page.
     */
    @OnClick(R.id.tv_back)
    void handleBack() {
        finish();
    }
}
