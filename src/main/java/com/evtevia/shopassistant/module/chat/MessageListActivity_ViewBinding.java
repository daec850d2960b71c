/*
 * Binds the message screen's views to fields of MessageListActivity and wires the back icon, then
 * releases them on unbind. The constructor looks up each view by id through Utils, which fails if
 * a view is missing or has another type, so the layout must contain every id listed. The back icon
 * gets a DebouncingOnClickListener that calls target.back(), and its view is kept so unbind can
 * remove that listener. unbind nulls every bound field and the listener, and throws if called
 * twice.
 */
package com.evtevia.shopassistant.module.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;

public class MessageListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private MessageListActivity target;

  /**
   * Holds the back icon only so unbind can detach its click listener; the activity has no field
   * for it.
   */
  private View viewBack;

  @UiThread
  public MessageListActivity_ViewBinding(final MessageListActivity target, View source) {
    this.target = target;

    View view;
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'rlTitle'", RelativeLayout.class);
    target.voiceTouchView = Utils.findRequiredViewAsType(source, R.id.voice_touch_view, "field 'voiceTouchView'", CardView.class);
    target.ivVoicePrompt = Utils.findRequiredViewAsType(source, R.id.iv_voice_prompt, "field 'ivVoicePrompt'", ImageView.class);
    target.ivVolume = Utils.findRequiredViewAsType(source, R.id.iv_volume, "field 'ivVolume'", ImageView.class);
    target.tvVoicePrompt = Utils.findRequiredViewAsType(source, R.id.tv_voice_prompt, "field 'tvVoicePrompt'", TextView.class);
    target.txtAccessInfo = Utils.findRequiredViewAsType(source, R.id.txt_access, "field 'txtAccessInfo'", TextView.class);
    // Field name and id differ here: linStartConversation is the view with id lin_end_status, so
    // renaming one does not rename the other.
    target.linStartConversation = Utils.findRequiredViewAsType(source, R.id.lin_end_status, "field 'linStartConversation'", LinearLayout.class);
    target.txtWaitConversationRemark1 = Utils.findRequiredViewAsType(source, R.id.txt_wait_conversation_remark1, "field 'txtWaitConversationRemark1'", TextView.class);
    target.txtWaitConversationRemark2 = Utils.findRequiredViewAsType(source, R.id.txt_wait_conversation_remark2, "field 'txtWaitConversationRemark2'", TextView.class);
    target.txtStartConversationRemark = Utils.findRequiredViewAsType(source, R.id.txt_start_conversation_remark, "field 'txtStartConversationRemark'", TextView.class);
    target.txtStartConversation = Utils.findRequiredViewAsType(source, R.id.txt_start_conversation, "field 'txtStartConversation'", TextView.class);
    target.txtContinueConversationRemark = Utils.findRequiredViewAsType(source, R.id.txt_continue_conversation_remark, "field 'txtContinueConversationRemark'", TextView.class);
    target.txtContinueConversation = Utils.findRequiredViewAsType(source, R.id.txt_continue_conversation, "field 'txtContinueConversation'", TextView.class);
    // Only a click handler is bound for this id; the description string names the method so a
    // missing view gives a readable error.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewBack = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so rapid taps do not call back() repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListActivity target = this.target;
    // A repeated unbind sees target null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.voiceTouchView = null;
    target.ivVoicePrompt = null;
    target.ivVolume = null;
    target.tvVoicePrompt = null;
    target.txtAccessInfo = null;
    target.linStartConversation = null;
    target.txtWaitConversationRemark1 = null;
    target.txtWaitConversationRemark2 = null;
    target.txtStartConversationRemark = null;
    target.txtStartConversation = null;
    target.txtContinueConversationRemark = null;
    target.txtContinueConversation = null;

    // Clearing the listener removes the anonymous listener's reference to the activity from the
    // back icon view.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
