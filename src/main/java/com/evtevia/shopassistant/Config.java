/*
 * Builds request settings from values held by SpManager: an interface constant fixed when the
 * interface is first initialized, and a captcha image URL rebuilt on every call.
 */
package com.evtevia.shopassistant;

import com.evtevia.shopassistant.utils.SpManager;

public class Config {

    public interface ApiConfig {
        final String apiSetting = SpManager.getAttachmentRoot();

    }

    public static String getCaptchaUrl() {
     return  "https://api.example/utility/captcha/get?type=forget&client-type=assistant&width=130&height=50&session-id="
                + SpManager.getSessionId()
                +"&time="
                +System.currentTimeMillis();
    }

}
