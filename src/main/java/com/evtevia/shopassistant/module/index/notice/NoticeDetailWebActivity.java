/*
 * Shows a notice whose body is HTML, rendered in a WebView next to its title, date, author and
 * summary. Callers use start, which puts the notice under the key "notice", and initViews reads it
 * back under that same key, so the two must change together. initData does nothing.
 */
package com.evtevia.shopassistant.module.index.notice;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.bean.shop.NoticeListBean;

/**
 * description：公告详细（Web内容）
 */
public class NoticeDetailWebActivity extends BaseActivity {

    @BindView(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @BindView(R.id.tv_notice_date)
    TextView tvNoticeDate;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_notice_tip)
    TextView tvNoticeTip;
    @BindView(R.id.tv_notice_content)
    WebView mWebView;

    public static void start(Context context, NoticeListBean.ListBean notice) {
        Intent intent = new Intent(context, NoticeDetailWebActivity.class);
        intent.putExtra("notice", notice);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_detail_web;
    }

    @Override
    protected String getTitleText() {
        return "公告详情";
    }

    @Override
    protected void initViews() {
        //接受参数
        NoticeListBean.ListBean item = null;
        if (getIntent() != null) {
            item = getIntent().getParcelableExtra("notice");
        }
        // With no notice extra, the WebView is left unconfigured and loads nothing.
        if (item != null) {
            tvNoticeTitle.setText(item.title);
            tvNoticeDate.setText(item.create_time);
            tvAuthor.setText(item.author);
            tvNoticeTip.setText(String.format("简介:%s", item.description));
            mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            // Zoom is turned off, so the page keeps the width set by the style rule below.
            mWebView.getSettings().setSupportZoom(false);

            StringBuffer content = new StringBuffer();
            // The style rule caps every image at the WebView's width, so wide pictures in the
            // notice body scale down instead of forcing horizontal scrolling.
            content.append("<style>img { max-width:100%}</style>");
            // A null content is appended as the text null, as StringBuffer.append does for a null
            // String.
            content.append(item.content);

            // The markup is loaded as an in-memory page with no base URL and no history URL, and
            // is decoded as UTF-8.
            mWebView.loadDataWithBaseURL(null, content.toString(), "text/html", "UTF-8", null);
        }
    }


    @Override
    protected void initData() throws NullPointerException {

    }
}
