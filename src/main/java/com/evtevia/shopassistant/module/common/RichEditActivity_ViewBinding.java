/*
 * Finds the rich editor and its operation menu inside the given root view and stores them in the
 * activity's fields; unbind clears both fields again.
 */
package com.evtevia.shopassistant.module.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.weight.richeditor.RichEditor;
import com.evtevia.shopassistant.weight.richeditor.widget.EditorOpMenuView;

public class RichEditActivity_ViewBinding implements Unbinder {
  private RichEditActivity target;

  @UiThread
  public RichEditActivity_ViewBinding(RichEditActivity target, View source) {
    this.target = target;

    // Each lookup throws at once if the id is missing or the view is not of the requested class,
    // so the activity never runs with these fields unset.
    target.editor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'editor'", RichEditor.class);
    target.editorMenu = Utils.findRequiredViewAsType(source, R.id.editor_op_menu_view, "field 'editorMenu'", EditorOpMenuView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RichEditActivity target = this.target;
    // The target is set to null on the first unbind, so a second call fails here instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editor = null;
    target.editorMenu = null;
  }
}
