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
    public static final String EVENT_RED_POINT = "fx_main_joymenu_redpoint_show";
    public static final String EVENT_TIPS_SHOW = "fx_main_joymenu_tips_show";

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

    /** A tip shown on the joy menu's entry: its text, the number of tips, its show type and activity key. */
    public static void onTipsShowEvent(Context context, String text, int count, int showType, String activityKey) {
        onEvent(context, EVENT_TIPS_SHOW, text, String.valueOf(count), String.valueOf(showType), activityKey);
    }
}
