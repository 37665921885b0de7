/*
 * Records statistics events in memory. Each onEvent call turns its varargs into positional string
 * values plus a merged map of extras, stamps the wall-clock time, and appends the event to one
 * process-wide bounded list guarded by its own lock. When the list grows past MAX_EVENTS, the
 * oldest entries are dropped, and getEvents hands out a snapshot copy. A random per-process
 * session id and the elapsed realtime form the common parameters, which the many same-result
 * getters return as a fresh mutable map each time. The page, register and destroy helpers only
 * record fixed event ids through onEvent.
 */
package com.zaltatro.fanxing.allinone.common.statistics;

import android.content.Context;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 统计埋点上报。统计服务端这里没有，所以每个事件只记在本进程里（最近的 MAX_EVENTS 条），
 * 不发往任何地方。参数按调用顺序记为 p1、p2…；Map 类参数并入事件的附加字段。
 */
public class StatisticsReporter {

    /** 最多保留的事件条数 */
    public static final int MAX_EVENTS = 500;

    /**
     * Event ids meant for onEvent. Nothing in this class checks that a recorded id is one of these
     * constants.
     */
    public static final String EVENT_BACKGROUND_LIVE_SWITCH = "event_background_live_switch";
    public static final String EVENT_BG_PLAY_SWITCH = "event_bg_play_switch";
    public static final String EVENT_ENTER_PREVIEW_ROOM = "event_enter_preview_room";
    public static final String EVENT_FIRST_RENDER = "event_first_render";
    public static final String EVENT_FOLLOW_ROOM_CLICK = "event_follow_room_click";
    public static final String EVENT_HOT_ROOM_CLICK = "event_hot_room_click";
    public static final String EVENT_LIMIT_COVER_CLICK = "event_limit_cover_click";
    public static final String EVENT_LIMIT_COVER_SHOW = "event_limit_cover_show";
    public static final String EVENT_LIMIT_LOGIN_SHOW = "event_limit_login_show";
    public static final String EVENT_LIST_PLAY_BLOCKED = "event_list_play_blocked";
    public static final String EVENT_LIST_PLAY_ERROR = "event_list_play_error";
    public static final String EVENT_LIST_PLAY_START = "event_list_play_start";
    public static final String EVENT_LIST_VIDEO_ERROR = "event_list_video_error";
    public static final String EVENT_LIST_VIDEO_PLAY = "event_list_video_play";
    public static final String EVENT_LIST_VIDEO_PREPARED = "event_list_video_prepared";
    public static final String EVENT_NET_STATUS_PRIMARY = "event_net_status_primary";
    public static final String EVENT_NET_STATUS_SECONDARY = "event_net_status_secondary";
    public static final String EVENT_OPEN_LIVE_CLICK = "event_open_live_click";
    public static final String EVENT_PARTY_CLOSE = "event_party_close";
    public static final String EVENT_PARTY_RELATIVE_CLICK = "event_party_relative_click";
    public static final String EVENT_PARTY_ROOM_HEAT_CLICK = "event_party_room_heat_click";
    public static final String EVENT_PARTY_ROOM_NAME_CLICK = "event_party_room_name_click";
    public static final String EVENT_PARTY_SHOW = "event_party_show";
    public static final String EVENT_PLAY_ERROR = "event_play_error";
    public static final String EVENT_PLAY_START = "event_play_start";
    public static final String EVENT_PLAY_STOP = "event_play_stop";
    public static final String EVENT_PLAY_TIMEOUT = "event_play_timeout";
    public static final String EVENT_PUSH_OFF = "event_push_off";
    public static final String EVENT_PUSH_ON = "event_push_on";
    public static final String EVENT_RECENTLY_READ = "event_recently_read";
    public static final String EVENT_RECOMMEND_ROOM_CLICK = "event_recommend_room_click";
    public static final String EVENT_RECOMMEND_SOURCE_ENTER_ROOM = "event_recommend_source_enter_room";
    public static final String EVENT_RECOMMEND_SOURCE_EXPOSURE = "event_recommend_source_exposure";
    public static final String EVENT_RECORD_MENU_SHOW = "event_record_menu_show";
    public static final String EVENT_RELATION_CLOSE = "event_relation_close";
    public static final String EVENT_RELATION_EXPLORE = "event_relation_explore";
    public static final String EVENT_SECOND_PLAY_ERROR = "event_second_play_error";
    public static final String EVENT_SETTING = "event_setting";
    public static final String EVENT_SETTING_MSG_CLICK = "event_setting_msg_click";
    public static final String EVENT_TASK_PK_1V1_MATCH = "event_task_pk_1v1_match";
    public static final String EVENT_TICKET_BUY_JUMP = "event_ticket_buy_jump";
    public static final String EVENT_TICKET_CHECK_DURATION = "event_ticket_check_duration";
    public static final String EVENT_TICKET_POPUP_SHOW = "event_ticket_popup_show";
    public static final String EVENT_TIMER_EXIT_OFF = "event_timer_exit_off";
    public static final String EVENT_TIMER_EXIT_ON = "event_timer_exit_on";
    public static final String EVENT_TRY_WATCH_BAR_CLICK = "event_try_watch_bar_click";
    public static final String EVENT_TRY_WATCH_BAR_SHOW = "event_try_watch_bar_show";
    public static final String FANS_LIST_SWITCH_CLICK = "fans_list_switch_click";
    public static final String FIRST_TAB_CLICK = "first_tab_click";
    public static final String FOLLOW_PARTY_ROOM = "follow_party_room";
    public static final String FOURTH_TAB_CLICK = "fourth_tab_click";
    public static final String HOME_MENU_CLICK = "home_menu_click";
    public static final String KEY_PROFILE_ENTER_ROOM = "key_profile_enter_room";
    public static final String LIST_PLAY_NETWORK_EVENT = "list_play_network_event";
    public static final String LIST_PLAY_START_EVENT = "list_play_start_event";
    public static final String MAIN_PAGE_RESUME = "main_page_resume";
    public static final String MINE_MANAGER_CLICK = "mine_manager_click";
    public static final String MOBILE_TAB_CLICK = "mobile_tab_click";
    public static final String MODULE_CLICK_PREFIX = "module_click_prefix";
    public static final String MODULE_SHOW_PREFIX = "module_show_prefix";
    public static final String PARTY_ROOM_LIST_ENTER_ROOM = "party_room_list_enter_room";
    public static final String PARTY_SHARE_CLICK = "party_share_click";
    public static final String PARTY_SHARE_SUCCESS = "party_share_success";
    public static final String PLAY_STATUS_CLICK = "play_status_click";
    public static final String SHORT_VIDEO_TAB_CLICK = "short_video_tab_click";
    public static final String STAR_LOOK_SWITCH_UNUSE = "star_look_switch_unuse";
    public static final String STAR_LOOK_SWITCH_USE = "star_look_switch_use";

    /**
     * Subclass aliases inherit the static methods, so they all record into this one list. It holds
     * events oldest first, and every access goes through synchronized (EVENTS).
     */
    private static final LinkedList<Event> EVENTS = new LinkedList<>();
    /**
     * Generated once when the class loads: a random UUID with its dashes removed, leaving 32 hex
     * characters. It stays the same for the life of the process and changes on each restart.
     */
    private static final String SESSION_ID = UUID.randomUUID().toString().replace("-", "");

    protected StatisticsReporter() {
    }

    /** 一条记下的事件 */
    public static class Event {
        /**
         * The fields are final, and onEvent stores unmodifiable views for params and extras, so a
         * recorded event cannot be changed through them.
         */
        public final String eventId;
        public final List<String> params;
        public final Map<String, String> extras;
        /**
         * Wall-clock milliseconds from System.currentTimeMillis, not elapsed realtime, so the
         * value can jump if the device clock is changed.
         */
        public final long time;

        Event(String eventId, List<String> params, Map<String, String> extras, long time) {
            this.eventId = eventId;
            this.params = params;
            this.extras = extras;
            this.time = time;
        }
    }

    /**
     * 记下一个事件。params 中的字符串依次为 p1、p2…，Map 并入附加字段，null 记为空串。
     */
    public static void onEvent(Context context, String eventId, Object... params) {
        // A null or empty id records nothing and reports nothing.
        if (eventId == null || eventId.length() == 0) {
            return;
        }
        List<String> values = new ArrayList<>();
        Map<String, String> extras = new LinkedHashMap<>();
        // A null varargs array, such as an explicit null cast to Object[], is treated like no
        // params.
        if (params != null) {
            for (Object param : params) {
                // A Map argument, wherever it appears, adds its entries to extras instead of
                // taking a position. Later maps overwrite earlier keys, and keys and values go
                // through String.valueOf, so a null key becomes "null". Example: onEvent(ctx, "e",
                // "a", {k=v}, 7) records params [a, 7] and extras {k=v}.
                if (param instanceof Map) {
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) param).entrySet()) {
                        extras.put(String.valueOf(entry.getKey()), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
                    }
                } else {
                    // A non-map value takes the next position. A null becomes an empty string
                    // rather than being skipped, so later values keep their positions.
                    values.add(param == null ? "" : String.valueOf(param));
                }
            }
        }
        // The context is never read, so both onEvent overloads produce identical events.
        Event event = new Event(eventId, Collections.unmodifiableList(values), Collections.unmodifiableMap(extras),
                System.currentTimeMillis());
        synchronized (EVENTS) {
            EVENTS.addLast(event);
            // Trimming right after each add keeps the size at most MAX_EVENTS. With 500 stored,
            // the 501st add evicts the oldest event.
            while (EVENTS.size() > MAX_EVENTS) {
                EVENTS.removeFirst();
            }
        }
    }

    /** 不带 Context 的写法，同 {@link #onEvent(Context, String, Object...)} */
    public static void onEvent(String eventId, Object... params) {
        // The cast selects the Context overload rather than this one.
        onEvent((Context) null, eventId, params);
    }

    /** 直播间内的事件，和其他事件一样记下 */
    public static void onLiveRoomEvent(Context context, String eventId, Object... params) {
        onEvent(context, eventId, params);
    }

    /** 记下的事件，按时间先后 */
    public static List<Event> getEvents() {
        synchronized (EVENTS) {
            // The list is copied under the lock, so callers can iterate while other threads keep
            // recording. The copy is a snapshot, and later events do not appear in it.
            return new ArrayList<>(EVENTS);
        }
    }

    /* ---------------- 公共参数 ---------------- */

    public static String getSessionId() {
        return SESSION_ID;
    }

    /** 各事件都带的公共参数：会话 id 与进程启动后的时长 */
    public static Map<String, String> getBaseParams() {
        return getCommonParams();
    }

    /**
     * Returns a new HashMap on every call, so callers may add keys, as buildParams does, without
     * affecting anyone else. The elapsed value is SystemClock.elapsedRealtime, milliseconds since
     * boot including deep sleep, read at call time.
     */
    public static Map<String, String> getCommonParams() {
        Map<String, String> map = new HashMap<>();
        map.put("sessionId", SESSION_ID);
        map.put("elapsed", String.valueOf(SystemClock.elapsedRealtime()));
        return map;
    }

    /**
     * This getter and the other one-line getters here that return getCommonParams all give the
     * same kind of fresh map, differing only by name.
     */
    public static Map<String, String> getCommonParam() {
        return getCommonParams();
    }

    public static Map<String, String> buildCommonParams() {
        return getCommonParams();
    }

    public static Map<String, String> getDefaultParams() {
        return getCommonParams();
    }

    public static Map<String, String> getPageParams() {
        return getCommonParams();
    }

    public static Map<String, String> getSourceParam() {
        return getCommonParams();
    }

    public static Map<String, String> getExtraParam() {
        return getCommonParams();
    }

    public static Map<String, String> getRoomTypeParam() {
        return getCommonParams();
    }

    public static Map<String, String> createBaseParams() {
        return getCommonParams();
    }

    /** 页面结束，记为事件 activity_destroy */
    public static void onActivityDestroy(Context context) {
        // Records the context's simple class name as the only param, or an empty string when the
        // context is null.
        onEvent(context, "activity_destroy", context == null ? "" : context.getClass().getSimpleName());
    }

    /** 页面不再显示，记为事件 page_end */
    public static void onPageEnd(String pageName) {
        // A null pageName is recorded as an empty-string param.
        onEvent((Context) null, "page_end", pageName);
    }

    public static Map<String, String> buildExtras() {
        return getCommonParams();
    }

    /** 第三方账号注册，记为事件 register，参数为平台 */
    public static void reportRegister(Context context, int partnerId) {
        // The partner id is recorded as its decimal string, for example 3 becomes "3".
        onEvent(context, "register", String.valueOf(partnerId));
    }

    /** 页面开始显示，记为事件 page_start */
    public static void onPageStart(String pageName) {
        onEvent((Context) null, "page_start", pageName);
    }

    /**
     * Unlike the getters above, this map starts empty, without sessionId or elapsed.
     */
    public static Map<String, String> createParams() {
        return new HashMap<>();
    }

    public static Map<String, String> buildParams(long kugouId, int onlineCount) {
        // Starts from the common params, so the result holds four keys: sessionId, elapsed,
        // kugouId and onlineCount.
        Map<String, String> map = getCommonParams();
        map.put("kugouId", String.valueOf(kugouId));
        map.put("onlineCount", String.valueOf(onlineCount));
        return map;
    }

    /** 豆粉入口来源：公共参数中的会话 id */
    public static String getDoufenSource() {
        // Returns the same value as getSessionId.
        return SESSION_ID;
    }
}
