package com.evtevia.shopassistant.module.orders.remarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.module.orders.NavOrdersFragment;
import com.evtevia.shopassistant.module.orders.OrderWriteRemarksActivity;
import com.evtevia.shopassistant.module.orders.OrdersTestCase;

import org.junit.Test;

public class OrderRemarksActivityTest extends OrdersTestCase {

    @Test
    public void addsARemarkAndListsIt() {
        enter();
        NavOrdersFragment orders = hostOrders();
        row(tab(orders, 1), "ES2400103").findViewById(R.id.tv_order_remarks).performClick();
        OrderRemarksActivity remarks = next(orders.getActivity(), OrderRemarksActivity.class);
        TextView count = remarks.findViewById(R.id.tv_remarks_num);
        // The order starts with one remark.
        await(() -> "共1条".contentEquals(count.getText()));

        remarks.findViewById(R.id.ll_addremarks).performClick();
        OrderWriteRemarksActivity write = next(remarks, OrderWriteRemarksActivity.class);
        ((EditText) write.findViewById(R.id.et_remarks)).setText("已电话确认收货地址");
        // Confirming returns to the remarks list, which reloads and counts two.
        write.findViewById(R.id.tv_confirm).performClick();

        await(() -> "共2条".contentEquals(count.getText()));
        String shown = texts(remarks.findViewById(R.id.rv_remarks));
        assertTrue(shown, shown.startsWith("李店长|") && shown.contains("|已电话确认收货地址|"));
        // The new remark is stored on the server as well as shown.
        assertEquals(2, server.state().row("orders", "103").getAsJsonArray("remarks").size());
    }
}
