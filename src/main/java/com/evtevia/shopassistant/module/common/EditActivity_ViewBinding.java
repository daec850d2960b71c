/*
 * Binds the edit screen's text field, length counter, clear button and save button onto the
 * activity, and routes taps on clear and save to its clear and save methods. unbind nulls those
 * fields and detaches both listeners, and throws if it is called a second time.
 */
package com.evtevia.shopassistant.module.common;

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

public class EditActivity_ViewBinding implements Unbinder {
  private EditActivity target;

  /**
   * viewClear and viewSave keep the tapped views so unbind can remove exactly the listeners set
   * here.
   */
  private View viewClear;

  private View viewSave;

  @UiThread
  public EditActivity_ViewBinding(final EditActivity target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_edit_content, "field 'etContent'", EditText.class);
    target.tvContentCount = Utils.findRequiredViewAsType(source, R.id.tv_content_size, "field 'tvContentCount'", TextView.class);
    // Utils throws if the id is absent, so the layout must contain every bound view.
    view = Utils.findRequiredView(source, R.id.clear, "field 'tvClear' and method 'clear'");
    target.tvClear = Utils.castView(view, R.id.clear, "field 'tvClear'", IconFontTextView.class);
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clear();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'save'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    viewSave = view;
    // Debounced so that a fast double tap does not run save, and so post the edit, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditActivity target = this.target;
    // A null target means unbind already ran; the second call throws instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.tvContentCount = null;
    target.tvClear = null;
    target.tvSave = null;

    viewClear.setOnClickListener(null);
    viewClear = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
