package com.evtevia.shopassistant.module.orders.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.module.orders.OrdersTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OrderCommonListActivityTest extends OrdersTestCase {

    @Test
    public void showsAMembersOrders() {
        enter();
        // A bare Activity serves as the caller, so next() can read the Intent start() fires from
        // it.
        Activity members = Robolectric.buildActivity(Activity.class).setup().get();
        OrderCommonListActivity.start(members, "1");
        OrderCommonListActivity orders = next(members, OrderCommonListActivity.class);
        RecyclerView list = orders.findViewById(R.id.recycler_list);
        row(list, "ES2400101");
        assertEquals("会员订单", ((TextView) orders.findViewById(R.id.comm_title)).getText().toString());
        // Member "1" has six orders: the first plus the five checked below; ES2400102 is not one
        // of them.
        assertEquals(6, list.getAdapter().getItemCount());
        for (String no : new String[]{"ES2400103", "ES2400107", "ES2400109", "ES2400111", "ES2400090"}) {
            row(list, no);
        }
        assertFalse(texts(list).contains("ES2400102"));
    }
}
