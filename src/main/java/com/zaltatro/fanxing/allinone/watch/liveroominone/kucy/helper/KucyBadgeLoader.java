package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.common.resource.DrawableCache;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.util.KucyLevelHelper;

/**
 * 酷次元的等级图标和头像类型角标，按 drawable 名取。
 */
public class KucyBadgeLoader {

    /**
     * The kucy level tiers of a kucy room's entry banner (tiers 1 to 4 below these, then 5), as the
     * banner's rich-level tiers (up to 10, 15, 20, 25); both names read the same values.
     */
    public static final int threshold1 = 11;
    public static final int threshold2 = 16;
    public static final int threshold3 = 21;
    public static final int threshold4 = 26;
    public static final int TIER1_LIMIT = threshold1;
    public static final int TIER2_LIMIT = threshold2;
    public static final int TIER3_LIMIT = threshold3;
    public static final int TIER4_LIMIT = threshold4;

    private KucyBadgeLoader() {
    }

    /** The kucy badges (the guard's frame and plate) show in a kucy room. */
    public static boolean isBadgeEnabled() {
        return LiveRoomConfig.isKucyRoom();
    }

    /** A kucy guard's own level (IntimacyVo.guardLevel) is shown where the kucy badges are. */
    public static boolean isGuardLevelEnabled() {
        return isBadgeEnabled();
    }

    /** The frame of a guard's avatar: index level + type * 3; null when the skin has none. */
    public static Drawable loadBadge(Context context, int index) {
        if (context == null || index <= 0) {
            return null;
        }
        return DrawableCache.getInstance(context).getDrawable("fa_kucy_guard_frame_" + index);
    }

    /** 酷次元等级的图标名（与财富等级同一套图标，见 KucyLevelHelper）。 */
    public static String getLevelIconName(int level) {
        return KucyLevelHelper.getBadgeName(level);
    }

    public static String getBadgeKey(int level) {
        return getLevelIconKey(level);
    }

    public static String getLevelIconKey(int level) {
        return getLevelIconName(level);
    }

    /** 头像类型的角标，类型 0（普通头像）或没有对应图标时为 null。 */
    public static Drawable getAvatarTypeDrawable(Context context, int avatarType) {
        if (context == null || avatarType <= 0) {
            return null;
        }
        return DrawableCache.getInstance(context).getDrawable("fa_kucy_avatar_type_" + avatarType);
    }

    /** 星际战队成就的勋章：1 为百骑，2 为千骑；其它值为 null。 */
    public static Drawable getAchievementDrawable(Context context, int achievement) {
        if (context == null || (achievement != 1 && achievement != 2)) {
            return null;
        }
        return DrawableCache.getInstance(context).getDrawable("fa_kucy_achievement_badge_" + achievement);
    }

    /**
     * 酷次元称号图片的地址：已获得的称号取彩色图（lit 为 true），未获得的取灰色图。在线配置未给出称号图片地址时为空串。
     */
    public static String getTitleIconUrl(Context context, boolean lit, int titleId) {
        String base = ConfigProvider.getString("kucy_title_icon_url", "");
        if (TextUtils.isEmpty(base) || titleId <= 0) {
            return "";
        }
        return base + titleId + (lit ? "" : "_gray") + ".png";
    }
}
