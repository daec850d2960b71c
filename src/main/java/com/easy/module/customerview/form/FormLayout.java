/*
 * A settings-style form row that inflates a shared layout into itself and shows either a title
 * with a trailing switch or a title with a description text field. The constructor reads the XML
 * attributes into flags first, then inflates and binds views, so every flag decides at bind time
 * which widgets are shown and styled. Switch changes and text-field clicks are forwarded to the
 * two listener interfaces, which are looked up when each event fires. The public setters change
 * the bound widgets afterwards, and the switch accessors return defaults when no switch was bound.
 */
package com.easy.module.customerview.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.easy.module.weight.R;

public class FormLayout extends RelativeLayout {

    private EditText descEdit;
    private ImageView arrowView;
    private Switch switchView;

    private String titleText = "";
    private TextView titleView;
    private String descText = "";
    private String descHint = "";
    private boolean inputNumber;
    private boolean bigSize;
    private boolean showArrow;
    private boolean enabled;
    private boolean switchMode;
    private boolean editable;

    private View rootView;

    private OnFormClickListener clickListener;
    private OnFormCheckedChangeListener checkedChangeListener;

    /**
     * Attributes must be read before bindViews runs, because bindViews consults every flag that
     * readAttributes sets.
     */
    public FormLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        // With attachToRoot true, inflate returns this layout itself, so rootView is this
        // FormLayout holding the inflated children.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_settinglayout, this, true);
        bindViews(rootView);
    }

    public FormLayout(Context context) {
        // A null attribute set leaves every boolean at the default chosen in readAttributes.
        this(context, null);
    }

    public FormLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only one branch runs: in switch mode descEdit stays null, otherwise switchView stays null.
     */
    private void bindViews(View root) {
        arrowView = root.findViewById(R.id.iv_arrow);
        // INVISIBLE rather than GONE keeps the arrow's space, so rows line up whether or not the
        // arrow shows.
        arrowView.setVisibility(showArrow ? VISIBLE : INVISIBLE);

        titleView = root.findViewById(R.id.tv_setting_title);
        titleView.setText(titleText);
        if (switchMode) {
            switchView = root.findViewById(R.id.switch_desc);
            switchView.setVisibility(VISIBLE);
            // The listener field is read when the event fires, so a listener registered after
            // construction still receives changes.
            switchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheck(buttonView, isChecked);
                }
            });
        } else {
            descEdit = root.findViewById(R.id.et_desc);
            descEdit.setVisibility(VISIBLE);
            // By default form_edit is false, so the field takes no focus and a tap reaches the
            // click listener instead of opening the keyboard.
            if (!editable) {
                disableFocus();
            }
            descEdit.setText(descText);
            descEdit.setHint(descHint);
            // A disabled row only gets grey text here; the field itself stays enabled, unlike
            // makeReadOnly.
            if (!enabled) {
                applyReadOnlyStyle();
            }
            if (bigSize) {
                applyBigSizeLayout();
            } else {
                descEdit.setLines(1);
                descEdit.setEllipsize(TextUtils.TruncateAt.END);
            }
            if (inputNumber) {
                // Numeric keyboard that also accepts a decimal point, for example 12.5.
                descEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
            // Clicks on the field are routed through dispatchClick to the registered form click
            // listener.
            descEdit.setOnClickListener(v -> FormLayout.this.dispatchClick(v));
        }
    }

    private void dispatchClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    /**
     * Goes further than applyReadOnlyStyle: it also hides the arrow, removes focus and disables
     * the field.
     */
    public void makeReadOnly() {
        arrowView.setVisibility(INVISIBLE);
        descEdit.setFocusable(false);
        descEdit.setTextColor(ContextCompat.getColor(getContext(), R.color.d3));
        descEdit.setCursorVisible(true);
        descEdit.setEnabled(false);
    }

    private void disableFocus() {
        descEdit.setFocusable(false);
    }

    private void applyReadOnlyStyle() {
        descEdit.setTextColor(ContextCompat.getColor(getContext(), R.color.d3));
        descEdit.setCursorVisible(true);
    }

    private void applyBigSizeLayout() {
        // The row height is set to 68dp, converted to pixels for the screen density.
        rootView.findViewById(R.id.formview).getLayoutParams().height = ConvertUtils.dp2px(68);
        descEdit.setLines(2);
        descEdit.setEllipsize(TextUtils.TruncateAt.END);
        descEdit.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }

    /**
     * Defaults when an attribute is absent: arrow shown, row enabled, and big size, switch mode,
     * numeric input and editing all off.
     */
    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.FormLayout);
        titleText = array.getString(R.styleable.FormLayout_title_text);
        descText = array.getString(R.styleable.FormLayout_desc_text);
        descHint = array.getString(R.styleable.FormLayout_desc_hint);
        bigSize = array.getBoolean(R.styleable.FormLayout_big_size, false);
        showArrow = array.getBoolean(R.styleable.FormLayout_show_arrow, true);
        switchMode = array.getBoolean(R.styleable.FormLayout_form_switch, false);
        enabled = array.getBoolean(R.styleable.FormLayout_form_enable, true);
        inputNumber = array.getBoolean(R.styleable.FormLayout_form_input_number, false);
        editable = array.getBoolean(R.styleable.FormLayout_form_edit, false);
        // The TypedArray must be recycled once all values are read.
        array.recycle();
    }

    /**
     * Public Interface
     */
    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
        titleView.setText(titleText);
    }

    public void setDescTextColor(int color) {
        descEdit.setTextColor(color);
    }

    public String getDescText() {
        // Reads the live field content, so text the user typed is returned rather than the stored
        // descText.
        return descEdit.getText().toString();
    }

    public void setDescText(String text) {
        this.descText = text;
        descEdit.setText(text);
    }

    public void setDescHint(String hint) {
        this.descHint = hint;
        descEdit.setHint(hint);
    }

    public void setOnFormClickListener(OnFormClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnFormCheckedChangeListener(OnFormCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    /**
     * Applies the change at once: true gives the 68dp two-line layout, false one line ending in an
     * ellipsis.
     */
    public void setBigSize(boolean bigSize) {
        this.bigSize = bigSize;
        if (bigSize) {
            applyBigSizeLayout();
        } else {
            descEdit.setLines(1);
            descEdit.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    public Switch getSwitchView() {
        return switchView;
    }

    public boolean getSwitchSelected() {
        // Returns false when the row was not built in switch mode.
        return switchView != null && switchView.isChecked();
    }

    /**
     * Changing the checked state also fires the switch listener installed in bindViews.
     */
    public void setSwitchSelected(boolean selected) {
        if (switchView != null) {
            switchView.setChecked(selected);
        }
    }

    public void setSwitchEnabled(boolean enable) {
        if (switchView != null) {
            switchView.setEnabled(enable);
        }
    }

    public EditText getEditText() {
        return descEdit;
    }

    public interface OnFormCheckedChangeListener {
        void onCheck(CompoundButton buttonView, boolean isChecked);
    }

    public interface OnFormClickListener {
        void onClick(View v);
    }
}
