/*
 * RichEditor calls this from onFocusChanged with the view's new focus state.
 */
package com.evtevia.shopassistant.weight.richeditor.interfaces;

/**
 * 编辑器获得或失去焦点
 */
public interface OnEditorFocusListener {
    void onEditorFocus(boolean focus);
}
