/*
 * Connects NavMeFragment's annotated fields and click methods to its inflated layout. The
 * constructor looks up each view by id, assigns it to the fragment and attaches a debouncing click
 * listener that forwards to the matching handler. Views that carry listeners are also kept in
 * fields of this object so that unbind can detach them. unbind undoes the constructor: it drops
 * the fragment reference, nulls each bound field and clears each listener, and it may run only
 * once per binding.
 */
package com.evtevia.shopassistant.module.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;

public class NavMeFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    private NavMeFragment target;

    /**
     * Views with click listeners, kept so unbind can remove the listeners. Several of these rows
     * are not fields of the fragment at all.
     */
    private View wechatBindView;
    private View agreementUserView;
    private View agreementPrivacyView;
    private View versionCheckView;
    private View usernameView;
    private View contactView;
    private View passwordView;
    private View exitView;
    private View closeAccountView;

    /**
     * Must run on the UI thread after the layout is inflated. Each findRequired call throws if its
     * id is missing from source, so a layout without one of these ids fails here rather than
     * later.
     */
    @UiThread
    public NavMeFragment_ViewBinding(final NavMeFragment target, View source) {
        this.target = target;

        View view;
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        target.tvAccountLevel = Utils.findRequiredViewAsType(source, R.id.tv_account_level, "field 'tvAccountLevel'", TextView.class);
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
        target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);

        target.rlWechatBind = Utils.findRequiredViewAsType(source, R.id.rl_wechat_bind, "field 'rlWechatBind'", RelativeLayout.class);
        target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
        // This view is both a field and a click target, so it is looked up once, with a message
        // naming both, and then cast to TextView.
        view = Utils.findRequiredView(source, R.id.tv_wechat_bind, "field 'tvWechatBind' and method 'handleWechat'");
        target.tvWechatBind = Utils.castView(view, R.id.tv_wechat_bind, "field 'tvWechatBind'", TextView.class);
        wechatBindView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not start
        // two WeChat auth requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleWechat(p0);
            }
        });

        // Plain View lookups with no cast, because v1 and v2 are declared as View.
        target.v1 = Utils.findRequiredView(source, R.id.view_me_wechat1, "field 'v1'");
        target.v2 = Utils.findRequiredView(source, R.id.view_me_wechat2, "field 'v2'");

        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);

        view = Utils.findRequiredView(source, R.id.rl_agreement_user, "field 'rlAgreementUser' and method 'handleAgreementUser'");
        target.rlAgreementUser = Utils.castView(view, R.id.rl_agreement_user, "field 'rlAgreementUser'", RelativeLayout.class);
        agreementUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleAgreementUser(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_agreement_privacy, "field 'rlAgreementPrivacy' and method 'handleAgreementPrivacy'");
        target.rlAgreementPrivacy = Utils.castView(view, R.id.rl_agreement_privacy, "field 'rlAgreementPrivacy'", RelativeLayout.class);
        agreementPrivacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleAgreementPrivacy(p0);
            }
        });
        target.viewAgreementLine = Utils.findRequiredView(source, R.id.view_agreement_line, "field 'viewAgreementLine'");
        target.tvAgreementUser = Utils.findRequiredViewAsType(source, R.id.tv_agreement_user, "field 'tvAgreementUser'", TextView.class);
        target.tvAgreementPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_agreement_privacy, "field 'tvAgreementPrivacy'", TextView.class);

        // Bound only for its click, so no fragment field is assigned; the same holds for the
        // remaining click-only rows below.
        view = Utils.findRequiredView(source, R.id.tv_version_check, "method 'handleCheckVersion'");
        versionCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleCheckVersion(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_username, "method 'handleChangeUsername'");
        usernameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleChangeUsername(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_contact, "method 'handleChangeContact'");
        contactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleChangeContact(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_password, "method 'handleChangePassword'");
        passwordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleChangePassword(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_exit, "method 'handleExit'");
        exitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleExit(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_close_account, "method 'closeAccount'");
        closeAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // closeAccount takes no View, so the clicked view is not passed on.
                target.closeAccount();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NavMeFragment target = this.target;
        // A null target means unbind already ran, and calling it again throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that the check above catches any later call.
        this.target = null;

        // Nulling these fields drops the fragment's references to views of a layout that is being
        // torn down.
        target.mRefreshLayout = null;
        target.tvName = null;
        target.tvMobile = null;
        target.tvAccountLevel = null;
        target.tvAccount = null;
        target.tvUsername = null;
        target.tvContact = null;

        target.rlWechatBind = null;
        target.tvWechat = null;
        target.tvWechatBind = null;
        target.v1 = null;
        target.v2 = null;

        target.tvVersion = null;

        target.rlAgreementUser = null;
        target.rlAgreementPrivacy = null;
        target.viewAgreementLine = null;
        target.tvAgreementUser = null;
        target.tvAgreementPrivacy = null;

        // Listeners are removed through the views kept in this object, because several of them
        // have no fragment field. Each kept reference is then nulled.
        wechatBindView.setOnClickListener(null);
        wechatBindView = null;
        agreementUserView.setOnClickListener(null);
        agreementUserView = null;
        agreementPrivacyView.setOnClickListener(null);
        agreementPrivacyView = null;
        versionCheckView.setOnClickListener(null);
        versionCheckView = null;
        usernameView.setOnClickListener(null);
        usernameView = null;
        contactView.setOnClickListener(null);
        contactView = null;
        passwordView.setOnClickListener(null);
        passwordView = null;
        exitView.setOnClickListener(null);
        exitView = null;
        closeAccountView.setOnClickListener(null);
        closeAccountView = null;
    }
}
