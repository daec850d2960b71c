/*
 * Wraps the MemberInfoBean reference passed to its constructor, held in the public mMemberInfoBean
 * field.
 */
package com.evtevia.shopassistant.event;

import com.evtevia.shopassistant.bean.member.MemberInfoBean;

/**
 * 会员信息发生改变，需要更新详情
 */
public class MemberInfoEvent {
    public MemberInfoBean mMemberInfoBean;

    public MemberInfoEvent(MemberInfoBean memberInfoBean) {
        mMemberInfoBean = memberInfoBean;
    }
}
