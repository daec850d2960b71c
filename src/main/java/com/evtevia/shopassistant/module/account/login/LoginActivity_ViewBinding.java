/*
 * Connects LoginActivity's views and click handlers through Butter Knife. The constructor looks up
 * each view by id in source, casts it, and assigns it to the activity's package-private fields.
 * Every clickable view gets a DebouncingOnClickListener that forwards to the matching handler, and
 * it is also kept in a field here so unbind can detach it. unbind clears the activity's fields and
 * the listeners, and it can run only once.
 */
package com.evtevia.shopassistant.module.account.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.module.customerview.IconFontTextView;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.weight.EnableButton;
import com.evtevia.shopassistant.weight.IconRadioButton;
import com.evtevia.shopassistant.weight.UnderLineEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes it the guard against a second unbind.
   */
  private LoginActivity target;

  /**
   * The clickable views are kept here rather than read back from the activity, because two of them
   * (tv_forget and iv_login_wechat) have no field in the activity.
   */
  private View loginView;

  private View passwordVisibleView;

  private View userAgreementView;

  private View privacyAgreementView;

  private View forgetPasswordView;

  private View wechatLoginView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // A single local is reused for each clickable view: looked up, cast into the field, stored,
    // then given a listener.
    View view;
    // findRequiredViewAsType throws when the id is not in source. The quoted description names the
    // field in that exception's message.
    target.rlPrompt = Utils.findRequiredViewAsType(source, R.id.rl_prompt, "field 'rlPrompt'", RelativeLayout.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", UnderLineEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", UnderLineEditText.class);
    // Looked up as a plain View first, because the same object serves both as the field (after
    // castView checks its type) and as the listener's host.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'handleLogin'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", EnableButton.class);
    loginView = view;
    // The Butter Knife debouncing listener ignores clicks that follow too quickly, so a double tap
    // cannot send two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_password_visible, "field 'tvPasswordVisible' and method 'handlePassword'");
    target.tvPasswordVisible = Utils.castView(view, R.id.tv_password_visible, "field 'tvPasswordVisible'", IconFontTextView.class);
    passwordVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handlePassword(p0);
      }
    });
    target.llWechatLogin = Utils.findRequiredViewAsType(source, R.id.ll_wechat_login, "field 'llWechatLogin'", LinearLayout.class);
    target.llAgreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'llAgreement'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement_user, "field 'tvAgreementUser' and method 'handleAgreementUser'");
    target.tvAgreementUser = Utils.castView(view, R.id.tv_agreement_user, "field 'tvAgreementUser'", TextView.class);
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleAgreementUser(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement_privacy, "field 'tvAgreementPrivacy' and method 'handleAgreementPrivacy'");
    target.tvAgreementPrivacy = Utils.castView(view, R.id.tv_agreement_privacy, "field 'tvAgreementPrivacy'", TextView.class);
    privacyAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleAgreementPrivacy(p0);
      }
    });
    target.radioAgreement = Utils.findRequiredViewAsType(source, R.id.radio_agreement, "field 'radioAgreement'", IconRadioButton.class);
    // The forgot-password view has no field, only a handler. Because handleRetrievePassword takes
    // no argument, the clicked view p0 is dropped.
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'handleRetrievePassword'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleRetrievePassword();
      }
    });
    // The WeChat icon likewise has no field; wxLogin receives the clicked view.
    view = Utils.findRequiredView(source, R.id.iv_login_wechat, "method 'wxLogin'");
    wechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxLogin(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws here rather than failing on the already-nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the guard holds even if a later step throws.
    this.target = null;

    // Nulling the activity's fields drops its references to the view hierarchy.
    target.rlPrompt = null;
    target.tvPrompt = null;
    target.etAccount = null;
    target.etPassword = null;
    target.tvLogin = null;
    target.tvPasswordVisible = null;
    target.llWechatLogin = null;
    target.llAgreement = null;
    target.tvAgreementUser = null;
    target.tvAgreementPrivacy = null;
    target.radioAgreement = null;

    // The listeners capture target, so each one is removed before the view is released.
    loginView.setOnClickListener(null);
    loginView = null;
    passwordVisibleView.setOnClickListener(null);
    passwordVisibleView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    privacyAgreementView.setOnClickListener(null);
    privacyAgreementView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;
  }
}
