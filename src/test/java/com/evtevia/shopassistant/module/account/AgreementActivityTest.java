package com.evtevia.shopassistant.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.evtevia.shopassistant.AppTestCase;
import com.evtevia.shopassistant.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AgreementActivityTest extends AppTestCase {

    /**
     * The screen picks its text by the "type" extra. The content loads later, so this returns only
     * once tv_content holds text.
     */
    private Activity open(String type) {
        Intent intent = new Intent().putExtra("type", type);
        Activity activity = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
        TextView content = activity.findViewById(R.id.tv_content);
        await(() -> content.length() > 0);
        return activity;
    }

    @Test
    public void readsTheUserAgreementAndThePrivacyPolicy() {
        Activity user = open("user");
        assertEquals("用户协议", ((TextView) user.findViewById(R.id.comm_title)).getText().toString());
        assertTrue(((TextView) user.findViewById(R.id.tv_content)).getText().toString().startsWith("欢迎使用"));

        // Both screens stay open in the same test. Each is checked through its own views.
        Activity privacy = open("privacy");
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.comm_title)).getText().toString());
        assertTrue(((TextView) privacy.findViewById(R.id.tv_content)).getText().toString().startsWith("我们仅在"));
    }
}
