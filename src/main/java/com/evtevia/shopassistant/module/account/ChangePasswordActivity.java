/*
 * Changes the account password from three text fields. initViews links the save button to the
 * fields and, after a 500 ms timer, opens the soft keyboard on the old-password field. On save,
 * handleChangePassword checks that both new entries match and sends the old and new passwords
 * through AccountServiceApi.changePassword. On success it clears the stored login session,
 * finishes every activity and opens LoginActivity.
 */
package com.evtevia.shopassistant.module.account;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.AccountServiceApi;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.module.account.login.LoginActivity;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.utils.SpManager;
import com.evtevia.shopassistant.weight.EnableButton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_new_password_confirm)
    EditText etNewPasswordConfirm;
    @BindView(R.id.tv_save)
    EnableButton tvSave;


    @Override
    protected String getTitleText() {
        return "修改密码";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_changepassword;
    }


    @SuppressLint("CheckResult")
    @Override
    protected void initViews() {

        tvSave.bindEditTexts(etOldPassword, etNewPassword, etNewPasswordConfirm);
        // 延迟500毫秒后弹出键盘
        Observable.timer(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Long>) l -> focusOldPassword(l));
    }

    /**
     * The tick value ss is ignored; the method only shows the keyboard on the old-password field.
     */
    private void focusOldPassword(Long ss) throws Exception {
        KeyboardUtils.showSoftInput(etOldPassword);
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @OnClick(R.id.tv_save)
    void handleChangePassword(View view) {
        String oldPwd = etOldPassword.getText().toString();
        String newPwd = etNewPassword.getText().toString();
        String newPwdAgain = etNewPasswordConfirm.getText().toString();
        // Matching is exact String equality, so a trailing space makes the entries differ, while
        // two empty new entries still count as a match; the loading prompt appears only after a
        // match.
        if (newPwd.equals(newPwdAgain)) {
            PromptManager.showLoading(activity);
        } else {
            PromptManager.showError("两次新密码输入不一致");
            return;
        }

        // Subscribes on the io scheduler and delivers on the main thread, so onSuccess may touch
        // views and start activities.
        AccountServiceApi.changePassword(oldPwd, newPwd).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleNetObserver<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                PromptManager.dismissLoading();
                PromptManager.showSuccess("修改成功");
                // Clears the stored session, closes all activities and opens LoginActivity, so the
                // step after a change is a fresh sign-in.
                SpManager.clearLoginSession();
                ActivityUtils.finishAllActivities(true);
                ActivityUtils.startActivity(LoginActivity.class);
                finish();
            }
        });
    }


}
