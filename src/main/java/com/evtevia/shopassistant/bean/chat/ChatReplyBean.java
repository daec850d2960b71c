/*
 * Holds a reply result made of an integer match value and a content string.
 */
package com.evtevia.shopassistant.bean.chat;

import com.easy.module.net.BaseResponse;

public class ChatReplyBean extends BaseResponse {

        /**
         * "status": 1,
         *     "error": 0,
         *     "match": 0,
         */
        public int match;
        public String content;

}
