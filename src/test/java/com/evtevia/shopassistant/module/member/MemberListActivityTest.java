package com.evtevia.shopassistant.module.member;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.evtevia.shopassistant.InitApp;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.module.member.detail.MemberDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MemberListActivityTest extends MembersTestCase {

    @Test
    public void searchesMembersAndOpensOne() {
        enter();
        MemberListActivity members = Robolectric.buildActivity(MemberListActivity.class,
                new Intent(InitApp.context, MemberListActivity.class)).setup().get();
        RecyclerView list = members.findViewById(R.id.recycler_list);
        // column() ends every text with '|'. These are the five members in list order.
        await(() -> column(list, R.id.tv_member_name).equals("新来的|老王|Lily|阿杰|小橙子|"));

        EditText keywords = members.findViewById(R.id.search_keywords);
        keywords.setText("林莉");
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The keyword matches no shown name, yet it finds Lily. The search therefore covers a
        // field other than tv_member_name.
        await(() -> column(list, R.id.tv_member_name).equals("Lily|"));
        assertEquals("余额:560.00|", column(list, R.id.tv_member_balance));

        // After the search, Lily is the only row.
        list.getChildAt(0).performClick();
        MemberDetailActivity detail = next(members, MemberDetailActivity.class);
        await(() -> text(detail, R.id.tv_member_name).equals("Lily"));
        assertEquals("13700000003", text(detail, R.id.tv_member_mobile));
        assertEquals("金卡会员", text(detail, R.id.tv_info_level));
        assertEquals("1200", text(detail, R.id.tv_info_credit));

        ((ViewPager) detail.findViewById(R.id.vp_member)).setCurrentItem(1);
        // The deals page loads after the switch, so wait until its count has text.
        await(() -> text(detail, R.id.tv_deal_order_count).length() > 0);
        assertEquals("3单", text(detail, R.id.tv_deal_order_count));
    }
}
