/*
 * Runs a rich text editor in a WebView: a generated page holds one contenteditable div, and a
 * small script sends its innerHTML back through a JavaScript bridge named RE. Java keeps its own
 * copy of the content in html. Page edits replace that copy through the bridge, while inserts
 * append to it and also run insertHtml in the page. Changing content, placeholder, font size or
 * input state rebuilds and reloads the whole page from the fields, so state held only in the page,
 * such as the saved caret range, is lost. Formatting commands run in the page, and their result
 * returns through the same bridge.
 */
package com.evtevia.shopassistant.weight.richeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.evtevia.shopassistant.weight.richeditor.interfaces.OnEditorFocusListener;
import com.evtevia.shopassistant.weight.richeditor.interfaces.OnTextChangeListener;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 富文本编辑器：WebView 中的 contenteditable 区域。
 * 内容同时保存在 html 字段中，页面内的编辑通过 JS 回调同步回来，插入的内容先写入字段再插到光标处。
 */
public class RichEditor extends WebView {

    /**
     * save() records the caret range on keyup, touchend and blur, but only while it lies inside
     * the editor, and changed() sends innerHTML to RE. insertHtml restores that range, or puts the
     * caret at the end when none was saved, so inserts land where the user last left the caret
     * even after the editor lost focus.
     */
    private static final String SCRIPT = "var ed=document.getElementById('ed'),range=null;"
            + "function save(){var s=getSelection();if(s.rangeCount&&ed.contains(s.anchorNode))range=s.getRangeAt(0);}"
            + "function changed(){RE.onTextChanged(ed.innerHTML);}"
            + "ed.addEventListener('input',changed);ed.addEventListener('keyup',save);ed.addEventListener('touchend',save);"
            + "ed.addEventListener('blur',save);"
            + "function exec(c){document.execCommand(c,false,null);changed();}"
            + "function insertHtml(h){ed.focus();var s=getSelection();s.removeAllRanges();"
            + "if(range){s.addRange(range);}else{s.selectAllChildren(ed);s.collapseToEnd();}"
            + "document.execCommand('insertHTML',false,h);save();changed();}";

    /**
     * The Java-side copy of the content. getHtml returns it, and each load writes it into the
     * page.
     */
    private String html = "";
    private String placeholder = "";
    private int fontSize = 16;
    private boolean inputEnabled = true;
    private OnTextChangeListener onTextChangeListener;
    private OnEditorFocusListener onEditorFocusListener;

    public RichEditor(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // The name must match the RE object the script calls.
        addJavascriptInterface(new Bridge(), "RE");
        // This only sets native focusability. Whether the div accepts typing comes from
        // inputEnabled in the page.
        setEdit(true);
        load();
    }

    /**
     * 页面内编辑后回调，在主线程更新内容
     */
    public class Bridge {
        @JavascriptInterface
        public void onTextChanged(String text) {
            // JavaScript interface methods run off the main thread, so the update is posted to the
            // view's thread before listeners see it.
            post(() -> updateHtml(text));
        }
    }

    private void load() {
        // html is inserted unescaped so its markup renders, while the placeholder is HTML-encoded
        // because it sits in an attribute. The CSS :empty rule shows the placeholder only while
        // the div has no content.
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width,user-scalable=no\"><style>"
                + "body{margin:0}img{max-width:100%}#ed{min-height:100%;outline:0;font-size:" + fontSize + "px}"
                + "#ed:empty:before{content:attr(placeholder);color:#999}</style></head><body>"
                + "<div id=\"ed\" contenteditable=\"" + inputEnabled + "\" placeholder=\"" + TextUtils.htmlEncode(placeholder)
                + "\">" + html + "</div><script>" + SCRIPT + "</script></body></html>";
        loadDataWithBaseURL(null, page, "text/html", "UTF-8", null);
    }

    private void updateHtml(String text) {
        html = text;
        if (onTextChangeListener != null) {
            onTextChangeListener.onTextChanged(text);
        }
    }

    private void insert(String fragment) {
        // Listeners fire twice per insert: first here with the fragment appended at the end, then
        // when the page's changed() reports innerHTML, which replaces html with the page's order.
        updateHtml(html + fragment);
        // JSONObject.quote turns the fragment into a valid JavaScript string literal, escaping
        // quotes and line breaks.
        evaluateJavascript("insertHtml(" + JSONObject.quote(fragment) + ")", null);
    }

    public void setHtml(String contents) {
        // Null becomes empty. The reload also discards the caret range the script had saved.
        html = contents == null ? "" : contents;
        load();
    }

    public String getHtml() {
        return html;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
        load();
    }

    public void setEditorFontSize(int fontSize) {
        this.fontSize = fontSize;
        load();
    }

    public void setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
        load();
    }

    /**
     * 不可编辑时编辑器不再获得焦点（不弹出操作菜单）
     */
    public void setEdit(boolean edit) {
        setFocusable(edit);
        setFocusableInTouchMode(edit);
    }

    /**
     * 对选中内容执行编辑命令，如 bold、italic、underline
     */
    public void execCommand(String command) {
        // Runs document.execCommand on the page selection, then reports the new innerHTML through
        // changed().
        evaluateJavascript("exec(" + JSONObject.quote(command) + ")", null);
    }

    public void insertText(String text) {
        // Encodes the text so characters like < and & show literally instead of becoming markup.
        insert(TextUtils.htmlEncode(text));
    }

    public void insertImage(String url, String alt) {
        insert("<img src=\"" + TextUtils.htmlEncode(url) + "\" alt=\"" + TextUtils.htmlEncode(alt) + "\"/>");
    }

    /**
     * 插入视频：封面、视频 id、名称与时长（秒）
     */
    public void insertVideo(String cover, int videoId, String name, int duration) {
        // Turns the duration in seconds into m:ss, for example 125 gives 2:05. The name fills both
        // the alt text and the caption. Locale.ROOT keeps the digits ASCII.
        insert(String.format(Locale.ROOT, "<p data-video-id=\"%d\"><img src=\"%s\" alt=\"%s\"/><br/>%s %d:%02d</p>", videoId,
                TextUtils.htmlEncode(cover), TextUtils.htmlEncode(name), TextUtils.htmlEncode(name), duration / 60, duration % 60));
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.onTextChangeListener = listener;
    }

    public void setOnEditorFocusListener(OnEditorFocusListener listener) {
        this.onEditorFocusListener = listener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // This reports focus of the WebView view itself, not of the div inside the page.
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (onEditorFocusListener != null) {
            onEditorFocusListener.onEditorFocus(focused);
        }
    }
}
