/*
 * Holds a page of messages whose fields are private behind getters. read is the only field with a
 * setter, so a message's read state can be changed after parsing.
 */
package com.evtevia.shopassistant.bean.msgCenter;

import com.easy.module.net.BaseResponse;

import java.util.List;

public class MsgCenterListBean extends BaseResponse {
    public List<MsgCenterBean> list;
    public int count;
    public int page;
    public int pageSize;

    /**
     * A non-static inner class, so each instance belongs to an enclosing MsgCenterListBean
     * instance.
     */
    public class MsgCenterBean {
        private int id;
        private String title;
        private String body;
        private String create_time;
        private boolean read;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getCreate_time() {
            return create_time;
        }

        public boolean isRead() {
            return read;
        }

        public void setRead(boolean read) {
            this.read = read;
        }
    }
}
