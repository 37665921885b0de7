/*
 * Each constant owns a map from tag to Record; tag() creates a Record on first use and keeps it
 * until end() on a running record or remove() drops it, so the next tag() call gives a fresh one.
 * The enum's shortcut methods act on the record under the empty tag. A Record is started by
 * startRate or startTimeConsuming, filled by addParams and addError, and closed by end, end(long)
 * or failedAndEnd; end on an unstarted record does nothing. Only the tag map is concurrent; a
 * Record's own fields and params map are plain, unsynchronized state.
 */
package com.zaltatro.fanxing.allinone.common.apm;

import android.os.SystemClock;

import com.zaltatro.fanxing.allinone.common.base.Logger;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 性能监控的指标。每个指标可以记一次成功率（startRate）或一次耗时（startTimeConsuming），
 * 附上参数与错误后 end 结束，结果写进日志，不发往任何地方。
 * tag 区分同一指标同时进行的几次记录。
 */
public enum ApmDataEnum {
    APM_ACK_REPLY_RATE,
    APM_APP_COLD_START_HOME_TIME_NEW,
    APM_APP_COLD_START_TIME_NEW,
    APM_APP_START_TIME,
    APM_APP_UPGRADE_INSTALL_RATE,
    APM_BROWSER_LOAD_RATE,
    APM_BROWSER_LOAD_TIME,
    APM_BROWSER_PAGE_FINISH_TIME,
    APM_BROWSER_STATUS_ERROR_FAIL_RATE,
    APM_BROWSER_TIME_OUT_FAIL_RATE,
    APM_DISPATCH_WEIGHT_INFO,
    APM_DO_CANCEL_FOLLOW_RATE,
    APM_DO_CANCEL_FOLLOW_TIME,
    APM_DO_FOLLOW_RATE,
    APM_DO_FOLLOW_TIME,
    APM_DYNAMICS_LOAD_RATE,
    APM_DYNAMICS_LOAD_TIME,
    APM_DYNAMIC_FULL_SCREEN_VIDEO_FAIL_RATE,
    APM_DYNAMIC_FULL_SCREEN_VIDEO_FIRST_FRAME_TIME,
    APM_FLOAT_LIVE_SHOW_TIME,
    APM_FX_LOGIN_TIME,
    APM_GIFT_GET_TIME,
    APM_HOME_SHORT_VIDEO_FIRST_FRAME_TIME,
    APM_HOME_SHORT_VIDEO_PLAY_FAIL_RATE,
    APM_HOME_SHORT_VIDEO_PLAY_LOAD_FAILE_RATE,
    APM_HOME_SHORT_VIDEO_PLAY_LOAD_IN_ONE_PLAY_RATE,
    APM_HOME_SHORT_VIDEO_PLAY_LOAD_RATE,
    APM_HOME_SHORT_VIDEO_PLAY_LOAD_TIME,
    APM_HOME_SHORT_VIDEO_PLAY_PREPARE_TIME,
    APM_IM_CHAT_FILE_UPLOAD_RATE,
    APM_IM_CHAT_GET_RECOMMEND_TIME,
    APM_IM_CHAT_VOICE_PLAY_RATE,
    APM_IM_SQUARE_VIDEO_PLAY_RATE,
    APM_IM_TALK_RETURN_RATE,
    APM_IM_TALK_RETURN_TIME,
    APM_LIVE_CHAT_SHOW_TIME,
    APM_LIVE_ROOM_STATUS_RATE,
    APM_LIVE_ROOM_STATUS_TIME,
    APM_LIVE_SLIDE_PLAY_TIME,
    APM_LUCK_BOX_OPEN_FAIL_RATE,
    APM_LUCK_BOX_OPEN_LOAD_TIME,
    APM_MAIN_TAB_CATEGORY_RATE,
    APM_MAIN_TAB_CATEGORY_TIME,
    APM_MAIN_TAB_COMMON_ROOM,
    APM_MAIN_TAB_MIME,
    APM_MAIN_TAB_NEARBY_RATE,
    APM_MAIN_TAB_NEARBY_TIME,
    APM_MAIN_TAB_VERTICAL_AREA_RATE,
    APM_MAIN_TAB_VERTICAL_AREA_TIME,
    APM_MEMORY_LEAK_RATE,
    APM_MINI_PROGRAM_ACTIVITY_LOAD_TIME,
    APM_MINI_PROGRAM_DOWNLOAD_TIME,
    APM_MINI_PROGRAM_FIRST_SCREEN_TIME,
    APM_MINI_PROGRAM_LOAD_TIME,
    APM_MINI_PROGRAM_SDK_SUCCESS_RATE,
    APM_MINI_PROGRAM_USER_MODE_SUCCESS_RATE,
    APM_MINI_PROGRAM_WEBVIEW_LOAD_TIME,
    APM_MO_SHOW_RTINFO_LOAD_RATE,
    APM_MO_SHOW_RTINFO_LOAD_TIME,
    APM_MY_FOLLOW_LIST_RATE,
    APM_MY_FOLLOW_LIST_TIME,
    APM_MY_INFO_PAGE_LOAD_RATE,
    APM_MY_INFO_PAGE_LOAD_TIME,
    APM_MY_INTIMACY_LOAD_RATE,
    APM_MY_INTIMACY_LOAD_TIME,
    APM_NET_DISPATCH__TRACK,
    APM_PREPARE_MOBILE_LIVE_RATE,
    APM_PUBLISH_DYNAMIC_RATE,
    APM_PUBLISH_DYNAMIC_TIME,
    APM_REAL_TIME_SPLASH_RATE,
    APM_REAL_TIME_SPLASH_TIME,
    APM_RECHARGE_LIST_RATE,
    APM_RECHARGE_LIST_TIME,
    APM_RECOMMEND_SHORTVIDEO_LOAD_RATE,
    APM_RECOMMEND_SHORTVIDEO_LOAD_TIME,
    APM_RECOMMEND_SONG_LOAD_RATE,
    APM_RECOMMEND_SONG_LOAD_TIME,
    APM_REWARD_VIDEO_CRASH,
    APM_REWARD_VIDEO_RATE,
    APM_REWARD_VIDEO_TIME,
    APM_ROOM_WIDGET_LOAD_RATE,
    APM_ROOM_WIDGET_LOAD_TIME,
    APM_SEARCH_RATE,
    APM_SEARCH_TIME,
    APM_STAR_LIVE_NORMAL_RATE,
    APM_STREAM_PUSH_FAIL_RATE,
    APM_STREAM_PUSH_HEART_REPORT_RATE,
    APM_THIRD_LOGIN_RATE,
    APM_THIRD_LOGIN_TIME,
    APM_VIDEO_CORE_BLOCK_RATE,
    APM_VIDEO_CORE_ENTER_ROOM_COUNT,
    APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT,
    APM_VIDEO_CORE_STREAM_RATE_NEW,
    APM_VIDEO_CORE_STUCK_RATE,
    APM_WEB_CRASH,
    APM_WEB_NATIVE_CRASH;

    /**
     * Since each enum constant is one shared instance, this map is process-wide for its metric;
     * null tags are stored under the empty string.
     */
    private final Map<String, Record> records = new ConcurrentHashMap<>();

    /** 进行中的一次记录 */
    public static class Record {
        private final ApmDataEnum owner;
        private final String tag;
        private final Map<String, String> params = new LinkedHashMap<>();
        /**
         * True between a start call and end or remove; success starts true and is cleared by
         * addError or startRate(false).
         */
        private boolean running;
        private boolean success = true;
        /**
         * Milliseconds of SystemClock.elapsedRealtime, which keeps counting through sleep and does
         * not jump when the wall clock is changed.
         */
        private long startTime;
        private String errorType;
        private String errorLevel;
        private String errorCode;

        Record(ApmDataEnum owner, String tag) {
            this.owner = owner;
            this.tag = tag;
        }

        /** 开始一次成功率记录，ok 为本次是否成功 */
        public Record startRate(boolean ok) {
            // Clears params and errors so a Record still in the map starts clean; calling it again
            // while running simply restarts the timing.
            params.clear();
            errorType = errorLevel = errorCode = null;
            success = ok;
            startTime = SystemClock.elapsedRealtime();
            running = true;
            return this;
        }

        /** 开始计时 */
        public Record startTimeConsuming() {
            return startRate(true);
        }

        /** 开始计时，计时从 elapsedMs 毫秒之前算起 */
        public Record startTimeConsuming(long elapsedMs) {
            startRate(true);
            // Backdates the start: startTimeConsuming(300) followed by end() 50 ms later logs a
            // duration of 350 ms.
            startTime -= elapsedMs;
            return this;
        }

        public Record addParams(String key, Object value) {
            if (key != null) {
                // A null key is ignored, a null value is stored as an empty string, and a repeated
                // key overwrites the earlier value while keeping its first position in the logged
                // order.
                params.put(key, value == null ? "" : String.valueOf(value));
            }
            return this;
        }

        /** 记下错误，本次记为失败 */
        public Record addError(Object type, Object level, Object code) {
            // A second addError replaces the first error's fields; the record stays failed even if
            // later calls only add params.
            success = false;
            errorType = type == null ? null : String.valueOf(type);
            errorLevel = level == null ? null : String.valueOf(level);
            errorCode = code == null ? null : String.valueOf(code);
            return this;
        }

        public boolean isRunning() {
            return running;
        }

        /** 结束并记下结果；没有开始时什么也不做 */
        public void end() {
            if (!running) {
                return;
            }
            // Cleared before logging so a second end() returns at once and nothing is logged
            // twice.
            running = false;
            // Example: started at elapsed 1000 ms and ended at 1450 ms, the log shows 450ms.
            long duration = SystemClock.elapsedRealtime() - startTime;
            Logger.debug("apm", "%s[%s] success=%s duration=%dms params=%s error=%s/%s/%s", owner.name(), tag,
                    success, duration, params, errorType, errorLevel, errorCode);
            // After removal the next tag() with this tag creates a new Record; a caller still
            // holding this one can restart it, but it is no longer reachable through the map.
            owner.records.remove(tag);
        }

        /** 结束并记下 durationMs 毫秒的耗时（由调用方量出），没有开始时什么也不做 */
        public void end(long durationMs) {
            if (!running) {
                return;
            }
            // Backdates startTime so end() computes exactly durationMs: elapsed now 5000 and
            // durationMs 200 give startTime 4800 and a logged 200ms.
            startTime = SystemClock.elapsedRealtime() - durationMs;
            end();
        }

        /** 以失败结束：paramKey 不为空时先加上这个参数 */
        public void failedAndEnd(String paramKey, String paramValue, Object errorType, Object errorLevel, Object errorCode) {
            // With no running record, starts a failed rate record first so the failure is still
            // logged, with a near-zero duration.
            if (!running) {
                startRate(false);
            }
            if (paramKey != null) {
                addParams(paramKey, paramValue);
            }
            addError(errorType, errorLevel, errorCode);
            end();
        }

        /** 放弃这次记录，不记结果 */
        public void remove() {
            // Unlike end, this acts even when the record is not running, and it logs nothing.
            running = false;
            owner.records.remove(tag);
        }
    }

    public Record tag(String tag) {
        // Mapping null to the empty string makes tag(null) share the record that the enum's
        // shortcut methods use.
        String key = tag == null ? "" : tag;
        Record record = records.get(key);
        if (record == null) {
            record = new Record(this, key);
            records.put(key, record);
        }
        return record;
    }

    /**
     * Creates the untagged record on demand, so the shortcut start and add methods never meet
     * null.
     */
    private Record record() {
        return tag("");
    }

    public Record startRate(boolean ok) {
        return record().startRate(ok);
    }

    public Record startTimeConsuming() {
        return record().startTimeConsuming();
    }

    public Record startTimeConsuming(long elapsedMs) {
        return record().startTimeConsuming(elapsedMs);
    }

    public Record addParams(String key, Object value) {
        return record().addParams(key, value);
    }

    public Record addError(Object type, Object level, Object code) {
        return record().addError(type, level, code);
    }

    /**
     * This and end, end(long) and remove read the map without creating an entry, so before any
     * start they return false or do nothing.
     */
    public boolean isRunning() {
        Record record = records.get("");
        return record != null && record.isRunning();
    }

    public void end() {
        Record record = records.get("");
        if (record != null) {
            record.end();
        }
    }

    public void end(long durationMs) {
        Record record = records.get("");
        if (record != null) {
            record.end(durationMs);
        }
    }

    public void failedAndEnd(String paramKey, String paramValue, Object errorType, Object errorLevel, Object errorCode) {
        // Uses record() rather than a plain lookup, so a failure reported without any prior start
        // is still logged.
        record().failedAndEnd(paramKey, paramValue, errorType, errorLevel, errorCode);
    }

    public void remove() {
        Record record = records.get("");
        if (record != null) {
            record.remove();
        }
    }
}
