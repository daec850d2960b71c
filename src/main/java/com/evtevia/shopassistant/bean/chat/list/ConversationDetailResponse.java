/*
 * Response body whose only payload is one conversation, read from the "session" key and exposed
 * through a read-only getter.
 */
package com.evtevia.shopassistant.bean.chat.list;

import com.easy.module.net.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class ConversationDetailResponse extends BaseResponse {
    @SerializedName("session")
    private ConversationList.Conversation session;

    public ConversationList.Conversation getSession() {
        return session;
    }
}
