/*
 * A vertical LinearLayout that creates its own background-less EditText, with a 2px line beneath
 * it. Hint and inputType are read from the layout attributes. Callers reach the text through
 * getText, getEditText and addTextChangedListener. They must call init to get focus highlighting;
 * until then the line keeps the normal colour. togglePasswordVisible switches between masked and
 * plain text.
 */
package com.evtevia.shopassistant.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evtevia.shopassistant.R;

/**
 * 带下划线的输入框，获得焦点时下划线高亮；android:hint 与 android:inputType 交给内部的 EditText
 */
public class UnderLineEditText extends LinearLayout {

    private final EditText editText;
    private final View line;

    public UnderLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        editText.setBackground(null);
        // Index 0 of the array is hint and index 1 is inputType, matching the reads below.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint, android.R.attr.inputType});
        editText.setHint(array.getString(0));
        // Falls back to plain text input when the attribute is not set.
        editText.setInputType(array.getInt(1, InputType.TYPE_CLASS_TEXT));
        array.recycle();
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        line = new View(context);
        line.setBackgroundColor(ContextCompat.getColor(context, R.color.line));
        // The height is 2 raw pixels, not dp.
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 2));
    }

    public void init() {
        // Focus colours the line with R.color.m and losing focus restores R.color.line; calling
        // init again just replaces the listener.
        editText.setOnFocusChangeListener((v, hasFocus) -> line.setBackgroundColor(
                ContextCompat.getColor(getContext(), hasFocus ? R.color.m : R.color.line)));
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public boolean isPasswordVisible() {
        // Any transformation other than password masking, including none, counts as visible.
        return !(editText.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    public void togglePasswordVisible() {
        editText.setTransformationMethod(isPasswordVisible()
                ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        // Puts the caret after the last character once the display mode changes.
        editText.setSelection(editText.length());
    }
}
