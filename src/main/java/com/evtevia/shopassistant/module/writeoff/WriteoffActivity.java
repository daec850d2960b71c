/*
 * Lets staff enter or scan a write-off code and opens the matching confirmation screen. Feature
 * flags fetched from getAppList in initViews are shared state that decide routing: toOrderConfirm
 * sends a code to the time-goods, coupon or order confirmation screen by its length and the
 * timegoods flag, and toRecord picks the record screen from the timegoods and booking flags. A
 * scan goes through a permission request, CaptureActivity and onActivityResult, which fills the
 * field and submits at once. A WriteoffSuccessEvent clears the field for the next code.
 */
package com.evtevia.shopassistant.module.writeoff;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.easy.module.customerview.IconFontTextView;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.shop.ShopServiceApi;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.bean.shop.AppListBean;
import com.evtevia.shopassistant.event.WriteoffSuccessEvent;
import com.evtevia.shopassistant.module.writeoff.confirm.WriteoffCouponActivity;
import com.evtevia.shopassistant.module.writeoff.confirm.WriteoffOrderConfirmActivity;
import com.evtevia.shopassistant.module.writeoff.confirm.WriteoffTimeGoodsActivity;
import com.evtevia.shopassistant.module.writeoff.record.WriteoffRecordActivity;
import com.evtevia.shopassistant.utils.PermissionHelper;
import com.evtevia.shopassistant.utils.PromptManager;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WriteoffActivity extends BaseActivity {

    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_clear_code)
    IconFontTextView tvClearCode;

    /**
     * Marks the scanner launch so onActivityResult handles only its own result.
     */
    private int requestCode = 103;
    private String writeoffCode;
    /**
     * Null until getAppList answers with error 0; isFlagOn treats null, a missing key or a null
     * value as off.
     */
    private Map<String, Boolean> featureFlags;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_writeoff;
    }

    @Override
    protected String getTitleText() {
        return "核销台";
    }

    @Override
    protected void initData() throws NullPointerException {
    }

    @Override
    protected void initViews() {
        // Until this request succeeds every flag reads off, so routing falls back to the non-flag
        // branches.
        ShopServiceApi.getAppList().subscribe(new SimpleNetObserver<AppListBean>() {
            @Override
            public void onSuccess(AppListBean bean) {
                PromptManager.dismissLoading();
                if (bean.error == 0) {
                    featureFlags = bean.list;
                }
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty and hides the clear button.
                if (s.toString().trim().length() > 0) {
                    tvClearCode.setVisibility(View.VISIBLE);
                } else {
                    tvClearCode.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick(R.id.tv_clear_code)
    void handleClearCode(View view) {
        etCode.setText("");
    }

    @OnClick(R.id.ll_qrcode)
    void handleQrcode(View view) {
        // Both camera and storage groups are asked for; the scanner starts only on grant,
        // otherwise a toast explains why.
        PermissionHelper.requestPermissions(
                this::startCapture,
                WriteoffActivity::showPermissionDenied,
                Manifest.permission_group.CAMERA, Manifest.permission_group.STORAGE
        );
    }

    private void startCapture() {
        Intent intent = new Intent(activity, CaptureActivity.class);
        startActivityForResult(intent, requestCode);
    }

    private static void showPermissionDenied() {
        PromptManager.showToast("必须允许相关权限才能使用二维码扫描");
    }

    @Override
    protected void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);

        // A cancelled scan or a null intent does nothing.
        if (reqCode == requestCode && resCode == Activity.RESULT_OK) {
            if (data != null) {
                String code = data.getStringExtra("codedContent");

                // All-digit content is used as is; otherwise the digits after "finish_code=" that
                // end with "&" are taken, so "a?finish_code=123&b=1" gives "123", and no match
                // shows a warning without touching the field.
                if (!code.matches("[0-9]+")) {
                    Pattern pattern = Pattern.compile("finish_code\\=(\\d+)\\&");
                    Matcher matcher = pattern.matcher(code);
                    if (matcher.find()) {
                        code = matcher.group(1);
                    } else {
                        PromptManager.showWarning("无效的二维码");
                        return;
                    }
                }
                etCode.setText(code);
                // The cursor is moved to the end, then the code is submitted as if the submit
                // button were tapped.
                etCode.setSelection(etCode.getText().toString().length());

                toOrderConfirm(null);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSuccess(WriteoffSuccessEvent event) {
        etCode.setText("");
    }

    private boolean isFlagOn(String key) {
        // Boolean.TRUE.equals avoids unboxing a null map value.
        return featureFlags != null && Boolean.TRUE.equals(featureFlags.get(key));
    }

    @OnClick(R.id.tv_writeoff_record)
    void toRecord() {
        // With neither timegoods nor booking on, the record list opens directly with an empty
        // argument; otherwise the tab screen opens.
        if (!isFlagOn("timegoods") && !isFlagOn("booking")) {
            WriteoffRecordActivity.start(activity, "");
        } else {
            ActivityUtils.startActivity(WriteoffTabActivity.class);
        }
    }

    @OnClick(R.id.tv_submit)
    void toOrderConfirm(View view) {
        // Leading and trailing spaces are trimmed first; an empty result warns and stops.
        writeoffCode = etCode.getText().toString().trim();
        if (writeoffCode.length() <= 0) {
            PromptManager.showWarning("请输入核销码");
            return;
        }
        // Inner spaces are removed too, so "12345 67890" becomes a 10-character code.
        writeoffCode = writeoffCode.replace(" ", "");
        // Length decides the screen: 10 characters with timegoods on opens time goods, 16 opens
        // coupon, and anything else, including 10 with the flag off, opens order confirmation.
        if (writeoffCode.length() == 10 && isFlagOn("timegoods")) {
            WriteoffTimeGoodsActivity.start(activity, writeoffCode);
        } else if (writeoffCode.length() == 16) {
            WriteoffCouponActivity.launch(activity, writeoffCode);
        } else {
            WriteoffOrderConfirmActivity.start(activity, writeoffCode);
        }
    }


}
