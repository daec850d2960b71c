/*
 * Confirms a login that another device requested through a scanned QR code. start passes the
 * scanned code as the "code" extra. initViews reads it back and closes the screen when it is
 * missing or empty. Confirm sends the code together with the stored uid to scanQrcodeLogin, then
 * shows a toast and closes once the request succeeds. Either cancel control just closes the
 * screen.
 */
package com.evtevia.shopassistant.module.account.login;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.AccountServiceApi;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.utils.SpManager;

public class QrcodeLoginConfirmActivity extends BaseActivity {

    /**
     * Replaced in initViews by the intent extra, which may be null; the empty-string initial value
     * matters only before that point.
     */
    private String code = "";

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    public static void start(Context context, String code) {
        Intent intent = new Intent(context, QrcodeLoginConfirmActivity.class);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode_login_confirm;
    }

    @Override
    protected void initViews() {
        code = getIntent().getStringExtra("code");
        if (code == null || code.length() <= 0) {
            PromptManager.showToast("缺少参数 `code`");
            finish();
        }
        tvConfirm.setEnabled(true);
    }

    @Override
    protected void initData() throws NullPointerException {
    }

    @OnClick(R.id.tv_confirm)
    void handleConfirm() {
        PromptManager.showLoading(activity);
        // The uid is the one SpManager saved during login, so this screen assumes a user is
        // already logged in.
        AccountServiceApi.scanQrcodeLogin(code, SpManager.getUid()).subscribe(new SimpleNetObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
                PromptManager.dismissLoading();
                PromptManager.showToast("扫描成功");
                finish();
            }
        });
    }

    @OnClick({R.id.tv_cancel, R.id.icon_cancel})
    void handleCancel() {
        finish();
    }
}
