/*
 * Binds conversation rows: avatar, nickname, last message, unread badge, offline tag, waiting
 * time, a channel badge and a stop-session button that reports to a callback. The no-argument
 * constructor uses item_conversation, and the other constructor accepts any layout with the same
 * view ids. Payload binds go through bindViewHolderWithPayloads straight to the base adapter,
 * which in turn calls convert for full rebinds.
 */
package com.evtevia.shopassistant.module.chat;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.bean.chat.list.ConversationList;

import java.util.List;

public class ConversationListAdapter extends BaseQuickAdapter<ConversationList.Conversation, BaseViewHolder> {

    /**
     * Optional; when it is null, taps on the stop button do nothing.
     */
    private ConversationStopCallback stopCallback;

    public ConversationListAdapter() {
        this(R.layout.item_conversation);
    }

    public void setStopCallback(ConversationStopCallback stopCallback) {
        this.stopCallback = stopCallback;
    }

    public ConversationListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConversationList.Conversation item) {
        convertConversation(helper, item);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int positions, @NonNull List<Object> payloads) {
        bindViewHolderWithPayloads(holder, positions, payloads);
    }

    protected void convertConversation(BaseViewHolder holder, ConversationList.Conversation item) {
        ConversationList.Conversation conversation = item;

        // The default avatar image is shown while the real avatar loads and also when loading
        // fails.
        ImageLoader.getInstance().createOptions(conversation.getAvatar())
                .with(mContext)
                .placeholder(R.mipmap.default_avator)
                .error(R.mipmap.default_avator)
                .into(holder.getView(R.id.imgAvatar));

        holder.setText(R.id.txtUserName, conversation.getNickname());
        holder.setText(R.id.txtMsgContent, conversation.getMessage());

        //显示或隐藏未读消息文本框
        holder.setGone(R.id.txtUnReadCount, conversation.getCount() <= 0 ? false : true);
        // The badge is shown only for a count above 0; the text is set either way.
        holder.setText(R.id.txtUnReadCount, String.valueOf(conversation.getCount()));

        //显示或隐藏离开提示
        holder.setGone(R.id.txtLeave, conversation.getIsOnline() == 0 ? true : false);

        //显示或隐藏用户在等待多久文本框
        holder.setGone(R.id.txtWaitingTime, (conversation.getListTimeSeconds() == null || conversation.getListTimeSeconds() <= 0) ? false : true);
        // Shown only when the wait in seconds is non-null and positive; the text comes
        // preformatted from the conversation.
        holder.setText(R.id.txtWaitingTime, conversation.getListTimeSecondsStr());

        // Some layouts may lack this button, so it is looked up first. The listener is reset on
        // every bind so a recycled row reports its current conversation's member id and session
        // id.
        if (holder.getView(R.id.tv_stop_session) != null) {
            holder.getView(R.id.tv_stop_session).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (stopCallback != null) {
                        stopCallback.onStopSession(conversation.getMemberId(), conversation.getId());
                    }
                }
            });
        }

        // Resets the badge background to white before the channel-specific text and colour are
        // applied.
        holder.setBackgroundColor(R.id.txtSource, Color.parseColor("#ffffff"));

        // A null channel makes this string switch throw NullPointerException. An unknown value
        // hits default and leaves whatever text and colour the view already had.
        switch (conversation.getChannel()) {
            case "wechat":
                holder.setText(R.id.txtSource, R.string.iconfont_wechat);
                holder.setTextColor(R.id.txtSource, ContextCompat.getColor(mContext, R.color.iconfont_wechat));
                break;
            case "app":
                holder.setText(R.id.txtSource, R.string.iconfont_app);
                holder.setTextColor(R.id.txtSource, ContextCompat.getColor(mContext, R.color.iconfont_app));
                break;
            case "wxapp":
                holder.setText(R.id.txtSource, R.string.iconfont_wxapp);
                holder.setTextColor(R.id.txtSource, ContextCompat.getColor(mContext, R.color.iconfont_wxapp));
                break;
            case "pc":
                // "pc", "import" and "others" show plain text in colour d1 instead of an icon-font
                // glyph.
                holder.setText(R.id.txtSource, "PC端");
                holder.setTextColor(R.id.txtSource, ContextCompat.getColor(mContext, R.color.d1));
                break;
            case "wap":
                holder.setText(R.id.txtSource, R.string.iconfont_h5);
                holder.setTextColor(R.id.txtSource, ContextCompat.getColor(mContext, R.color.iconfont_h5));
                break;
            case "import":
                holder.setText(R.id.txtSource, "手动导入");
                holder.setTextColor(R.id.txtSource, ContextCompat.getColor(mContext, R.color.d1));
                break;
            case "others":
                holder.setText(R.id.txtSource, "其他");
                holder.setTextColor(R.id.txtSource, ContextCompat.getColor(mContext, R.color.d1));
                break;
            default:
                break;
        }
    }

    /**
     * Public pass-through to the base payload bind, so the override above can still reach the
     * superclass logic.
     */
    public void bindViewHolderWithPayloads(@NonNull BaseViewHolder holder, int positions, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, positions, payloads);
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface ConversationStopCallback {
        void onStopSession(String userId, String sessionId);
    }
}
