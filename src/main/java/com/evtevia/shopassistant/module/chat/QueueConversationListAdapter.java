/*
 * Single-selection list of queued conversations built on ConversationListAdapter. selectedPosition
 * holds the chosen row, with -1 meaning none. A radio tap only reports the row to the listener,
 * and selectPosition changes the selection and refreshes the affected rows. Both the full bind and
 * the payload bind set each row's check from selectedPosition, so recycled rows never keep a stale
 * check. getSelectedConversation reads the current choice.
 */
package com.evtevia.shopassistant.module.chat;

import android.support.annotation.NonNull;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.bean.chat.list.ConversationList;
import com.evtevia.shopassistant.weight.IconRadioButton;

import java.util.List;

/**
 * 排队列表 Adapter
 */

public class QueueConversationListAdapter extends ConversationListAdapter {

    private QueueConversationListAdapterListener listener;
    /**
     * Adapter position of the chosen conversation, or -1 when nothing is selected.
     */
    private int selectedPosition = -1;

    public void setListener(QueueConversationListAdapterListener listener) {
        this.listener = listener;
    }

    public QueueConversationListAdapter() {
        super(R.layout.item_conversation_queue);
    }

    @Override
    protected void convertConversation(BaseViewHolder helper, ConversationList.Conversation item) {
        super.convertConversation(helper, item);

        helper.setText(R.id.txtUserName, item.getMemberNickname());

        final IconRadioButton rbtnSelect = helper.getView(R.id.rbtnSelect);
        // Checked state comes only from selectedPosition, so a recycled view drops the check of
        // the row it showed before.
        rbtnSelect.setChecked(selectedPosition == helper.getAdapterPosition());

        // The waiting-time text is visible only when the conversation has a last message time, and
        // hidden otherwise.
        helper.setGone(R.id.txtWaitingTime, item.getLastMessageTime() != null);
        helper.setText(R.id.txtWaitingTime, item.getLastMsgTimeStr());

        // The click does not change selection here. It reports the row's current adapter position,
        // read at click time so it stays correct after the list shifts.
        rbtnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                listener.onSelected(helper.getAdapterPosition());
            }
        });
    }

    /**
     * Tapping the selected row again clears it, for example 2 then 2 gives -1 with row 2
     * refreshed, while 2 then 5 refreshes rows 2 and 5. The non-null payload sends the refresh
     * through the payload overload below.
     */
    public void selectPosition(int position) {
        int lastPosition = selectedPosition;
        selectedPosition = position;
        if (position == lastPosition) {
            selectedPosition = -1;
            notifyItemChanged(lastPosition, new Object());
        } else if (selectedPosition == -1) {
            notifyItemChanged(selectedPosition, new Object());
        } else {
            notifyItemChanged(lastPosition, new Object());
            notifyItemChanged(selectedPosition, new Object());
        }
    }

    /**
     * Returns null when no row is selected.
     */
    public ConversationList.Conversation getSelectedConversation() {
        if (selectedPosition != -1) {
            return getItem(selectedPosition);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        final IconRadioButton rbtnSelect = holder.getView(R.id.rbtnSelect);
        // Views without the radio button return null from getView and are skipped.
        if (rbtnSelect != null) {
            rbtnSelect.setChecked(selectedPosition == holder.getAdapterPosition());
        }
    }

    public interface QueueConversationListAdapterListener {
        void onSelected(int position);
    }
}
