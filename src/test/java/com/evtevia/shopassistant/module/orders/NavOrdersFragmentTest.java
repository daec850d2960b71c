package com.evtevia.shopassistant.module.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.evtevia.shopassistant.R;

import org.junit.Test;

public class NavOrdersFragmentTest extends OrdersTestCase {

    @Test
    public void listsOrdersWaitingToPayAndToShipAndFindsOneByNumber() {
        enter();
        NavOrdersFragment orders = hostOrders();
        // Tab 0 lists orders waiting to pay, tab 1 orders to ship.
        RecyclerView toPay = tab(orders, 0);
        // Waits until the first order shows, so the counts read after it are of a loaded list.
        row(toPay, "ES2400101");
        assertEquals(3, toPay.getAdapter().getItemCount());
        assertTrue(texts(toPay).contains("ES2400102|"));
        assertTrue(texts(toPay).contains("ES2400115|"));

        RecyclerView toShip = tab(orders, 1);
        row(toShip, "ES2400103");
        assertEquals(4, toShip.getAdapter().getItemCount());
        assertTrue(texts(toShip).contains("¥178.80|(含运费¥10.00)|备注|确认发货|"));

        EditText keywords = orders.getView().findViewById(R.id.search_keywords);
        keywords.setText("2400113");
        // Searches the way the keyboard's search key does; a partial number narrows the list to
        // one order.
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> toShip.getAdapter().getItemCount() == 1);
        row(toShip, "ES2400113");
        assertFalse(texts(toShip).contains("ES2400103"));
    }
}
