/*
 * Shows a full-width popup, 300dp tall, that lists candidate chat replies and lets the user pick
 * at most one to send. onCreateContentView finds the close icon, list and send button, then builds
 * the adapter, so setReplyList works only after that has run. Row taps and radio-button taps share
 * selectedPosition, and every rebind reads it to decide which radio is checked. Sending reads the
 * same field, hands the chosen text to the listener, and then closes through the same path as the
 * close icon.
 */
package com.evtevia.shopassistant.module.chat;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.customerview.IconFontTextView;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.bean.chat.ChatReplyBean;
import com.evtevia.shopassistant.weight.IconRadioButton;

import java.net.URLDecoder;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Desc: 自定义单选列表Pop
 */
public class ChatReplyPop extends BasePopupWindow {

    /**
     * Index of the chosen row in the adapter; -1 means nothing is chosen, and sending is then a
     * no-op.
     */
    private int selectedPosition = -1;
    private RecyclerView    recyclerView;
    private IconFontTextView closeIcon;
    private TextView        sendButton;

    private ReplyPopListener replyPopListener;

    public ChatReplyPop(Context context) {
        // Width fills the parent; height is 300dp converted to pixels for the current screen
        // density.
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(300), false);
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_chat_reply_list);
        closeIcon = view.findViewById(R.id.txt_close);
        recyclerView = view.findViewById(R.id.rv_list);
        sendButton = view.findViewById(R.id.tv_send);

        closeIcon.setOnClickListener(this::onCloseClick);
        sendButton.setOnClickListener(this::onSendClick);

        // Must come after the view lookups, because the row click handlers built here change
        // sendButton's colour.
        initList();

        return view;
    }

    private void onCloseClick(View view) {
        closeWithCancel();
    }

    private void onSendClick(View view) {
        sendSelectedReply();
    }

    BaseQuickAdapter adapter; //列表适配器

    private void initList() {

        adapter = new BaseQuickAdapter<ChatReplyBean, BaseViewHolder>(R.layout.item_chat_select_reply) {

            @Override
            protected void convert(BaseViewHolder helper, ChatReplyBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder holder, ChatReplyBean bean) {
                holder.setText(R.id.txt_content, bean.content);

                IconRadioButton radioButton = holder.getView(R.id.iconRbtn);
                // Checked state comes only from selectedPosition, so choosing row 2 and then
                // calling notifyDataSetChanged unchecks row 0 on its rebind.
                radioButton.setChecked(holder.getAdapterPosition() == selectedPosition);

                LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_content);

                // Rows with match equal to 1 get the tinted background; any other value gets
                // white.
                if(bean.match == 1) {
                    linearLayout.setBackgroundColor(Color.parseColor("#fff3ef"));
                } else {
                    linearLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                }

                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles selection: an unchecked radio becomes the selection and colours
                        // the send button, while tapping the checked one clears it. The radio
                        // itself is redrawn by the rebind below.
                        if (!radioButton.getChected()) {
                            selectedPosition = holder.getAdapterPosition();
                            sendButton.setBackgroundColor(mContext.getResources().getColor(R.color.m));
                        } else {
                            selectedPosition = -1;
                            sendButton.setBackgroundColor(Color.parseColor( "#dadde4"));
                        }

                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this::onItemChecked);
    }

    /**
     * Same toggle as the radio handler, for taps anywhere on the row; position comes from the
     * adapter callback.
     */
    private void onItemChecked(BaseQuickAdapter adapter, View view, int position) {
        IconRadioButton radioButton = view.findViewById(R.id.iconRbtn);
        if (!radioButton.getChected()) {
            selectedPosition = position;
            sendButton.setBackgroundColor(getContext().getResources().getColor(R.color.m));
        } else {
            selectedPosition = -1;
            sendButton.setBackgroundColor(Color.parseColor( "#dadde4"));
        }

        adapter.notifyDataSetChanged();
    }

    public void setReplyList(List<ChatReplyBean> list) {

        // Decodes each reply's content in place, so the caller's beans are changed. If one decode
        // throws, the loop stops: earlier items stay decoded and later ones keep their raw text.
        try {
            for (ChatReplyBean bean : list) {
                String content = bean.content;
                bean.content = URLDecoder.decode(content,"UTF-8");
            }
        } catch (Exception e) {}

        adapter.setNewData(list);
    }

    /**
     * On send the listener gets onReplySelected and then, through closeWithCancel, onCancel as
     * well.
     */
    private void sendSelectedReply() {
        if (selectedPosition == -1) {
            return;
        }

        if (replyPopListener != null) {
            ChatReplyBean replyBean = (ChatReplyBean) adapter.getItem(selectedPosition);
            replyPopListener.onReplySelected(replyBean.content);
        }

        closeWithCancel();
    }

    /**
     * Runs for both the close icon and a send, so onCancel fires whenever the popup closes through
     * these buttons.
     */
    private void closeWithCancel() {
        if (replyPopListener != null) {
            replyPopListener.onCancel();
        }

        dismiss();
    }

    public void setReplyPopListener(ReplyPopListener replyPopListener) {
        this.replyPopListener = replyPopListener;
    }

    //回调监听
    public interface ReplyPopListener {
        /**
         * Receives the decoded content of the chosen reply.
         */
        void onReplySelected(String replyContent);

        void onCancel();
    }
}
