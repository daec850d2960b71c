// Stand-in for the app's fork of aurora-imui (not served): the message list's adapter. Keeps the messages
// newest first and draws text, image, voice, goods, order, coupon, time, prompt and evaluate items.
package cn.jiguang.imui.messages;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.commons.models.ICoupon;
import cn.jiguang.imui.commons.models.IMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MsgListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<MsgListAdapter.ItemHolder> {

    /** Which views draw which items; the stand-in draws every kind itself. */
    public static class HoldersConfig {
    }

    public interface OnMsgClickListener<MESSAGE extends IMessage> {
        void onMessageClick(MESSAGE message, View[] views);
    }

    public interface OnMsgLongClickListener {
        void onMessageLongClick(View view, IMessage message);
    }

    public interface OnAvatarClickListener<MESSAGE extends IMessage> {
        void onAvatarClick(MESSAGE message);
    }

    public interface OnMsgStatusViewClickListener<MESSAGE extends IMessage> {
        void onStatusViewClick(MESSAGE message);
    }

    public interface OnGoodsOrderSendClickListener<MESSAGE extends IMessage> {
        void onSendClick(MESSAGE message);
    }

    public interface OnEvaluateConfirmClickListener<MESSAGE extends IMessage> {
        void onConfirmClick(int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int page, int totalCount);
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        ItemHolder(View itemView) {
            super(itemView);
        }
    }

    private final List<MESSAGE> messages = new ArrayList<>();
    private final ImageLoader imageLoader;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private RecyclerView.LayoutManager layoutManager;
    private Context context;
    private int page;
    private OnMsgClickListener<MESSAGE> msgClickListener;
    private OnMsgLongClickListener msgLongClickListener;
    private OnAvatarClickListener<MESSAGE> avatarClickListener;
    private OnMsgStatusViewClickListener<MESSAGE> statusViewClickListener;
    private OnGoodsOrderSendClickListener<MESSAGE> sendClickListener;
    private OnEvaluateConfirmClickListener<MESSAGE> evaluateConfirmClickListener;
    private OnLoadMoreListener loadMoreListener;

    public MsgListAdapter(String senderId, HoldersConfig holders, ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public List<MESSAGE> getMessageList() {
        return messages;
    }

    /** Adds the newest message (shown at the bottom). */
    public void addToStart(MESSAGE message, boolean scroll) {
        messages.add(0, message);
        notifyItemInserted(0);
        if (scroll) {
            scrollToEnd();
        }
    }

    /** Adds older messages, given oldest first, above those shown. */
    public void addToEndChronologically(List<MESSAGE> older) {
        int start = messages.size();
        for (int i = older.size() - 1; i >= 0; i--) {
            messages.add(older.get(i));
        }
        notifyItemRangeInserted(start, older.size());
    }

    public void delete(List<MESSAGE> list) {
        messages.removeAll(list);
        notifyDataSetChanged();
    }

    /** Scrolls to the newest message. */
    public void scrollToEnd() {
        if (layoutManager != null) {
            layoutManager.scrollToPosition(0);
        }
    }

    /** 0 plays voice on the speaker, 1 on a headset, 2 on the earpiece. */
    public void setAudioPlayByEarPhone(int state) {
        if (context == null) {
            return;
        }
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audio.setMode(state == 2 ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
        audio.setSpeakerphoneOn(state == 0);
    }

    public void setOnMsgClickListener(OnMsgClickListener<MESSAGE> listener) {
        msgClickListener = listener;
    }

    public void setMsgLongClickListener(OnMsgLongClickListener listener) {
        msgLongClickListener = listener;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener<MESSAGE> listener) {
        avatarClickListener = listener;
    }

    public void setMsgStatusViewClickListener(OnMsgStatusViewClickListener<MESSAGE> listener) {
        statusViewClickListener = listener;
    }

    public void setSendClickListener(OnGoodsOrderSendClickListener<MESSAGE> listener) {
        sendClickListener = listener;
    }

    public void setEvaluateConfirmClickListener(OnEvaluateConfirmClickListener<MESSAGE> listener) {
        evaluateConfirmClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        context = recyclerView.getContext();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout root = new FrameLayout(parent.getContext());
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(root);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        FrameLayout root = (FrameLayout) holder.itemView;
        root.removeAllViews();
        MESSAGE message = messages.get(position);
        IMessage.MessageType type = IMessage.MessageType.values()[message.getType()];
        Context ctx = root.getContext();
        switch (type) {
            case TIME:
                root.addView(note(ctx, message.getTime().getTime()), centered());
                break;
            case PROMPT:
                root.addView(note(ctx, message.getPrompt().getPrompt()), centered());
                break;
            case EVALUATE:
                root.addView(evaluate(ctx, message, holder), centered());
                break;
            default:
                root.addView(bubbleRow(ctx, message, type));
                break;
        }
        if (loadMoreListener != null && position == messages.size() - 1) {
            loadMoreListener.onLoadMore(++page, messages.size());
        }
    }

    private static FrameLayout.LayoutParams centered() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL);
    }

    private static TextView note(Context ctx, String text) {
        TextView view = new TextView(ctx);
        view.setText(text);
        view.setTextColor(Color.GRAY);
        view.setTextSize(12);
        return view;
    }

    private View evaluate(Context ctx, MESSAGE message, ItemHolder holder) {
        LinearLayout box = new LinearLayout(ctx);
        box.setOrientation(LinearLayout.VERTICAL);
        RatingBar rating = new RatingBar(ctx);
        rating.setNumStars(5);
        rating.setRating(message.getEvaluate().getRatingBarNum());
        box.addView(rating);
        TextView confirm = new TextView(ctx);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            if (evaluateConfirmClickListener != null) {
                evaluateConfirmClickListener.onConfirmClick(holder.getAdapterPosition());
            }
        });
        box.addView(confirm);
        return box;
    }

    private View bubbleRow(Context ctx, MESSAGE message, IMessage.MessageType type) {
        boolean send = type.name().startsWith("SEND_");
        int dp = (int) ctx.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(ctx);
        row.setGravity(send ? Gravity.END : Gravity.START);
        row.setPadding(8 * dp, 4 * dp, 8 * dp, 4 * dp);

        ImageView avatar = new ImageView(ctx);
        if (message.getFromUser() != null) {
            imageLoader.loadAvatarImage(avatar, String.valueOf(message.getFromUser().getAvatarFilePath()));
        }
        avatar.setOnClickListener(v -> {
            if (avatarClickListener != null) {
                avatarClickListener.onAvatarClick(message);
            }
        });
        View content = content(ctx, message, type, send);
        content.setOnLongClickListener(v -> {
            if (msgLongClickListener != null) {
                msgLongClickListener.onMessageLongClick(v, message);
            }
            return true;
        });
        LinearLayout.LayoutParams avatarSize = new LinearLayout.LayoutParams(40 * dp, 40 * dp);
        if (send) {
            if (message.getMessageStatus() != IMessage.MessageStatus.SEND_SUCCEED) {
                TextView status = note(ctx, message.getMessageStatus() == IMessage.MessageStatus.SEND_GOING ? "发送中" : "发送失败");
                status.setOnClickListener(v -> {
                    if (statusViewClickListener != null) {
                        statusViewClickListener.onStatusViewClick(message);
                    }
                });
                row.addView(status);
            }
            row.addView(content);
            row.addView(avatar, avatarSize);
        } else {
            row.addView(avatar, avatarSize);
            row.addView(content);
        }
        return row;
    }

    private View content(Context ctx, MESSAGE message, IMessage.MessageType type, boolean send) {
        switch (type) {
            case SEND_IMAGE:
            case RECEIVE_IMAGE:
                ImageView image = new ImageView(ctx);
                image.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                imageLoader.loadImage(image, message.getMediaFilePath());
                image.setOnClickListener(v -> {
                    if (msgClickListener != null) {
                        msgClickListener.onMessageClick(message, new View[]{image});
                    }
                });
                return image;
            case SEND_VOICE:
            case RECEIVE_VOICE:
                TextView voice = bubble(ctx, "▶ " + message.getDuration() + "\"");
                voice.setOnClickListener(v -> ViewHolderController.getInstance().play(mediaPlayer, message.getMediaFilePath()));
                return voice;
            case SEND_GOODS:
            case RECEIVE_GOODS:
            case SEND_ORDER:
            case RECEIVE_ORDER:
                return card(ctx, message, type == IMessage.MessageType.SEND_ORDER || type == IMessage.MessageType.RECEIVE_ORDER, send);
            case SEND_COUPON:
                ICoupon coupon = message.getCoupon();
                return bubble(ctx, coupon.getTitle() + "\n" + coupon.getAmount() + "  " + coupon.getEnough()
                        + "\n" + coupon.getExpireDays());
            default:
                TextView text = bubble(ctx, message.getText());
                text.setOnClickListener(v -> {
                    if (msgClickListener != null) {
                        msgClickListener.onMessageClick(message, new View[]{text});
                    }
                });
                return text;
        }
    }

    private View card(Context ctx, MESSAGE message, boolean order, boolean send) {
        HashMap<String, String> extras = message.getExtras();
        LinearLayout card = new LinearLayout(ctx);
        card.setBackgroundColor(Color.WHITE);
        ImageView thumb = new ImageView(ctx);
        imageLoader.loadGoodsImage(thumb, extras.get("thumb"));
        int size = (int) (60 * ctx.getResources().getDisplayMetrics().density);
        card.addView(thumb, new LinearLayout.LayoutParams(size, size));
        StringBuilder text = new StringBuilder();
        if (order) {
            text.append("订单号：").append(extras.get("order_no")).append('\n');
        }
        text.append(extras.get("title")).append("\n￥").append(extras.get("price"));
        if (order) {
            text.append("  共").append(extras.get("count")).append("件  ").append(extras.get("status_text"));
        }
        LinearLayout info = new LinearLayout(ctx);
        info.setOrientation(LinearLayout.VERTICAL);
        info.addView(bubble(ctx, text.toString()));
        if (!send) {
            TextView sendLink = note(ctx, "发送");
            sendLink.setOnClickListener(v -> {
                if (sendClickListener != null) {
                    sendClickListener.onSendClick(message);
                }
            });
            info.addView(sendLink);
        }
        card.addView(info);
        card.setOnClickListener(v -> {
            if (msgClickListener != null) {
                msgClickListener.onMessageClick(message, new View[]{card});
            }
        });
        return card;
    }

    private static TextView bubble(Context ctx, String text) {
        TextView view = new TextView(ctx);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        int pad = (int) (8 * ctx.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setBackgroundColor(Color.WHITE);
        return view;
    }
}
