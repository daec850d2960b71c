/*
 * Provides a text view used as a button that becomes enabled only when every bound edit text holds
 * non-blank text. bindEditTexts stores the fields and attaches a watcher to each one. After any
 * edit, that watcher re-checks every field through isAllFilled and sets the enabled state. Nothing
 * is checked at bind time, so the state first changes after an edit.
 */
package com.evtevia.shopassistant.weight;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.evtevia.shopassistant.utils.MyStringUtils;

public class EnableButton extends AppCompatTextView {

    /**
     * Replaced on each bind call, while watchers from earlier binds stay attached and check this
     * newer array.
     */
    private EditText[] editTexts;

    public EnableButton(Context context) {
        super(context);
    }

    public EnableButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public EnableButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }


    public void bindEditTexts(EditText... editTexts){
        if (editTexts != null){
            this.editTexts = editTexts;
            for (EditText editText : editTexts){
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                        // Checks all bound fields, not just the edited one, so clearing any single
                        // field disables the button.
                        EnableButton.this.setEnabled(isAllFilled());
                    }
                });
            }
        }
    }

    private boolean isAllFilled(){
        if (editTexts != null){
            for (EditText editText : editTexts){
                // Trims first, so a field holding only spaces counts as empty: "  " becomes "" and
                // the method returns false.
                if (MyStringUtils.isEmpty((CharSequence) editText.getText().toString().trim())){
                    return false;
                }
            }
            // An empty array skips the loop and yields true.
            return true;
        }
        return false;
    }
}
