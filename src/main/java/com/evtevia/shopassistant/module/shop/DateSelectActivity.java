/*
 * Lets the user pick a date range either from three preset items or from a custom start and end
 * date, then posts the result as a SelectDateEvent on the default EventBus and closes. initViews
 * reads the launch extras, labels the presets by type, applies the default item and wires the
 * listeners. The preset handlers and showDatePicker keep dayCount, selectedIndex and the custom
 * dates in step with the checked item. selectOk then checks that shared state and builds the
 * start/end pair, either from the picked dates or from GoodsUtils.getDateRange(dayCount).
 */
package com.evtevia.shopassistant.module.shop;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.easy.module.customerview.form.FormLayout;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.event.SelectDateEvent;
import com.evtevia.shopassistant.module.goods.GoodsUtils;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.weight.IconRadioButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class DateSelectActivity extends BaseActivity {

    @BindView(R.id.first_item)
    IconRadioButton irbFirstItem;
    @BindView(R.id.second_item)
    IconRadioButton irbSecondItem;
    @BindView(R.id.thrid_item)
    IconRadioButton irbThridItem;
    @BindView(R.id.four_item)
    IconRadioButton irbFourItem;
    @BindView(R.id.selectdate_start)
    FormLayout formLayoutSelectDateStart;
    @BindView(R.id.selectdate_end)
    FormLayout formLayoutSelectDateEnd;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    /**
     * Day count handed to GoodsUtils.getDateRange for preset items: 7, 15 or 30 while a preset is
     * checked, 0 once the custom picker is opened, and -1 after an item is unchecked, which
     * selectOk treats as no selection.
     */
    private int dayCount = 7;
    private String dateText = "";
    /**
     * The value 1 gets the rolling-window labels and the 90-day limit in selectOk; any other value
     * gets the today/yesterday/7-day labels and no span limit.
     */
    private int type;//1近XXX天
    /**
     * Custom range ends as "yyyy-MM-dd" strings; either may stay null until the picker sets it,
     * and selectOk fills in a missing one.
     */
    private String startDate, endDate;
    private SimpleDateFormat dateFormat;
    /**
     * Also copied into the posted event's index; 4 makes selectOk use startDate and endDate
     * instead of dayCount.
     */
    private int selectedIndex = 0;//1七天  2 15天 3 30天 4日期

    /**
     * selectDate is read back only when defaultIndex is 4 and must then hold exactly two strings,
     * start first and end second, or the custom rows stay blank.
     */
    public static void start(Context context, int type, int defaultIndex, String[] selectDate) {
        Intent intent = new Intent(context, DateSelectActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("default", defaultIndex);
        intent.putExtra("selectDate", selectDate);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_date_select;
    }

    @Override
    protected void initViews() {
        // The same pattern formats picked dates and parses startDate and endDate back in selectOk
        // and showDatePicker, so stored strings must keep this format.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);//初始化日期格式
        irbFourItem.setIconShow(false);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 1);
        // Missing extras fall back to type 1 and the first preset; an index outside 1 to 4 checks
        // no item and leaves dayCount at its initial 7.
        int defaultIndex = intent.getIntExtra("default", 1);
        String[] selectDate = intent.getStringArrayExtra("selectDate");
        selectedIndex = defaultIndex;
        if (type == 1) {
            irbFirstItem.setText("近7日");
            irbSecondItem.setText("近15日");
            irbThridItem.setText("近30日");
        } else {
            irbFirstItem.setText("今日");
            irbSecondItem.setText("昨日");
            irbThridItem.setText("近7日");
            tvHint.setVisibility(View.GONE);
        }
        if (defaultIndex == 1) {
            irbFirstItem.setChecked(true);
            selectSevenDays(true);
        } else if (defaultIndex == 2) {
            irbSecondItem.setChecked(true);
            selectFifteenDays(true);
        } else if (defaultIndex == 3) {
            irbThridItem.setChecked(true);
            selectThirtyDays(true);
        } else if (defaultIndex == 4) {
            // The custom item starts with its icon hidden and shows it only when it becomes the
            // active choice, here or in showDatePicker.
            irbFourItem.setIconShow(true);
            irbFourItem.setChecked(true);
            if (selectDate != null && selectDate.length == 2) {
                startDate = selectDate[0];
                endDate = selectDate[1];
                formLayoutSelectDateStart.setDescText(startDate);
                formLayoutSelectDateEnd.setDescText(endDate);
            }
        }
        // Listeners are attached only after the default item has been applied, so the setChecked
        // calls above do not reach these callbacks; the matching handler was called directly
        // instead.
        irbFirstItem.setOnCheckChangeListener((checkeId) -> selectSevenDays(checkeId));
        irbSecondItem.setOnCheckChangeListener((checkeId) -> selectFifteenDays(checkeId));
        irbThridItem.setOnCheckChangeListener((checkeId) -> selectThirtyDays(checkeId));
        irbFourItem.setOnCheckChangeListener((checkeId) -> selectCustomDates(checkeId));
        // Tapping either date row opens the picker; 1 edits the start date and 2 the end date.
        formLayoutSelectDateStart.setOnFormClickListener(new FormLayout.OnFormClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(1);
            }
        });
        formLayoutSelectDateEnd.setOnFormClickListener(new FormLayout.OnFormClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(2);
            }
        });
    }

    @Override
    protected void initData() throws NullPointerException {
    }

    /**
     * 选择7日
     *
     * @param checked true 为选择状态
     */
    private void selectSevenDays(boolean checked) {
        // Keeps the presets mutually exclusive by clearing the other three items; the 15- and
        // 30-day handlers follow the same pattern.
        if (checked) {
            dayCount = 7;
            if (type == 1) {
                dateText = "近7日";
            } else {
                dateText = "今日";
            }
            irbSecondItem.setChecked(false);
            irbThridItem.setChecked(false);
            irbFourItem.setChecked(false);
            selectedIndex = 1;
        } else {
            // Unchecking makes selectOk refuse to finish until an item is chosen again.
            dayCount = -1;
        }
    }

    /**
     * 选择15日
     *
     * @param checked true 为选择状态
     */
    private void selectFifteenDays(boolean checked) {
        if (checked) {
            selectedIndex = 2;
            dayCount = 15;
            if (type == 1) {
                dateText = "近15日";
            } else {
                dateText = "昨日";
            }
            irbFirstItem.setChecked(false);
            irbThridItem.setChecked(false);
            irbFourItem.setChecked(false);
        } else {
            dayCount = -1;
        }
    }

    /**
     * 选择30日
     *
     * @param checked true 为选择状态
     */
    private void selectThirtyDays(boolean checked) {
        if (checked) {
            selectedIndex = 3;
            dayCount = 30;
            if (type == 1) {
                dateText = "近30日";
            } else {
                dateText = "近7日";
            }
            irbFirstItem.setChecked(false);
            irbSecondItem.setChecked(false);
            irbFourItem.setChecked(false);
        } else {
            dayCount = -1;
        }
    }

    /**
     * 自定义日期项的选择状态改变
     *
     * @param checked true 为选择状态
     */
    private void selectCustomDates(boolean checked) {
        if (checked) {

        } else {
            // Leaving the custom item also marks the selection empty; checking it changes no state
            // here, since showDatePicker already set it.
            dayCount = -1;
        }
    }

    /**
     * @param d      日期
     * @param offset 天数
     * @return 计算后的日期
     */
    public static String formatDateOffset(Date d, int offset) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        int day = c.get(Calendar.DATE);
        // Relies on the lenient Calendar to roll over month and year bounds: day 3 with offset -7
        // becomes day -4, which lands 7 days earlier in the previous month.
        c.set(Calendar.DATE, day + offset);
        Date newDate = null;
        try {
            // The format-then-parse round trip drops the time of day before the final format.
            newDate = df.parse(df.format(c.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return df.format(newDate).toString();
    }

    /**
     * 完成日期选择
     */
    @OnClick(R.id.select_ok)
    void selectOk() {
        // A preset or the date picker must have set dayCount to 0 or more; -1 means the last
        // checked item was cleared.
        if (dayCount < 0) {
            PromptManager.showToast("请选择日期");
            return;
        } else {
            if (selectedIndex == 4) {
                if (endDate != null && startDate != null) {
                    // Span between the two dates in whole days (86400000 ms each); it is computed
                    // only when both dates exist, so a half-filled range skips the limit below.
                    long days = TimeUtils.getTimeSpan(TimeUtils.string2Date(endDate, dateFormat), TimeUtils.string2Date(startDate, dateFormat), 86400000);
                    // For type 1 a span below 0 or above 90 days shows a toast and keeps the
                    // screen open; other types accept any span.
                    if ((days < 0 || days > 90) && type == 1) {//查询的时候 时间跨度最多90天
                        PromptManager.showToast("查询日期间隔最大90天");
                        return;
                    }
                }
            }
        }
        String[] dataResult = null;
        if (selectedIndex == 4) {
            if (startDate == null && endDate == null) {
                PromptManager.showToast("请选择日期范围");
                return;
            }
            // A lone start date becomes a one-day range; a lone end date gets a start 7 days
            // earlier through formatDateOffset.
            if (endDate == null) {
                endDate = startDate;
            } else {
                if (startDate == null) {
                    startDate = formatDateOffset(TimeUtils.string2Date(endDate, dateFormat), -7);
                }
            }
            dataResult = new String[]{startDate, endDate};
            // For custom ranges the event label is built from the two dates; presets keep the
            // label their handler set.
            dateText = startDate + " ~ " + endDate;
        } else {
            dataResult = GoodsUtils.getDateRange(dayCount);
        }
        SelectDateEvent selectDateEvent = new SelectDateEvent(dateText, dataResult);
        selectDateEvent.index = selectedIndex;
        // The event carries the label, the two-element start/end array and selectedIndex.
        EventBus.getDefault().post(selectDateEvent);
        finish();
    }

    /**
     * 使用默认的日期选择器选择日期
     */
    private void showDatePicker(final int position) {
        // Opening the picker switches to custom mode at once, even if the dialog is later
        // dismissed: dayCount 0 passes the check in selectOk and selectedIndex 4 makes it read
        // startDate and endDate.
        dayCount = 0;
        selectedIndex = 4;
        irbFirstItem.setChecked(false);
        irbThridItem.setChecked(false);
        irbSecondItem.setChecked(false);
        irbFourItem.setChecked(true);
        irbFourItem.setIconShow(true);
        DatePickDialog dialog = new DatePickDialog(activity);
        dialog.setYearLimt(10);
        dialog.setTitle(position == 1 ? "请选择开始时间" : "请选择截止时间");
        dialog.setType(DateType.TYPE_YMD);
        dialog.setMessageFormat("yyyy-MM-dd");
        // Reopening a row starts the picker on the date already chosen for it.
        String time = position == 1 ? startDate : endDate;
        if (!TextUtils.isEmpty(time)) {
            dialog.setStartDate(TimeUtils.string2Date(time, dateFormat));
        }
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // Stored in the same format that selectOk parses, and mirrored into the row's
                // description text.
                String date1 = dateFormat.format(date);
                if (position == 1) {
                    startDate = date1;
                    formLayoutSelectDateStart.setDescText(startDate);
                } else {
                    endDate = date1;
                    formLayoutSelectDateEnd.setDescText(endDate);
                }
            }
        });
        dialog.show();
    }

    @Override
    protected String getTitleText() {
        return "筛选日期";
    }
}
