/*
 * Decides whether the free fly-screen tip may show in a room, and records it when it does. It uses
 * two stores. The first is a per-room boolean flag that defaults to true and is set to false once
 * the tip is recorded for that room, so each room shows it once. The second is one app-wide daily
 * counter record, cached in a static field and saved as JSON. isShow has to run before
 * recordFlyScreen: the count is raised only when isShow has already loaded or created the cache.
 */
package com.zaltatro.fanxing.allinone.watch.fansteam.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;

public class FlyScreenTipsHelper {

    private static Gson gson = new Gson();
    /**
     * Shared by isShow and recordFlyScreen; it stays null until isShow finds a room whose flag is
     * still set.
     */
    private static FreeFlyScreenRecord cachedRecord;

    public static boolean isShow(long roomId) {
        // Room ids of zero or below are rejected without reading any store.
        if (!isValidRoomId(roomId)) {
            Logger.debug("new_fans", "FlyScreenTipsHelper: isShow: 非法roomId");
            return false;
        }

        boolean result = getShowState(roomId);
        if (result) {
            if (cachedRecord == null) {
                cachedRecord = loadRecord();
            }
            if (cachedRecord == null) {
                cachedRecord = new FreeFlyScreenRecord();
            }
            // Example: with a daily limit of 3 and count 3 today, the result is false even though
            // the room's flag is still true.
            if (DateUtils.isSameDay(cachedRecord.lastDate, System.currentTimeMillis())) {
                if (cachedRecord.count >= AppConstants.getFreeFlyScreenTipsDailyLimit()) {
                    return false;
                }
            } else {
                // On a new day the count goes back to 0 in memory only; the change is saved by the
                // next recordFlyScreen.
                cachedRecord.reset();
            }
        }
        return result;
    }

    /**
     * 记录此直播间飞屏提醒，并且当天提醒次数+1
     */
    public static void recordFlyScreen(long roomId) {
        if (!isValidRoomId(roomId)) {
            return;
        }
        // Clearing the room flag stops the tip from showing in this room again.
        SpHelper.put(AppFacade.getContext(), "k_f_s_r_" + roomId, false);
        if (cachedRecord != null) {
            cachedRecord.count += 1;
            saveRecord(cachedRecord);
        }
    }

    private static boolean getShowState(long roomId) {
        // A default of true makes a room with no recorded tip eligible.
        return (boolean) SpHelper.get(AppFacade.getContext(), "k_f_s_r_" + roomId, true);
    }

    private static void saveRecord(FreeFlyScreenRecord record) {
        SpHelper.put(AppFacade.getContext(), "key_free_fly_screen_times", gson.toJson(record));
    }

    private static FreeFlyScreenRecord loadRecord() {
        String value = SpHelper.get(AppFacade.getContext(), "key_free_fly_screen_times", "");
        if (!TextUtils.isEmpty(value)) {
            return gson.fromJson(value, new TypeToken<FreeFlyScreenRecord>() {
            }.getType());
        }
        return null;
    }

    private static boolean isValidRoomId(long roomId) {
        return roomId > 0;
    }

    private static class FreeFlyScreenRecord {
        public long lastDate; // 记录日期
        public long count; // 日提醒次数

        public FreeFlyScreenRecord() {
            reset();
        }

        /**
         * The date is set to now and the count to 0, so a fresh record allows the full daily
         * limit.
         */
        private void reset() {
            this.lastDate = System.currentTimeMillis();
            this.count = 0L;
        }

    }

}
