/*
 * Shows the merchant's chat conversations as a list. loadData fetches the sessions and the
 * customer settings in parallel off the main thread. It fills the adapter, passes the sessions to
 * ChatManager, and shows or hides the order-notice bar according to a settings flag. initAdapter
 * wires relOrderNotice, so it depends on the views already being bound; it also registers with
 * EventBus and ChatManager and starts a one-second timer that advances waiting times. Chat
 * messages update the order-count badge or a row's preview, and EventBus events insert a
 * conversation, toggle order notices or reload the list.
 */
package com.evtevia.shopassistant.module.chat;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.chat.ChatServiceApi;
import com.evtevia.shopassistant.base.BaseListFragment;
import com.evtevia.shopassistant.bean.chat.CustomerSetting;
import com.evtevia.shopassistant.bean.chat.MessageListBean;
import com.evtevia.shopassistant.bean.chat.MetaErrorBean;
import com.evtevia.shopassistant.bean.chat.list.ConversationList;
import com.evtevia.shopassistant.event.chat.CreateSessionEvent;
import com.evtevia.shopassistant.event.chat.NewOrderNoticeSwitchEvent;
import com.evtevia.shopassistant.event.chat.RefreshConversationListEvent;
import com.evtevia.shopassistant.utils.PromptManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConversationListFragment
        extends BaseListFragment<ConversationList.Conversation>
        implements ChatManager.ChatListener {
    private final String tag = getClass().getSimpleName();

    @BindView(R.id.rel_order_notice)
    public RelativeLayout relOrderNotice;

    @BindView(R.id.txtUnReadCount)
    public TextView txtUnReadCount;

    /**
     * Optional listener that receives the number of conversations after a load or an insert; every
     * use checks it for null first.
     */
    private ConversationCountCallback countCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_conversation_list;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // The list has no pull-to-refresh; reloads go through onRefresh, which is called from
        // lazyLoad and on RefreshConversationListEvent.
        disableRefresh();
    }

    @Override
    protected void loadData(final boolean refresh) {
        // The spinner is dismissed only in the sessions success handler; the settings request
        // never touches it.
        PromptManager.showLoading(activity);

        // The two requests are subscribed independently, so their results may arrive in either
        // order.
        ChatServiceApi.getSessions(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<ConversationList>() {

                    @Override
                    public void onSuccess(ConversationList conversationList) {
                        PromptManager.dismissLoading();

                        showData(conversationList.getSessions(), refresh);
                        if (null != countCallback) {
                            // The count reported is the size of this response's session list.
                            countCallback.onCountChanged(conversationList.getSessions().size());
                        }

                        ChatManager.getInstance().updateSessions(conversationList.getSessions());
                    }
                });

        ChatServiceApi.getSettings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<CustomerSetting>() {

                    @Override
                    public void onSuccess(CustomerSetting customerSetting) {
                        // Only a flag value of exactly 1 shows the bar and starts order notices;
                        // any other value hides the bar without calling stopOrderNotice.
                        if (customerSetting.settings.system.order_notice == 1) {
                            relOrderNotice.setVisibility(View.VISIBLE);
                            ChatManager.getInstance().startOrderNotice();
                        } else {
                            relOrderNotice.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    protected void lazyLoad() {
        // The first visible load reuses the refresh path.
        onRefresh();
    }

    @Override
    protected void initAdapter() {
        // Pairs with the unregister in onDestroy; the @Subscribe methods below receive events only
        // while registered.
        EventBus.getDefault().register(this);

        adapter = new ConversationListAdapter();
        // Paging is off; rows come only from loadData and addConversation.
        adapter.setEnableLoadMore(false);
        adapter.setOnItemClickListener(this::onItemClick);
        relOrderNotice.setOnClickListener(this::openOrderNotices);

        ChatManager.getInstance().addChatListener(this);
        // The first tick comes after 1000 ms and then every 1000 ms, on the Timer's own thread
        // rather than the main thread.
        refreshTimer.schedule(refreshTimerTask, 1000, 1000);
    }

    Timer refreshTimer = new Timer();

    // Counts up the waiting time of every waiting conversation once per second
    TimerTask refreshTimerTask = new TimerTask() {
        @Override
        public void run() {
            // A tick can fire after the fragment is detached; with no activity there is nowhere to
            // post the work, so that tick is dropped.
            if (getActivity() == null) {
                return;
            }

            // counted on the main thread, where the list is also refreshed and added to
            getActivity().runOnUiThread(() -> {
                for (int i=0; i < adapter.getData().size(); i++) {
                    ConversationList.Conversation item = (ConversationList.Conversation) adapter.getItem(i);
                    // A value of null or 0 marks a conversation that is not waiting, so it is
                    // skipped; for example, 59 becomes 60 on this tick while 0 stays 0.
                    if (item.getListTimeSeconds() != null && item.getListTimeSeconds() != 0) {
                        item.setListTimeSeconds(item.getListTimeSeconds() + 1);
                    }
                }

                // The whole list is redrawn every second, even when no item changed.
                notifyAdapter();
            });
        }

        private void notifyAdapter() {
            adapter.notifyDataSetChanged();
        }
    };

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opening a conversation clears its unread count and sets its waiting time to null, which
        // stops the timer from counting it.
        this.adapter.getItem(position).setCount(0);
        this.adapter.getItem(position).setListTimeSeconds(null);
        this.adapter.notifyItemChanged(position);
        // Passes the tapped row's id, member id and nickname, with false as the last argument.
        MessageListActivity.start(getContext(),  ((ConversationList.Conversation) this.adapter.getData().get(position)).getId(),  ((ConversationList.Conversation) this.adapter.getData().get(position)).getMemberId(),  ((ConversationList.Conversation) this.adapter.getData().get(position)).getNickname(), false);
    }

    @Override
    public void onChatConnected() {
    }

    @Override
    public void onChatDisconnected() {
    }

    @Override
    public void onConnectionChanged(boolean isInit, Runnable reconnectRunnable) {

    }

    private void openOrderNotices(View view) {
        startActivity(new Intent(getContext(), OrderNoticeListActivity.class));
    }

    @Subscribe
    public void addConversation(CreateSessionEvent e) {
        // New sessions go to the top, and the count reported is the adapter's item count after the
        // insert.
        adapter.addData(0, e.conversation);
        adapter.disableLoadMoreIfNotFullPage(recyclerView);
        if (null != countCallback) {
            countCallback.onCountChanged(adapter.getItemCount());
        }
    }

    @Subscribe
    public void onSwitchOrderNotice(NewOrderNoticeSwitchEvent newOrderNoticeSwitchEvent) {
        // Unlike the settings path in loadData, turning notices off here also calls
        // stopOrderNotice.
        relOrderNotice.setVisibility(newOrderNoticeSwitchEvent.isOpen ? View.VISIBLE : View.GONE);

        if (newOrderNoticeSwitchEvent.isOpen) {
            ChatManager.getInstance().startOrderNotice();
        } else {
            ChatManager.getInstance().stopOrderNotice();
        }
    }

    @Override
    public void onChatMessage(MetaErrorBean error, HashMap<String, String> result, MessageListBean.ChatBean chatBean) {
        // The callback can arrive after detach, in which case the views are left alone.
        if (getActivity() == null) {
            return;
        }

        if (error != null) {
            return;
        }

        // For example, a count of 3 shows "3" and a count of 0 hides the badge.
        if ("get_new_order_count".equals(result.get("msg_type"))) {
            int count = chatBean.body.count;
            txtUnReadCount.setText(String.valueOf(count));
            txtUnReadCount.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
        } else if ("message".equals(chatBean.uri_type)) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                ConversationList.Conversation item = (ConversationList.Conversation) adapter.getItem(i);
                // Only the first row whose id equals session_id is updated; if none matches, the
                // message is ignored and no row is added.
                if (item.getId().equals(chatBean.session_id)) {
                    item.setMessage(chatBean.getMsgDesc());
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onChatInfo(Map<String, Object> result) {

    }

    @Subscribe
    public void refreshConversation(RefreshConversationListEvent refreshConversationListEvent) {
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the ticks once the view is gone, because the task touches the adapter and the
        // activity.
        refreshTimer.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the ChatManager and EventBus registrations made in initAdapter.
        ChatManager.getInstance().removeChatListener(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Implemented by whoever wants to hear the conversation count.
     */
    interface ConversationCountCallback {
        void onCountChanged(int count);
    }
}
