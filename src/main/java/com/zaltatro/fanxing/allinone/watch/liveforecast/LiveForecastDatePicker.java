/*
 * Opens a date dialog on a given day and reports the picked day back in the same Chinese
 * year-month-day text form. One date format, built per call, both reads the starting day and
 * writes the chosen one, so the two always share a pattern.
 */
package com.zaltatro.fanxing.allinone.watch.liveforecast;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks the day of a live forecast. setCurrentDate opens the picker on the day shown
 * ("yyyy年MM月dd日", today when it can't be read); the day chosen goes to the listener in the same
 * form.
 */
public class LiveForecastDatePicker {

    private static final String PATTERN = "yyyy年MM月dd日";

    public interface OnDateSelectedListener {
        void onDateSelected(String date);
    }

    private final Activity activity;
    private OnDateSelectedListener listener;

    public LiveForecastDatePicker(Activity activity) {
        this.activity = activity;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrentDate(String date) {
        final SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.CHINA);
        Calendar current = Calendar.getInstance();
        try {
            // A null date throws inside parse and is caught like unreadable text, so the dialog
            // then opens on today.
            current.setTime(format.parse(date));
        } catch (ParseException | NullPointerException e) {
            // today
        }
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (listener != null) {
                    Calendar chosen = Calendar.getInstance();
                    // The picker's month is zero-based, as Calendar's is, so it goes in unchanged.
                    // The time of day stays at now's, but the pattern prints only the day.
                    chosen.set(year, month, dayOfMonth);
                    listener.onDateSelected(format.format(chosen.getTime()));
                }
            }
        }, current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH)).show();
    }
}
