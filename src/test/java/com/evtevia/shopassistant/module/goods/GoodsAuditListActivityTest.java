package com.evtevia.shopassistant.module.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.module.common.EditActivity;
import com.evtevia.shopassistant.module.goods.edit.GoodsEditActivity;
import com.evtevia.shopassistant.module.goods.edit.GoodsGroupEditActivity;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GoodsAuditListActivityTest extends GoodsTestCase {

    /**
     * Only attached children are searched, so a row scrolled off screen is not found; a miss fails
     * with the text sought.
     */
    private static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(text(list.getChildAt(i), id))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

    @Test
    public void refusesOneMerchantGoodsAndAgreesToAnother() {
        enterShop();
        // Later assertions read these objects, so they must be the same rows the server updates in
        // place.
        JsonObject blueberries = server.state().row("goods", "8");
        JsonObject strawberries = server.state().row("goods", "9");
        // Setting audit_status "0" here lets the strawberries appear in the audit list after the
        // blueberries.
        strawberries.addProperty("audit_status", "0");
        GoodsAuditListActivity audit = Robolectric.buildActivity(GoodsAuditListActivity.class).setup().get();
        RecyclerView list = audit.findViewById(R.id.recycler_list);
        await(() -> texts(list, R.id.tv_goods_title).equals(Arrays.asList("云南蓝莓 125g×4", "丹东草莓 3斤")));

        row(list, R.id.tv_goods_title, "云南蓝莓 125g×4").performClick();
        GoodsEditActivity goods = started(audit, GoodsEditActivity.class);
        await(() -> goods.findViewById(R.id.ll_audit_btns).getVisibility() == View.VISIBLE);
        assertEquals("云南果农合作社", text(goods.findViewById(R.id.ll_is_merch), R.id.tv_merch_name));
        goods.findViewById(R.id.tv_audit_cancel).performClick();
        EditActivity reason = started(goods, EditActivity.class);
        ((EditText) reason.findViewById(R.id.et_edit_content)).setText("缺少产地证明");
        reason.findViewById(R.id.tv_save).performClick();
        // The refusal reason goes back through EditActivity; the editor then closes and the list
        // reloads without the blueberries.
        await(() -> goods.isFinishing()
                && texts(list, R.id.tv_goods_title).equals(Collections.singletonList("丹东草莓 3斤")));
        assertEquals("-1", blueberries.get("audit_status").getAsString());
        assertEquals("缺少产地证明", blueberries.get("refuse_reason").getAsString());

        row(list, R.id.tv_goods_title, "丹东草莓 3斤").performClick();
        GoodsEditActivity other = started(audit, GoodsEditActivity.class);
        await(() -> other.findViewById(R.id.ll_audit_btns).getVisibility() == View.VISIBLE);
        other.findViewById(R.id.tv_audit_ok).performClick();
        // Agreeing first asks for a group, and the status changes only after the group choice is
        // confirmed.
        GoodsGroupEditActivity groups = started(other, GoodsGroupEditActivity.class);
        RecyclerView groupList = groups.findViewById(R.id.recycler_list);
        await(() -> groupList.getChildCount() == 2);
        row(groupList, R.id.group_title, "新品").findViewById(R.id.group_select).performClick();
        groups.findViewById(R.id.comm_title_right_text).performClick();
        // Once both goods are handled, the audit list is empty.
        await(() -> other.isFinishing() && texts(list, R.id.tv_goods_title).isEmpty());
        assertEquals("1", strawberries.get("audit_status").getAsString());
        assertEquals("1", strawberries.get("status").getAsString());
        // The quotes stop an id such as "12" from matching the selected group's "2".
        assertTrue(strawberries.get("group_ids").toString().contains("\"2\""));
    }
}
