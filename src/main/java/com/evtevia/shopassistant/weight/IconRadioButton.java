/*
 * A compound view pairs an icon-font glyph, used as the check mark, with a RadioButton label, and
 * flips between checked and unchecked on click. The constructor reads the XML attributes before it
 * inflates and wires the children, so initView already sees the configured values. updateState
 * keeps the glyph, colours and label text in line with the checked field. Both toggle and
 * setChecked go through it, but only toggle notifies the listener.
 */
package com.evtevia.shopassistant.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.blankj.utilcode.util.StringUtils;
import com.easy.module.customerview.IconFontTextView;
import com.evtevia.shopassistant.R;

public class IconRadioButton extends LinearLayout {

    private IconFontTextView icon;
    private RadioButton radioButton;

    /**
     * The source of truth for the state; the inner RadioButton's own checked flag is only mirrored
     * from it.
     */
    private boolean checked = false;

    private String text;
    private OnCheckChangeListener checkChangeListener;
    private boolean colorTextWhenChecked = false;
    /**
     * The label shown while checked; readAttributes sets it to text when the attribute is empty.
     */
    private String checkedText;
    private boolean clickable = true;
    private float iconMargin;

    public IconRadioButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        // This must run before initView, which reads text, checked, clickable and iconMargin.
        readAttributes(context, attributeSet);

        View view = LayoutInflater.from(context).inflate(R.layout.view_radiobutton, this, true);

        initView(view);
    }

    public IconRadioButton(Context context) {
        this(context, null);
    }

    public IconRadioButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    private void initView(View view){

        icon = view.findViewById(R.id.icon_radio);
        radioButton = view.findViewById(R.id.text_radio);

        // Because checkedText falls back to text, the label is hidden only when no text was
        // configured at all.
        if (StringUtils.isEmpty(text) && StringUtils.isEmpty(checkedText)){
            radioButton.setVisibility(GONE);
        }else {
            radioButton.setVisibility(VISIBLE);
        }
        radioButton.setText(text);

        // When the view starts checked, this replaces the text just set with checkedText.
        updateState(checked);

        if (clickable){
            // With clickable_radio false no listener is attached, so only setChecked can change
            // the state and no callback fires.
            view.setOnClickListener(v -> toggle(v));
        }

        if (iconMargin > 0) {
            // The params object is changed in place rather than passed back through
            // setLayoutParams.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) icon.getLayoutParams();
            params.rightMargin = (int)iconMargin;
        }
    }

    private void toggle(View view){
        checked = !checked;
        updateState(checked);
        radioButton.setChecked(checked);

        if (checkChangeListener != null){
            checkChangeListener.onCheckChange(checked);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // The grey lasts only until the next updateState, which recolours the glyph from the
        // checked state alone.
        icon.setTextColor(enabled ? ContextCompat.getColor(getContext(), R.color.m) : Color.parseColor("#cccccc"));
    }

    /**
     * 更新显示
     * @param checked
     */
    private void updateState(boolean checked){

        radioButton.setChecked(checked);
        icon.setText(checked ? R.string.radio_checked : R.string.radio_unchecked);
        icon.setTextColor(checked ? ContextCompat.getColor(getContext(), R.color.m) : ContextCompat.getColor(getContext(), R.color.d2));
        radioButton.setTextColor(
                checked && colorTextWhenChecked ? ContextCompat.getColor(getContext(), R.color.m) : ContextCompat.getColor(getContext(), R.color.d2));
        // For example, with radio_text "Remember" and no checked_text, checkedText is also
        // "Remember", so the label stays the same in both states.
        radioButton.setText(checked ? checkedText : text);

    }

    public void setRadioButtonColor(@StringRes int textId){
        // The new glyph lasts only until the next updateState or toggle, which sets the checked or
        // unchecked glyph again.
        icon.setText(textId);
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.IconRadioButton);

        text = typedArray.getString(R.styleable.IconRadioButton_radio_text);
        checked = typedArray.getBoolean(R.styleable.IconRadioButton_checked, false);
        colorTextWhenChecked = typedArray.getBoolean(R.styleable.IconRadioButton_check_text_colored, false);
        checkedText = typedArray.getString(R.styleable.IconRadioButton_checked_text);
        iconMargin = typedArray.getDimension(R.styleable.IconRadioButton_icon_margin, 0);
        clickable = typedArray.getBoolean(R.styleable.IconRadioButton_clickable_radio, true);

        if (TextUtils.isEmpty(checkedText)) {
            checkedText = text;
        }

        // The TypedArray is recycled only after every value has been read from it.
        typedArray.recycle();
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        checkChangeListener = listener;
    }

    public interface OnCheckChangeListener {

        void onCheckChange(boolean checked);

    }

    public boolean getChected(){
        return checked;
    }

    public void setChecked(boolean checked){
        this.checked = checked;
        updateState(checked);
    }

    public void setText(String text){
        this.text = text;
        // This overwrites any distinct checked_text, so from now on the label reads the same in
        // both states, and it is shown even when the text is empty.
        this.checkedText = text;
        radioButton.setText(text);
        radioButton.setVisibility(VISIBLE);
    }

    public void setIconShow(boolean show){
        icon.setVisibility(show ? VISIBLE : GONE);
    }
}
