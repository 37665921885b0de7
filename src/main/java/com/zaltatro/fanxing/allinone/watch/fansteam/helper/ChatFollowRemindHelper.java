/*
 * Decides whether a chat follow reminder may be shown to the logged-in user, and records each one
 * that is shown. One shared instance caches a FollowRemindRecord, which is stored as JSON in
 * shared preferences under a key built from the current user id. shouldRemind reads the record and
 * recordRemind updates and saves it, and each first reloads it when the cache is empty or belongs
 * to another user. Callers ask shouldRemind, show the reminder, then call recordRemind, which is
 * what advances the count and the last-shown time. Limits come from AppConstants as a daily cap
 * and a minimum interval in seconds.
 */
package com.zaltatro.fanxing.allinone.watch.fansteam.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;

public class ChatFollowRemindHelper {

    /**
     * Cached record for the user who was current when it was loaded; null while that user has
     * nothing stored.
     */
    private FollowRemindRecord remind;

    private ChatFollowRemindHelper() {
        init();
    }

    /**
     * Holder idiom: INSTANCE, and with it the first loadRecord, is created only when getInstance
     * first runs, through the JVM's lazy and thread-safe class initialization.
     */
    private static class SingletonHolder {
        private static final ChatFollowRemindHelper INSTANCE = new ChatFollowRemindHelper();
    }

    public static ChatFollowRemindHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Instance field initializers run before the constructor body, so gson is already set when
     * init() calls loadRecord.
     */
    private Gson gson = new Gson();

    private void init() {
        Logger.debug("new_fans", "ChatFollowReminder: init: ");
        remind = loadRecord();
    }

    /**
     * 是否空闲提示
     *
     * @return true: 能提示
     */
    public boolean shouldRemind() {
        if (remind == null) {
            remind = loadRecord();
        }
        // 同步纠正用户信息
        if (remind != null && remind.userId != UserSession.getUserId()) {
            Logger.debug("new_fans", "ChatFollowReminder: isRemind: 切换用户");
            remind = loadRecord();
        }
        // No stored record means no reminder has been recorded for this user yet, so one is
        // allowed.
        if (remind == null) {
            Logger.debug("new_fans", "ChatFollowReminder: isRemind: 新用户");
            return true;
        }
        // 判断日期
        if (DateUtils.isSameDay(remind.date, System.currentTimeMillis())) {
            Logger.debug("new_fans", "ChatFollowReminder: isRemind: 同一天");
            // 同一天，判断次数、时间
            if (remind.count >= AppConstants.getChatFollowRemindDailyLimit()) {
                Logger.debug("new_fans", "ChatFollowReminder: isRemind: 已达日上限");
                return false;
            } else {
                // The interval is in seconds and is scaled to milliseconds; with 300 seconds, a
                // reminder shown 200000 ms ago gives false and one shown 301000 ms ago gives true.
                if (System.currentTimeMillis() - remind.lastTime > AppConstants.getChatFollowRemindIntervalSeconds() * 1000) {
                    // 已通过
                    return true;
                } else {
                    Logger.debug("new_fans", "ChatFollowReminder: isRemind: x分钟内只提醒1次");
                    return false;
                }
            }
        } else {
            // 新的一天直接判断时间
            Logger.debug("new_fans", "ChatFollowReminder: isRemind: 新的一天");
            // On a new day the stored count belongs to an earlier day, so only the interval is
            // checked.
            if (System.currentTimeMillis() - remind.lastTime > AppConstants.getChatFollowRemindIntervalSeconds() * 1000) {
                // 已通过
                return true;
            } else {
                Logger.debug("new_fans", "ChatFollowReminder: isRemind: x分钟内只提醒1次");
                return false;
            }
        }
    }

    /**
     * 记录一次提醒，并保存
     */
    public void recordRemind() {
        if (remind == null) {
            remind = loadRecord();
        }
        // A new record starts at count 1 with date and lastTime set to now, so this call counts as
        // the day's first reminder.
        if (remind == null) {
            Logger.debug("new_fans", "ChatFollowReminder: addRemind: 新用户");
            remind = new FollowRemindRecord();
        } else {
            // 同步纠正用户信息
            if (remind.userId != UserSession.getUserId()) {
                Logger.debug("new_fans", "ChatFollowReminder: addRemind: 切换用户");
                remind = loadRecord();
            }
            if (remind == null) {
                Logger.debug("new_fans", "ChatFollowReminder: addRemind: 新用户");
                remind = new FollowRemindRecord();
            } else {
                // 判断日期
                if (DateUtils.isSameDay(remind.date, System.currentTimeMillis())) {
                    // 同一天，累加次数
                    Logger.debug("new_fans", "ChatFollowReminder: addRemind: 同一天");
                    // Same day: the count grows by one and lastTime moves to now, which is what
                    // shouldRemind measures the interval from.
                    remind.count++;
                    remind.lastTime = System.currentTimeMillis();
                } else {
                    // The reset below restarts the count at 1 and sets the date, lastTime and
                    // userId to now and the current user, counting this reminder as the first of
                    // the new day.
                    Logger.debug("new_fans", "ChatFollowReminder: addRemind: 新的一天");
                    // 新的一天
                    remind.reset();
                }
            }
        }
        // Saved after every recorded reminder, so the limits hold across restarts.
        saveRecord(remind);
    }

    private void saveRecord(FollowRemindRecord record) {
        SpHelper.put(AppFacade.getContext(), getSpKey(), gson.toJson(record));
    }

    private FollowRemindRecord loadRecord() {
        // The empty default stands for no stored record, which the caller treats as a new user.
        String value = SpHelper.get(AppFacade.getContext(), getSpKey(), "");
        if (!TextUtils.isEmpty(value)) {
            return gson.fromJson(value, new TypeToken<FollowRemindRecord>() {
            }.getType());
        }
        return null;
    }

    private String getSpKey() {
        // One key per user id, so each account keeps its own count and times.
        return "sp_key_follow_remind_" + UserSession.getUserId();
    }

    /**
     * userId lets the helper spot a cached record that belongs to another user; date is the day of
     * the count, and lastTime is the time of the most recent recorded reminder.
     */
    private class FollowRemindRecord {
        public long userId;
        public long date; // 记录日期
        public long count; // 日提醒次数
        public long lastTime; //上次记录時間

        public FollowRemindRecord() {
            reset();
        }

        private void reset() {
            userId = UserSession.getUserId();
            date = System.currentTimeMillis();
            count = 1;
            lastTime = System.currentTimeMillis();
        }
    }
}
