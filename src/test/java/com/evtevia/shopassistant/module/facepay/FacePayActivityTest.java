package com.evtevia.shopassistant.module.facepay;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.module.orders.OrdersTestCase;
import com.evtevia.shopassistant.module.orders.list.OrderCommonListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class FacePayActivityTest extends OrdersTestCase {

    @Test
    public void deletesOneCodeAndResetsTheOther() {
        // Each test opens a fresh screen, since deleting a code and opening receipts both change
        // what it shows.
        FacePayActivity pay = open();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.tab_wap).getVisibility());
        // The pixel at (1, 1) fingerprints the shown QR image; a different value means a different
        // image was loaded.
        int wap = pixel(pay);
        confirm(pay, R.id.tv_delete);
        // Deleting the selected code hides its tab and switches to the other code's image; the
        // server keeps one row.
        await(() -> pay.findViewById(R.id.tab_wap).getVisibility() == View.GONE && pixel(pay) != wap);
        assertEquals(1, server.state().rows("facepay").size());

        int before = pixel(pay);
        confirm(pay, R.id.tv_reset);
        await(() -> pixel(pay) != before);
        // Reset must show a new image and leave row "2" with ver "2".
        assertEquals("2", server.state().row("facepay", "2").get("ver").getAsString());
    }

    @Test
    public void opensTheReceiptsOfACode() {
        FacePayActivity pay = open();
        click(pay, R.id.tab_wxapp);
        click(pay, R.id.layout_record);
        RecyclerView list = next(pay, OrderCommonListActivity.class).findViewById(R.id.recycler_list);
        row(list, "ES2400112");
        // The receipts list holds only the selected code's one receipt.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** The screen once it shows the codes and the selected one's image. */
    private static FacePayActivity open() {
        enter();
        FacePayActivity pay = Robolectric.buildActivity(FacePayActivity.class).setup().get();
        // pixel returns 0 until a bitmap is set, so a bitmap that is transparent at (1, 1) would
        // never end this wait.
        await(() -> pay.findViewById(R.id.tab_wxapp).getVisibility() == View.VISIBLE && pixel(pay) != 0);
        return pay;
    }

    private static int pixel(FacePayActivity pay) {
        ImageView qrcode = pay.findViewById(R.id.img_qrcode);
        return qrcode.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) qrcode.getDrawable()).getBitmap().getPixel(1, 1) : 0;
    }

    /** Clicks, then lets the click debouncer re-enable clicks. */
    private static void click(FacePayActivity pay, int view) {
        pay.findViewById(view).performClick();
        await(() -> true);
    }

    private static void confirm(FacePayActivity pay, int button) {
        click(pay, button);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }
}
