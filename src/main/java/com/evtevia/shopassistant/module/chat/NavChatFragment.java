/*
 * Drives the chat tab of the navigation screen: it shows the agent's work status, queue size and
 * order-notice entry, and lists current and recent customer sessions in two tabs. Each time the
 * fragment becomes visible it fetches conversation init data and stores the customer and settings
 * through SpManager. It then logs in to ChatManager or resumes it, and ChatManager's listener
 * callbacks plus EventBus events keep the lists up to date. Work status lives in the saved
 * customer object, and the header is always redrawn from that object. A one-second timer advances
 * the waiting seconds of current sessions, and a shared "inChat" flag stops a second chat screen
 * from opening.
 */
package com.evtevia.shopassistant.module.chat;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easy.module.customerview.IconFontTextView;
import com.easy.module.net.BaseResponse;
import com.easy.module.weight.CustomPopWindow;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.chat.ChatServiceApi;
import com.evtevia.shopassistant.base.BaseFragment;
import com.evtevia.shopassistant.bean.chat.MessageListBean;
import com.evtevia.shopassistant.bean.chat.MetaErrorBean;
import com.evtevia.shopassistant.bean.chat.list.ConversationDetailResponse;
import com.evtevia.shopassistant.bean.chat.list.ConversationInitResult;
import com.evtevia.shopassistant.bean.chat.list.ConversationList;
import com.evtevia.shopassistant.event.chat.CreateSessionEvent;
import com.evtevia.shopassistant.event.chat.NewMessageEvent;
import com.evtevia.shopassistant.event.chat.NewOrderNoticeSwitchEvent;
import com.evtevia.shopassistant.event.chat.OnlineChannelsGetEvent;
import com.evtevia.shopassistant.event.chat.RefreshConversationListEvent;
import com.evtevia.shopassistant.module.nav.NavActivity;
import com.evtevia.shopassistant.utils.PopwindowHelper;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.utils.SpManager;
import com.evtevia.shopassistant.weight.MyCommonTabLayout;
import com.evtevia.shopassistant.weight.SlideRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NavChatFragment extends BaseFragment implements ChatManager.ChatListener {

    @BindView(R.id.txt_status)
    TextView txtStatus;
    @BindView(R.id.iconTxt_status)
    ImageView iconTxt_status;
    /**
     * Not bound by ButterKnife; it belongs to the host activity and is looked up in
     * onHiddenChanged each time the fragment is shown.
     */
    MyCommonTabLayout navTabLayout;
    @BindView(R.id.cl_stop_receive)
    ConstraintLayout clStopReceive;
    @BindView(R.id.lin_work_status)
    LinearLayout linWorkStatus;
    @BindView(R.id.iconTxt_setting)
    IconFontTextView txtSetting;
    @BindView(R.id.txt_waiting_count)
    TextView txtQueueCount;
    @BindView(R.id.txt_max_count)
    TextView txtMaxCount;
    @BindView(R.id.txt_mac_access_desc)
    TextView txtMaxAccessDesc;
    @BindView(R.id.txtUnReadCount)
    TextView txtUnReadCount;
    @BindView(R.id.refresh_layout_history)
    SwipeRefreshLayout refreshLayoutHistory;
    @BindView(R.id.recycler_list_history)
    RecyclerView recyclerViewHistory;
    @BindView(R.id.refresh_layout_current)
    SwipeRefreshLayout refreshLayoutCurrent;
    @BindView(R.id.recycler_list_current)
    SlideRecyclerView recyclerViewCurrent;
    @BindView(R.id.rlHeader)
    RelativeLayout rlHeader;
    @BindView(R.id.rlNotCustomer)
    RelativeLayout rlNotCustomerError;
    @BindView(R.id.tvNotCustomerError)
    TextView tvNotCustomerError;
    @BindView(R.id.tvNotCustomerError1)
    TextView tvNotCustomerError1;
    @BindView(R.id.tv_no_history_sessions)
    TextView tvNoHistorySessions;
    @BindView(R.id.tv_no_current_sessions)
    TextView tvNoCurrentSessions;
    @BindView(R.id.tv_current_sessions)
    TextView tvCurrentSessions;
    @BindView(R.id.tv_history_sessions)
    TextView tvHistorySessions;
    @BindView(R.id.tab_current_sessions)
    LinearLayout tabCurrentSessions;
    @BindView(R.id.tab_history_sessions)
    LinearLayout tabHistorySessions;
    @BindView(R.id.ll_current_sessions)
    LinearLayout llCurrentSessions;
    @BindView(R.id.ll_history_sessions)
    LinearLayout llHistorySessions;
    @BindView(R.id.line_current_sessions)
    View lineCurrentSessions;
    @BindView(R.id.line_history_sessions)
    View lineHistorySessions;
    @BindView(R.id.rl_order_notice)
    RelativeLayout rlOrderNotice;//订单通知
    @BindView(R.id.rl_session_tabs)
    RelativeLayout rlSessionTabs;

    @BindView(R.id.lin_access_count)
    LinearLayout linAccess;//最大接待量显示栏目
    @BindView(R.id.lin_queue)
    LinearLayout linQueue;//当前排队人数栏目
    @BindView(R.id.lin_conversation)
    LinearLayout linConversation;//会话模块
    @BindView(R.id.rlPcOnline)
    RelativeLayout rlPcOnline;
    private final String tag = getClass().getSimpleName();

    private final long remindIntervalMillis = 3000;

    /**
     * Taken from the customer's access value on init and shown as "(n)" in the header while the
     * status is online; busy clears that text.
     */
    private int maxAccessCount;


    private ConversationListAdapter currentAdapter;
    private ConversationListAdapter historyAdapter;
    /**
     * Overwritten by each get_queue_sessions_count command and decremented locally when an agent
     * picks a queued session; it is not clamped, so a pick at 0 shows "(-1)" until the next count
     * command arrives.
     */
    private int queueCount = 0;

    //客服信息是否未找到
    private boolean customerMissing = true;

    //消息来源渠道
    private String sourceChannels = "wap,wechat,wxapp,dyapp";

    //消息类型
    private String messageTypes = "goods,order,shop_page,menu,wechat_message,member";

    private String[] tabNames = new String[]{"会话", "最近"};

    /**
     * Either "current" or "history"; loadSessions reads it to decide which list to fetch, so it
     * must be set before any reload.
     */
    private String selectedTab = "current";

    /**
     * Set from OnlineChannelsGetEvent; when true, going offline first asks whether the PC client
     * should go offline too.
     */
    private boolean pcOnline = false;

    /**
     * The arguments bundle is empty; it exists only so the fragment has arguments set.
     */
    public static NavChatFragment newInstance() {
        Bundle args = new Bundle();

        NavChatFragment fragment = new NavChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nav_chat;
    }

    @Override
    protected void initViews(View view) {
        // EventBus throws if the same subscriber registers twice, so the check keeps a re-run of
        // initViews from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // backView comes from BaseFragment and is hidden because this is a top-level tab with
        // nothing to go back to.
        backView.setVisibility(View.GONE);
        initViews();
        bindClickListeners();
    }

    /**
     * Sets up both adapters and starts the per-second timer; the current list gets swipe-to-stop
     * and item clicks, and the history list gets item clicks only.
     */
    private void initViews() {
        // Pull-to-refresh is off for both lists; they reload only through events, status changes
        // and tab switches.
        refreshLayoutCurrent.setEnabled(false);
        currentAdapter = new ConversationListAdapter();
        // The adapter's stop action only asks for confirmation here; the session ends in
        // showStopConfirmDialog after the user confirms.
        currentAdapter.setStopCallback(new ConversationListAdapter.ConversationStopCallback() {
            @Override
            public void onStopSession(String sessionId, String memberId) {
                showStopConfirmDialog(sessionId, memberId);
            }
        });
        currentAdapter.setEnableLoadMore(false);
        currentAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onCurrentItemClick(baseQuickAdapter, view, position));
        recyclerViewCurrent.setAdapter(currentAdapter);
        // The timer calls notifyItemChanged on counting rows every second, and with no item
        // animator those rows redraw in place without change animations.
        recyclerViewCurrent.setItemAnimator(null);
        // Fires first after one second and then every second until onDestroyView cancels the
        // timer.
        timer.schedule(timerTask, 1000, 1000);
        rlOrderNotice.setOnClickListener(view -> onOrderNoticeClick(view));
        refreshLayoutHistory.setEnabled(false);
        historyAdapter = new ConversationListAdapter();
        historyAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onHistoryItemClick(baseQuickAdapter, view, position));
        recyclerViewHistory.setAdapter(historyAdapter);
        recyclerViewHistory.setBackgroundColor(getResources().getColor(R.color.white));
    }

    //点击进入聊天框:待回复和已回复都进入这个会话窗口
    private void onCurrentItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The flag lives in SpManager rather than in a field, so it is shared with the chat
        // screen; while it is true, further taps are ignored and a double tap cannot open two chat
        // screens.
        if (SpManager.getBoolean("inChat")) {
            return;
        }

        SpManager.putBoolean("inChat", true);
        //获取未读消息数
        int count = currentAdapter.getItem(position).getCount();
        ((NavActivity) getActivity()).updateUnreadCount(count);

        // Opening a session counts as reading it, so its timeout flag, waiting timer and unread
        // count are cleared before the row redraws; the timer skips rows whose last time is 0.
        currentAdapter.getItem(position).setIsTimeoutRemind(0);
        currentAdapter.getItem(position).setLastTime(0);
        currentAdapter.getItem(position).setListTimeSeconds(0);
        currentAdapter.getItem(position).setCount(0);
        currentAdapter.getItem(position).setRead("1");
        currentAdapter.notifyItemChanged(position);

        // The last argument is false for current sessions and true for history rows opened from
        // onHistoryItemClick.
        MessageListActivity.start(
                getContext(),
                currentAdapter.getData().get(position).getId(),
                currentAdapter.getData().get(position).getMemberId(),
                currentAdapter.getData().get(position).getNickname(), false);
    }

    //订单通知点击事件
    private void onOrderNoticeClick(View view) {
        startActivity(new Intent(getContext(), OrderNoticeListActivity.class));
    }

    //点击进入历史消息
    private void onHistoryItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Uses the same "inChat" guard as current items, so only one chat screen can open at a
        // time across both tabs.
        if (SpManager.getBoolean("inChat")) {
            return;
        }
        SpManager.putBoolean("inChat", true);
        MessageListActivity.start(
                getContext(),
                historyAdapter.getData().get(position).getId(),
                historyAdapter.getData().get(position).getMemberId(),
                historyAdapter.getData().get(position).getNickname(),
                true);
    }

    /**
     * Reset in onDestroyView, which removes the listener, so the next successful init registers
     * again.
     */
    private boolean listenerRegistered = false;

    /**
     * Called from each successful init; the flag keeps repeated shows of the fragment from adding
     * this listener to ChatManager more than once.
     */
    private void registerChatListener() {
        if (listenerRegistered) {
            return;
        }
        ChatManager.getInstance().addListener(this);
        listenerRegistered = true;
    }

    /**
     * Both answers close the swiped row menu; only "是" asks ChatManager to stop the session.
     */
    private void showStopConfirmDialog(String sessionId, String memberId) {
        PromptManager.showConfirmDialog(activity,
                "结束服务",
                "是否结束当前服务?",
                "是", "否",
                new PromptManager.OnPromptDialogListener() {
                    @Override
                    public void onConfirm() {
                        recyclerViewCurrent.closeMenu();
                        // The list is not changed here; the row leaves when the sessions are
                        // reloaded, for example by the stop_session command handled in onMessage.
                        ChatManager.getInstance().stopSession(sessionId, memberId, null);
                    }

                    @Override
                    public void onCancel() {
                        recyclerViewCurrent.closeMenu();
                    }
                }
        );
    }

    /**
     * Sorts newest first by last message time. With null input it sorts a copy of the current
     * adapter's rows. With update true it also replaces the adapter data, and it returns the
     * sorted list in both cases.
     */
    private List<ConversationList.Conversation> sortConversations(List<ConversationList.Conversation> conversations, boolean update) {
        if (conversations == null) {
            conversations = new ArrayList<>(currentAdapter.getData());
        }
        Collections.sort(conversations, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareConversations((ConversationList.Conversation) o1, (ConversationList.Conversation) o2);
            }

            public int compareConversations(ConversationList.Conversation c1, ConversationList.Conversation c2) {
                long timeDifference;
                // A positive result for c1 older than c2 puts c1 after c2; for last message times
                // 100 and 200, 100 - 200 is negative, so the method returns 1 and the row at 200
                // comes first.
                timeDifference = c1.getLastMessageTime() - c2.getLastMessageTime();
                if (timeDifference < 0) {
                    return 1;
                } else if (timeDifference > 0) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        // loadCurrentSessions passes false and fills the adapter itself, while handleNewMessage
        // passes true so the resorted list goes straight into the adapter.
        if (update) {
            currentAdapter.getData().clear();
            currentAdapter.setNewData(conversations);
            currentAdapter.notifyDataSetChanged();
        }
        return conversations;
    }

    /**
     * Also receives the event this fragment posts from handleInitSuccess, so the PC-online banner
     * and pcOnline follow each init.
     */
    @Subscribe
    public void onOnlineChannelsGetEvent(OnlineChannelsGetEvent event) {
        pcOnline = event.channels.isPcOnline();
        rlPcOnline.setVisibility(pcOnline ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the hide-to-show transition matters: each time the tab is shown, the bottom
        // navigation is set to index 3 and init data is fetched again.
        if (!hidden) {
            navTabLayout = getActivity().findViewById(R.id.tab_nav_bottom);
            navTabLayout.setCurrentTab(3);
            fetchConversationInit();
        }
    }

    /**
     * Shows the loading dialog, which each of the two handlers below dismisses; the request runs
     * on the io scheduler and its result is handled on the main thread.
     */
    private void fetchConversationInit() {
        PromptManager.showLoading(activity);
        ChatServiceApi.initConversation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<ConversationInitResult>() {
                    @Override
                    public void onSuccess(ConversationInitResult result) {
                        handleInitSuccess(result);
                    }

                    @Override
                    public void showResponseError(ConversationInitResult result) {
                        handleInitFailure(result);
                    }
                });
    }

    /**
     * Stores the customer and settings first, because updateWorkStatus and updateStatusViews later
     * read them back from SpManager.
     */
    public void handleInitSuccess(ConversationInitResult result) {
        PromptManager.dismissLoading();
        customerMissing = false;
        rlNotCustomerError.setVisibility(View.GONE);
        SpManager.saveChatCustomer(result.customer);
        SpManager.saveChatCustomerSetting(result.settings);
        // The order-notice entry is shown only when the system setting order_notice equals 1.
        rlOrderNotice.setVisibility(result.settings.system.order_notice == 1 ? View.VISIBLE : View.GONE);
        // The unread total goes to other subscribers; the channel event is handled by this
        // fragment's own onOnlineChannelsGetEvent as well.
        EventBus.getDefault().post(new NewMessageEvent(result.customer.getUnread_message_count()));
        EventBus.getDefault().post(new OnlineChannelsGetEvent(result.channels));
        //最大接待人数
        maxAccessCount = result.customer.getAccess();
        txtMaxCount.setText("(" + maxAccessCount + ")");
        rlHeader.setVisibility(View.VISIBLE);
        registerChatListener();
        // When not connected, login is attempted only if the saved manual status is non-zero and
        // ChatManager's status is not "leave"; otherwise sessions are cleared and the agent is
        // shown offline. An existing connection goes straight to onChatStart.
        if (!ChatManager.getInstance().isConnected()) {
            if (result.customer.getManual_work_status() != 0 && !"leave".equals(ChatManager.getInstance().getStatus())) {
                loginChat(false, null);
            } else {
                ChatManager.getInstance().clearSessions();
                ChatManager.getInstance().setStatus("leave");
                setWorkStatus(0);
            }
        } else {
            onChatStart(false, null);
        }
    }

    /**
     * Hides the status header and shows the error panel. Only the two server messages compared
     * below change the panel text; any other message leaves the text that was there before.
     */
    public void handleInitFailure(ConversationInitResult result) {
        PromptManager.dismissLoading();
        rlHeader.setVisibility(View.GONE);
        customerMissing = true;
        rlNotCustomerError.setVisibility(View.VISIBLE);
        if ("客服信息未找到".equals(result.message)) {
            tvNotCustomerError.setText("您还不是客服人员");
            tvNotCustomerError1.setText("请到客服端添加客服才能接收客户消息");
        } else if ("客服分组信息未找到".equals(result.message)) {
            tvNotCustomerError.setText("客服分组出错，请联系管理员");
            tvNotCustomerError1.setText("");
        }
    }

    /**
     * Thin wrapper that passes this fragment's activity to ChatManager.login.
     */
    private void loginChat(boolean z, Runnable successCallback) {
        ChatManager.getInstance().login(activity, z, successCallback);
    }

    private void loginChatThen(Runnable callback) {
        loginChat(false, callback);
    }

    /**
     * -1 in either argument leaves that field of the saved customer unchanged; for example
     * updateWorkStatus(0, -1) sets work status 0 and keeps the manual status. The customer is
     * saved before the header is redrawn on the UI thread.
     */
    private void updateWorkStatus(int workStatus, int i) {
        ConversationInitResult.Customer customer = SpManager.getChatCustomer();
        if (workStatus != -1) {
            customer.setWork_status(workStatus);
        }
        if (i != -1) {
            customer.setManual_work_status(i);
        }
        SpManager.saveChatCustomer(customer);
        refreshWorkStatusUi();
    }

    private void setWorkStatus(int workStatus) {
        updateWorkStatus(workStatus, -1);
    }

    /**
     * Posts to the UI thread because status changes can arrive from ChatManager callbacks.
     */
    private void refreshWorkStatusUi() {
        activity.runOnUiThread(() -> updateStatusViews());
    }

    /**
     * Redraws the header from the saved work status combined with the live connection state.
     */
    private void updateStatusViews() {
        int workStatus = SpManager.getChatCustomer().getWork_status();
        boolean isConnected = ChatManager.getInstance().isConnected();
        // Status 0 swaps the session area for the stop-receiving panel; any other status shows the
        // sessions.
        clStopReceive.setVisibility(workStatus == 0 ? View.VISIBLE : View.GONE);
        linConversation.setVisibility(workStatus == 0 ? View.GONE : View.VISIBLE);
        linAccess.setVisibility(workStatus == 0 ? View.GONE : View.VISIBLE);
        linQueue.setVisibility(workStatus == 0 ? View.GONE : View.VISIBLE);
        // Any lost connection shows offline even when the saved status is 1 or 2, and the access
        // and queue bars are hidden again after the lines above showed them.
        if (workStatus == 0 || !isConnected) {
            iconTxt_status.setImageResource(R.drawable.leave);
            linAccess.setVisibility(View.GONE);
            linQueue.setVisibility(View.GONE);
            txtStatus.setText("离线");
        } else if (workStatus == 1 && isConnected) {
            iconTxt_status.setImageResource(R.drawable.online);
            txtStatus.setText("在线");
            txtMaxCount.setText("(" + maxAccessCount + ")");
            txtMaxAccessDesc.setText("最大接待量");
            linAccess.setVisibility(View.VISIBLE);
            linQueue.setVisibility(View.VISIBLE);
        } else if (workStatus == 2 && isConnected) {
            iconTxt_status.setImageResource(R.drawable.busy);
            txtStatus.setText("忙碌");
            txtMaxCount.setText("");
            txtMaxAccessDesc.setText("停止自动接入");
            linAccess.setVisibility(View.VISIBLE);
            linQueue.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by ChatManager after login and directly by handleInitSuccess when already connected.
     * It picks busy when the saved manual status is 2 and online otherwise, then connects, enables
     * order notices and reloads the selected tab from a cleared session state.
     */
    @Override
    public void onChatStart(boolean z, Runnable onReady) {
        if (SpManager.getChatCustomer().getManual_work_status() == 2) {
            setWorkStatus(2);
        } else {
            setWorkStatus(1);
        }
        ChatManager.getInstance().connect();
        ChatManager.getInstance().enableOrderNotice();
        ChatManager.getInstance().clearSessions();
        loadSessions(new Runnable() {
            @Override
            public void run() {
                onSessionReady();
            }
        });
        // onReady runs as soon as loading has been requested and does not wait for the session
        // list request to finish.
        if (onReady != null) {
            onReady.run();
        }
    }

    private void onSessionReady() {
    }

    private void bindClickListeners() {
        //选择状态
        linWorkStatus.setOnClickListener(this::onWorkStatusClick);
        //客服设置
        txtSetting.setOnClickListener(this::openSetting);
        //排队数量
        linQueue.setOnClickListener(this::showQueue);
    }

    /**
     * Opens the status picker below the status bar; a choice dismisses the popup and goes through
     * switchChatStatus.
     */
    private void onWorkStatusClick(View view) {
        SelectStatusPop pop = new SelectStatusPop(activity);
        pop.setAnchorId(R.id.lin_work_status);
        //偏移值
        pop.setOffset(ConvertUtils.dp2px(18));
        pop.setCallback(s -> onStatusSelected(pop, s));
        pop.showPopupWindow();
    }

    private void onStatusSelected(SelectStatusPop pop, String status) {
        pop.dismiss();
        switchChatStatus(status);
    }

    private void openSetting(View view) {
        startActivity(new Intent(activity, ChatCustomerSettingActivity.class));
    }

    /**
     * Asks the server for queued sessions using the queue value from the saved assign settings,
     * then shows them in a popup anchored to the session area.
     */
    private void showQueue(View view) {
        ChatServiceApi.getQueueSessions(
                        String.valueOf(SpManager.getChatCustomerSetting().assign.queue),
                        null,
                        null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new SimpleNetObserver<ConversationList>() {
                    @Override
                    public void onSuccess(ConversationList conversationList) {

                        showQueuePopup(linConversation, conversationList.getSessions());

                    }
                });
    }

    /**
     * Asks ChatManager to switch status. Only on success are both the work and the manual status
     * saved as the new value and the header redrawn, and onSuccess runs after that save. isSwitch
     * is true only when the PC client should change as well.
     */
    private void changeStatusWith(int status, Runnable onSuccess, boolean isSwitch) {
        ChatManager.getInstance().switchStatus(status, new Runnable() {
            @Override
            public void run() {
                updateWorkStatus(status, status);
                if (onSuccess != null) {
                    onSuccess.run();
                }
            }
        }, isSwitch);
    }

    private void changeStatus(int status) {
        changeStatusWith(status, null, false);
    }

    private void changeStatusThen(int status, Runnable onSuccess) {
        changeStatusWith(status, onSuccess, false);
    }

    /**
     * Maps a picker value ("leave", "online" or "busy") to a ChatManager status and a numeric work
     * status of 0, 1 or 2. Choosing the current status while connected does nothing.
     */
    private void switchChatStatus(String status) {
        ChatManager manager = ChatManager.getInstance();
        if (status.equals(manager.getStatus()) && manager.isConnected()) {
            return;
        }
        if ("leave".equals(status)) {
            // Going offline only acts while connected; sessions are cleared before the status
            // change is sent.
            if (manager.isConnected()) {
                ChatManager.getInstance().clearSessions();
                // With the PC client online, the dialog decides whether the PC goes offline too.
                // Both answers set status 0 and then empty both lists and clean up ChatManager;
                // only "是" also hides the PC banner.
                if (pcOnline) {
                    PromptManager.showConfirmDialog(activity,
                            "提示",
                            "当前PC端客服状态为在线或忙碌，是否要同时将PC端客服置为离线?",
                            "是", "否",
                            new PromptManager.OnPromptDialogListener() {
                                @Override
                                public void onConfirm() {
                                    ChatManager.getInstance().setStatus("leave");
                                    // Passing true as isSwitch makes this switch apply to the PC
                                    // client as well.
                                    changeStatusWith(0, () -> stopAndResetWithPc(manager), true);
                                }

                                private void stopAndResetWithPc(ChatManager manager) {
                                    // The list reset is posted to the UI thread because the
                                    // success callback comes from ChatManager; cleanup is called
                                    // right after the post, so it can run before the reset.
                                    getActivity().runOnUiThread(() -> resetListsAndPc());
                                    manager.cleanup();
                                }

                                private void resetListsAndPc() {
                                    currentAdapter.getData().clear();
                                    currentAdapter.notifyDataSetChanged();
                                    historyAdapter.getData().clear();
                                    historyAdapter.notifyDataSetChanged();
                                    rlPcOnline.setVisibility(View.GONE);
                                }

                                @Override
                                public void onCancel() {
                                    ChatManager.getInstance().setStatus("leave");
                                    changeStatusWith(0, () -> stopAndReset(manager), false);
                                }

                                private void stopAndReset(ChatManager manager) {
                                    getActivity().runOnUiThread(() -> resetLists());
                                    manager.cleanup();
                                }

                                private void resetLists() {
                                    currentAdapter.getData().clear();
                                    currentAdapter.notifyDataSetChanged();
                                    historyAdapter.getData().clear();
                                    historyAdapter.notifyDataSetChanged();
                                }
                            });
                } else {
                    // Without a PC client online, the lists are not cleared here; only ChatManager
                    // is cleaned up after the switch to 0 succeeds.
                    ChatManager.getInstance().setStatus(status);
                    changeStatusThen(0, new Runnable() {
                        @Override
                        public void run() {
                            manager.cleanup();
                        }
                    });
                }
            }
        } else if ("online".equals(status)) {
            // The status string is set before any login so that ChatManager already holds the
            // target status.
            ChatManager.getInstance().setStatus(status);
            manager.getChannels();
            // When not connected, another switch to 1 is queued to run after login succeeds. The
            // call just below is issued at once in every case.
            if (!manager.isConnected()) {
                loginChatThen(new Runnable() {
                    @Override
                    public void run() {
                        changeStatus(1);
                    }
                });
            }
            changeStatus(1);
        } else if ("busy".equals(status)) {
            ChatManager.getInstance().setStatus(status);
            manager.getChannels();
            // Same flow as online, with status 2 for busy.
            if (!manager.isConnected()) {
                loginChat(false, new Runnable() {
                    @Override
                    public void run() {
                        changeStatus(2);
                    }
                });
            }
            changeStatus(2);
        }
    }

    /**
     * The popup gets half the screen height and is anchored to the given view. Its start button is
     * visible only when the list is not empty, and it is enabled once a row is selected.
     */
    public void showQueuePopup(View anchor, List<ConversationList.Conversation> conversations) {
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.pop_chat_queue_list, null);
        //吸附弹窗
        CustomPopWindow pop = PopwindowHelper.showPopup(activity, contentView, anchor, ScreenUtils.getScreenHeight() / 2);
        TextView tvStartConversation = contentView.findViewById(R.id.tv_start_conversation);
        // This local view belongs to the popup and hides the header field of the same name inside
        // this method.
        TextView txtQueueCount = contentView.findViewById(R.id.txt_queue_count);
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_list);
        QueueConversationListAdapter adapter = new QueueConversationListAdapter();
        adapter.setNewData(conversations);
        // Row clicks and the adapter's own selection callback do the same thing: select the row
        // and enable the start button only if a conversation is then selected.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onQueueItemClick(adapter, tvStartConversation, baseQuickAdapter, view, position));

        adapter.setListener(new QueueConversationListAdapter.QueueConversationListAdapterListener() {
            @Override
            public void onSelected(int position) {
                adapter.selectPosition(position);
                tvStartConversation.setEnabled(adapter.getSelectedConversation() != null);
            }
        });
        recyclerView.setAdapter(adapter);
        // The empty view is set after the adapter is attached, so an empty queue shows the common
        // empty layout.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.common_list_emptyview, null));
        contentView.findViewById(R.id.txtIconFontClose).setOnClickListener(view -> dismissWindow(pop, view));
        tvStartConversation.setOnClickListener(view -> onStartConversation(pop, adapter, view));
        txtQueueCount.setText(String.valueOf(adapter.getData().size()));
        tvStartConversation.setVisibility(adapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
    }

    private static void onQueueItemClick(QueueConversationListAdapter adapter, TextView tvStartConversation, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        adapter.selectPosition(position);
        tvStartConversation.setEnabled(adapter.getSelectedConversation() != null);
    }

    private static void dismissWindow(CustomPopWindow pop, View view) {
        pop.dismiss();
    }

    /**
     * Closes the popup before starting, so a second tap cannot start the same conversation twice.
     */
    private void onStartConversation(CustomPopWindow pop, QueueConversationListAdapter adapter, View view) {
        pop.dismiss();
        startQueueConversation(adapter.getSelectedConversation());
    }

    /**
     * Updates the header count and ChatManager first, then asks for the session detail, and opens
     * the chat screen only if that request succeeds.
     */
    private void startQueueConversation(ConversationList.Conversation conversation) {
        queueCount--;
        txtQueueCount.setText("(" + queueCount + ")");
        ChatManager.getInstance().removeConversation(conversation.getId(), conversation.getMemberId());
        // This fragment is itself subscribed to the event, so the post reloads its current list
        // through refreshConversation.
        EventBus.getDefault().post(new RefreshConversationListEvent());
        ChatServiceApi.getSession(conversation.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new SimpleNetObserver<ConversationDetailResponse>() {
                    @Override
                    public void onSuccess(ConversationDetailResponse conversationDetailResponse) {
                        // Uses the member nickname field, while list rows pass getNickname.
                        MessageListActivity.start(getContext(), conversation.getId(), conversation.getMemberId(), conversation.getMemberNickname(), false);
                    }
                });
    }

    @OnClick(R.id.iconTxt_search)
    public void onClick(View view) {
        startActivity(new Intent(activity, SearchConversationActivity.class));
    }

    /**
     * Created with the fragment and cancelled in onDestroyView; the task keeps a reference to this
     * fragment through its adapter.
     */
    Timer timer = new Timer();
    //每秒累加会话的计时秒数
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // The timer runs on its own thread and may fire after the fragment is detached; a null
            // activity skips the tick.
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(this::tickConversations);
        }

        private void tickConversations() {
            for (int i = 0; i < currentAdapter.getData().size(); i++) {
                ConversationList.Conversation conversation = currentAdapter.getItem(i);
                // Only rows with a non-zero last time count up. Reading a session or replying
                // resets last time to 0, which stops the count; for example a row at 5 seconds
                // shows 6 on the next tick.
                if (conversation.getLastTime() != 0) {
                    conversation.setListTimeSeconds(conversation.getListTimeSeconds() + 1);
                    currentAdapter.notifyItemChanged(i);
                }
            }
        }
    };

    /**
     * Stops the timer and detaches both listeners so that ChatManager and EventBus stop calling
     * into the destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timer.cancel();
        // Cleared together with removeListener so that the next registerChatListener adds the
        // listener again.
        listenerRegistered = false;
        ChatManager.getInstance().removeListener(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Hides both empty labels before the request and loads only the tab named in selectedTab; the
     * callback runs after a successful load.
     */
    private void loadSessions(Runnable addedNewHistory) {
        tvNoCurrentSessions.setVisibility(View.GONE);
        tvNoHistorySessions.setVisibility(View.GONE);
        if ("current".equals(selectedTab)) {
            loadCurrentSessions(addedNewHistory);
        } else if ("history".equals(selectedTab)) {
            loadHistorySessions(addedNewHistory);
        }
    }

    private void reloadSessions() {
        loadSessions(null);
    }

    /**
     * Fetches current sessions, sorts them newest first, and refreshes the tab count, the empty
     * label and the list. It also hands the same sorted list to ChatManager, so both work from one
     * ordering.
     */
    private void loadCurrentSessions(Runnable addedNewHistory) {
        ChatServiceApi.getSessions((String) null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new SimpleNetObserver<ConversationList>() {
                    @Override
                    public void onSuccess(ConversationList conversationList) {

                        PromptManager.dismissLoading();
                        // Passes false so this method fills the adapter itself, clearing the old
                        // rows before setNewData.
                        List<ConversationList.Conversation> updated = sortConversations(conversationList.getSessions(), false);
                        tvCurrentSessions.setText("会话(" + updated.size() + ")");
                        currentAdapter.getData().clear();
                        currentAdapter.setNewData(updated);
                        historyAdapter.notifyDataSetChanged();
                        tvNoCurrentSessions.setVisibility(updated.size() > 0 ? View.GONE : View.VISIBLE);
                        ChatManager.getInstance().setConversations(updated);
                        if (addedNewHistory != null) {
                            addedNewHistory.run();
                        }
                    }
                });
    }

    /**
     * Replaces the history rows in server order without sorting and shows the empty label when no
     * sessions come back.
     */
    private void loadHistorySessions(Runnable addedNewHistory) {
        ChatServiceApi.getHistorySessions((String) null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new SimpleNetObserver<ConversationList>() {
                    @Override
                    public void onSuccess(ConversationList conversationList) {

                        PromptManager.dismissLoading();
                        historyAdapter.getData().clear();
                        historyAdapter.setNewData(conversationList.getSessions());
                        historyAdapter.notifyDataSetChanged();
                        tvNoHistorySessions.setVisibility(conversationList.getSessions().size() > 0 ? View.GONE : View.VISIBLE);
                        if (addedNewHistory != null) {
                            addedNewHistory.run();
                        }
                    }
                });
    }

    /**
     * Marks every current row whose id appears in the command's session_ids; each id is checked
     * against every row, so the work grows with ids times rows.
     */
    private void updateOnlineStatus(MessageListBean.ChatBean chatBean, boolean online) {
        int i;
        int j;
        int length = chatBean.body.session_ids.size();
        for (i = 0; i < length; i++) {
            for (j = 0; j < currentAdapter.getData().size(); j++) {
                ConversationList.Conversation conversation = currentAdapter.getItem(j);
                if (conversation.getId().equals(chatBean.body.session_ids.get(i))) {
                    conversation.setIsOnline(online ? 1 : 0);
                    currentAdapter.notifyItemChanged(j);
                }
            }
        }
    }

    @OnClick(R.id.tab_current_sessions)
    void handleTabCurrentSessions() {
        selectTab("current");
    }

    @OnClick(R.id.tab_history_sessions)
    void handleTabHistorySessions() {
        selectTab("history");
    }

    /**
     * Resets both tab headers to the normal 12sp grey style, then highlights the chosen one in
     * bold at 14sp with its underline and list shown. Any value other than "current" selects
     * history.
     */
    private void selectTab(String tab) {
        tvCurrentSessions.setTextColor(getResources().getColor(R.color.d3));
        tvCurrentSessions.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvCurrentSessions.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        lineCurrentSessions.setVisibility(View.INVISIBLE);
        llCurrentSessions.setVisibility(View.GONE);
        tvHistorySessions.setTextColor(getResources().getColor(R.color.d3));
        tvHistorySessions.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvHistorySessions.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        lineHistorySessions.setVisibility(View.INVISIBLE);
        llHistorySessions.setVisibility(View.GONE);
        tvHistorySessions.setTextSize(12);
        if ("current".equals(tab)) {
            tvCurrentSessions.setTextColor(getResources().getColor(R.color.d1));
            tvCurrentSessions.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvCurrentSessions.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            lineCurrentSessions.setVisibility(View.VISIBLE);
            llCurrentSessions.setVisibility(View.VISIBLE);
        } else {
            tvHistorySessions.setTextColor(getResources().getColor(R.color.d1));
            tvHistorySessions.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvHistorySessions.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            lineHistorySessions.setVisibility(View.VISIBLE);
            llHistorySessions.setVisibility(View.VISIBLE);
        }
        // Stored before reloadSessions, since loadSessions reads it to choose the request.
        selectedTab = tab;
        PromptManager.showLoading(activity);
        reloadSessions();
    }

    /**
     * On disconnect, work status goes to 0 while the manual status is kept, so the next init can
     * use it to decide whether to log in again.
     */
    @Override
    public void onChatDisconnected(Map<String, Object> extra) {
        ChatManager.getInstance().subscribe();
        ChatManager.getInstance().disableOrderNotice();
        updateWorkStatus(0, -1);
    }

    /**
     * Two command counts are handled before any recipient check, so queue and new-order counts
     * apply whoever they are addressed to. All other messages must be addressed to this customer.
     */
    @Override
    public void onMessage(MetaErrorBean metaErrorBean, HashMap<String, String> extra, MessageListBean.ChatBean chatBean) {
        if (chatBean != null) {
            if ("command".equals(chatBean.uri_type)) {
                // Queue count updates the header as "(n)"; the order count badge is hidden when
                // the count is 0.
                if ("get_queue_sessions_count".equals(chatBean.msg_type)) {
                    queueCount = chatBean.body.count;
                    txtQueueCount.setText("(" + queueCount + ")");
                    return;
                } else if ("get_new_order_count".equals(chatBean.msg_type)) {
                    int count = chatBean.body.count;
                    txtUnReadCount.setText(String.valueOf(count));
                    txtUnReadCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                    return;
                }
            }
            String customerId = String.valueOf(SpManager.getChatCustomer().getId());
            // The saved customer id is compared as a string because to_user and from_user are
            // strings.
            if (!chatBean.to_user.equals(customerId)) {
                return;
            }
            // Skips this customer's own messages when their client type is 1 and their client
            // session id matches ChatManager's current session id.
            if (chatBean.from_user.equals(customerId) && chatBean.client_type == 1 && chatBean.client_session_id.equals(ChatManager.getInstance().getCurrentSessionId())) {
                return;
            }
            if ("command".equals(chatBean.uri_type)) {
                int outerMatch;//外层匹配情况
                // Maps each command name to a small code and handles the codes in the switch
                // below; unknown names get -1 and are ignored.
                switch (chatBean.msg_type) {
                    case "typeing":
                        outerMatch = 0;
                        break;
                    case "untyping":
                        outerMatch = 1;
                        break;
                    case "pass_session":
                        outerMatch = 2;
                        break;
                    case "offline":
                        outerMatch = 3;
                        break;
                    case "online":
                        outerMatch = 4;
                        break;
                    case "refresh_sessions":
                        outerMatch = 5;
                        break;
                    case "stop_session":
                        outerMatch = 6;
                        break;
                    case "timeout_stop_session_remind":
                        outerMatch = 7;
                        break;
                    case "withdraw_message":
                        outerMatch = 8;
                        break;
                    case "self_online":
                        outerMatch = 9;
                        break;
                    case "self_busy":
                        outerMatch = 10;
                        break;
                    case "self_offline":
                        outerMatch = 11;
                        break;
                    default:
                        outerMatch = -1;
                        break;
                }
                switch (outerMatch) {
                    case 0:
                        break;
                    case 1:
                        break;
                    // Passing, refreshing, stopping and withdrawing all reload the selected tab
                    // from the server and do not patch rows locally.
                    case 2:
                    case 5:
                    case 6:
                    case 8:
                        reloadSessions();
                        break;
                    case 3:
                        updateOnlineStatus(chatBean, false);
                        break;
                    case 4:
                        updateOnlineStatus(chatBean, true);
                        break;
                    case 7:
                        break;
                    case 9:
                        // A self_online from another channel means the same agent went online
                        // elsewhere. The status here follows, and that channel is added to
                        // ChatManager's list once.
                        if (!chatBean.body.channel.equals(ChatManager.getInstance().getCurrentSessionId())) {
                            ChatManager.getInstance().setStatus("online");
                            setWorkStatus(1);
                            List<String> channels = ChatManager.getInstance().getChannels();
                            // indexOf avoids adding the same channel twice.
                            if (channels.indexOf(chatBean.body.channel) == -1) {
                                channels.add(chatBean.body.channel);
                                ChatManager.getInstance().setChannels(channels);
                            }
                        }
                        break;
                    case 10:
                        if (!chatBean.body.channel.equals(ChatManager.getInstance().getCurrentSessionId())) {
                            ChatManager.getInstance().setStatus("busy");
                            setWorkStatus(2);
                            List<String> channels = ChatManager.getInstance().getChannels();
                            if (channels.indexOf(chatBean.body.channel) == -1) {
                                channels.add(chatBean.body.channel);
                                ChatManager.getInstance().setChannels(channels);
                            }
                        }
                        break;
                    case 11:
                        // The status is switched to 0 only when sync_offline is set; the channel
                        // is removed from the list in either case.
                        if (chatBean.body.sync_offline) {
                            ChatManager.getInstance().setStatus("leave");
                            changeStatus(0);
                        }
                        List<String> channels = ChatManager.getInstance().getChannels();
                        List<String> newChannels = new ArrayList<>();
                        boolean hasPcChannel = false;
                        // The PC check covers every channel read from ChatManager, including the
                        // one being removed, and looks for "pc::" in the name.
                        for (String channel : channels) {
                            if (channel.contains("pc::")) {
                                hasPcChannel = true;
                            }
                            if (!channel.equals(chatBean.body.channel)) {
                                newChannels.add(channel);
                            }
                        }
                        ChatManager.getInstance().setChannels(newChannels);
                        boolean finalHasPcChannel = hasPcChannel;
                        // The banner change is posted to the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rlPcOnline.setVisibility(finalHasPcChannel ? View.VISIBLE : View.GONE);
                            }
                        });
                        break;
                    default:
                        break;
                }
            } else if ("message".equals(chatBean.uri_type)) {
                // Chat messages go through handleNewMessage; any other uri type is ignored.
                handleNewMessage(chatBean);
            }
        }
    }

    /**
     * Updates the matching current row in place or inserts a new row at the top, then resorts the
     * whole list newest first and writes it back to the adapter.
     */
    public void handleNewMessage(MessageListBean.ChatBean chatBean) {
        boolean exist = false;
        int i;
        ConversationList.Conversation conversation;
        for (i = 0; i < currentAdapter.getData().size(); i++) {
            conversation = currentAdapter.getItem(i);
            if (conversation.getId().equals(chatBean.session_id)) {
                exist = true;
                conversation.setMessage(chatBean.getMsgDesc());
                int newCount;
                // Client type 2 updates the count only while the fragment is resumed: last time is
                // set if it was unset, the count goes up by one and the row is marked unread. For
                // example, count 2 becomes 3, and last time becomes the message time so the timer
                // starts counting.
                if (chatBean.client_type == 2) {
                    if (resumed) {
                        if (conversation.getLastTime() <= 0) {
                            conversation.setLastTime(chatBean.create_time);
                        }

                        newCount = conversation.getCount() + 1;
                        conversation.setRead("0");
                        conversation.setCount(newCount);
                    }
                } else {
                    // Any other client type resets the waiting timer, the timeout flag and the
                    // unread count, and marks the row read.
                    conversation.setLastTime(0);
                    conversation.setListTimeSeconds(0);
                    conversation.setIsTimeoutRemind(0);
                    conversation.setCount(0);
                    conversation.setRead("1");
                }
                conversation.setLastMessageTime(chatBean.create_time);
                currentAdapter.notifyItemChanged(i);
                break;
            }
        }
        // A session id not in the list creates a new row from the message with count 1 and one
        // second already counted. It is then inserted at the top, and the tab count is updated.
        if (!exist) {
            conversation = new ConversationList.Conversation();
            conversation.setId(chatBean.session_id);
            conversation.setMemberId(chatBean.from_user);
            conversation.setNickname(chatBean.nickname);
            conversation.setAvatar(chatBean.avatar);
            conversation.setCount(1);
            conversation.setMessage(chatBean.getMsgDesc());
            conversation.setChannel(chatBean.channel);
            conversation.setIsOnline(1);
            conversation.setIsEnd(0);
            conversation.setIsStar("0");
            conversation.setIsShow(1);
            conversation.setIsSelected(0);
            conversation.setIsTimeoutRemind(0);
            conversation.setStartTime(chatBean.create_time);
            conversation.setLastTime(chatBean.create_time);
            conversation.setLastMessageTime(chatBean.create_time);
            conversation.setListTimeSeconds(1);
            conversation.setFrom(chatBean.from);
            conversation.setRead("0");
            conversation.setLoad("0");
            currentAdapter.addData(0, conversation);
            currentAdapter.disableLoadMoreIfNotFullPage(recyclerViewCurrent);
            tvCurrentSessions.setText("会话(" + currentAdapter.getItemCount() + ")");
        }
        tvNoCurrentSessions.setVisibility(View.GONE);
        // Passing null sorts a copy of the adapter data, and true writes the sorted copy back into
        // the adapter.
        sortConversations(null, true);
    }

    /**
     * Set in onResume and cleared in onPause; handleNewMessage reads it to decide whether to raise
     * a row's unread count.
     */
    private boolean resumed = false;

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onReconnecting() {
    }

    @Override
    public void onReconnectFailed() {
    }

    /**
     * Shows or hides the order-notice entry and turns ChatManager's order notices on or off to
     * match.
     */
    @Subscribe
    public void onSwitchOrderNotice(NewOrderNoticeSwitchEvent event) {
        rlOrderNotice.setVisibility(event.isOpen ? View.VISIBLE : View.GONE);
        if (event.isOpen) {
            ChatManager.getInstance().enableOrderNotice();
        } else {
            ChatManager.getInstance().disableOrderNotice();
        }
    }

    /**
     * The new conversation goes to the top without sorting; it is placed in time order at the next
     * sort, such as the one after a new message.
     */
    @Subscribe
    public void addConversation(CreateSessionEvent event) {
        currentAdapter.addData(0, event.conversation);
        currentAdapter.disableLoadMoreIfNotFullPage(recyclerViewCurrent);
        tvCurrentSessions.setText("会话(" + currentAdapter.getItemCount() + ")");
    }

    /**
     * Always reloads the current list, whichever tab is selected; the loading dialog is dismissed
     * when that request succeeds.
     */
    @Subscribe
    public void refreshConversation(RefreshConversationListEvent event) {
        PromptManager.showLoading(activity);
        loadCurrentSessions(null);
    }

    @Override
    protected void initData() throws NullPointerException {
    }

    /**
     * Title shown in the BaseFragment header.
     */
    @Override
    protected String getTitleText() {
        return "在线客服";
    }
}
