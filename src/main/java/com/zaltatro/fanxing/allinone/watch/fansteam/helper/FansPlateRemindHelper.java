/*
 * Rate-limits two fan plate reminders, using timestamps and a counter kept in shared preferences
 * under fixed keys that do not include a user id. The enter reminder is allowed by
 * shouldShowEnterRemind when the day's count is below a daily limit and the configured number of
 * days since the first reminder has not run out. updateEnterRemindDate saves the first time once,
 * saves the last time, and raises the count. The plate status reminder is allowed by isRemind when
 * a minimum interval has passed since the time saved by updatePlateRemind. shouldRemindOnEnter and
 * markReminded only delegate to the enter pair.
 */
package com.zaltatro.fanxing.allinone.watch.fansteam.helper;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;

public class FansPlateRemindHelper {

    public static boolean shouldRemindOnEnter() {
        return shouldShowEnterRemind();
    }

    public static void markReminded() {
        updateEnterRemindDate();
    }

    /**
     * 是否显示在某直播间提醒
     */
    public static boolean shouldShowEnterRemind() {
        // 上次时间、现在时间，判断是否同一天
        if (DateUtils.isSameDay(getTimestamp("sp_key_e_p_r_l"), System.currentTimeMillis())) {
            // The count is saved as an int by updateEnterRemindDate and is read back the same way.
            int count = (int) SpHelper.get(AppFacade.getContext(), "sp_key_e_p_r_c", 0);
            Logger.debug("new_fans", "FansPlateRemindHelper: isShowEnterRemind: count=" + count);
            // Example: with a daily limit of 2, counts 0 and 1 give true and count 2 gives false.
            return count < AppConstants.getEnterRemindDailyLimit();
        } else {
            // 自首次提示起满配置天数后，不再提示
            long firstTime = getTimestamp("sp_key_e_p_r_f");
            // A first time of 0 means the reminder was never recorded, so the day window is not
            // checked.
            if (firstTime > 0) {
                // 24L keeps the product in long arithmetic. Example: with 7 days and a first
                // reminder on day D, endTime falls on day D+7, and from that calendar day on the
                // method returns false.
                long endTime = firstTime + AppConstants.getEnterRemindDays() * 24L * 3600 * 1000;
                if (DateUtils.isSameDay(endTime, System.currentTimeMillis())) {
                    return false;
                } else if (System.currentTimeMillis() > endTime) {
                    return false;
                }
            }
            // The count is reset on this read path for a new day, so the next
            // updateEnterRemindDate raises it from 0 to 1.
            SpHelper.put(AppFacade.getContext(), "sp_key_e_p_r_c", 0);
            Logger.debug("new_fans", "FansPlateRemindHelper: isShowEnterRemind: true");
            return true;
        }
    }

    /**
     * 显示在某直播间提醒，更新日期
     */
    public static void updateEnterRemindDate() {
        // The first time is written only once and anchors the window of allowed days.
        if (getTimestamp("sp_key_e_p_r_f") <= 0) {
            Logger.debug("new_fans", "FansPlateRemindHelper: updateEnterRemindDate: 更新首次日期");
            saveTimestamp("sp_key_e_p_r_f", System.currentTimeMillis());
        }
        Logger.debug("new_fans", "FansPlateRemindHelper: updateEnterRemindDate: 更新最后一次日期");
        saveTimestamp("sp_key_e_p_r_l", System.currentTimeMillis());
        // The read-increment-write of the count is not atomic, so concurrent calls can count one
        // reminder twice or lose one.
        int count = (int) SpHelper.get(AppFacade.getContext(), "sp_key_e_p_r_c", 0);
        count++;
        SpHelper.put(AppFacade.getContext(), "sp_key_e_p_r_c", count);
    }

    /**
     * 是否显示直播间状态提醒
     */
    public static boolean isRemind() {
        // 时间间隔提醒
        if (System.currentTimeMillis() - getTimestamp("sp_key_plate_remind") > AppConstants.getPlateRemindIntervalSeconds() * 1000) {
            // 已通过
            Logger.debug("new_fans", "FansPlateRemindHelper: isRemind: 可提示");
            // With nothing saved, the timestamp reads 0, so the first check passes once the
            // interval is smaller than the current epoch time.
            return true;
        } else {
            Logger.debug("new_fans", "FansPlateRemindHelper: isRemind: 不提示");
            return false;
        }
    }

    public static void updatePlateRemind() {
        saveTimestamp("sp_key_plate_remind", System.currentTimeMillis());
    }

    private static void saveTimestamp(String key, long value) {
        SpHelper.put(AppFacade.getContext(), key, value);
    }

    private static long getTimestamp(String key) {
        // Missing keys read as 0L, which callers treat as never recorded.
        return (long) SpHelper.get(AppFacade.getContext(), key, 0L);
    }


}
