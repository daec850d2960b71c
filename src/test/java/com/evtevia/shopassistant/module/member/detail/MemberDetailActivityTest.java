package com.evtevia.shopassistant.module.member.detail;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.module.member.MemberLevelSimpleListActivity;
import com.evtevia.shopassistant.module.member.MembersTestCase;
import com.evtevia.shopassistant.module.member.detail.coupon.AddCouponActivity;
import com.evtevia.shopassistant.module.member.detail.coupon.CouponListActivity;
import com.evtevia.shopassistant.module.member.detail.recharge.MemberRechargeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MemberDetailActivityTest extends MembersTestCase {

    private static MemberRechargeActivity recharge(MemberDetailActivity detail, int button, String sum) {
        detail.findViewById(button).performClick();
        MemberRechargeActivity recharge = next(detail, MemberRechargeActivity.class);
        ((EditText) recharge.findViewById(R.id.et_balance)).setText(sum);
        ((EditText) recharge.findViewById(R.id.et_remarks)).setText("到店充值");
        recharge.findViewById(R.id.tv_confirm).performClick();
        return recharge;
    }

    @Test
    public void addsToTheBalanceAndTakesCreditAway() {
        enter();
        MemberDetailActivity detail = detail("1");
        assertEquals("150.00", text(detail, R.id.tv_info_balance));
        recharge(detail, R.id.tv_balance_add, "50");
        await(() -> text(detail, R.id.tv_info_balance).equals("200.00"));
        assertEquals("200.00", member("1").get("balance").getAsString());

        MemberRechargeActivity tooMuch = recharge(detail, R.id.tv_credit_reduce, "321");
        assertEquals("扣除数量不能超过当前积分", ShadowToast.getTextOfLatestToast());
        ((EditText) tooMuch.findViewById(R.id.et_balance)).setText("10");
        tooMuch.findViewById(R.id.tv_confirm).performClick();
        await(() -> text(detail, R.id.tv_info_credit).equals("310"));
        assertEquals("310", member("1").get("credit").getAsString());
    }

    @Test
    public void sendsTwoCouponsAndListsThem() {
        enter();
        MemberDetailActivity detail = detail("5");
        detail.findViewById(R.id.ll_info_coupon).performClick();
        CouponListActivity coupons = next(detail, CouponListActivity.class);
        RecyclerView owned = coupons.findViewById(R.id.recycler_list);
        await(() -> text(coupons, R.id.tv_empty).equals("暂无数据"));

        coupons.findViewById(R.id.tv_add).performClick();
        AddCouponActivity add = next(coupons, AddCouponActivity.class);
        RecyclerView offered = add.findViewById(R.id.recycler_list);
        await(() -> column(offered, R.id.tv_coupon_name).equals("满100减10元|全场9折券|新人5元券|"));
        add.findViewById(R.id.rl_bottom).findViewById(R.id.tv_add).performClick();
        assertEquals("您还没有选择优惠券", ShadowToast.getTextOfLatestToast());

        offered.getChildAt(0).findViewById(R.id.tv_add).performClick();
        offered.getChildAt(1).findViewById(R.id.tv_add).performClick();
        assertEquals("已选择2张", text(add, R.id.tv_coupon_num));
        await(() -> true);
        add.findViewById(R.id.rl_bottom).findViewById(R.id.tv_add).performClick();
        await(() -> column(owned, R.id.tv_coupon_name).equals("满100减10元|全场9折券|")
                || column(owned, R.id.tv_coupon_name).equals("全场9折券|满100减10元|"));
        await(() -> text(detail, R.id.tv_info_coupon).equals("2张"));
        assertEquals("99", server.state().row("coupons", "1").get("stock").getAsString());
    }

    @Test
    public void changesTheLevel() {
        enter();
        MemberDetailActivity detail = detail("2");
        assertEquals("普通会员", text(detail, R.id.tv_info_level));
        detail.findViewById(R.id.ll_info_level).performClick();
        MemberLevelSimpleListActivity levels = next(detail, MemberLevelSimpleListActivity.class);
        RecyclerView list = levels.findViewById(R.id.recycler_list);
        await(() -> column(list, R.id.text_radio).equals("普通会员|银卡会员|金卡会员|"));
        list.getChildAt(2).findViewById(R.id.button).performClick();
        levels.findViewById(R.id.comm_title_right_text).performClick();

        await(() -> text(detail, R.id.tv_info_level).equals("金卡会员"));
        assertEquals("3", member("2").get("level_id").getAsString());
    }

    @Test
    public void countsTheRefundsWithTheirCents() {
        enter();
        server.state().row("orders", "113").addProperty("dispatch_price", "8.50");
        MemberDetailActivity detail = detail("3");
        ((ViewPager) detail.findViewById(R.id.vp_member)).setCurrentItem(1);
        await(() -> detail.findViewById(R.id.tv_deal_refund_count) != null && text(detail, R.id.tv_deal_refund_count).equals("1单"));
        assertEquals("97.50元", text(detail, R.id.tv_deal_refund_money));
    }
}
