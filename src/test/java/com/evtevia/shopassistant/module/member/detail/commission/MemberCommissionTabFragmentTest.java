package com.evtevia.shopassistant.module.member.detail.commission;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.module.member.MembersTestCase;
import com.evtevia.shopassistant.module.member.detail.MemberDetailActivity;

import org.junit.Test;

public class MemberCommissionTabFragmentTest extends MembersTestCase {

    /**
     * Opens the member's detail turned to pager page 2, which these tests treat as the commission
     * tab; the index must follow the pager's page order.
     */
    private static MemberDetailActivity commission(String memberId) {
        MemberDetailActivity detail = detail(memberId);
        ((ViewPager) detail.findViewById(R.id.vp_member)).setCurrentItem(2);
        return detail;
    }

    /** Clicks the view once it shows, and confirms the question it asks. */
    private static void clickAndConfirm(MemberDetailActivity detail, int id) {
        // Both checks are needed: findViewById gives null until the view is inflated, and a click
        // on a hidden view would not be one the user could make.
        await(() -> detail.findViewById(id) != null && detail.findViewById(id).isShown());
        detail.findViewById(id).performClick();
        confirm();
    }

    private static String status(String memberId) {
        return member(memberId).getAsJsonObject("commission").get("status").getAsString();
    }

    @Test
    public void approvesAnApplicationCancelsTheDistributorAndMakesItAgain() {
        enter();
        MemberDetailActivity detail = commission("2");
        clickAndConfirm(detail, R.id.tv_pass);
        // The total view exists only while the member is a distributor here, so its presence or
        // absence marks each change of state.
        await(() -> detail.findViewById(R.id.tv_commission_total) != null);
        assertEquals("1", status("2"));
        assertEquals("小橙子", text(detail, R.id.tv_agent_nickname));
        assertEquals("1人(分销商: 0人)", text(detail, R.id.tv_level1_num));

        clickAndConfirm(detail, R.id.tv_cancel);
        await(() -> detail.findViewById(R.id.tv_commission_total) == null);
        assertEquals("", status("2"));

        clickAndConfirm(detail, R.id.tv_set_commission);
        await(() -> detail.findViewById(R.id.tv_commission_total) != null);
        assertEquals("1", status("2"));
    }

    @Test
    public void rejectsAnApplication() {
        enter();
        // the member applies in the shop
        member("4").getAsJsonObject("commission").addProperty("status", "0");
        MemberDetailActivity detail = commission("4");
        clickAndConfirm(detail, R.id.tv_reject);
        // Rejecting swaps the audit buttons (ll_audit) for the audited block (ll_audited).
        await(() -> detail.findViewById(R.id.ll_audited).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.ll_audit).getVisibility());
        assertEquals("-1", status("4"));
    }
}
