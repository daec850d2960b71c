package com.evtevia.shopassistant.bean.chat;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.bean.member.MemberInfoBean;

public class MemberInfo extends BaseResponse {
//    basic	Object	基本信息
//    basic->id	number	会员ID
//    basic->openid	string|null	OpenID
//    basic->avatar	string	头像地址
//    basic->nickname	string	昵称
//    basic->openid_wxapp	string|null	小程序OpenID
//    basic->realname	string|null	真实姓名
//    basic->telephone	string|null	(绑定)手机号
//    basic->credit1	string	积分
//    basic->credit2	string	余额
//    basic->is_admin	number	用户组ID
//    commission	Object	佣金信息
//    commission->agent_id	number	上级ID
//    commission->agent_level	number	当前等级ID
//    commission->agent_level_name	string	当前等级名称
//    commission->agent_name	string	上级名称
//    commission->can_agent	number	是否为分销员(1:是,0:否)
//    commission->credit_amount	string	佣金金额
//    commission->commission_ok	string	提现总金额
//    commission->commission_apply	string	提现中金额
//    commission->commission_wait	string	未结算金额
//    commission->qrcode	string	推广连接二维码
//    commission->openid	string|null	OpenID
//    commission->openid_wxapp	string|null	小程序OpenID

    private MemberInfoBean.DataBean basic;
    private MemberInfoBean.DataBean.CommissionBean commission;

    public MemberInfoBean.DataBean getBasic() {
        return basic;
    }

    public MemberInfoBean.DataBean.CommissionBean getCommission() {
        return commission;
    }
}
