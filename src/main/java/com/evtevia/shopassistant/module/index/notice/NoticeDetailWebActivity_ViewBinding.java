/*
 * Binds NoticeDetailWebActivity's title, date, author and summary text views and its WebView into
 * the activity's fields, without any listeners. Construction throws if a required id is missing or
 * holds the wrong view type. unbind clears the fields and throws on a second call.
 */
package com.evtevia.shopassistant.module.index.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;

public class NoticeDetailWebActivity_ViewBinding implements Unbinder {
    private NoticeDetailWebActivity target;

    @UiThread
    public NoticeDetailWebActivity_ViewBinding(NoticeDetailWebActivity target, View source) {
        this.target = target;
        // The WebView is found under the id tv_notice_content, so the layout's view with that id
        // must be a WebView or this cast fails.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'mWebView'", WebView.class);
        target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvNoticeTitle'", TextView.class);
        target.tvNoticeDate = Utils.findRequiredViewAsType(source, R.id.tv_notice_date, "field 'tvNoticeDate'", TextView.class);
        target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
        target.tvNoticeTip = Utils.findRequiredViewAsType(source, R.id.tv_notice_tip, "field 'tvNoticeTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoticeDetailWebActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling target before the fields means any later unbind call hits the exception
            // above.
            this.target = null;
            target.mWebView = null;
            target.tvNoticeTitle = null;
            target.tvNoticeDate = null;
            target.tvAuthor = null;
            target.tvNoticeTip = null;
        }
    }
}
