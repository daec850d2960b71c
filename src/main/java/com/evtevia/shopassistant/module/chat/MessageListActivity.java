/*
 * Runs the chat screen for one conversation between the logged-in customer-service account and a
 * member, from the session, target and "isEnd" extras that newIntent or start pack. initViews
 * wires the views, the input bar, voice recording, the headset receiver and the proximity sensor,
 * then creates the message adapter and loads the first page of history. ChatManager is the shared
 * connection: this activity calls it to send text, image, goods, order, coupon and typing messages
 * and to restart, transfer, stop or mark sessions read, and it receives results and server
 * commands back through the ChatListener callbacks, mainly onMessageResult. The adapter's message
 * list is the shared state that sends, incoming messages, withdrawals and read marks all change.
 * Lifecycle methods keep an "inChat" flag and the isResumed gate in step so read reports are only
 * sent while the screen is in front.
 */
package com.evtevia.shopassistant.module.chat;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jiguang.imui.chatinput.listener.OnExtensionListener;
import cn.jiguang.imui.chatinput.listener.OnMenuClickListener;
import cn.jiguang.imui.chatinput.listener.RecordVoiceListener;
import cn.jiguang.imui.chatinput.model.FileItem;
import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.commons.models.ICoupon;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.MsgListAdapter;
import cn.jiguang.imui.messages.ViewHolderController;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.easy.module.net.BaseResponse;
import com.easy.module.net.listener.OnUploadListener;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.MemberServiceApi;
import com.evtevia.shopassistant.api.RxUtils;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.chat.ChatServiceApi;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.bean.UploadFileBean;
import com.evtevia.shopassistant.bean.chat.ChatInitBean;
import com.evtevia.shopassistant.bean.chat.ChatReplyBean;
import com.evtevia.shopassistant.bean.chat.CustomerListBean;
import com.evtevia.shopassistant.bean.chat.DefaultUser;
import com.evtevia.shopassistant.bean.chat.EmotionList;
import com.evtevia.shopassistant.bean.chat.ItemDetailBean;
import com.evtevia.shopassistant.bean.chat.MemberStatusBean;
import com.evtevia.shopassistant.bean.chat.MessageListBean;
import com.evtevia.shopassistant.bean.chat.MetaErrorBean;
import com.evtevia.shopassistant.bean.chat.MyMessage;
import com.evtevia.shopassistant.bean.chat.OrderDetailEntity;
import com.evtevia.shopassistant.bean.chat.PromptBean;
import com.evtevia.shopassistant.bean.chat.TimeBean;
import com.evtevia.shopassistant.bean.chat.list.ConversationInitResult;
import com.evtevia.shopassistant.bean.member.CouponCanAddListBean;
import com.evtevia.shopassistant.event.chat.RefreshConversationListEvent;
import com.evtevia.shopassistant.utils.CommentUtils;
import com.evtevia.shopassistant.utils.MediaUtils;
import com.evtevia.shopassistant.utils.MyStringUtils;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.utils.SpManager;
import com.evtevia.shopassistant.utils.UIUtils;
import com.evtevia.shopassistant.websocket.WebSocketUtil;
import com.evtevia.shopassistant.weight.chat.ChatView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Chat screen for a single conversation with a member.
 */
public class MessageListActivity extends BaseActivity implements SensorEventListener,
        View.OnTouchListener, ChatManager.ChatListener, EasyPermissions.PermissionCallbacks {

    /**
     * Overlay card shown while a voice clip is being recorded; showVoiceRecordingHint,
     * showVoiceCancelHint and showVoiceTooShortHint switch its colour, icon, volume view and text.
     */
    @BindView(R.id.voice_touch_view)
    CardView voiceTouchView;
    @BindView(R.id.iv_voice_prompt)
    ImageView ivVoicePrompt;
    @BindView(R.id.tv_voice_prompt)
    TextView tvVoicePrompt;
    @BindView(R.id.iv_volume)
    ImageView ivVolume;

    /**
     * Passed to immersionBar in initViews as the title bar, so the status-bar padding is applied
     * to this layout.
     */
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    /**
     * Holds the restart, continue and wait texts for an ended session; it is made visible for
     * ended sessions and hidden by continueConversation and the create_session command.
     */
    @BindView(R.id.lin_start_conversation)
    LinearLayout linStartConversation;
    @BindView(R.id.txt_continue_conversation)
    TextView txtContinueConversation;
    @BindView(R.id.txt_continue_conversation_remark)
    TextView txtContinueConversationRemark;
    @BindView(R.id.txt_start_conversation)
    TextView txtStartConversation;
    @BindView(R.id.txt_start_conversation_remark)
    TextView txtStartConversationRemark;
    @BindView(R.id.txt_wait_conversation_remark1)
    TextView txtWaitConversationRemark1;
    @BindView(R.id.txt_wait_conversation_remark2)
    TextView txtWaitConversationRemark2;
    /**
     * Opens ChatAccessInfoActivity with the target, session and ended flag when tapped.
     */
    @BindView(R.id.txt_access_info)
    TextView txtAccessInfo;
    /**
     * Kept between calls so a second showTransferPicker call only refreshes the customer list in
     * the open popup; its cancel callback sets it back to null so the next call builds a new
     * popup.
     */
    ChatTransferPop transferPop;
    /**
     * Last result of loadMemberStatus; its chat_status picks which restart, continue or wait views
     * are shown.
     */
    private MemberStatusBean memberStatus;

    private ChatView chatView;
    private ChatInputView chatInputView;

    /**
     * Created in initMessageAdapter; holds the on-screen messages and is the list that sends,
     * incoming messages, withdrawals and read marks update.
     */
    private MsgListAdapter<MyMessage> msgAdapter;
    /**
     * Holds only the most recent page built by loadHistoryMessages; each successful load replaces
     * it.
     */
    private List<MyMessage> messageList;
    private InputMethodManager inputMethodManager;
    private Window window;
    private PowerManager powerManager;
    /**
     * Proximity screen-off wake lock; created in initWakeLockAndSensor, recreated on demand by
     * acquireWakeLock and set to null whenever it is released.
     */
    private PowerManager.WakeLock wakeLock;

    private SensorManager sensorManager;
    private Sensor proximitySensor;

    private TextView warningText;
    private TextView connectText;

    /**
     * Registered in initViews for ACTION_HEADSET_PLUG and unregistered in onDestroy.
     */
    private HeadsetDetectReceiver headsetReceiver;

    /**
     * lastMessageId is the paging cursor for history: null on the first request, then set to the
     * server's last_id after each non-empty page; an empty value makes pull-to-refresh stop with a
     * toast.
     */
    private String sessionId, targetId, targetName, lastMessageId;
    /**
     * Set when the session is restarted with type 2; when true every matched outgoing message is
     * also forwarded through sendWechatMessage, even if the server did not ask for it.
     */
    private boolean wechatReplyEnabled;
    private final int modeHeadset = 1;
    private final int modeEarpiece = 2;
    private final int modeSpeaker = 3;

    /**
     * Identity used as the sender for locally created outgoing messages; its avatar is replaced in
     * initViews with the stored chat customer's avatar.
     */
    private ChatInitBean.MemberBean memberInfo;
    /**
     * Only the first history response scrolls the list to the end; later pages loaded by
     * pull-to-refresh leave the position alone.
     */
    private boolean scrollPending = true;
    /**
     * Each gallery image adds its compressed path and message id to these two lists in the same
     * order, so entries at the same index belong together.
     */
    private List<String> pendingImagePaths = new ArrayList<>();
    private List<String> pendingMessageIds = new ArrayList<>();
    private boolean loaded = false;
    /**
     * One-shot timer that hides the too-short hint after one second; onTouchDown disposes it so a
     * new press is not hidden by an old timer.
     */
    private Disposable voiceTimerDisposable;
    /**
     * One-shot typing timer started by reportTyping; a new one is created only when none is
     * running or the last one has finished.
     */
    private Disposable inputTimerDisposable;
    /**
     * Indexed directly by onVoiceLevel, so the level reported by the recorder must lie between 0
     * and 4.
     */
    private int[] voiceLevelIcons = new int[]{R.mipmap.voice_r_one, R.mipmap.voice_r_two, R.mipmap.voice_r_three,
            R.mipmap.voice_r_four, R.mipmap.voice_r_five};
    /**
     * True when the screen was opened for a finished session; it hides the input bar in initViews
     * and is passed on to ChatAccessInfoActivity.
     */
    private boolean isEnded;
    /**
     * Obtained in initViews from WebSocketUtil with the current member identity.
     */
    private WebSocketUtil webSocket;
    /**
     * Set to 1 by the first timeout_stop_session_remind command for this session; later reminders
     * return early.
     */
    private int timeoutRemindShown = 0;
    /**
     * Starts true and is switched by onResume and onPause; reportSessionActive sends nothing while
     * it is false.
     */
    private boolean isResumed = true;
    /**
     * Time of the last typing report in whole seconds since the epoch, compared against the
     * current second in reportTyping and checkInputIdle.
     */
    private long lastInputTime = 0;

    /**
     * Builds the launch intent without starting it; the four extra keys must match the ones
     * initViews reads, and isEnd decides whether the input bar is hidden.
     */
    public static Intent newIntent(Context context, String sessionId, String targetId, String targetName, boolean isEnd) {
        Intent intent = new Intent(context, MessageListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("sessionId", sessionId);
        bundle.putString("targetId", targetId);
        bundle.putString("targetName", targetName);
        bundle.putBoolean("isEnd", isEnd);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Same extras as newIntent, but starts the activity directly from the given context.
     */
    public static void start(Context context, String sessionId, String targetId, String targetName, boolean isEnd) {
        Intent intent = new Intent(context, MessageListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("sessionId", sessionId);
        bundle.putString("targetId", targetId);
        bundle.putString("targetName", targetName);
        bundle.putBoolean("isEnd", isEnd);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initViews() {
        immersionBar
                .keyboardEnable(true)
                .titleBar(rlTitle)
                .init();
        // A missing isEnd extra defaults to false, so the screen opens as a live conversation.
        isEnded = getIntent().getBooleanExtra("isEnd", false);
        if (isEnded) {
            linStartConversation.setVisibility(View.VISIBLE);
        } else {
            linStartConversation.setVisibility(View.GONE);
        }
        // The member object comes from ChatManager and its avatar is overwritten here, so outgoing
        // messages show the stored customer avatar.
        memberInfo = ChatManager.getInstance().getMember();
        memberInfo.avatar = SpManager.getChatCustomer().getAvatar();

        sessionId = getIntent().getStringExtra("sessionId");
        targetId = getIntent().getStringExtra("targetId");
        targetName = getIntent().getStringExtra("targetName");
        // Tells ChatManager which member this screen is talking to before any message is sent.
        ChatManager.getInstance().setTargetId(targetId);
        inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        window = this.getWindow();

        initWakeLockAndSensor();

        chatView = (ChatView) findViewById(R.id.chat_view);
        warningText = (TextView) findViewById(R.id.tv_warning);
        connectText = (TextView) findViewById(R.id.tv_connect);
        chatInputView = (ChatInputView) findViewById(R.id.chat_input);
        chatView.init();
        chatView.setTitle(targetName);
        chatInputView.setShowBottomMenu(false);
        chatInputView.hideVoiceHold();

        // Uses the same member identity that outgoing messages carry.
        webSocket = WebSocketUtil.getInstance(memberInfo);

        // If the session is over, hide the input bar and initialize the title bar
        if (isEnded) {
            loadMemberStatus();
            chatInputView.setVisibility(View.GONE);
            // The 140dp bottom padding leaves room for the conversation bar over the list; the
            // create_session command resets it to 10dp.
            chatView.getMessageListView().setPadding(ConvertUtils.dp2px(10), ConvertUtils.dp2px(10), ConvertUtils.dp2px(10), ConvertUtils.dp2px(140));
        }

        initMessageAdapter();
        loadHistoryMessages();

        // The receiver forwards the plug state to the adapter so voice playback follows a wired
        // headset.
        headsetReceiver = new HeadsetDetectReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, intentFilter);

        // Access to information
        txtAccessInfo.setOnClickListener(v -> {
            ChatAccessInfoActivity.start(this, targetId, sessionId, isEnded);
        });

        // Listen for touch events
        chatView.setOnTouchListener(this);

        // Chat input bar click action
        chatView.setMenuClickListener(new OnMenuClickListener() {
            // An empty input is refused by returning false; otherwise the text is shown at once as
            // SEND_GOING and sent with the message's local id, which onMessageResult later matches
            // through the msg_id param to mark it sent.
            @Override
            public boolean onSendTextMessage(CharSequence input) {
                if (input.length() == 0) {
                    return false;
                }

                MyMessage message = new MyMessage(input.toString(), IMessage.MessageType.SEND_TEXT.ordinal());
                message.setUserInfo(new DefaultUser(memberInfo.id, memberInfo.nickname, memberInfo.avatar));
                message.setMessageStatus(IMessage.MessageStatus.SEND_GOING);
                msgAdapter.addToStart(message, true);
                ChatManager.getInstance().sendTextMessage(sessionId, targetId, message.getMsgId(), input.toString());
                return true;
            }

            // The mode switches return true so the input view goes ahead with the switch; emoji
            // and extension modes also scroll to the newest message.
            @Override
            public boolean switchToMicrophoneMode() {
                return true;
            }

            @Override
            public boolean switchToGalleryMode() {
                return true;
            }

            @Override
            public boolean switchToCameraMode() {
                return true;
            }

            @Override
            public boolean switchToEmojiMode() {
                scrollToLatest();
                return true;
            }

            @Override
            public boolean switchToExtension() {
                scrollToLatest();
                return true;
            }

            // Both the input bar's image button and the extension panel's picture action open the
            // same single-image picker.
            @Override
            public void selectImg() {
                openGalleryPicker();
            }

            @Override
            public void onSendFiles(List<FileItem> list) {

            }
        });

        // Chat more conversation features click button
        chatView.setOnExtensionClickListener(new OnExtensionListener() {
            @Override
            public void selectPic() {
                openGalleryPicker();
            }

            @Override
            public void showCoupon() {
                showCouponPicker();
            }

            @Override
            public void showQrCode() {
                sendQrCode();
            }

            @Override
            public void quickReply() {
                requestQuickReplies();
            }

            @Override
            public void transfer() {
                showTransferPicker(memberInfo.shop_id);
            }

            @Override
            public void stop() {
                endService();
            }
        });

        // Setting the RecordVoiceListener for voice conversations
        chatView.setRecordVoiceListener(new RecordVoiceListener() {
            // Creates a voice folder on external storage when needed and names the clip from the
            // current date and time, so each recording gets its own file name.
            @Override
            public void onStartRecord() {
                String path = Environment.getExternalStorageDirectory().getPath() + "/voice";
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                chatView.setRecordVoiceFile(dir.getPath(), DateFormat.format("yyyy-MM-dd-hhmmss", Calendar.getInstance(Locale.CHINA)) + "");
                Log.e("qqqqqqq","开始录音");
            }

            // Adds the finished clip as a local SEND_VOICE message with its file path, duration
            // and an HH:mm time string.
            @Override
            public void onFinishRecord(File voiceFile, int duration) {
                MyMessage message = new MyMessage(null, IMessage.MessageType.SEND_VOICE.ordinal());
                message.setUserInfo(new DefaultUser(memberInfo.id, memberInfo.nickname, memberInfo.avatar));
                message.setMediaFilePath(voiceFile.getPath());
                message.setDuration(duration);
                SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
                String string = format.format(new Date());
                message.setTimeString(string);
                msgAdapter.addToStart(message, true);
            }
            @Override
            public void onCancelRecord() {

            }
            @Override
            public void onPreviewCancel() {
                Log.e("qqqqqqq","取消");
                showVoiceCancelHint();
            }

            @Override
            public void onPreviewSend() {
                showVoiceRecordingHint();
            }

            @Override
            public void onComplete() {
                Log.e("qqqqqqq","松开按键");
                voiceTouchView.setVisibility(View.GONE);
            }

            // Shows the too-short hint for one second, then hides the overlay from the main
            // thread; the timer is stored so onTouchDown can cancel it.
            @SuppressLint("CheckResult")
            @Override
            public void onTimeLimit() {
                voiceTouchView.setVisibility(View.VISIBLE);
                showVoiceTooShortHint();
                voiceTimerDisposable = Observable.timer(1L, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Consumer<Long>) $ -> {
                            voiceTouchView.setVisibility(View.GONE);
                        });
            }

            // Cancelling the pending hide timer first keeps a recording that starts within a
            // second of a too-short one from having its overlay hidden.
            @Override
            public void onTouchDown() {
                if (voiceTimerDisposable != null)
                    voiceTimerDisposable.dispose();
                showVoiceRecordingHint();
                voiceTouchView.setVisibility(View.VISIBLE);
                Log.e("qqqqqqq","按下按键");
            }

            // Picks the volume icon by level, e.g. level 2 shows the third of the five icons.
            @Override
            public void onVoiceLevel(int level) {
                Log.i("测试录音监听   ", "db:" + level);
                ivVolume.setImageResource(voiceLevelIcons[level]);
            }
        });
        // Returning false lets the text field keep its normal touch handling; the scroll is only a
        // side effect.
        chatView.getChatInputView().getInputView().setOnTouchListener((v, event) -> {
            scrollToLatest();
            return false;
        });
        // Every key event, both down and up, reaches reportTyping; returning false leaves the key
        // to the text field.
        chatView.getChatInputView().getInputView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                reportTyping();
                return false;
            }
        });
        chatView.getSelectAlbumBtn().setOnClickListener(v -> {
            onAlbumClick(v);
        });
        // Registers this activity for ChatManager callbacks; onDestroy removes it again.
        ChatManager.getInstance().addChatListener(this);
        // A positive height means the soft keyboard opened, so the list jumps to its end; a zero
        // height when it closes is ignored.
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                if (height > 0 && msgAdapter != null) {
                    msgAdapter.scrollToEnd();
                }
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackClick(v));
    }

    private void onBackClick(View v) {
        finish();
    }

    private static void onAlbumClick(View v) {

    }

    /**
     * Initialize the session related content of the title bar based on the chat status
     */
    private void loadMemberStatus() {
        ChatServiceApi.getMemberStatus(targetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<MemberStatusBean>() {
                    @Override
                    public void onSuccess(MemberStatusBean data) {
                        memberStatus = data;
                        linStartConversation.setVisibility(View.VISIBLE);
                        // Status 3: the session can be restarted
                        if (memberStatus.chat_status == 3) {
                            txtStartConversation.setVisibility(View.VISIBLE);
                            txtStartConversationRemark.setVisibility(View.VISIBLE);
                            bindStartConversationClick();
                            // Status 1: the conversation can be continued
                        } else if (memberStatus.chat_status == 1) {
                            txtContinueConversation.setVisibility(View.VISIBLE);
                            txtContinueConversationRemark.setVisibility(View.VISIBLE);
                            bindContinueConversationClick();
                            // Status 2: the member is talking with another customer service
                        } else if (memberStatus.chat_status == 2) {
                            txtWaitConversationRemark1.setText("当前客户正在与客服【"+data.chat_customer+"】进行会话");
                            txtWaitConversationRemark1.setVisibility(View.VISIBLE);
                            txtWaitConversationRemark2.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Binds the restart-session action for the idle state
     */
    private void bindStartConversationClick() {
        // Set only when chat_status is 3, so the restart dialog is reachable only for a session
        // that can be restarted.
        txtStartConversation.setOnClickListener(v -> {
            showRestartDialog(v);
        });
    }

    /**
     * On confirm the input bar is shown again and ChatManager restarts the session with the chosen
     * type; type 2 also turns on forwarding of replies through sendWechatMessage.
     */
    private void showRestartDialog(View v) {
        ReStartConversationDialog dialog = new ReStartConversationDialog(this);
        dialog.setListener(new ReStartConversationDialog.ReStartConversationDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm(int type) {
                chatInputView.setVisibility(View.VISIBLE);
                if (type == 2) {
                    wechatReplyEnabled = true;
                }
                ChatManager.getInstance().restartSession(sessionId, targetId, type);
            }
        });
    }

    /**
     * Reports the local typing state for the member, unless the customer setting input_status is
     * 0. Non-empty input sends "typing" and records the current second, then starts a one-second
     * timer that may later send "stopped"; empty input sends "stopped" at once and cancels the
     * timer.
     */
    private void reportTyping() {
        if (SpManager.getChatCustomerSetting().system.input_status == 0) {
            return;
        }
        long currentTime = System.currentTimeMillis() / 1000;
        if (chatView.getChatInputView().getInputView().getText().toString().length() > 0) {
            // Report the typing state and watch for the input going idle
            if (lastInputTime - currentTime <= 5) {
                sendTypingState(true);
                lastInputTime = currentTime;
            }
            // The timer is one-shot, so after it fires and finishes a later key event starts a new
            // one.
            if (inputTimerDisposable == null || inputTimerDisposable.isDisposed()) {
                inputTimerDisposable = Observable.timer(1L, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Consumer<Long>) aLong -> {
                            checkInputIdle(aLong);
                        });
            }
        } else {
            sendTypingState(false);
            cancelInputTimer();
        }

    }

    /**
     * Sends the stopped-typing state once the last input is at least 5 seconds old
     *
     * @param aLong
     * @throws Exception
     */
    private void checkInputIdle(Long aLong) throws Exception {
        long currentTime = System.currentTimeMillis() / 1000;
        if (currentTime - lastInputTime >= 5) {
            sendTypingState(false);
            cancelInputTimer();
        }
    }

    private void cancelInputTimer() {
        if (inputTimerDisposable != null && !inputTimerDisposable.isDisposed()) {
            inputTimerDisposable.dispose();
        }
    }

    /**
     * Checks the input_status setting again because checkInputIdle also calls this without passing
     * through reportTyping.
     */
    private void sendTypingState(boolean isInput) {
        if (SpManager.getChatCustomerSetting().system.input_status == 0) {
            return;
        }
        ChatManager.getInstance().sendTypingState(sessionId, targetId, isInput);
    }

    /**
     * Binds the continue-conversation action
     */
    private void bindContinueConversationClick() {
        txtContinueConversation.setOnClickListener(v -> {
            continueConversation(v);
        });
    }

    /**
     * Only changes the views: the input bar returns and the ended-session bar disappears, with no
     * server call.
     */
    private void continueConversation(View v) {
        chatInputView.setVisibility(View.VISIBLE);
        linStartConversation.setVisibility(View.GONE);
    }

    /**
     * Voice recording hint while the finger is held down
     */
    private void showVoiceRecordingHint() {
        // The black card at 0.4 alpha with the volume icon marks normal recording; the red card at
        // full alpha without the volume icon marks a pending cancel.
        voiceTouchView.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.black));
        voiceTouchView.setAlpha(0.4f);
        ivVoicePrompt.setImageResource(R.mipmap.icon_voice_tips_voice);
        ivVolume.setVisibility(View.VISIBLE);
        tvVoicePrompt.setText("手指上滑  取消发送");
    }

    /**
     * Voice cancel hint, shown on a red background
     */
    private void showVoiceCancelHint() {
        voiceTouchView.setCardBackgroundColor(Color.parseColor("#FF7D77"));
        voiceTouchView.setAlpha(1);
        ivVoicePrompt.setImageResource(R.mipmap.icon_voice_tips_back);
        ivVolume.setVisibility(View.GONE);
        tvVoicePrompt.setText("手指松开  取消发送");
    }

    /**
     * Hint shown when the recording is too short
     */
    private void showVoiceTooShortHint() {
        voiceTouchView.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.black));
        voiceTouchView.setAlpha(0.4f);
        ivVoicePrompt.setImageResource(R.mipmap.icon_voice_tips_tips);
        ivVolume.setVisibility(View.GONE);
        tvVoicePrompt.setText("说话时间太短");
    }

    /**
     * Turns one server chat record into an adapter message, choosing a RECEIVE or SEND type from
     * isReceftive for order, text, image and goods records. Unknown msg_type values give null,
     * which callers skip; time records carry only a TimeBean and no user. Sent messages are marked
     * SEND_SUCCEED because they come from the server already delivered.
     */
    private MyMessage buildMessage(MessageListBean.ChatBean bean, boolean isReceftive) {
        MyMessage message = null;
        switch (bean.msg_type) {
            case "time":
                message = new MyMessage("", IMessage.MessageType.TIME.ordinal());
                message.setTime(new TimeBean(bean.time));
                break;
            case "order":
                MessageListBean.ChatBean.BodyBean.OrderBean orderBean = bean.body.order;
                int id;
                if (isReceftive) {
                    id = IMessage.MessageType.RECEIVE_ORDER.ordinal();
                } else {
                    id = IMessage.MessageType.SEND_ORDER.ordinal();
                }
                message = new MyMessage("", id);
                message.setOrder(new OrderDetailEntity.OrderBean(orderBean.id,
                        orderBean.title,
                        orderBean.thumb,
                        orderBean.getPrice(),
                        orderBean.order_no,
                        orderBean.create_time,
                        String.valueOf(orderBean.count),
                        orderBean.status_text));
                message.setUserInfo(new DefaultUser(bean.id, bean.nickname, bean.avatar));
                break;
            case "text":
                int type;
                if (isReceftive) {
                    type = IMessage.MessageType.RECEIVE_TEXT.ordinal();
                } else {
                    type = IMessage.MessageType.SEND_TEXT.ordinal();
                }
                message = new MyMessage(bean.body.text, type);
                message.setUserInfo(new DefaultUser(bean.id, bean.nickname, bean.avatar));
                message.setFrom(bean.from);
                break;
            case "image":
                MessageListBean.ChatBean.BodyBean bodyBean = bean.body;
                int type1;
                if (isReceftive) {
                    type1 = IMessage.MessageType.RECEIVE_IMAGE.ordinal();
                } else {
                    type1 = IMessage.MessageType.SEND_IMAGE.ordinal();
                }
                message = new MyMessage("", type1);
                // Server image and voice paths go through MediaUtils.resolveUrl before loading,
                // while sizes are taken as the server gave them.
                message.setMediaFilePath(MediaUtils.resolveUrl(bodyBean.image));
                message.setMediaSize(bodyBean.image_width, bodyBean.image_height);
                message.setUserInfo(new DefaultUser(bean.id, bean.nickname, bean.avatar));
                message.setFrom(bean.from);
                break;
            case "voice":
                MessageListBean.ChatBean.BodyBean bb = bean.body;
                // Voice messages are always shown as received
                int type2 = IMessage.MessageType.RECEIVE_VOICE.ordinal();
                message = new MyMessage("", type2);
                message.setMediaFilePath(MediaUtils.resolveUrl(bb.voice));
                // An empty duration is read as 1 second; any other value must parse as a long or
                // Long.parseLong throws.
                if (bb.duration.length() <= 0) bb.duration = "1";
                message.setDuration(Long.parseLong(bb.duration));
                message.setUserInfo(new DefaultUser(bean.id, bean.nickname, bean.avatar));
                message.setFrom(bean.from);
                break;
            case "goods":
                MessageListBean.ChatBean.BodyBean.GoodsBean goodsBean = bean.body.goods;
                int type3;
                if (isReceftive) {
                    type3 = IMessage.MessageType.RECEIVE_GOODS.ordinal();
                } else {
                    type3 = IMessage.MessageType.SEND_GOODS.ordinal();
                }
                message = new MyMessage("", type3);
                message.setGoods(new ItemDetailBean.DataBean(goodsBean.id, goodsBean.title, goodsBean.thumb, goodsBean.getPrice()));
                message.setUserInfo(new DefaultUser(bean.id, bean.nickname, bean.avatar));
                break;
            case "coupon":
                MessageListBean.ChatBean.BodyBean.CouponBean coupon = bean.body.coupon;
                int couponType;
                // Coupon records use the SEND_COUPON type whichever side sent them.
                couponType = IMessage.MessageType.SEND_COUPON.ordinal();
                message = new MyMessage("", couponType);
                message.setCoupon(coupon);
                message.setUserInfo(new DefaultUser(bean.id, bean.nickname, bean.avatar));
                break;
            default:
                break;
        }
        if (!isReceftive) {
            if (message != null) {
                message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
            } else {
                Log.d("MessageListActivity", "handleReceiveMsg: " + bean.msg_type);
            }
        }
        return message;
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @SuppressLint("InvalidWakeLockTag")
    private void initWakeLockAndSensor() {
        try {
            powerManager = (PowerManager) this.getSystemService(POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(
                    PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "MessageListActivity");

            sensorManager = (SensorManager) this
                    .getSystemService(Context.SENSOR_SERVICE);
            proximitySensor = sensorManager
                    .getDefaultSensor(Sensor.TYPE_PROXIMITY);
            sensorManager.registerListener(this, proximitySensor,
                    SensorManager.SENSOR_DELAY_NORMAL);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Switches voice playback between speaker and earpiece using the proximity sensor
     *
     * @param event
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        try {
            if (audioManager.isBluetoothA2dpOn()) {
                return;
            } else if (audioManager.isWiredHeadsetOn()) {
                return;
            } else {
                if (msgAdapter.getMediaPlayer().isPlaying()) {
                    if (event.values[0] >= proximitySensor.getMaximumRange()) {
                        msgAdapter.setAudioPlayByEarPhone(0);
                        releaseWakeLock();
                    } else {
                        msgAdapter.setAudioPlayByEarPhone(2);
                        ViewHolderController.getInstance().replayVoice();
                        acquireWakeLock();
                    }
                } else {
                    if (wakeLock != null && wakeLock.isHeld()) {
                        wakeLock.release();
                        wakeLock = null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Turning off reference counting makes one release drop the lock no matter how many times
     * acquireWakeLock ran.
     */
    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.setReferenceCounted(false);
            wakeLock.release();
            wakeLock = null;
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock() {
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(
                    PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "MessageListActivity");
        }
        wakeLock.acquire();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onReconnecting() {
        showReconnectState();
    }

    /**
     * Reconnect Main UI + Animation
     */
    @SuppressLint("CheckResult")
    private void showReconnectState() {
        warningText.setVisibility(View.GONE);
        UIUtils.animateViews(this, true, connectText);

        Observable.timer(2L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Long>) aLong -> {
                    hideReconnectState(aLong);
                });
    }

    /**
     * Reconnect Clear UI
     *
     * @param aLong
     * @throws Exception
     */
    private void hideReconnectState(Long aLong) throws Exception {
        UIUtils.animateViews(this, false, connectText);
    }

    /**
     * Warning
     */
    private void showWarning(String value) {
        connectText.setVisibility(View.GONE);
        warningText.setText(value);
        warningText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConnectError(Map<String, Object> errorInfo) {
        showWarning("服务器开小差了");
        new Handler().postDelayed(() -> reconnect(), 3000);
    }

    private void reconnect() {
        ChatManager.getInstance().connect(activity, true, null);
    }

    @Override
    public void onSessionReady(boolean success, Runnable onReady) {

    }

    /**
     * Prompt messages carry no user and no send status; they show at the newest end of the list.
     */
    private void addPromptMessage(String content) {
        MyMessage message = new MyMessage("", IMessage.MessageType.PROMPT.ordinal());
        message.setPrompt(new PromptBean(content));
        msgAdapter.addToStart(message, true);
    }

    /**
     * Adds one prompt for each entry in session_ids equal to this session, so a repeated id gives
     * repeated prompts and no match gives none.
     */
    private void showMemberEnterLeave(MessageListBean.ChatBean msg, boolean isOnline) {
        int i = 0, len = msg.body.session_ids.size();
        for (; i < len; i++) {
            if (msg.body.session_ids.get(i).equals(sessionId)) {
                addPromptMessage(isOnline ? "会员进入会话" : "会员离开会话");
            }
        }
    }

    /**
     * Session End Handling
     *
     * @param msg
     */
    private void onSessionStopped(MessageListBean.ChatBean msg) {
        if (!msg.session_id.equals(sessionId)) return;
        chatInputView.setVisibility(View.GONE);
        loadMemberStatus();
    }

    /**
     * Handles a session passed to another customer service
     *
     * @param msg
     */
    private void onPassSession(MessageListBean.ChatBean msg) {
        if (!msg.session_id.equals(sessionId)) return;
    }

    /**
     * Determine if the message belongs to this session
     *
     * @param msg
     * @return
     */
    private boolean isCurrentSession(MessageListBean.ChatBean msg) {
        return msg.session_id.equals(sessionId);
    }

    /**
     * Message Callbacks
     *
     * @param metaError
     * @param params
     * @param bean
     */
    @Override
    public void onMessageResult(MetaErrorBean metaError, HashMap<String, String> params, MessageListBean.ChatBean bean) {
        MessageListBean.ChatBean msg = bean;
        if (metaError != null) {
            addPromptMessage(metaError.message);
            return;
        }
        // The customer's own id, compared with to_user so typing notices meant for other accounts
        // are ignored.
        String memberId = String.valueOf(SpManager.getChatCustomer().getId());
        if (msg == null) return;
        if ("command".equals(bean.uri_type)) {
            switch (msg.msg_type) {
                case "withdraw_message":
                    if (!isCurrentSession(msg)) return;
                    // Works on a copy of the adapter list and removes every item whose id matches
                    // message_id, together with a TIME item directly before it. Example: list
                    // [time, A, B] with A withdrawn removes time and A, leaving B.
                    ArrayList<MyMessage> list = new ArrayList<>(msgAdapter.getMessageList());
                    int i = 0, len = list.size();
                    List<MyMessage> chatList = new ArrayList<>();
                    List<MyMessage> timeList = new ArrayList<>();
                    for (; i < len; i++) {
                        if (String.valueOf(list.get(i).getId()).equals(msg.body.message_id)) {
                            // The time label right before the withdrawn message goes with it
                            if (i - 1 >= 0 && (list.get(i - 1)).getType() == IMessage.MessageType.TIME.ordinal()) {
                                chatList.add(list.get(i - 1));
                            }
                            chatList.add(list.get(i));
                        }
                    }
                    if (chatList.size() > 0) {
                        msgAdapter.delete(chatList);
                    }
                    msgAdapter.notifyDataSetChanged();
                    break;
                case "timeout_stop_session_remind":
                    if (!isCurrentSession(msg)) return;
                    // Nothing is shown for the reminder; only the first one is recorded and later
                    // ones for this screen return early.
                    if (timeoutRemindShown == 1) return;
                    timeoutRemindShown = 1;
                    break;
                case "offline":
                    if (!isCurrentSession(msg)) return;
                    showMemberEnterLeave(msg, false);
                    break;
                case "online":
                    if (!isCurrentSession(msg)) return;
                    showMemberEnterLeave(msg, true);
                    break;
                case "stop_session":
                    if (!isCurrentSession(msg)) return;
                    // The stored session id is cleared before onSessionStopped reloads the member
                    // status.
                    SpManager.clearChatSessionId();
                    onSessionStopped(msg);
                    break;
                case "pass_session":
                    onPassSession(msg);
                    break;
                case "typing":
                    if (!isCurrentSession(msg)) return;
                    // typing and untyping swap the title between the typing notice and the
                    // member's name, only for notices addressed to this customer.
                    if (!memberId.equals(msg.to_user)) return;
                    chatView.setTitle("对方正在输入...");
                    break;
                case "set_read":
                    if (!isCurrentSession(msg)) return;
                    // Marks every loaded message read in the model.
                    for (MyMessage mm : msgAdapter.getMessageList()) {
                        mm.setRead(true);
                    }
                    break;
                case "untyping":
                    if (!isCurrentSession(msg)) return;
                    if (!memberId.equals(msg.to_user)) return;
                    chatView.setTitle(targetName);
                    break;
                case "find_common_talking":
                    // This is the reply to requestQuickReplies, which showed the loading dialog;
                    // an empty list shows an error, otherwise the input bar is hidden while the
                    // reply popup is open and shown again on cancel.
                    PromptManager.dismissLoading();
                    List<ChatReplyBean> list1 = msg.body.list;
                    if (list1.size() <= 0) {
                        PromptManager.showError("没有任何快捷回复");
                        return;
                    }
                    chatInputView.setVisibility(View.GONE);
                    ChatReplyPop replyPop = new ChatReplyPop(this);
                    replyPop.setPopupGravity(Gravity.BOTTOM);
                    replyPop.showPopupWindow();
                    replyPop.setReplyList(list1);
                    replyPop.setWidth(ScreenUtils.getScreenWidth());
                    replyPop.setReplyPopListener(new ChatReplyPop.ReplyPopListener() {
                        @Override
                        public void onReplySelected(String content) {
                            ConversationInitResult.Customer customer = SpManager.getChatCustomer();
                            MyMessage message = new MyMessage(content, IMessage.MessageType.SEND_TEXT.ordinal());
                            message.setUserInfo(new DefaultUser(targetId, customer.getNickname(), customer.getAvatar()));
                            msgAdapter.addToStart(message, true);
                            ChatManager.getInstance().sendTextMessage(sessionId, targetId, message.getMsgId(), content);
                        }

                        @Override
                        public void onCancel() {
                            chatInputView.setVisibility(View.VISIBLE);
                        }
                    });
                    break;
                // Ignored on this screen.
                case "refresh_sessions":
                    break;
                case "create_session":
                    // A new session reopens the chat: the ended bar is hidden, the 140dp bottom
                    // padding goes back to 10dp and the conversation list is told to refresh.
                    linStartConversation.setVisibility(View.GONE);
                    chatView.getMessageListView().setPadding(ConvertUtils.dp2px(10), ConvertUtils.dp2px(10), ConvertUtils.dp2px(10), ConvertUtils.dp2px(10));
                    EventBus.getDefault().post(new RefreshConversationListEvent());
                    break;
                default:
                    break;
            }
        } else if ("message".equals(bean.uri_type)) {
            // Finds the local message whose id equals the msg_id param, marks it, and stops at the
            // first match.
            if (!isCurrentSession(msg)) return;
            List<MyMessage> messageList = msgAdapter.getMessageList();
            for (int j = 0; j < messageList.size(); j++) {
                MyMessage myMsg = messageList.get(j);
                String id = params.get("msg_id");
                if (myMsg.getMsgId().equals(id)) {
                    myMsg.setMessageStatus(metaError == null ? IMessage.MessageStatus.SEND_SUCCEED :
                            IMessage.MessageStatus.SEND_FAILED);
                    msgAdapter.notifyItemChanged(j);
                    // Forwards the sent text when the server asks for it or when the session was
                    // restarted with type 2; the body text arrives Base64-encoded and is decoded
                    // first.
                    if (msg.body.need_wechat_message || wechatReplyEnabled) {
                        String text = new String(EncodeUtils.base64Decode(msg.body.text));
                        if ("text".equals(msg.msg_type)) {
                            List<EmotionList.Emotion> emotions = EmotionList.getList();
                            // Each [EM:title] token whose title is in EmotionList becomes "/" plus
                            // that emotion's code, e.g. "hi[EM:abc]" with an emotion titled abc
                            // and code 12 becomes "hi/12"; unknown titles stay as they are.
                            Pattern pattern = Pattern.compile("\\[EM:([\u4e00-\u9fa5a-zA-Z])+\\]");
                            Matcher matcher = pattern.matcher(text);
                            while (matcher.find()) {
                                String title = matcher.group().split(":")[1].replace("]", "");
                                for (EmotionList.Emotion emotion : emotions) {
                                    if (emotion.title.equals(title)) {
                                        text = text.replace(matcher.group(), "/" + emotion.code);
                                    }
                                }
                            }
                        }
                        ChatServiceApi.sendWechatMessage(msg.id, text)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SimpleNetObserver<BaseResponse>() {
                                    @Override
                                    public void onSuccess(BaseResponse data) {

                                    }
                                });
                    }
                    break;
                }
            }
            // Runs after the status update whether or not a local message matched, so records sent
            // from other clients still show.
            handleIncomingMessage(msg);
        }

        // Welcome and tip texts can ride on any record with a body, command or message, and each
        // non-empty one becomes its own prompt.
        if (bean.body != null) {
            String welcome_message = bean.body.welcome_message;
            if (!TextUtils.isEmpty(welcome_message)) {
                addPromptMessage(welcome_message);
            }
        }

        if (bean.body != null) {
            String tip_message = bean.body.tip_message;
            if (!TextUtils.isEmpty(tip_message)) {
                addPromptMessage(tip_message);
            }
        }
    }

    /**
     * Adds an incoming chat message to the list, skipping this client's own echoes
     *
     * @param bean
     */
    private void handleIncomingMessage(MessageListBean.ChatBean bean) {
        if (bean.client_type == 1 && bean.client_session_id.equals(ChatManager.getInstance().getClientSessionId())) {
            return;
        }
        String memberId = String.valueOf(SpManager.getChatCustomer().getId());
        MessageListBean.ChatBean.BodyBean bbj = bean.body;
        MyMessage message = null;
        if ("message".equals(bean.uri_type)) {
            boolean isIncoming = !bean.from_user.equals(memberId);
            bean.body.text = new String(EncodeUtils.base64Decode(bbj.text));
            message = buildMessage(bean, isIncoming);
            if (message != null) {
                msgAdapter.addToStart(message, true);
            }
            if (memberId.equals(bean.to_user)) {
                reportSessionActive();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onDataLoaded() {

    }

    /**
     * 拉取历史记录
     */
    private void loadHistoryMessages() {
        ChatServiceApi.getMessages(lastMessageId, sessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<MessageListBean>() {
                    @Override
                    public void onSuccess(MessageListBean data) {
                        MessageListBean dd = data;
                        if (dd.list != null && dd.list.size() > 0) {
                            // The cursor moves only when a page had records, so an empty page
                            // keeps the previous cursor.
                            lastMessageId = dd.last_id;
                            MyMessage message;
                            List<MyMessage> list = new ArrayList<>();
                            for (MessageListBean.ChatBean bb : dd.list) {
                                boolean isReceftive = !targetId.equals(bb.to_user);
                                message = buildMessage(bb, isReceftive);
                                if (message == null) continue;
                                message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                                message.setRead(bb.read == 1 ? true : false);
                                list.add(message);
                            }
                            messageList = list;
                            msgAdapter.addToEndChronologically(messageList);
                        }
                        if (scrollPending) {
                            msgAdapter.scrollToEnd();
                            scrollPending = false;
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        chatView.getPtrLayout().setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        chatView.getPtrLayout().setRefreshing(false);
                    }
                });
    }

    /**
     * The headset state extra (0 unplugged, 1 plugged) goes straight to the adapter's playback
     * mode; intents without it are ignored.
     */
    private class HeadsetDetectReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                if (intent.hasExtra("state")) {
                    msgAdapter.setAudioPlayByEarPhone(intent.getIntExtra("state", 0));
                }
            }
        }
    }

    /**
     * Builds the adapter with an image loader and click handlers, wires pull-to-refresh to history
     * paging and attaches the adapter to the list. Image bubbles are sized between 60dp and 200dp
     * on each side, turned into pixels with the screen density.
     */
    private void initMessageAdapter() {
        final float density = getResources().getDisplayMetrics().density;
        final float minWidth = 60 * density;
        final float maxWidth = 200 * density;
        final float minHeight = 60 * density;
        final float maxHeight = 200 * density;
        ImageLoader imageLoader = new ImageLoader() {
            @Override
            public void loadAvatarImage(ImageView avatarImageView, String string) {
                if (string.contains("R.drawable")) {
                    avatarImageView.setImageResource(Integer.valueOf(getResources().getIdentifier(string.replace("R.drawable.", ""),
                            "drawable", getPackageName())));
                } else {
                    com.easy.module.image.ImageLoader.getInstance().createOptions(string)
                            .placeholder(R.mipmap.avatar_default)
                            .error(R.mipmap.avatar_default)
                            .with(MessageListActivity.this)
                            .into(avatarImageView);
                }
            }

            @Override
            public void loadImage(final ImageView imageView, String string) {
                Glide.with(getApplicationContext()).asBitmap().load(string)
                        .apply(new RequestOptions().placeholder(R.mipmap.image_placeholder))
                        .into(new SimpleTarget() {
                            @Override
                            public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                                fitImageSize((Bitmap) resource, transition);
                            }

                            // With density 2 the bounds are 120 to 400 px. An 800x400 image is
                            // wider than the max, so height becomes 400/800*400 = 200 and the
                            // result is 400x200. A 100x50 image is narrower than the min, giving
                            // 120x60. A 300x900 image is taller than the max, giving 133x400. A
                            // 300x200 image inside the bounds keeps its width, with height 1*200 =
                            // 200.
                            public void fitImageSize(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                int w = resource.getWidth();
                                int h = resource.getHeight();
                                float newWidth;
                                float newHeight;
                                // Landscape images are fitted by width; square and portrait images
                                // fall to the branch that fits by height.
                                if (w > h) {
                                    newWidth = w;
                                    if (newWidth > maxWidth) {
                                        newHeight = maxWidth / newWidth * h;
                                        if (!(newHeight > minHeight)) {
                                            newHeight = minHeight;
                                        }
                                        newWidth = maxWidth;
                                    } else if (newWidth < minWidth) {
                                        newHeight = minWidth / newWidth * h;
                                        if (!(newHeight < maxHeight)) {
                                            newHeight = maxHeight;
                                        }
                                        newWidth = minWidth;
                                    } else {
                                        // Integer ratio, capped at 3
                                        float temp = w / h;
                                        if (temp > 3) {
                                            newHeight = 3 * h;
                                        } else {
                                            newHeight = temp * h;
                                        }
                                    }
                                } else {
                                    newHeight = h;
                                    if (newHeight > maxHeight) {
                                        float temp = maxHeight / newHeight * w;
                                        if (temp > minWidth) {
                                            newWidth = temp;
                                        } else {
                                            newWidth = minWidth;
                                        }
                                        newHeight = maxHeight;
                                    } else if (newHeight < minHeight) {
                                        float temp = minHeight / newHeight * w;
                                        if (temp < maxWidth) {
                                            newWidth = temp;
                                        } else {
                                            newWidth = maxWidth;
                                        }
                                        newHeight = minHeight;
                                    } else {
                                        // Integer ratio, capped at 3
                                        float temp = h / w;
                                        if (temp > 3) {
                                            newWidth = 3 * w;
                                        } else {
                                            newWidth = temp * w;
                                        }
                                    }
                                }
                                // The view's layout size is set to the computed size before the
                                // bitmap is scaled to the same size.
                                ViewGroup.LayoutParams para = imageView.getLayoutParams();
                                para.width = (int) newWidth;
                                para.height = (int) newHeight;
                                imageView.setLayoutParams(para);
                                // Separate x and y factors rescale the bitmap exactly to the new
                                // width and height, so the picture is stretched if the fitted
                                // ratio differs.
                                Matrix matrix = new Matrix();
                                float s;
                                s = newWidth / w;
                                matrix.postScale(s, newHeight / h);

                                Bitmap sizeChangedBitmap = Bitmap.createBitmap(resource, 0, 0, w, h, matrix, true);
                                imageView.setImageBitmap(sizeChangedBitmap);
                            }
                        });
            }

            @Override
            public void loadGoodsImage(ImageView imageView, String url) {
                if (url != null && url.contains("R.drawable")) {
                    imageView.setImageResource(getResources().getIdentifier(url.replace("R.drawable.", ""), "drawable", getPackageName()));
                } else {
                    com.easy.module.image.ImageLoader.getInstance().createOptions(url)
                            .placeholder(R.mipmap.image_placeholder)
                            .error(R.mipmap.image_placeholder)
                            .with(MessageListActivity.this)
                            .into(imageView);
                }

            }

            @Override
            public void loadVideo(ImageView imageCover, String uri) {
                Glide.with(MessageListActivity.this)
                        .asBitmap()
                        .load(uri)
                        .apply(new RequestOptions().frame(5000000L)
                                .override(200, 400))
                        .into(imageCover);
            }
        };
        MsgListAdapter.HoldersConfig holdersConfig = new MsgListAdapter.HoldersConfig();

        msgAdapter = new MsgListAdapter<>("0", holdersConfig, imageLoader);
        msgAdapter.setOnMsgClickListener(((message, views) -> {
            onMessageClick(message, views);
        }));
        msgAdapter.setMsgLongClickListener(new MsgListAdapter.OnMsgLongClickListener() {
            @Override
            public void onMessageLongClick(View view, IMessage message) {
                showCopyMenu(view, (MyMessage) message);
            }

            // A long press copies the message text to the clipboard.
            public void showCopyMenu(View itemRoot, MyMessage message) {
                CommentUtils.copyToClipboard(activity, message.getText());
            }
        });
        msgAdapter.setOnAvatarClickListener(new MsgListAdapter.OnAvatarClickListener<MyMessage>() {
            @Override
            public void onAvatarClick(MyMessage message) {
                onAvatarTapped(message);
            }

            public void onAvatarTapped(MyMessage message) {

            }
        });
        msgAdapter.setMsgStatusViewClickListener(new MsgListAdapter.OnMsgStatusViewClickListener<MyMessage>() {
            @Override
            public void onStatusViewClick(MyMessage message) {
                onStatusTapped(message);
            }

            public void onStatusTapped(MyMessage message) {

            }
        });

        msgAdapter.setSendClickListener(new MsgListAdapter.OnGoodsOrderSendClickListener<MyMessage>() {
            @Override
            public void onSendClick(MyMessage message) {
                sendGoodsOrder(message);
            }

            // Resends a received goods or order card as a SEND_GOODS or SEND_ORDER message with
            // the same extras; any other message type is sent as an order.
            public void sendGoodsOrder(MyMessage msg) {
                boolean goods = msg.getType() == IMessage.MessageType.RECEIVE_GOODS.ordinal();
                MyMessage sendMessage = new MyMessage("", goods ? IMessage.MessageType.SEND_GOODS.ordinal() : IMessage.MessageType.SEND_ORDER.ordinal());
                sendMessage.setUserInfo(new DefaultUser(memberInfo.id, memberInfo.nickname, memberInfo.avatar));
                sendMessage.getExtras().putAll(msg.getExtras());
                msgAdapter.addToStart(sendMessage, true);
                // the card's extras carry the names of FromDataBean's fields
                ChatInitBean.FromDataBean card = new Gson().fromJson(new Gson().toJson(msg.getExtras()), ChatInitBean.FromDataBean.class);
                if (goods) {
                    ChatManager.getInstance().sendGoodsMessage(sessionId, targetId, sendMessage.getMsgId(), card);
                } else {
                    ChatManager.getInstance().sendOrderMessage(sessionId, targetId, sendMessage.getMsgId(), card);
                }
            }
        });
        msgAdapter.setEvaluateConfirmClickListener(new MsgListAdapter.OnEvaluateConfirmClickListener<MyMessage>() {
            @Override
            public void onConfirmClick(int position) {
                PromptManager.showToast("感谢您的评价");
            }
        });
        final SwipeRefreshLayout ptrLayout = chatView.getPtrLayout();
        // With an empty cursor the spinner is stopped at once with a toast; otherwise
        // loadHistoryMessages fetches the older page and stops it when done.
        ptrLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ptrLayout.setRefreshing(true);
                if (MyStringUtils.isEmpty(lastMessageId)) {
                    PromptManager.showToast("没有历史消息了");
                    ptrLayout.setRefreshing(false);
                } else {
                    loadHistoryMessages();
                }
            }
        });

        msgAdapter.setOnLoadMoreListener(new MsgListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page, int totalCount) {

            }
        });
        chatView.setAdapter(msgAdapter);
        // Position 0 is the newest end of the list, so the screen opens on the latest messages.
        msgAdapter.getLayoutManager().scrollToPosition(0);
    }


    /**
     * Opens a full-screen preview when an image message is clicked
     *
     * @param message
     * @param views
     */
    private void onMessageClick(MyMessage message, View[] views) {
        if ((message.getType() == IMessage.MessageType.RECEIVE_IMAGE.ordinal()
                || message.getType() == IMessage.MessageType.SEND_IMAGE.ordinal()) && views != null && views.length > 0) {
            ScaleImageActivity.start(activity, views[0], message.getMediaFilePath());
        }
    }

    /**
     * Scroll down to the bottom
     */
    private void scrollToLatest() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                chatView.getMessageListView().smoothScrollToPosition(0);
            }
        }, 200);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Touching the list hides the menu panel and the keyboard
            case MotionEvent.ACTION_DOWN:
                ChatInputView inputView = chatView.getChatInputView();
                int parameter = inputView.getMenuState();
                if (parameter == 0) {
                    inputView.dismissMenuLayout();
                }
                {
                    try {
                        View v2 = getCurrentFocus();
                        if (inputMethodManager != null && v2 != null) {
                            inputMethodManager.hideSoftInputFromWindow(v2.getWindowToken(), 0);
                            // After the keyboard is hidden, the window goes back to adjust-resize
                            // and the touched view drops focus.
                            window.setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            v.clearFocus();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                v.performClick();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Open the photo album
     */
    private void openGalleryPicker() {
        PictureSelector.create(MessageListActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_ylink_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .cropCompressQuality(80)
                .glideOverride(160, 160)
                .freeStyleCropEnabled(true)
                .openClickSound(false)
                .previewEggs(false)
                .minimumCompressSize(100)
                .forResult(188);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 188:
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                if (list != null && list.size() > 0) {
                    for (LocalMedia media : list) {
                        // The compressed path is used because the picker was opened with
                        // compression on.
                        final String path = media.getCompressPath();
                        final MyMessage imageMessage = new MyMessage(null, IMessage.MessageType.SEND_IMAGE.ordinal());
                        pendingImagePaths.add(path);
                        pendingMessageIds.add(imageMessage.getMsgId());
                        imageMessage.setMediaFilePath(path);
                        imageMessage.setMediaSize(media.getWidth(), media.getHeight());
                        imageMessage.setUserInfo(new DefaultUser(memberInfo.id, memberInfo.nickname, memberInfo.avatar));
                        // The image shows at once with its local file while the upload runs; the
                        // send only happens after the upload returns a server path.
                        runOnUiThread(() -> addMessageToList(imageMessage));

                        // Upload Image
                        Map<String, String> params = new HashMap<>();
                        params.put("type", "image");
                        RxUtils.uploadFile("https://upload.example/utility/attachment/mobile/upload", params, new File(path), new OnUploadListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onProgress(float percent, long total) {

                            }

                            @Override
                            public void onSuccess(String body) {
                                UploadFileBean bean = new Gson().fromJson(body, UploadFileBean.class);
                                // Success needs error 0 and a data object; the message is then
                                // sent with the server path and the local image size, and any
                                // other reply marks it failed.
                                if (bean.error == 0 && bean.getData() != null) {
                                    String attachment = bean.getData().getPath();
                                    ChatManager.getInstance().sendImageMessage(sessionId, targetId, imageMessage.getMsgId(),
                                            attachment, imageMessage.getMediaSize().width, imageMessage.getMediaSize().height);
                                } else {
                                    markImageFailed(imageMessage);
                                }
                            }

                            @Override
                            public void onError() {
                                markImageFailed(imageMessage);
                            }
                        });
                    }
                }
                break;
            case 3001:
                // The returned merch_shop_id reopens or refreshes the transfer list for that shop.
                showTransferPicker(data.getStringExtra("merch_shop_id"));
                break;
            case 2001:
                // A goods extra wins over an order extra; either one is shown at once as
                // SEND_GOING with an HH:mm time and then sent through ChatManager.
                if (data.hasExtra("goods")) {
                    ChatInitBean.FromDataBean goods = data.getParcelableExtra("goods");
                    MyMessage message = new MyMessage(null, IMessage.MessageType.SEND_GOODS.ordinal());
                    message.setUserInfo(new DefaultUser(memberInfo.id, memberInfo.nickname, memberInfo.avatar));
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    String string = format.format(new Date());
                    message.setTimeString(string);
                    message.setMessageStatus(IMessage.MessageStatus.SEND_GOING);
                    message.setGoods(new ItemDetailBean.DataBean(goods.id, goods.title, goods.thumb, goods.price));
                    msgAdapter.addToStart(message, true);
                    ChatManager.getInstance().sendGoodsMessage(sessionId, targetId, message.getMsgId(), goods);
                } else if (data.hasExtra("order")) {
                    ChatInitBean.FromDataBean goods = data.getParcelableExtra("order");
                    MyMessage message = new MyMessage(null, IMessage.MessageType.SEND_ORDER.ordinal());
                    message.setUserInfo(new DefaultUser(memberInfo.id, memberInfo.nickname, memberInfo.avatar));
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    String string = format.format(new Date());
                    message.setTimeString(string);
                    message.setMessageStatus(IMessage.MessageStatus.SEND_GOING);
                    message.setOrder(new OrderDetailEntity.OrderBean(goods.id, goods.title, goods.thumb, goods.price, goods.order_no, goods.create_time, goods.count, goods.status_text));
                    msgAdapter.addToStart(message, true);
                    ChatManager.getInstance().sendOrderMessage(sessionId, targetId, message.getMsgId(), goods);

                }
                break;
            default:
                break;
        }
    }

    private void addMessageToList(MyMessage message) {
        msgAdapter.addToStart(message, true);
    }

    /**
     * Posts the status change to the UI thread so the adapter and toast are touched there
     * whichever thread the upload callback uses.
     */
    private void markImageFailed(MyMessage message) {
        runOnUiThread(() -> {
            message.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
            msgAdapter.notifyDataSetChanged();
            PromptManager.showError("图片上传失败");
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        SpManager.putBoolean("inChat", false);
        cancelInputTimer();
        ChatManager.getInstance().removeChatListener(this);
        ChatManager.getInstance().release();
        unregisterReceiver(headsetReceiver);
        sensorManager.unregisterListener(this);
        KeyboardUtils.unregisterSoftInputChangedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        SpManager.putBoolean("inChat", true);
        reportSessionActive();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        SpManager.putBoolean("inChat", false);
    }

    /**
     * Sends the read report only while the screen is in front.
     */
    private void reportSessionActive() {
        if (!isResumed) return;
        ChatManager.getInstance().markSessionRead(sessionId, targetId);
    }

    /**
     * Open customer service coupon interface (coupon that can be given)
     */
    private void showCouponPicker() {
        PromptManager.showLoading(activity);
        MemberServiceApi.listCouponsCanAdd(null, String.valueOf(1), null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<CouponCanAddListBean>() {
                    @Override
                    public void onSuccess(CouponCanAddListBean data) {
                        PromptManager.dismissLoading();
                        chatInputView.setVisibility(View.GONE);
                        ChatCouponPop pop = new ChatCouponPop(MessageListActivity.this);
                        pop.setPopupGravity(Gravity.BOTTOM);
                        pop.showPopupWindow();
                        pop.setCoupons(data.list);
                        pop.setWidth(ScreenUtils.getScreenWidth());
                        pop.setListener(new ChatCouponPop.CouponPopListener() {
                            @Override
                            public void onCancel() {
                                chatInputView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onConfirm(List<ICoupon> list) {
                                sendCoupons(list);
                            }
                        });
                    }
                });
    }

    /**
     * Sends indexed form fields, one pair per coupon, each with count 1, for the single target
     * member. Two coupons give coupon_id[0], coupon_id[1], coupon_count[0] and coupon_count[1] set
     * to 1, plus member_id[0]. After the server accepts, each coupon is shown as sent and
     * announced as a coupon message in the chat.
     */
    private void sendCoupons(final List<ICoupon> list) {
        Map<String, String> map = new HashMap<>();
        int i = 0;
        for (ICoupon coupon : list) {
            map.put("coupon_id[" + i + "]", coupon.getId());
            map.put("coupon_count[" + i + "]", "1");
            i++;
        }
        map.put("member_id[0]", targetId);
        PromptManager.showLoading(activity);
        MemberServiceApi.sendCoupon(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        PromptManager.dismissLoading();

                        ConversationInitResult.Customer customer = SpManager.getChatCustomer();
                        for (ICoupon coupon : list) {
                            MyMessage message = new MyMessage(null, IMessage.MessageType.SEND_COUPON.ordinal());
                            message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                            message.setCoupon(coupon);
                            message.setUserInfo(new DefaultUser(targetId, customer.getNickname(), customer.getAvatar()));
                            msgAdapter.addToStart(message, true);
                            ChatManager.getInstance().sendCouponMessage(sessionId, targetId, message.getMsgId(), coupon);
                        }
                    }
                });
    }

    @Override
    @OnClick(R.id.rl_back)
    public void back() {
        finish();
    }

    /**
     * Sends the first received text found in the adapter list, or an empty string if there is
     * none, as the context for common replies; the answer arrives later as the find_common_talking
     * command.
     */
    private void requestQuickReplies() {
        PromptManager.showLoading(activity);
        String content = "";
        List<MyMessage> list = msgAdapter.getMessageList();
        for (int i = 0, len = list.size(); i < len; i++) {
            MyMessage msg = list.get(i);
            if (msg.getType() == IMessage.MessageType.RECEIVE_TEXT.ordinal()) {
                content = msg.getText();
                break;
            }
        }
        ChatManager.getInstance().findCommonTalking(sessionId, content);
    }

    /**
     * Needs a live connection. On the first call it fetches customers for the shop and opens the
     * transfer popup; while that popup is kept, later calls only reload its list, such as after a
     * shop is chosen in MerchListActivity.
     */
    private void showTransferPicker(final String merch_shop_id) {
        if (!ChatManager.getInstance().isConnected()) {
            PromptManager.showError("服务器未连接，无法操作");
            return;
        }
        PromptManager.showLoading(activity);
        if (transferPop == null) {
            ChatServiceApi.getCustomerList(merch_shop_id, true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleNetObserver<CustomerListBean>() {
                        @Override
                        public void onSuccess(CustomerListBean data) {
                            PromptManager.dismissLoading();
                            transferPop = new ChatTransferPop(MessageListActivity.this);
                            transferPop.setPopupGravity(Gravity.BOTTOM);
                            transferPop.showPopupWindow();
                            transferPop.setCustomerList(data.list);
                            transferPop.setWidth(ScreenUtils.getScreenWidth());
                            transferPop.setSelectedListener(new ChatTransferPop.onSelectedListener() {
                                @Override
                                public void onTransferSelected(String shopId, String memberId) {
                                    doTransfer(shopId, memberId);
                                }

                                @Override
                                public void onSelectMerch() {
                                    MerchListActivity.start(activity, data.merch_list);
                                }

                                @Override
                                public void onCancel() {
                                    transferPop = null;
                                }
                            });
                        }
                    });
        } else {
            ChatServiceApi.getCustomerList(merch_shop_id, true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleNetObserver<CustomerListBean>() {
                        @Override
                        public void onSuccess(CustomerListBean data) {
                            PromptManager.dismissLoading();
                            transferPop.setCustomerList(data.list);
                        }
                    });
        }
    }

    /**
     * After confirmation, ChatManager transfers the session to the chosen customer and, in its
     * callback, the conversation list is refreshed and this screen closes.
     */
    private void doTransfer(final String merch_shop_id, String memberId) {
        PromptManager.showConfirmDialog(activity, "转交会话", "是否转交当前会话?", new PromptManager.OnPromptDialogListener() {
            @Override
            public void onConfirm() {
                PromptManager.showLoading(activity);
                ChatManager.getInstance().transferSession(sessionId, merch_shop_id, memberId, new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new RefreshConversationListEvent());
                        finish();
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * An empty QR code setting shows an error and sends nothing; otherwise the code image is shown
     * at once and sent with its stored path and a fixed 108x108 size.
     */
    private void sendQrCode() {
        ConversationInitResult.Customer customer = SpManager.getChatCustomer();
        if (customer.getQrcode().length() <= 0) {
            PromptManager.showError("未设置客服二维码");
            return;
        }
        MyMessage message = new MyMessage(null, IMessage.MessageType.SEND_IMAGE.ordinal());
        message.setMediaFilePath(MediaUtils.resolveUrl(customer.getQrcode()));
        message.setUserInfo(new DefaultUser(targetId, customer.getNickname(), customer.getAvatar()));
        msgAdapter.addToStart(message, true);
        ChatManager.getInstance().sendImageMessage(sessionId, targetId, message.getMsgId(), customer.getQrcode(), 108, 108);
    }

    /**
     * Needs a live connection and a confirmation; the session is then stopped under the customer's
     * id and the screen closes when ChatManager calls back.
     */
    private void endService() {
        if (!ChatManager.getInstance().isConnected()) {
            PromptManager.showError("服务器未连接，无法操作");
            return;
        }
        PromptManager.showConfirmDialog(activity, "结束服务", "是否结束当前服务?", "是", "否", new PromptManager.OnPromptDialogListener() {
            @Override
            public void onConfirm() {
                PromptManager.showLoading(activity);
                String customerId = String.valueOf(SpManager.getChatCustomer().getId());
                ChatManager.getInstance().stopSession(customerId, sessionId, new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
