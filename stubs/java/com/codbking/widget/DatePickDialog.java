// Stand-in for codbking PickTime's DatePickDialog (not served in support-library form): a dialog on the framework's DatePicker and TimePicker.
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.codbking.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickDialog extends Dialog {

    private final Calendar calendar = Calendar.getInstance();
    private CharSequence title;
    private DateType type = DateType.TYPE_ALL;
    private String messageFormat;
    private int yearLimit;
    private OnSureLisener onSureLisener;
    private TextView message;

    public DatePickDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Years offered on each side of the current year (0 is no limit). */
    public void setYearLimt(int yearLimit) {
        this.yearLimit = yearLimit;
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setType(DateType type) {
        this.type = type;
    }

    /** Pattern of the line that shows the picked date. */
    public void setMessageFormat(String messageFormat) {
        this.messageFormat = messageFormat;
    }

    public void setStartDate(Date startDate) {
        calendar.setTime(startDate);
    }

    public void setOnSureLisener(OnSureLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        root.addView(titleView);
        message = new TextView(context);
        root.addView(message);
        Context holo = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog);
        DatePicker datePicker = new DatePicker(holo);
        datePicker.setCalendarViewShown(false);
        if (yearLimit > 0) {
            Calendar bound = Calendar.getInstance();
            bound.add(Calendar.YEAR, -yearLimit);
            datePicker.setMinDate(bound.getTimeInMillis());
            bound.add(Calendar.YEAR, 2 * yearLimit);
            datePicker.setMaxDate(bound.getTimeInMillis());
        }
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                (view, year, month, day) -> {
                    calendar.set(year, month, day);
                    showMessage();
                });
        root.addView(datePicker);
        if (type == DateType.TYPE_ALL) {
            TimePicker timePicker = new TimePicker(holo);
            timePicker.setIs24HourView(true);
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
            timePicker.setOnTimeChangedListener((view, hour, minute) -> {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                showMessage();
            });
            root.addView(timePicker);
        }
        Button sure = new Button(context);
        sure.setText(android.R.string.ok);
        sure.setOnClickListener(v -> {
            dismiss();
            if (onSureLisener != null) {
                onSureLisener.onSure(calendar.getTime());
            }
        });
        root.addView(sure);
        setContentView(root);
        showMessage();
    }

    private void showMessage() {
        if (messageFormat != null) {
            message.setText(new SimpleDateFormat(messageFormat, Locale.getDefault()).format(calendar.getTime()));
        }
    }
}
