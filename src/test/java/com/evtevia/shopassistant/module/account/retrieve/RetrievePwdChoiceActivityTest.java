package com.evtevia.shopassistant.module.account.retrieve;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtevia.shopassistant.LauncherTestCase;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.AccountServiceApi;
import com.evtevia.shopassistant.module.account.login.LoginActivity;
import com.evtevia.shopassistant.module.splash.ShopListActivity;
import com.evtevia.shopassistant.utils.SpManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RetrievePwdChoiceActivityTest extends LauncherTestCase {

    /** The login screen once the start fetched a session, its "forgot password" link, then the ways to retrieve. */
    private static RetrievePwdChoiceActivity choice() {
        // The login screen needs a saved session before the link is pressed.
        SpManager.setSessionId(call(AccountServiceApi.getSessionId()).session_id);
        open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).get()
                .findViewById(R.id.tv_forget).performClick();
        RetrievePwdChoiceActivity choice = next(RetrievePwdChoiceActivity.class);
        // The choices show only once the screen has loaded them.
        await(() -> choice.findViewById(R.id.ll_choice).getVisibility() == View.VISIBLE);
        return choice;
    }

    /** Sets the new password; back on the login screen it logs in. */
    private static void setNewPasswordAndLogIn(String account, String password) {
        SetNewPwdActivity set = next(SetNewPwdActivity.class);
        type(set, R.id.et_newpwd, password);
        type(set, R.id.et_newpwd_confirm, password);
        set.findViewById(R.id.tv_confirm).performClick();
        // Setting the password ends back on the login screen. The new password must log in there
        // and be the one the server holds.
        logIn(next(LoginActivity.class), account, password);
        next(ShopListActivity.class);
        assertEquals(password, server.state().account(account).get("password").getAsString());
    }

    @Test
    public void byAVerifyCodeSentToTheMobile() {
        choice().findViewById(R.id.tv_type_mobile).performClick();
        RetrieveTypeAccountActivity retrieve = next(RetrieveTypeAccountActivity.class);
        // the user reads the captcha image the screen loads for this session
        ImageView captcha = retrieve.findViewById(R.id.iv_captcha_code);
        // The loaded picture is told apart from the placeholder by its width. A captcha exactly as
        // wide as the placeholder would keep the wait from ever ending.
        int placeholder = retrieve.getResources().getDrawable(R.mipmap.image_placeholder).getIntrinsicWidth();
        await(() -> captcha.getDrawable().getIntrinsicWidth() != placeholder); // the picture has replaced the placeholder
        type(retrieve, R.id.et_account, "13900139000");
        // The captcha is read from the server's session, not from the image.
        type(retrieve, R.id.et_captcha_code, server.state().session(SpManager.getSessionId()).captcha);
        retrieve.findViewById(R.id.tv_getcode).performClick();
        // The countdown shows only after the code request was accepted. The code sent to the
        // number is then read from the server.
        await(() -> retrieve.findViewById(R.id.cv_countdown).isShown());
        type(retrieve, R.id.et_code, server.state().sentCodes.get("13900139000"));
        retrieve.findViewById(R.id.tv_next).performClick();
        // The mobile number belongs to the "clerk" account.
        setNewPasswordAndLogIn("clerk", "clerk-5678");
    }

    @Test
    public void byTheSecurityQuestion() {
        choice().findViewById(R.id.tv_type_question).performClick();
        RetrieveTypeQuestionActivity retrieve = next(RetrieveTypeQuestionActivity.class);
        type(retrieve, R.id.et_account, "manager");
        retrieve.findViewById(R.id.fl_question_choice).performClick();
        RetrieveTypeQuestionChoiceActivity questions = next(RetrieveTypeQuestionChoiceActivity.class);
        // Question rows load later. clickText stays false until the row shows, so await retries
        // it.
        await(() -> clickText(questions.findViewById(R.id.rv_questions), "您的出生地是？"));
        // Robolectric does not pass results between screens, so the chosen question is handed back
        // by hand.
        shadowOf(retrieve).receiveResult(questions.getIntent(), shadowOf(questions).getResultCode(), shadowOf(questions).getResultIntent());
        assertEquals("您的出生地是？", ((TextView) retrieve.findViewById(R.id.tv_choice)).getText().toString());
        type(retrieve, R.id.et_answer, "杭州");
        retrieve.findViewById(R.id.tv_next).performClick();
        setNewPasswordAndLogIn("manager", "born-in-hz");
    }
}
