/*
 * Fixed sender identity for the chat UI: id, display name and avatar are set once in the
 * constructor, and getAvatarFilePath returns the avatar string exactly as given.
 */
package com.evtevia.shopassistant.bean.chat;

import cn.jiguang.imui.commons.models.IUser;

/**
 * 聊天消息的发送者
 */
public class DefaultUser implements IUser {

    private final String id;
    private final String displayName;
    private final String avatar;

    public DefaultUser(String id, String displayName, String avatar) {
        this.id = id;
        this.displayName = displayName;
        this.avatar = avatar;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getAvatarFilePath() {
        return avatar;
    }
}
