/*
 * Shows the message list in pages and lets the user open a message or clear all messages. Paging
 * comes from BaseListActivity: initData, onRefresh and loadPageData each end in loadList. loadList
 * asks MsgCenterServiceApi for the page in pageIndex and hands the result to setListData with the
 * refresh flag. Opening a row marks it read in the local data and redraws that row. Clearing asks
 * for confirmation first, then reloads the list once the server call succeeds.
 */
package com.evtevia.shopassistant.module.msgCenter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.MsgCenterServiceApi;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.base.BaseListActivity;
import com.evtevia.shopassistant.bean.msgCenter.MsgCenterListBean;
import com.evtevia.shopassistant.utils.PromptManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MsgCenterListActivity extends BaseListActivity<MsgCenterListBean.MsgCenterBean> {

    @Override
    protected String getTitleText() {
        return "消息中心";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commonlist;
    }

    @Override
    protected void initTitleBar() {
        // The row adapter is built here instead of from MsgCenterAdapter, with its own bindItem
        // that fills the title, body and time.
        adapter = new BaseQuickAdapter<MsgCenterListBean.MsgCenterBean, BaseViewHolder>(R.layout.item_msg_center) {
            @Override
            protected void convert(BaseViewHolder helper, MsgCenterListBean.MsgCenterBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, MsgCenterListBean.MsgCenterBean bean){
                helper.setText(R.id.txt_title, bean.getTitle()).setText(R.id.txt_desc, bean.getBody()).setText(R.id.txt_time, bean.getCreate_time());
                // The red dot shows only for unread messages.
                helper.setVisible(R.id.view_red, !bean.isRead());
                // Registers the detail text for the child-click listener set below, which opens
                // the same detail as a row click.
                helper.addOnClickListener(R.id.txt_showDetail);
            };
        };

        adapter.setOnItemChildClickListener(this::onItemChildClick);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MsgCenterDetailActivity.start(this, this.adapter.getData().get(position).getId(), true);
        // The item is marked read in memory and only its row is redrawn, so the dot disappears
        // without reloading the page.
        this.adapter.getData().get(position).setRead(true);
        this.adapter.notifyItemChanged(position);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MsgCenterDetailActivity.start(this, this.adapter.getData().get(position).getId(), true);
        this.adapter.getData().get(position).setRead(true);
        this.adapter.notifyItemChanged(position);
    }

    @Override
    protected void initData() throws NullPointerException {
        super.initData();
        showLoading();

        // The title bar's right-hand text is reused as the clear button.
        TextView txtClear = findViewById(R.id.comm_title_right_text);
        txtClear.setText("清空");
        txtClear.setVisibility(View.VISIBLE);
        txtClear.setOnClickListener(this::onClearClick);
        loadList(true);
    }

    private void onClearClick(View view) {
        PromptManager.showConfirmDialog(activity, "您确认要清空消息列表吗?", new PromptManager.OnPromptDialogListener() {
            @Override
            public void onConfirm() {
                // The confirm dialog is closed before the loading prompt opens.
                PromptManager.dismissDialog();
                PromptManager.showLoading(activity);
                MsgCenterServiceApi.clearMessages()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleNetObserver<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                PromptManager.dismissLoading();
                                PromptManager.showSuccess("清空成功");
                                // After clearing, the list is fetched again with the refresh flag
                                // set.
                                loadList(true);
                            }
                        });
            }

            // Cancelling does nothing and leaves the list as it is.
            @Override
            public void onCancel() {

            }
        });
    }

    private void loadList(boolean refresh) {
        // The page number is the base class's pageIndex, sent as a string; refresh only decides
        // how setListData treats the returned list.
        MsgCenterServiceApi.listMessages(String.valueOf(pageIndex))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<MsgCenterListBean>() {
                    @Override
                    public void onSuccess(MsgCenterListBean response) {
                        MsgCenterListActivity.this.setListData(response.list, refresh);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // The base class handles its part first, then the list is fetched with refresh set.
        super.onRefresh();
        loadList(true);
    }

    @Override
    protected void loadPageData(String pageIndex) {
        // Passes false so setListData receives the result as a further page rather than a refresh.
        super.loadPageData(pageIndex);
        loadList(false);
    }
}
