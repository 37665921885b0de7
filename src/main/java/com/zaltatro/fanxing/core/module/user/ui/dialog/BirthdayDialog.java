/*
 * Shows a full-width dialog at the bottom of the screen with three wheel pickers for year, month
 * and day, limited to dates from minYear through today. The current selection is kept in fields.
 * Each picker listener updates its own field, reloads the pickers below it, and clamps their
 * selection to the new range. It then passes the formatted date to onBirthdayChanged, which is an
 * empty hook. getMonths and getDaysInMonth also store their limits in maxMonth and daysInMonth, so
 * the listeners call them before clamping. setBirthday reads "yyyy-MM-dd" text, and callers read
 * the result through getBirthday after the OnConfirmListener fires.
 */
package com.zaltatro.fanxing.core.module.user.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.BaseDialog;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.wheel.PickerView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 修改生日的弹窗
 **/
public class BirthdayDialog extends BaseDialog {

    private PickerView yearPicker;
    private PickerView monthPicker;
    private PickerView dayPicker;
    private TextView titleView;
    private OnConfirmListener confirmListener;

    /**
     * Lowest year offered in the year list, and the floor for the default year.
     */
    private int minYear = 1960;
    /**
     * currentMonth comes from Calendar.MONTH and is zero-based, while selectedMonth is 1-based;
     * this is why the comparisons add 1.
     */
    int currentYear;
    int currentMonth;
    int currentDay;
    int selectedYear;
    int selectedMonth;
    int selectedDay;
    private int pendingIndex;
    int daysInMonth;
    int maxMonth;

    public BirthdayDialog(Context context,int theme) {
        super(context, theme);
        setupDialog(context);
    }

    private void setupDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.fa_kucy_user_birthday_edit_layout, null, false);
        this.setContentView(view);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full screen width, bottom gravity and a slide-up animation make the dialog act as a
        // bottom sheet.
        lp.width = DisplayUtils.getScreenWidth(context);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setWindowAnimations(R.style.fx_dialog_show_from_bottom);
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        initPickers(view);
    }

    private void initPickers(View view) {
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        pendingIndex = 0;

        ArrayList<String> yearList = new ArrayList<>();
        for (int i = minYear; i <= currentYear; i++) {
            yearList.add(i + "");
        }

        ArrayList<String> numList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            numList.add(i + "");
        }
        yearPicker = (PickerView) view.findViewById(R.id.fa_kucy_year);
        monthPicker = (PickerView) view.findViewById(R.id.fa_kucy_month);
        dayPicker = (PickerView) view.findViewById(R.id.fa_kucy_day);

        yearPicker.setData(yearList);
        monthPicker.setData(numList);
        dayPicker.setData(getDayList(currentYear, 1));

        // The dialog starts on 2000-01-01. setBirthday treats that exact string as unset and
        // replaces it with the default date.
        applyDate(2000, 1, 1);

        yearPicker.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String item) {
                selectedYear = Integer.parseInt(item);
                monthPicker.setData(getMonths(selectedYear));
                // Example: if the current month index is 2, picking the current year makes
                // maxMonth 3, so a selected month of 11 becomes 3.
                selectedMonth = selectedMonth >= maxMonth ? maxMonth : selectedMonth;
                monthPicker.setSelected(selectedMonth + "");
                dayPicker.setData(getDayList(selectedYear, selectedMonth));
                // daysInMonth was set by the getDayList call just above. A selected day of 31
                // becomes 28 when the target is February of a year not divisible by 4.
                selectedDay = selectedDay >= daysInMonth ? daysInMonth : selectedDay;
                dayPicker.setSelected(selectedDay + "");
                String birthday = getBirthday();
                onBirthdayChanged(birthday);
            }
        });

        monthPicker.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String item) {
                selectedMonth = Integer.parseInt(item);
                dayPicker.setData(getDayList(selectedYear, selectedMonth));
                selectedDay = selectedDay >= daysInMonth ? daysInMonth : selectedDay;
                dayPicker.setSelected(selectedDay + "");

                String birthday = getBirthday();
                onBirthdayChanged(birthday);
            }
        });

        dayPicker.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String item) {
                selectedDay = Integer.parseInt(item);
                String birthday = getBirthday();
                onBirthdayChanged(birthday);
            }
        });

        view.findViewById(R.id.fa_kucy_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs. The selection fields keep
                // their values, so the listener can still call getBirthday.
                BirthdayDialog.this.dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });

        view.findViewById(R.id.fa_kucy_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BirthdayDialog.this.dismiss();
            }
        });

        titleView = (TextView) view.findViewById(R.id.fa_kucy_common_dialog_title_text);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setBirthday(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            setDefaultDate();
            return;
        }
        if ("2000-01-01".equals(birthday)) {
            setDefaultDate();
            return;
        }
        // Fallbacks if the text does not split into three parts. Parsing stops at the first bad
        // part, so "1990-x-5" gives year 1990, month 1, day 1.
        int year = currentYear;
        int month = 1;
        int day = 1;


        String[] parts = birthday.split("-");

        if (parts != null && parts.length == 3) {
            try {
                year = Integer.valueOf(parts[0]);
                month = Integer.valueOf(parts[1]);
                day = Integer.valueOf(parts[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Parsed values go to the pickers without clamping to minYear or to the month length.
        applyDate(year, month, day);

    }

    private void setDefaultDate() {
        Calendar calendar = Calendar.getInstance();

        // The default is today's month and day 25 years back, raised to minYear if needed, with
        // the day cut to the length of that month.
        int year = calendar.get(Calendar.YEAR) - 25;
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        year = year < minYear ? minYear : year;

        dayPicker.setData(getDayList(year, month));

        // getDaysInMonth is called twice here; each call also overwrites daysInMonth.
        day = day > getDaysInMonth(year, month) ? getDaysInMonth(year, month) : day;

        applyDate(year, month, day);

        String birthday = getBirthday();
        onBirthdayChanged(birthday);
    }

    private ArrayList<String> getMonths(int year) {
        ArrayList list = new ArrayList();
        // In the current year only months up to today are offered; other years offer all 12.
        maxMonth = year == currentYear ? currentMonth + 1 : 12;
        for (int i = 1; i <= maxMonth; i++) {
            list.add(i + "");
        }
        return list;
    }

    private ArrayList<String> getDayList(int year, int month) {
        ArrayList list = new ArrayList();
        int days = getDaysInMonth(year, month);
        for (int i = 1; i <= days; i++) {
            list.add(i + "");
        }
        return list;
    }

    private void applyDate(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        yearPicker.setSelected(year + "");
        monthPicker.setData(getMonths(selectedYear));
        monthPicker.setSelected(month + "");
        dayPicker.setData(getDayList(year, month));
        dayPicker.setSelected(day + "");
    }

    public int getSelectedYear() {
        return selectedYear;
    }

    public String getBirthday() {
        // Month and day are zero-padded, so year 1990, month 3, day 7 gives "1990-03-07".
        return selectedYear + "-" + (selectedMonth < 10 ? ("0" + selectedMonth) : selectedMonth) + "-" + (selectedDay < 10 ? ("0" + selectedDay) : selectedDay);
    }

    private int getDaysInMonth(int year, int month) {
        int days;
        // Every year divisible by 4 is counted as leap here.
        boolean isLeapYear = year % 4 == 0 ;
        // In today's month the last day offered is today, so future days cannot be picked. If
        // today is the 15th, the list has 15 entries.
        if (year == currentYear && month == currentMonth + 1) {
            days = currentDay;
        } else {
            if (month == 1) {
                days = 31;
            } else {
                if (month == 2) {
                    days = isLeapYear ? 29 : 28;
                } else {
                    days = month == 3 || month == 5 || month == 10
                            || month == 12 || month == 7 || month == 8 ? 31 : 30;
                }
            }
        }
        // Side effect: the picker listeners and setDefaultDate read this value after calling
        // getDayList.
        daysInMonth = days;
        return days;
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface OnConfirmListener {
        public void onConfirm();
    }

    /**
     * Called after each picker change and by setDefaultDate; empty here, so a subclass must
     * override it to react.
     */
    public void onBirthdayChanged(String birthday) {

    }
}
