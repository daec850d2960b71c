// Stand-in for yzq zxing's CaptureActivity, the camera QR scanner (a device): the code is typed, and handed back as the scanner does in the result extra "codedContent".
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText code = new EditText(this);
        code.setSingleLine();
        code.setImeOptions(EditorInfo.IME_ACTION_DONE);
        code.setOnEditorActionListener((v, actionId, event) -> {
            setResult(RESULT_OK, new Intent().putExtra("codedContent", v.getText().toString()));
            finish();
            return true;
        });
        setContentView(code);
    }
}
