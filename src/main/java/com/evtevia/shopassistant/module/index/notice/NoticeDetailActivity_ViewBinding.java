/*
 * Binds the notice detail layout's title, date, summary, content and image views into
 * NoticeDetailActivity's fields, without setting any listeners. A missing id or a view of the
 * wrong type throws during construction. unbind clears the fields once and throws if it is called
 * again.
 */
package com.evtevia.shopassistant.module.index.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.weight.imageview.RoundImageView;

public class NoticeDetailActivity_ViewBinding implements Unbinder {
    private NoticeDetailActivity target;

    @UiThread
    public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target, View source) {
        this.target = target;
        target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvNoticeTitle'", TextView.class);
        target.tvNoticeDate = Utils.findRequiredViewAsType(source, R.id.tv_notice_date, "field 'tvNoticeDate'", TextView.class);
        target.tvNoticeTip = Utils.findRequiredViewAsType(source, R.id.tv_notice_tip, "field 'tvNoticeTip'", TextView.class);
        target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tvNoticeContent'", TextView.class);
        target.ivNotice = Utils.findRequiredViewAsType(source, R.id.iv_notice_image, "field 'ivNotice'", RoundImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Works on a local copy so that this.target can be nulled first and a repeated call
        // detected.
        NoticeDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvNoticeTitle = null;
            target.tvNoticeDate = null;
            target.tvNoticeTip = null;
            target.tvNoticeContent = null;
            target.ivNotice = null;
        }
    }
}
