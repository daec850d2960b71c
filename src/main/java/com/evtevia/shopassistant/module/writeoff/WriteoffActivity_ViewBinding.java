/*
 * Binds the WriteoffActivity layout: the submit button, the code input and the clear-code icon go
 * into the activity's fields, and four views get debounced click handlers. The QR-code area and
 * the record link are wired only for clicks, and their views live in this object's fields. Each
 * handler except toRecord receives the clicked view. Unbind clears the three target fields and the
 * four listeners once, and a repeat call throws.
 */
package com.evtevia.shopassistant.module.writeoff;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.module.customerview.IconFontTextView;
import com.evtevia.shopassistant.R;

public class WriteoffActivity_ViewBinding implements Unbinder {
    private WriteoffActivity target;

    /**
     * These fields keep the clicked views so unbind can detach each listener, including the two
     * views that have no target field.
     */
    private View viewSubmit;
    private View viewClearCode;
    private View viewQrcode;
    private View viewRecord;

    @UiThread
    public WriteoffActivity_ViewBinding(WriteoffActivity target,
                                        View source) {
        this.target = target;

        View view;
        // The submit view is looked up once and used both as the tvSubmit field and as the source
        // of toOrderConfirm clicks.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'toOrderConfirm'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toOrderConfirm(v);
            }
        });

        // The code input is only stored; no listener is attached, so nothing needs clearing for it
        // besides the field.
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_clear_code, "field 'tvClearCode' and method 'handleClearCode'");
        // castView checks that the found view is an IconFontTextView and throws when it is not.
        target.tvClearCode = Utils.castView(view, R.id.tv_clear_code, "field 'tvClearCode'", IconFontTextView.class);
        viewClearCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClearCode(v);
            }
        });
        // The QR-code area is clickable only; the activity keeps no reference to it.
        view = Utils.findRequiredView(source, R.id.ll_qrcode, "method 'handleQrcode'");
        viewQrcode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleQrcode(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_writeoff_record, "method 'toRecord'");
        viewRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toRecord();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        WriteoffActivity target = this.target;
        // A null target means unbind already ran, so a repeat call is reported rather than
        // ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvSubmit = null;
        target.etCode = null;
        target.tvClearCode = null;

        // The listeners are detached in the same order they were attached, and each view reference
        // is dropped right after.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewClearCode.setOnClickListener(null);
        viewClearCode = null;
        viewQrcode.setOnClickListener(null);
        viewQrcode = null;
        viewRecord.setOnClickListener(null);
        viewRecord = null;
    }
}
