/*
 * RichEditor calls this on the main thread after each insert and each change the page reports.
 */
package com.evtevia.shopassistant.weight.richeditor.interfaces;

/**
 * 编辑内容变化，参数为编辑器当前的 HTML
 */
public interface OnTextChangeListener {
    void onTextChanged(String html);
}
