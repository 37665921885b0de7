package com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.entity.JoyMenuConfigEntity;

import java.util.List;

/**
 * The joy menu entry's statistics events.
 */
public class JoyMenuStatistics {
    public static final String EVENT_ENTRY_SHOW = "fx_main_joymenu_entry_show";
    public static final String EVENT_ENTRY_CLICK = "fx_main_joymenu_entry_click";
    public static final String EVENT_DIALOG_SHOW = "fx_main_joymenu_dialog_show";

    public static void onEvent(Context context, String eventId, String... params) {
        StatisticsReporter.onEvent(context, eventId, (Object[]) params);
    }

    /** The entries shown, by their codes, joined with commas. */
    public static void onEvent(Context context, String eventId, List<JoyMenuConfigEntity> items) {
        StringBuilder codes = new StringBuilder();
        for (JoyMenuConfigEntity item : items) {
            if (item != null) {
                if (codes.length() > 0) {
                    codes.append(',');
                }
                codes.append(item.code);
            }
        }
        StatisticsReporter.onEvent(context, eventId, codes.toString());
    }
}
