/*
 * Shows one member's detail screen: a header with avatar, name, verification state and mobile
 * number, above a tab strip and pager of per-member tabs. start() passes the member id as the
 * "member_id" extra. initViews reads that id back and hands it to MemberDetailPagerAdapter, then
 * links the tab layout to the pager. The activity never loads the header itself; it fills it when
 * a MemberInfoEvent arrives through EventBus, so it must be registered (done in initViews) before
 * such an event is posted.
 */
package com.evtevia.shopassistant.module.member.detail;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.easy.module.image.ImageLoader;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.bean.member.MemberInfoBean;
import com.evtevia.shopassistant.event.MemberInfoEvent;
import com.evtevia.shopassistant.weight.textplustab.TextPlusTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberDetailActivity extends BaseActivity {

    @BindView(R.id.iv_member_avatar)
    ImageView ivMemberAvatar;
    @BindView(R.id.tv_member_name)
    TextView tvMemberName;
    @BindView(R.id.tv_member_status)
    TextView tvMemberStatus;
    @BindView(R.id.tv_member_mobile)
    TextView tvMemberMobile;
    @BindView(R.id.sliding_tab)
    TextPlusTabLayout mPlusTabLayout;
    @BindView(R.id.vp_member)
    ViewPager vpMember;

    /**
     * Launch helper; the "member_id" key must match the one read in initViews, and a null memberId
     * is passed through unchanged.
     */
    public static void start(Context context, String memberId) {
        Intent intent = new Intent(context, MemberDetailActivity.class);
        intent.putExtra("member_id", memberId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_detail;
    }

    @Override
    protected String getTitleText() {
        return "会员详情";
    }

    @Override
    protected void initViews() {
        applyTransparentTitle();
        // EventBus throws if the same subscriber registers twice, so the guard keeps a repeated
        // initViews call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Stays null when there is no intent or no extra, and that null then reaches every tab's
        // newInstance through the adapter.
        String memberId = null;
        if (getIntent() != null) {
            memberId = getIntent().getStringExtra("member_id");
        }
        vpMember.setAdapter(new MemberDetailPagerAdapter(getSupportFragmentManager(), memberId));
        mPlusTabLayout.setViewPager(vpMember);
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    /**
     * ThreadMode.MAIN makes EventBus deliver on the UI thread, so the views can be updated even
     * when the event was posted from a background thread. A null bean is ignored and the header
     * keeps its current content. The avatar shows default_avator both while loading and on
     * failure. isVerifyed() true gives "已验证" (verified), otherwise "未验证" (unverified).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMemberInfo(MemberInfoEvent event) {
        MemberInfoBean mMemberInfoBean = event.mMemberInfoBean;
        if (mMemberInfoBean != null) {
            MemberInfoBean.DataBean data = mMemberInfoBean.data;
            ImageLoader.getInstance().createOptions(data.avatar)
                    .with(activity)
                    .placeholder(R.mipmap.default_avator)
                    .error(R.mipmap.default_avator)
                    .into(ivMemberAvatar);

            tvMemberName.setText(data.nickname);
            tvMemberStatus.setText(data.isVerifyed() ? "已验证" : "未验证");
            tvMemberMobile.setText(data.mobile);
        }
    }

}
