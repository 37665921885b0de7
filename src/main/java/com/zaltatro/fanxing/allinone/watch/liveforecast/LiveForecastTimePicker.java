package com.zaltatro.fanxing.allinone.watch.liveforecast;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picks the start or the end time of a live forecast. setCurrentTime opens the picker on the time
 * shown ("HH:mm", now when it can't be read); the time chosen goes to the listener as "HH时mm分".
 */
public class LiveForecastTimePicker {

    public interface OnTimeSelectedListener {
        void onTimeSelected(String time);
    }

    private final Activity activity;
    private final boolean isStart;
    private OnTimeSelectedListener listener;

    public LiveForecastTimePicker(Activity activity, boolean isStart) {
        this.activity = activity;
        this.isStart = isStart;
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrentTime(String time) {
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        String[] parts = time != null ? time.split(":") : new String[0];
        if (parts.length == 2) {
            try {
                hour = Integer.parseInt(parts[0].trim());
                minute = Integer.parseInt(parts[1].trim());
            } catch (NumberFormatException e) {
                // now
            }
        }
        TimePickerDialog dialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                if (listener != null) {
                    listener.onTimeSelected(String.format(Locale.CHINA, "%02d时%02d分", hourOfDay, minuteOfHour));
                }
            }
        }, hour, minute, true);
        dialog.setTitle(isStart ? "开始时间" : "结束时间");
        dialog.show();
    }
}
