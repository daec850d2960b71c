/*
 * Security-question types: the response class adds no fields to BaseResponse, and its nested
 * DataBean pairs a title fixed at construction with a mutable checked flag used for selection.
 */
package com.evtevia.shopassistant.bean.account;

import com.easy.module.net.BaseResponse;

/**
 * 找回密码的安全问题
 */
public class RetrieveQuestionBean extends BaseResponse {

    public static class DataBean {
        private String title;
        private boolean checked;

        public DataBean(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
