/*
 * Shows one notice passed in the intent as a Parcelable under the key "notice": its title, date, a
 * prefixed summary, plain-text content and an optional thumbnail image. Butter Knife binds the
 * views before initViews fills them, and initData does nothing.
 */
package com.evtevia.shopassistant.module.index.notice;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.easy.module.image.ImageLoader;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.bean.shop.NoticeListBean;
import com.evtevia.shopassistant.utils.MyStringUtils;
import com.evtevia.shopassistant.utils.SpManager;
import com.evtevia.shopassistant.weight.imageview.RoundImageView;

/**
 * description：公告详细
 */
public class NoticeDetailActivity extends BaseActivity {

    @BindView(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @BindView(R.id.tv_notice_date)
    TextView tvNoticeDate;
    @BindView(R.id.tv_notice_tip)
    TextView tvNoticeTip;
    @BindView(R.id.tv_notice_content)
    TextView tvNoticeContent;
    @BindView(R.id.iv_notice_image)
    RoundImageView ivNotice;

    /**
     * Read once, when the activity object is created, and prefixed to the thumbnail path to build
     * the image address.
     */
    private String imageHost = SpManager.getAttachmentRoot();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_detail;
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
        // With no intent extra, the views keep their layout defaults and no text is set.
        if (item != null) {
            tvNoticeTitle.setText(item.title);
            tvNoticeDate.setText(item.create_time);
            // A null description is formatted as the text null after the prefix.
            tvNoticeTip.setText(String.format("简介:%s", item.description));
            tvNoticeContent.setText(item.content_text);
            ivNotice.setVisibility(MyStringUtils.isEmpty((CharSequence) item.thumb) ? View.GONE : View.VISIBLE);
            // The image address is the attachment root followed directly by thumb, with no
            // separator added here.
            ImageLoader.getInstance().createOptions(imageHost + item.thumb).with(activity).into(ivNotice);
        }
    }


    @Override
    protected void initData() throws NullPointerException {

    }
}
