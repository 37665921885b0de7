/*
 * Maps user level numbers (wealth, star, fans, speeder, noble, diamond, VIP) to drawable resource
 * ids, titles and thresholds, and loads level icons into views. Many lookups clamp an out-of-range
 * level to the first or last entry of a static id array, while a few return 0 instead. The icon
 * loaders first build a fallback drawable from bundled resources. They then pass it to
 * IconLoadHelper with an IconRequestKey, using createKey for high levels and createNormalKey below
 * a cutoff. The R.id.fx_animation_is_playing view tag is shared state: stopAnimatedIcon and
 * clearLevelIcon set it, and resumeAnimatedIcon restarts an AnimationDrawable only while it is
 * true, then resets it.
 */
package com.zaltatro.fanxing.core.common.levelicon;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.log.CategoryLog;
import com.zaltatro.fanxing.core.common.iconload.loader.IconLoadHelper;
import com.zaltatro.fanxing.core.common.iconload.key.IconRequestKey;
import com.zaltatro.fanxing.res.R;

/**
 * 用户等级工具类
 */
public class UserLevelUtil {

    /**
     * Index i holds the icon for wealth level i + 1 (levels 1 to 5); it is read only through the
     * switch in getRichLevelIconRes.
     */
    private static final int[] richLevelIds = new int[]{R.drawable.fx_rich_level_1_icon, R.drawable.fx_rich_level_2_icon,
            R.drawable.fx_rich_level_3_icon, R.drawable.fx_rich_level_4_icon, R.drawable.fx_rich_level_5_icon};

    /**
     * 星光粉丝等级图标
     */
    public static final int[] starFansLevelIds = new int[]{R.drawable.fx_user_level_l3, R.drawable.fx_user_level_l2, R.drawable.fx_user_level_l1};

    /**
     * 星光等级徽章
     */
    public static final int[] starBadgeIds = new int[]{R.drawable.fx_badge_0, R.drawable.fx_badge_5, R.drawable.fx_badge_10,
            R.drawable.fx_badge_15, R.drawable.fx_badge_20, R.drawable.fx_badge_25, R.drawable.fx_badge_30};

    /**
     * 粉丝等级icon
     */
    public static final int[] fansLevelIds = new int[]{R.drawable.fx_user_fans_level_0_icon, R.drawable.fx_user_fans_level_1_icon,
            R.drawable.fx_user_fans_level_2_icon, R.drawable.fx_user_fans_level_3_icon, R.drawable.fx_user_fans_level_4_icon,
            R.drawable.fx_user_fans_level_5_icon, R.drawable.fx_user_fans_level_6_icon};

    /**
     * 侧边栏等级
     */
    public static final int[] sideLevelIds = new int[]{R.drawable.fx_side_lv0_icon, R.drawable.fx_side_lv1_icon,
            R.drawable.fx_side_lv2_icon, R.drawable.fx_side_lv3_icon, R.drawable.fx_side_lv4_icon, R.drawable.fx_side_lv5_icon,
            R.drawable.fx_side_lv6_icon};

    /**
     * 守护等级
     */
    public static final int[] guardLevelIds = new int[]{R.drawable.fx_guard_level_0_icon, R.drawable.fx_guard_level_1_icon,
            R.drawable.fx_guard_level_2_icon, R.drawable.fx_guard_level_3_icon, R.drawable.fx_guard_level_4_icon,
            R.drawable.fx_guard_level_5_icon, R.drawable.fx_guard_level_6_icon};

    /**
     * 加速等级
     */
    public static final int[] speederLevelIds = new int[]{R.drawable.fx_rich_level_speeder_1, R.drawable.fx_rich_level_speeder_2,
            R.drawable.fx_rich_level_speeder_3, R.drawable.fx_rich_level_speeder_4, R.drawable.fx_rich_level_speeder_5,
            R.drawable.fx_rich_level_speeder_6, R.drawable.fx_rich_level_speeder_7};

    /**
     * 贵族等级
     */
    public static final int[] nobleLevelIds = new int[]{R.drawable.fx_noble_level_0_icon, R.drawable.fx_noble_level_1_icon,
            R.drawable.fx_noble_level_2_icon, R.drawable.fx_noble_level_3_icon, R.drawable.fx_noble_level_4_icon,
            R.drawable.fx_noble_level_5_icon, R.drawable.fx_noble_level_6_icon};

    public static final int[] reservedIdsA = new int[]{};
    public static final int[] reservedIdsB = new int[]{};

    /**
     * Index is the level and the value its threshold, read through getLevelThreshold; for example
     * level 3 maps to 3600.
     */
    public static final int[] levelThresholds = new int[]{0, 600, 1800, 3600, 6000, 9000, 15000};

    private static final long maxRichLevelValue;

    static {
        // Read once at class initialization: the table's last value, or 0 while the table is empty.
        maxRichLevelValue = RankTables.emptyLongs.length > 0 ? RankTables.emptyLongs[RankTables.emptyLongs.length - 1] : 0;
    }

    /**
     * Returns the highest index of RankTables.emptyLongs, i.e. its length minus one.
     */
    public static int getMaxRichLevel() {
        return RankTables.emptyLongs.length - 1;
    }

    /**
     * 获取财富等级图标
     */
    public static Drawable getRichLevelIcon(Context context, int level, int width, int height) {
        // A null context is logged under the star_level_icon category and yields null instead of
        // throwing; the other loaders below use the same guard-and-log pattern.
        if (context == null) {
            CategoryLog.write("star_level_icon", "UserLevelUtil", "getRichLevelIcon: failed as context is null");
            return null;
        }
        // Type code 1 is used by every wealth-level key in this class (2 star, 3 full star, 4
        // diamond); RankBadges.getIcon supplies the drawable passed as the last argument, the same
        // value the other wealth loaders call errorDrawable.
        return IconLoadHelper.getNormalIcon(context, IconRequestKey.createNormalKey(1, level), width, height,
                RankBadges.getIcon(context, level));
    }

    /**
     * 加载财富等级图标--普通
     *
     * @param context context
     * @param level   财富等级
     * @param target  显示的目标view
     */
    public static void loadRichLevelIcon(Context context, int level, ImageView target, int width, int height) {
        if (context == null) {
            CategoryLog.write("star_level_icon", "UserLevelUtil", "loadRichLevelIcon: failed as context is null");
            return;
        }
        // The fallback is built before branching so both loading paths receive the same drawable.
        Drawable errorDrawable = RankBadges.getIcon(context, level);

        // Levels 30 and up go through loadIcon with a context and createKey; lower levels use
        // loadNormalIcon with createNormalKey and no context, e.g. 29 takes the normal path and 30
        // builds createKey(1, 30).
        if (level >= 30) {
            IconLoadHelper.loadIcon(context, target, IconRequestKey.createKey(1, level), width, height, errorDrawable);
        } else {
            IconLoadHelper.loadNormalIcon(target, IconRequestKey.createNormalKey(1, level), width, height, errorDrawable);
        }
    }

    /**
     * 加载财富等级图标--span用法
     */
    public static Drawable getRichLevelSpanIcon(Context context, int level,
                                           TextView targetView, int width, int height, int shaderStyle) {
        if (context == null) {
            CategoryLog.write("star_level_icon", "UserLevelUtil", "loadRichLevelIconSpan: failed as context is null");
            return null;
        }
        Drawable errorDrawable = RankBadges.getIcon(context, level);

        // Uses the same cutoff of 30 as loadRichLevelIcon, so a span and an ImageView showing the
        // same level request the same kind of key.
        IconRequestKey requestKey = level >= 30 ? IconRequestKey.createKey(1, level) : IconRequestKey.createNormalKey(1, level);
        // The result of loadIconSpan is returned as-is, and shaderStyle is passed through
        // unchanged.
        return IconLoadHelper.loadIconSpan(context, targetView, requestKey, width, height, shaderStyle, errorDrawable);
    }

    /**
     * Resolves the drawable by name at runtime instead of from a table; a null context returns 0
     * without logging.
     */
    public static int getRichLevelBigResId(Context context, int level) {
        if (context == null) {
            return 0;
        }
        // Clamps the level to 0..RankBadges.getMaxLevel(), so -3 becomes 0 and builds the name
        // fanxing_rich_big_0.
        int max_level = RankBadges.getMaxLevel();
        if (level < 0) {
            level = 0;
        } else if (level > max_level) {
            level = max_level;
        }
        try {
            final String packageName = context.getPackageName();
            final String iconName = "fanxing_rich_big_" + level;
            // getIdentifier returns 0 when the package has no drawable of that name, so callers
            // must treat 0 as no icon; the catch only logs and falls through to the same 0.
            return context.getResources().getIdentifier(iconName, "drawable", packageName);
        } catch (Exception e) {
            Logger.e("UserLevelUtil", String.format("get rich level %d failed ", level));
            Logger.e("UserLevelUtil", e.getMessage());
        }
        return 0;
    }

    /**
     * 星光等级logo
     */
    public static Drawable getStarLevelIcon(Context context, int level) {
        if (context == null) {
            CategoryLog.write("star_level_icon", "UserLevelUtil", "getStarLevelIcon: failed as context is null");
            return null;
        }
        // Star icons use type code 2 and a size of 0 by 0, and the value from
        // RankTables.getTableValue(level) is used directly as a drawable resource id for the
        // fallback.
        return IconLoadHelper.getNormalIcon(context, IconRequestKey.createNormalKey(2, level), 0, 0,
                context.getResources().getDrawable(RankTables.getTableValue(level)));
    }

    public static void loadStarLevelIcon(Context context, int level,
                                         ImageView targetView, int width, int height) {
        if (context == null) {
            CategoryLog.write("star_level_icon", "UserLevelUtil", "loadStarLevelIcon: failed as context is null");
            return;
        }
        // The value from getTableValue is loaded as a drawable id, so it must be a valid resource
        // or getDrawable throws.
        Drawable errorDrawable = context.getResources().getDrawable(RankTables.getTableValue(level));

        // The star cutoff is 36, not the wealth cutoff of 30: level 35 uses createNormalKey(2, 35)
        // and level 36 uses createKey(2, 36).
        if (level >= 36) {
            IconLoadHelper.loadIcon(context, targetView,
                    IconRequestKey.createKey(2, level), width, height, errorDrawable);
        } else {
            IconLoadHelper.loadNormalIcon(targetView, IconRequestKey.createNormalKey(2, level), width, height, errorDrawable);
        }
    }

    public static void loadStarFullLevelIcon(Context context, int level,
                                             ImageView targetView, int width, int height) {
        if (context == null) {
            CategoryLog.write("star_level_icon", "UserLevelUtil", "loadStarFullLevelIcon: failed as context is null");
            return;
        }
        //用于显示的图标
        Drawable errorDrawable = context.getResources().getDrawable(RankTables.getOtherTableValue(level));

        // Same cutoff of 36 as loadStarLevelIcon, but with type code 3 and a fallback from
        // getOtherTableValue, so the two star variants request different keys for the same level.
        if (level >= 36) {
            IconLoadHelper.loadIcon(context, targetView,
                    IconRequestKey.createKey(3, level), width, height, errorDrawable);
        } else {
            IconLoadHelper.loadNormalIcon(targetView, IconRequestKey.createNormalKey(3, level), width, height, errorDrawable);
        }
    }

    /**
     * Views that are not ImageViews, and drawables that are not AnimationDrawables, are left
     * untouched.
     */
    public static void stopAnimatedIcon(View target) {
        if (target == null || !(target instanceof ImageView)) {
            return;
        }

        ImageView v =  ((ImageView) target);
        if (v.getDrawable() != null && v.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable ad = ((AnimationDrawable) v.getDrawable());
            // If the current frame is not the last frame, playback has not finished, so the tag is
            // set to let resumeAnimatedIcon restart it later; an animation already at its last
            // frame is not marked.
            if (!ad.getCurrent().equals(ad.getFrame(ad.getNumberOfFrames() - 1))) {
                //未停在最后一帧时，标记为需要恢复播放
                target.setTag(R.id.fx_animation_is_playing, true);
            }
            // stop is called only while running; the tag above is set either way, so a paused but
            // unfinished animation still gets marked.
            if (ad.isRunning()) {
                ((AnimationDrawable) v.getDrawable()).stop();
            }
        }
    }

    public static void resumeAnimatedIcon(View target) {
        if (target == null || !(target instanceof ImageView)) {
            return;
        }

        ImageView v =  ((ImageView) target);

        if (v.getDrawable() != null && v.getDrawable() instanceof AnimationDrawable) {
            // All three must hold: not running, tag is a Boolean, tag is true. A missing tag fails
            // the instanceof check, so views never marked by stopAnimatedIcon or clearLevelIcon
            // are left alone.
            if (!((AnimationDrawable) v.getDrawable()).isRunning()
                    && target.getTag(R.id.fx_animation_is_playing) instanceof Boolean
                    && ((Boolean) target.getTag(R.id.fx_animation_is_playing))) {

                // The tag is reset before start, so a second resume call on the same view does
                // nothing.
                target.setTag(R.id.fx_animation_is_playing, false);
                ((AnimationDrawable) v.getDrawable()).start();
            }
        }
    }

    /**
     * Delegates to getRichLevelIconRes, with the same results.
     */
    public static int getRichLevelId(Context context, int level) {
        return getRichLevelIconRes(context, level);
    }

    public static int getRichLevelIconRes(Context context, int level) {
        if (context == null) {
            return 0;
        }
        // Only levels 1 to 5 have ids; 0, negatives and anything above 5 return 0, unlike the
        // array getters below that clamp.
        switch (level) {
            case 1:
                return richLevelIds[0];
            case 2:
                return richLevelIds[1];
            case 3:
                return richLevelIds[2];
            case 4:
                return richLevelIds[3];
            case 5:
                return richLevelIds[4];
        }
        return 0;
    }

    /**
     * 判断星光等级资源
     */
    public static int getStarFansLevelResId(Context context, int level) {
        if (context == null) {
            return 0;
        }

        // Clamps to 1..4, so 0 resolves fx_star_fans_lv_1_icon and 9 resolves
        // fx_star_fans_lv_4_icon; any exception yields 0.
        if (level <= 0) {
            level = 1;
        } else if (level > 4) {
            level = 4;
        }

        try {
            final String packageName = context.getPackageName();
            final String iconName = "fx_star_fans_lv_" + level + "_icon";
            return context.getResources().getIdentifier(iconName, "drawable", packageName);
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * 粉丝加速图标资源
     */
    public static int getStarFansSpeederResId(Context context, int level) {
        if (context == null) {
            return 0;
        }

        // Clamps to 1..3 before the name is chosen.
        if (level <= 0) {
            level = 1;
        } else if (level > 3) {
            level = 3;
        }

        try {
            final String packageName = context.getPackageName();
            String iconName = "";
            // The mapping runs in reverse: level 1 maps to speeder_4, 2 to speeder_3 and 3 to
            // speeder_2.
            if (level == 1) {
                iconName = "fx_star_fans_speeder_4_icon";
            } else if (level == 2) {
                iconName = "fx_star_fans_speeder_3_icon";
            } else if (level == 3) {
                iconName = "fx_star_fans_speeder_2_icon";
            }
            return context.getResources().getIdentifier(iconName, "drawable", packageName);
        } catch (Exception e) {

        }
        return 0;
    }

    public static String getRichLevelText(int level) {
        return RankBadges.getTitle(level);
    }

    /**
     * Returns an empty string for a null context without calling RankBadges; otherwise behaves
     * like getRichLevelText.
     */
    public static String getRichLevelTextSafe(Context context, int level) {
        if (context == null) {
            return "";
        }
        return RankBadges.getTitle(level);
    }

    /**
     * Returns RankBadges.floorThreshold(level) unchanged.
     */
    public static int getRichLevelColor(int level) {
        return RankBadges.floorThreshold(level);
    }

    public static String getRichLevelTag(int level) {
        return RankBadges.getDisplayTitle(level);
    }

    /**
     * Clamps to the valid indices of RankTables.blankStrings, so a level past the end returns the
     * last entry.
     */
    public static String getStarLevelText(int level) {
        if (level < 0) {
            level = 0;
        } else if (level > RankTables.blankStrings.length - 1) {
            level = RankTables.blankStrings.length - 1;
        }
        return RankTables.blankStrings[level];
    }

    public static int getStarLevelRes(int sLevel) {
        // starFansLevelIds has three entries in reverse name order (index 0 is fx_user_level_l3);
        // indices outside 0..2 return 0 rather than clamping.
        if ((sLevel < 0) || (sLevel >= starFansLevelIds.length)) {
            return 0;
        }
        return starFansLevelIds[sLevel];
    }

    /**
     * 获取星光等级徽章图标res
     *
     * @param level 星光等级
     */
    public static int getStarBadgeRes(int level) {
        // Clamps to the seven badges: -1 gives fx_badge_0, index 2 gives fx_badge_10, and 10 gives
        // fx_badge_30.
        if (level < 0) {
            return starBadgeIds[0];
        } else if (level >= starBadgeIds.length) {
            return starBadgeIds[starBadgeIds.length - 1];
        }
        return starBadgeIds[level];
    }

    /**
     * 粉丝等级
     */
    public static int getFansLevelRes(int json) {
        // The parameter named json is a plain index into the seven fans icons; it is clamped, so 9
        // returns the level 6 icon.
        if (json < 0) {
            return fansLevelIds[0];
        } else if (json >= fansLevelIds.length) {
            return fansLevelIds[fansLevelIds.length - 1];
        }
        return fansLevelIds[json];
    }

    /**
     * 加速等级
     */
    public static int getSpeederLevelRes(int json) {
        // Clamped like getFansLevelRes: index 0 is fx_rich_level_speeder_1 and anything above 6
        // returns speeder_7.
        if (json < 0) {
            return speederLevelIds[0];
        } else if (json >= speederLevelIds.length) {
            return speederLevelIds[speederLevelIds.length - 1];
        }
        return speederLevelIds[json];
    }

    /**
     * 贵族等级
     */
    public static int getNobleLevelRes(int json) {
        // Clamped like getFansLevelRes over the seven noble icons, levels 0 to 6.
        if (json < 0) {
            return nobleLevelIds[0];
        } else if (json >= nobleLevelIds.length) {
            return nobleLevelIds[nobleLevelIds.length - 1];
        }
        return nobleLevelIds[json];
    }

    public static int getLevelThreshold(int level) {
        // A negative level returns 0, which equals levelThresholds[0]; levels past the end return
        // the last value, e.g. level 10 gives 15000.
        if (level < 0) {
            return 0;
        } else if (level >= levelThresholds.length) {
            return levelThresholds[levelThresholds.length - 1];
        }
        return levelThresholds[level];
    }

    /**
     * 获取vip用户限制
     *
     * @param ableLevel vip等级
     */
    public static String getVipUnlockHint(int ableLevel) {
        // Concatenates the level into the hint text without any range check.
        return "VIP等级达" + ableLevel + "才可使用";
    }

    /**
     * 钻石(土豪)等级
     */
    public static final int[] diamondLevelIds = new int[]{R.drawable.fx_diamond_level_1_icon, R.drawable.fx_diamond_level_2_icon, R.drawable.fx_diamond_level_3_icon,
            R.drawable.fx_diamond_level_4_icon, R.drawable.fx_diamond_level_5_icon, R.drawable.fx_diamond_level_0_icon};

    /**
     * 钻石(土豪)等级(开关开启时使用)
     */
    public static final int[] diamondLevelIdsLv = new int[]{R.drawable.fx_diamond_level_lyb_1_icon, R.drawable.fx_diamond_level_lyb_2_icon, R.drawable.fx_diamond_level_lyb_3_icon,
            R.drawable.fx_diamond_level_lyb_4_icon, R.drawable.fx_diamond_level_lyb_5_icon, R.drawable.fx_diamond_level_lyb_5_icon};

    /**
     * Levels are 1-based, so index = level - 1 is clamped to 0..5; level 0 or below gets the level
     * 1 icon, and level 6 and above get the last slot, fx_diamond_level_0_icon, or lyb_5 when the
     * switch is on.
     */
    public static int getDiamondLevelRes(int level) {
        int index = level - 1;
        if (index < 0) {
            index = 0;
        } else if (index > (diamondLevelIds.length - 1)) {
            index = diamondLevelIds.length - 1;
        }

        // The switch is read on every call, so a toggle affects every later lookup.
        if (AppConstants.isDiamondIconSwitchOn()) {
            return diamondLevelIdsLv[index];
        }

        return diamondLevelIds[index];
    }

    /**
     * 加载钻石等级
     */
    public static void loadDiamondLevelIcon(Context context, int level,
                                            ImageView targetView, int width, int height) {
        if (context == null) {
            CategoryLog.write("star_level_icon", "UserLevelUtil", "loadDiamondLevelIcon: failed as context is null");
            return;
        }
        // The fallback comes from getDiamondLevelRes, so it already reflects the clamping and the
        // switch.
        int resId = getDiamondLevelRes(level);
        Drawable errorDrawable = context.getResources().getDrawable(resId);

        // At level 6 and above the switch picks the key: on, every high level shares createKey(4,
        // 0); off, the key carries the actual level.
        if (level >= 6) {

            if (AppConstants.isDiamondIconSwitchOn()){
                IconLoadHelper.loadIcon(context, targetView, IconRequestKey.createKey(4, 0), width, height, errorDrawable);
            } else {
                IconLoadHelper.loadIcon(context, targetView, IconRequestKey.createKey(4, level), width, height, errorDrawable);
            }
        } else {
            // Below level 6 no request key is built; a null key and a false flag are passed with
            // the bundled drawable as the fallback.
            IconLoadHelper.loadNormalIconWithTag(targetView, null, width, height, errorDrawable, false);
        }
    }

    /**
     * VIP等级icon, 展示vip0时，不显示vip等级
     */
    public static final int[] vipLevelIds = new int[]{R.drawable.fx_vip_level_icon_1, R.drawable.fx_vip_level_icon_2
            , R.drawable.fx_vip_level_icon_3, R.drawable.fx_vip_level_icon_4};

    /**
     * 获取VIP等级icon
     *
     * @param level 1-4 vip1--vip4
     */
    public static int getVipLevelRes(int level) {
        int index = level - 1;
        // Values outside 1..4 return 0 rather than clamping, e.g. 5 returns 0.
        if (index < 0 || index > vipLevelIds.length - 1) {
            return 0;
        }
        return vipLevelIds[index];
    }

    /**
     * 清除等级icon
     */
    public static void clearLevelIcon(Context context, ImageView target, boolean stopAnim) {
        if (context == null || target == null) {
            return;
        }
        // clearAnimation cancels view animations, which are separate from the drawable's own
        // animation stopped below.
        target.clearAnimation();
        final Drawable drawable = target.getDrawable();

        // Stops whichever animated drawable is present, WebP, frame animation or GIF, before the
        // image is replaced; other drawables are only logged.
        if (drawable instanceof WebpDrawable) {
            ((WebpDrawable) drawable).stop();
            Logger.debug("LevelIcon", "WebpDrawable stop");
        } else if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
            Logger.debug("LevelIcon", "AnimationDrawable stop");
        } else if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).stop();
            Logger.debug("LevelIcon", "GifDrawable stop");
        } else {
            Logger.debug("LevelIcon", drawable == null ? "null" : drawable.toString());
        }
        // The view is reset to the transparent placeholder and marked as playing; with stopAnim
        // true the mark stays, so a later resumeAnimatedIcon can start the next AnimationDrawable
        // set on this view.
        target.setImageResource(R.drawable.fx_transparent_icon);
        target.setTag(R.id.fx_animation_is_playing, true);
        if (!stopAnim) {
            // With stopAnim false, resumeAnimatedIcon acts on the placeholder now in the view,
            // restarting it only if it is an AnimationDrawable.
            resumeAnimatedIcon(target);
        }
    }

    public static int getStarBadgeCount() {
        // Returns the length of starBadgeIds, seven entries.
        return starBadgeIds.length;
    }

    public static boolean isLevelReached(int currentLevel, int exceptLevel) {
        // A negative required level means no requirement, so the result is true for any current
        // level.
        if (exceptLevel < 0) {
            return true;
        }
        // Otherwise the level is reached when currentLevel is at least exceptLevel: (5, 5) is true
        // and (4, 5) is false.
        if (currentLevel < exceptLevel) {
            return false;
        }
        return true;
    }
}
