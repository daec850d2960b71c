/*
 * Shows a paged list of notices from the shop service; each row has a title, description, creation
 * time and thumbnail, and tapping a row opens a web detail screen. initData shows a loading prompt
 * and calls updateNoNetView(true), which requests the page at the base class's pageIndex and
 * passes the returned list to setListData.
 */
package com.evtevia.shopassistant.module.index.notice;

import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.shop.ShopServiceApi;
import com.evtevia.shopassistant.base.BaseListActivity;
import com.evtevia.shopassistant.bean.shop.NoticeListBean;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.utils.SpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * description：公告列表
 */
public class NoticeListActivity extends BaseListActivity<NoticeListBean.ListBean> {

    /**
     * Read once when the activity is created; each thumbnail URL is this root with the item's
     * thumb path appended.
     */
    private String imageHost = SpManager.getAttachmentRoot();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commonlist;
    }

    @Override
    protected String getTitleText() {
        return "公告列表";
    }

    @Override
    protected void initTitleBar() {
        // The row adapter is assigned to the base class's adapter field here.
        adapter = new BaseQuickAdapter<NoticeListBean.ListBean, BaseViewHolder>(R.layout.item_notice) {
            @Override
            protected void convert(BaseViewHolder holder, NoticeListBean.ListBean item) {
                holder.setText(R.id.tv_title, item.title)
                        .setText(R.id.tv_content, item.description)
                        .setText(R.id.tv_date, item.create_time)
                        .setGone(R.id.iv_notice, true);
                ImageLoader.getInstance().createOptions(imageHost + item.thumb).with(mContext).into( holder.getView(R.id.iv_notice));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from the outer activity's adapter data by position, casting
                // because the listener's adapter parameter is raw.
                NoticeListBean.ListBean item = (NoticeListBean.ListBean) NoticeListActivity.this.adapter.getData().get(position);
                //查看详情(webview详情)
                NoticeDetailWebActivity.start(activity, item);
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Adds 5dp above and below the list; with clipToPadding off, rows still scroll through
        // that padding instead of being cut at its edge.
        recyclerView.setPadding(0, ConvertUtils.dp2px(5), 0, ConvertUtils.dp2px(5));
        recyclerView.setClipToPadding(false);
        recyclerView.setClipChildren(false);
    }


    @Override
    protected void initData() throws NullPointerException {
        super.initData();
        showLoading();
        // true marks this as a first-page load rather than an appended page.
        updateNoNetView(true);
    }

    @Override
    protected void updateNoNetView(final boolean refresh) {
        super.updateNoNetView(refresh);

        // The request runs on an IO thread and delivers its result on the main thread, where the
        // views may be touched.
        ShopServiceApi.getNoticeList(String.valueOf(pageIndex))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<NoticeListBean>() {
                    @Override
                    public void onSuccess(NoticeListBean result) {
                        // Closes the loading prompt opened in initData.
                        PromptManager.dismissLoading();
                        setListData(result.list, refresh);
                    }
                });
    }
}
