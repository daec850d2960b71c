/*
 * Wraps a relative layout holding a title, a message list inside a pull-to-refresh container, and
 * a chat input bar, all found by id in the layout it is inflated with. init() looks the four
 * children up and must run before any other method, because every getter and setter here reads
 * those fields. The setters pass listeners, the voice record file and the message adapter to the
 * matching child, so callers wire the whole chat screen through this one view.
 */
package com.evtevia.shopassistant.weight.chat;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jiguang.imui.chatinput.listener.OnExtensionListener;
import cn.jiguang.imui.chatinput.listener.OnMenuClickListener;
import cn.jiguang.imui.chatinput.listener.RecordVoiceListener;
import cn.jiguang.imui.messages.MessageList;
import cn.jiguang.imui.messages.MsgListAdapter;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.bean.chat.MyMessage;

/**
 * 聊天界面：标题、可下拉加载历史的消息列表和输入栏（布局见 activity_chat）
 */
public class ChatView extends RelativeLayout {

    private TextView titleView;
    private MessageList messageList;
    private SwipeRefreshLayout ptrLayout;
    private ChatInputView chatInputView;

    public ChatView(Context context) {
        super(context);
    }

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Call this after the children are inflated. Until then the fields are null, so the setters
     * throw and the getters return null.
     */
    public void init() {
        titleView = findViewById(R.id.txt_title);
        messageList = findViewById(R.id.msg_list);
        ptrLayout = findViewById(R.id.pull_to_refresh_layout);
        chatInputView = findViewById(R.id.chat_input);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public ChatInputView getChatInputView() {
        return chatInputView;
    }

    public MessageList getMessageListView() {
        return messageList;
    }

    public SwipeRefreshLayout getPtrLayout() {
        return ptrLayout;
    }

    public View getSelectAlbumBtn() {
        return chatInputView.getSelectAlbumBtn();
    }

    /**
     * The adapter is typed to MyMessage, so list items are always this app's message bean.
     */
    public void setAdapter(MsgListAdapter<MyMessage> adapter) {
        messageList.setAdapter(adapter);
    }

    public void setMenuClickListener(OnMenuClickListener listener) {
        chatInputView.setMenuClickListener(listener);
    }

    public void setOnExtensionClickListener(OnExtensionListener listener) {
        chatInputView.setOnExtensionClickListener(listener);
    }

    public void setRecordVoiceListener(RecordVoiceListener listener) {
        chatInputView.setRecordVoiceListener(listener);
    }

    public void setRecordVoiceFile(String path, String fileName) {
        chatInputView.setRecordVoiceFile(path, fileName);
    }

    /** Touches on the message list (closing the menu and the keyboard). */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        // This overrides the layout's own touch listener. The listener is set only on the message
        // list, and this layout itself never receives it.
        messageList.setOnTouchListener(listener);
    }
}
