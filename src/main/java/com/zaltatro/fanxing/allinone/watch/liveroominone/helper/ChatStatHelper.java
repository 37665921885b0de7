package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.zaltatro.fanxing.allinone.common.drawable.DrawableCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间聊天区的状态：是否还要显示粉丝团的聊天提示（显示过一次后关掉）；守护身份换算：小守护、月守护、
 * 年守护合成一个守护等级（年 3，月 2，小 1，无 0）。
 */
public class ChatStatHelper {

    private static boolean needShowTips = true;

    private ChatStatHelper() {
    }

    /** Whether the fans-team relation is asked by the new protocol ({@link NewFansHelper#isEnabled()}). */
    public static boolean useNewFansProtocol() {
        return NewFansHelper.isEnabled();
    }

    /** Where the viewer entered the room from, as the guard page takes it. */
    public static com.zaltatro.fanxing.enterproxy.Source getSource() {
        return com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig.getSource();
    }

    /** Whether the fans-team count of a user's page opens the fans group (online config). */
    public static boolean isFansGroupEntryEnabled() {
        return com.zaltatro.fanxing.allinone.common.constant.ConfigProvider.getInt("fans_group_entry_enabled", 0) == 1;
    }

    public static void setNeedShowTips(boolean need) {
        needShowTips = need;
    }

    /** The extra of a chat-area statistic: the viewer and the room's online count. */
    public static String buildStatExtra(long selfKugouId, int onlineCount) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("kugou_id", selfKugouId);
            extra.put("online_num", onlineCount);
        } catch (JSONException e) {
            // Plain numbers.
        }
        return extra.toString();
    }

    /** The extra of a statistic in a room: its star and the room. */
    public static String buildRoomParam(long starKugouId, int roomId) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("star_kugou_id", starKugouId);
            extra.put("room_id", roomId);
        } catch (JSONException e) {
            // Plain numbers.
        }
        return extra.toString();
    }

    /** The extra of a fans-group statistic: the kind of room and its star. */
    public static String buildExtra(int roomType, long starKugouId) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("room_type", roomType);
            extra.put("star_kugou_id", starKugouId);
        } catch (JSONException e) {
            // Plain numbers.
        }
        return extra.toString();
    }

    public static int buildGuardFlag(boolean isLittleGuard, boolean isMonthGuard, boolean isYearGuard) {
        return getGuardLevel(isLittleGuard, isMonthGuard, isYearGuard);
    }

    public static int getGuardLevel(boolean isLittleGuard, boolean isMonthGuard, boolean isYearGuard) {
        if (isYearGuard) {
            return 3;
        } else if (isMonthGuard) {
            return 2;
        } else if (isLittleGuard) {
            return 1;
        }
        return 0;
    }

    public static int resolveGuardType(boolean isLittleGuard, boolean isMonthGuard, boolean isYearGuard) {
        return getGuardLevel(isLittleGuard, isMonthGuard, isYearGuard);
    }

    /** The frame around a guard's avatar (a guard's, else a little guard's); null for a user with no guard. */
    public static Drawable getGuardFrameDrawable(Context context, boolean isGuard, boolean isLittleGuard) {
        if (context == null || (!isGuard && !isLittleGuard)) {
            return null;
        }
        return DrawableCache.getInstance(context).getDrawable(isGuard ? "fa_guard_avatar_frame" : "fa_little_guard_avatar_frame");
    }

    /** The guard level as the plate's type; non-zero when the user holds any guard. */
    public static int hasAnyGuard(boolean isLittleGuard, boolean isMonthGuard, boolean isYearGuard) {
        return getGuardLevel(isLittleGuard, isMonthGuard, isYearGuard);
    }

    /** The extra of a fans statistic: the star's user id and kugou id. */
    public static String buildFansParams(long starUserId, long starKugouId) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("star_user_id", starUserId);
            extra.put("star_kugou_id", starKugouId);
        } catch (JSONException e) {
            // Plain numbers.
        }
        return extra.toString();
    }

    public static String buildExt(long starUserId, long starKugouId) {
        return buildFansParams(starUserId, starKugouId);
    }
}
