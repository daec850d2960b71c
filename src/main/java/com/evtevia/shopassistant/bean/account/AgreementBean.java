/*
 * Response holding one nested Agreement, which carries the title and content for both the user and
 * the privacy text; agreement is null until set.
 */
package com.evtevia.shopassistant.bean.account;

import com.easy.module.net.BaseResponse;

public class AgreementBean extends BaseResponse {
    public Agreement agreement;
    public static class Agreement {
        public String user_content;
        public String user_title;
        public String privacy_content;
        public String privacy_title;
    }
}
