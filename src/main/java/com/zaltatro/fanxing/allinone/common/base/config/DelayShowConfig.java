/*
 * Keeps a list of (type, delay) pairs that live-room code reads back by type. initDelayItems fills
 * the list with fixed type numbers, taking most delays from AppConstants and fixing a few at 0 or
 * 3. findDelayItem then returns the first entry for a type, or null.
 */
package com.zaltatro.fanxing.allinone.common.base.config;

import com.zaltatro.fanxing.allinone.common.base.priority.DelegateInitializer;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FAConstantKey;

import java.util.ArrayList;
import java.util.List;

public class DelayShowConfig {

    /**
     * Shared by every caller and never cleared here. addDelayItem does not reject duplicate types.
     */
    private static List<DelayItem> delayItems = new ArrayList<>();

    public static void initDelayItems() {
        // The emptiness check makes the defaults load only once. It also means that if
        // addDelayItem ran earlier, the defaults are skipped entirely.
        if (delayItems.isEmpty()) {
            DelegateInitializer.showDelayHistoryMessage();

            addDelayItem(100002, AppConstants.getInt(FAConstantKey.fx_liveroom_show_delay_star_introduce));
            addDelayItem(100003, AppConstants.getInt(FAConstantKey.fx_liveroom_show_delay_room_notice));
            addDelayItem(100004, AppConstants.getInt(FAConstantKey.fx_liveroom_show_delay_title_song_guid));
            addDelayItem(100005, AppConstants.getInt(FAConstantKey.fx_liveroom_show_delay_platform_notice));
            addDelayItem(100006, AppConstants.getInt(FAConstantKey.fx_liveroom_show_delay_bean_fans_guide));
            addDelayItem(100007, AppConstants.getInt(FAConstantKey.fx_liveroom_show_delay_chat_guid));
            addDelayItem(100008, AppConstants.getInt(FAConstantKey.fx_liveroom_show_delay_star_interation));
            // Uses integer division. A configured 2500 becomes 2, and anything below 1000 becomes
            // 0.
            addDelayItem(100009, AppConstants.getInt(FAConstantKey.notice_follow_time) / 1000);
            addDelayItem(100010, 0);
            addDelayItem(100011, 0);
            addDelayItem(100012, 0);
            addDelayItem(100014, 0);
            addDelayItem(100015, AppConstants.getInt(FAConstantKey.fx_liveroom_show_delay_fans_level_guide));
            addDelayItem(100016, 0);
            addDelayItem(100017, AppConstants.getInt(FAConstantKey.fx_liveroom_show_delay_light_fans_plate_guide));
            addDelayItem(100018, 3);

        }
    }

    public static void addDelayItem(int type, int nextDelay) {
        delayItems.add(new DelayItem(type, nextDelay));
    }

    public static DelayItem findDelayItem(int type) {
        // Scans the list from the start, so the earliest entry for a type wins over any later
        // duplicate.
        for (DelayItem item : delayItems) {
            if (item.type == type) {
                return item;
            }
        }
        return null;
    }

    public static class DelayItem {
        public int type;
        public int delay;

        public DelayItem(int type, int delay) {
            this.type = type;
            this.delay = delay;
        }
    }
}
