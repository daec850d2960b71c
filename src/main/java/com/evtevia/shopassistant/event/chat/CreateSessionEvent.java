/*
 * Wraps one ConversationList.Conversation, storing the constructor's argument by reference in the
 * public conversation field.
 */
package com.evtevia.shopassistant.event.chat;

import com.evtevia.shopassistant.bean.chat.list.ConversationList;

public class CreateSessionEvent {
    public ConversationList.Conversation conversation;

    public CreateSessionEvent(ConversationList.Conversation conversation) {
        this.conversation = conversation;
    }
}
