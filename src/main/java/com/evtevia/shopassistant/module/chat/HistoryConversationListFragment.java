/*
 * Shows the history chat sessions in a white list built on BaseListFragment, with pull-to-refresh
 * switched off. The lazy load fetches sessions from ChatServiceApi on an IO thread, shows a
 * loading prompt, and on the main thread hands the result to showData. Tapping a row clears that
 * row's unread count and list time, redraws only that row, then opens MessageListActivity with the
 * conversation's id, member id and nickname.
 */
package com.evtevia.shopassistant.module.chat;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.chat.ChatServiceApi;
import com.evtevia.shopassistant.base.BaseListFragment;
import com.evtevia.shopassistant.bean.chat.list.ConversationList;
import com.evtevia.shopassistant.utils.PromptManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 历史聊天列表
 */
public class HistoryConversationListFragment extends BaseListFragment<ConversationList.Conversation> {

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        disableRefresh();
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initAdapter() {
        adapter = new ConversationListAdapter();
        // The lambda forwards to onConversationClick, which reads the row through the fragment's
        // adapter field rather than the callback's adapter parameter.
        adapter.setOnItemClickListener((adapter, view, position) -> onConversationClick(adapter, view, position));
    }

    private void onConversationClick(BaseQuickAdapter adapter, View view, int position) {
        // The count and list time are reset locally before navigating, so when the user returns
        // the row no longer shows them; notifyItemChanged redraws just this position instead of
        // the whole list.
        this.adapter.getItem(position).setCount(0);
        this.adapter.getItem(position).setListTimeSeconds(null);
        this.adapter.notifyItemChanged(position);
        MessageListActivity.start(getContext(), ((ConversationList.Conversation) (this.adapter.getData().get(position))).getId(),
                ((ConversationList.Conversation) (this.adapter.getData().get(position))).getMemberId(),
                ((ConversationList.Conversation) (this.adapter.getData().get(position))).getNickname(),
                true);
    }

    @Override
    protected void loadData(boolean showDialog) {
        // The prompt is shown on every load whatever showDialog says, and it is closed in
        // onSuccess once the sessions arrive.
        PromptManager.showLoading(activity);
        ChatServiceApi.getHistorySessions(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<ConversationList>() {
                    @Override
                    public void onSuccess(ConversationList o) {
                        PromptManager.dismissLoading();
                        // The sessions list from the response goes straight to BaseListFragment's
                        // showData along with the true flag.
                        showData(o.getSessions(), true);
                    }
                });
    }

    @Override
    protected void lazyLoad() {
        loadData(true);
    }

    @Override
    protected int getLayoutId() {
        // The order-tab layout is reused for this list; it must contain the list views that
        // BaseListFragment and initViews use.
        return R.layout.fragment_order_tab;
    }
}
