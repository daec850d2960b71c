/*
 * Connects MemberDetailActivity's six view fields to views found under a root view, and clears
 * them again. The constructor looks up each id with Utils.findRequiredViewAsType, which fails with
 * the quoted field description when the view is absent or not of the declared type. unbind is
 * single-use: it nulls its own target first, so a second call hits the IllegalStateException.
 */
package com.evtevia.shopassistant.module.member.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.weight.textplustab.TextPlusTabLayout;

public class MemberDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bindings are live; null is the marker that unbind has already run.
     */
    private MemberDetailActivity target;

    @UiThread
    public MemberDetailActivity_ViewBinding(MemberDetailActivity target, View source) {
        this.target = target;

        target.ivMemberAvatar = Utils.findRequiredViewAsType(source, R.id.iv_member_avatar, "field 'ivMemberAvatar'", ImageView.class);
        target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tvMemberName'", TextView.class);
        target.tvMemberStatus = Utils.findRequiredViewAsType(source, R.id.tv_member_status, "field 'tvMemberStatus'", TextView.class);
        target.tvMemberMobile = Utils.findRequiredViewAsType(source, R.id.tv_member_mobile, "field 'tvMemberMobile'", TextView.class);
        target.mPlusTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'mPlusTabLayout'", TextPlusTabLayout.class);
        target.vpMember = Utils.findRequiredViewAsType(source, R.id.vp_member, "field 'vpMember'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The reference is copied to a local before the field is nulled, so the method can still
        // clear the activity's fields after marking itself unbound.
        MemberDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMemberAvatar = null;
        target.tvMemberName = null;
        target.tvMemberStatus = null;
        target.tvMemberMobile = null;
        target.mPlusTabLayout = null;
        target.vpMember = null;
    }
}
