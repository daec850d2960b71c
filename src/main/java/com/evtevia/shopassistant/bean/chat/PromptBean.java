/*
 * Wraps a prompt string, set once in the constructor, for the IM UI's IPrompt interface.
 */
package com.evtevia.shopassistant.bean.chat;

import cn.jiguang.imui.commons.models.IPrompt;

/**
 * 对话提示
 */
public class PromptBean implements IPrompt {

    private String prompt;

    public PromptBean(String prompt) {
        this.prompt = prompt;
    }

    @Override
    public String getPrompt() {
        return prompt;
    }
}
