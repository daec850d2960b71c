/*
 * Text editor screen opened with a title, starting text and an editable flag; on save it posts the
 * text and its title on the EventBus and closes. The title sets the length limit, and a counter
 * shows the current length against that limit. When editing is off, the clear and save buttons are
 * hidden and the field is disabled.
 */
package com.evtevia.shopassistant.module.common;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easy.module.customerview.IconFontTextView;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.event.EditEvent;
import com.evtevia.shopassistant.utils.PromptManager;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class EditActivity extends BaseActivity {
    @BindView(R.id.et_edit_content)
    EditText etContent;
    @BindView(R.id.tv_content_size)
    TextView tvContentCount;
    @BindView(R.id.clear)
    IconFontTextView tvClear;
    @BindView(R.id.tv_save)
    TextView tvSave;

    private String title;
    private String content;
    private boolean canEdit = true;
    private int maxLength;

    /**
     * Passes the three values as extras that initViews reads back under the same keys.
     */
    public static void start(Context context, String title, String content, boolean canEdit) {
        Intent intent = new Intent(context, EditActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("canEdit", canEdit);
        context.startActivity(intent);
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
        // A missing extra defaults to editable.
        canEdit = intent.getBooleanExtra("canEdit", true);
        int contentLen = 0;
        // Null or empty content leaves the field blank and the counter at 0.
        if (!TextUtils.isEmpty(content)) {
            contentLen = content.length();
            etContent.setText(content);
        }
        // The limit comes from the title text: "商品名称" allows 40 characters, "副标题" 90, and any
        // other title 100.
        if ("商品名称".equals(title)) {
            maxLength = 40;
        } else if ("副标题".equals(title)) {
            maxLength = 90;
        } else {
            maxLength = 100;
        }
        // LengthFilter stops input past maxLength while typing.
        etContent.setFilters(new InputFilter[]{new  InputFilter.LengthFilter(maxLength) });
        // Must come after maxLength is chosen because the counter prints it; 12 characters under
        // "副标题" reads "12/90".
        updateContentCount(contentLen);
        titleView.setText(title);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.toString().length();
                updateContentCount(len);
            }
        });
        tvClear.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        tvSave.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        etContent.setEnabled(canEdit);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_edit;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    private void updateContentCount(int count) {
        // Locale.CHINA fixes the digit format whatever the device locale is.
        tvContentCount.setText(String.format(Locale.CHINA, "%d/%d", count, maxLength));
    }

    @OnClick(R.id.clear)
    void clear() {
        etContent.setText("");
    }

    @OnClick(R.id.tv_save)
    void save() {
        content = etContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            PromptManager.showWarning(title + "不能为空");
            return;
        }
        EventBus.getDefault().post(new EditEvent(title, content));
        finish();

    }
}
