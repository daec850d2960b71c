/*
 * Restricts typed prices: a lone dot is cleared, and a second dot or a third decimal digit is
 * removed by dropping the last character. Each correction is posted to run after the current
 * text-change callback. The watcher is detached around setText so the edit does not trigger the
 * watcher again.
 */
package com.evtevia.shopassistant.weight;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.evtevia.shopassistant.utils.MyStringUtils;

public class PriceEditText extends AppCompatEditText {

    public PriceEditText(Context context) {
        super(context);
        initTextWatcher();
    }

    public PriceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTextWatcher();
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The watcher made in the constructors is attached here, after inflation from XML.
        addTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher;

    private void initTextWatcher() {
        textWatcher = new MyTextWatcher();
    }


    class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            final String text = editable.toString();
            if (MyStringUtils.isEmpty(text))
                return;

            //不能只输入"."
            if (text.length() == 1 && ".".equals(text)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Removing the watcher first keeps setText from re-entering
                        // afterTextChanged while the correction is applied.
                        removeTextChangedListener(textWatcher);
                        setText("");
                        addTextChangedListener(textWatcher);
                    }
                });
                return;
            }
            //.不能出现两次
            else if (text.contains(".") && text.indexOf(".", (getText().toString().indexOf(".") + 1)) > 0) {
                // The check finds another dot after the first one; for example 12.3. becomes 12.3
                // by cutting the last character, with the length read from the field when the
                // runnable runs.
                post(new Runnable() {
                    @Override
                    public void run() {
                        removeTextChangedListener(textWatcher);
                        setText(text.substring(0, getText().toString().length() - 1));
                        setSelection(getText().toString().length());
                        addTextChangedListener(textWatcher);
                    }
                });
            }

            else if (text.contains(".")) {
                String[] array = text.split("\\.");

                //小数保留2位
                if (array.length > 1 && array[1].length() > 2) {
                    // Example: 12.345 splits into 12 and 345; three decimals exceed two, so the
                    // last character is cut, leaving 12.34.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            removeTextChangedListener(textWatcher);
                            setText(text.substring(0, getText().toString().length() - 1));
                            setSelection(getText().toString().length());
                            addTextChangedListener(textWatcher);
                        }
                    });
                }
            }
        }

    }

}
