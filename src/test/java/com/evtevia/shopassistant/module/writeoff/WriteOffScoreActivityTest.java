package com.evtevia.shopassistant.module.writeoff;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.WriteoffServiceApi;
import com.evtevia.shopassistant.module.orders.OrdersTestCase;
import com.evtevia.shopassistant.module.shop.DateSelectActivity;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class WriteOffScoreActivityTest extends OrdersTestCase {

    @Test
    public void ranksClerksByWriteOffsInAChosenDateRange() {
        enter();
        // These write-offs are made before the screen opens, so today's ranking counts them.
        call(WriteoffServiceApi.finishWriteoff("66001122", "105"));
        call(WriteoffServiceApi.finishBookingWriteoff("81000001", "109"));
        call(WriteoffServiceApi.finishBookingWriteoff("81000003", "110"));
        WriteOffScoreActivity score = Robolectric.buildActivity(WriteOffScoreActivity.class).setup().get();
        View list = score.findViewById(R.id.recycler_list);
        // Ranked by number of write-offs, not amount: 3 at 266.00 comes before 2 at 296.00.
        await(() -> texts(list).startsWith("李店长|13800138000|3|266.00|王小二|13900139000|2|296.00|"));

        score.findViewById(R.id.select_dates).performClick();
        DateSelectActivity dates = next(score, DateSelectActivity.class);
        LocalDate today = LocalDate.now();
        pick(dates, R.id.selectdate_start, today.minusDays(5));
        pick(dates, R.id.selectdate_end, today.minusDays(1));
        dates.findViewById(R.id.select_ok).performClick();
        // A custom range is labelled "start ~ end" with ISO dates.
        String range = today.minusDays(5) + " ~ " + today.minusDays(1);
        assertEquals(range, ((TextView) score.findViewById(R.id.select_dates_label)).getText().toString());
        // The range ends yesterday, so today's three write-offs drop out; a clerk with none is
        // still listed, with 0 and 0.00.
        await(() -> texts(list).startsWith("王小二|13900139000|2|296.00|李店长|13800138000|0|0.00|"));
    }

    /** Picks the day in the date dialog that the form opens. */
    private static void pick(Activity dates, int form, LocalDate day) {
        // The form's field opens the date dialog; the newest dialog is then that one.
        dates.findViewById(form).findViewById(R.id.et_desc).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        DatePicker picker = find(dialog, DatePicker.class);
        // DatePicker months count from 0, LocalDate months from 1: March, month 3, is passed as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // The first button found in the dialog's view tree is the one clicked.
        find(dialog, Button.class).performClick();
    }

    /**
     * Depth-first, the view itself first; null when nothing of that type is inside.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
