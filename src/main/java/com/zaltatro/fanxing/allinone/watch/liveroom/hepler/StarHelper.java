package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.view.View;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.watch.liveroom.entity.SingerExtEntity;
import com.zaltatro.fanxing.res.ResourceIds;

/**
 * The star and singer marks that the lists show beside a star.
 */
public class StarHelper {

    /** Hide the level icon. */
    public static final int ICON_HIDDEN = -2;
    /** Show the default star level icon. */
    public static final int ICON_DEFAULT = -1;

    /**
     * The singer level icon of a star: hidden when the star is no singer or has no level yet;
     * the default star level icon otherwise, the one level art that the app has.
     */
    public static int getStarLevelIcon(boolean isSinger, int level) {
        if (!isSinger || level <= 0) {
            return ICON_HIDDEN;
        }
        return ICON_DEFAULT;
    }

    /**
     * Shows the official singer badge on an official singer who holds a singer level; hides the
     * view otherwise.
     */
    public static void setSingerIcon(ImageView view, boolean isOfficialSinger, SingerExtEntity singerExt) {
        if (view == null) {
            return;
        }
        if (isStar(isOfficialSinger, singerExt)) {
            view.setImageResource(ResourceIds.DrawableRes.officialSingerIcon);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the given badge art; with officialOnly an official singer is enough, otherwise the
     * singer level is needed too (as above).
     */
    /** As the five-argument form; like the dialogs' extra flags, the last flag changes nothing here. */
    public static void setSingerIcon(ImageView view, boolean isOfficialSinger, SingerExtEntity singerExt,
            boolean officialOnly, int iconRes, boolean flag) {
        setSingerIcon(view, isOfficialSinger, singerExt, officialOnly, iconRes);
    }

    public static void setSingerIcon(ImageView view, boolean isOfficialSinger, SingerExtEntity singerExt,
            boolean officialOnly, int iconRes) {
        if (view == null) {
            return;
        }
        if (officialOnly ? isOfficialSinger : isStar(isOfficialSinger, singerExt)) {
            view.setImageResource(iconRes);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /** An official singer who holds a singer level (the rule setSingerIcon shows the badge by). */
    public static boolean isSinger(boolean isOfficialSinger, SingerExtEntity singerExt) {
        return isStar(isOfficialSinger, singerExt);
    }

    public static boolean isStar(boolean isOfficialSinger, SingerExtEntity singerExt) {
        return isOfficialSinger && singerExt != null && singerExt.isSinger();
    }

    /** A star of the high singer levels, who shows the superstar badge. */
    public static boolean isSuperStar(boolean isOfficialSinger, SingerExtEntity singerExt) {
        return isStar(isOfficialSinger, singerExt) && isHighSingerLevel(singerExt.getLevel());
    }

    /** The singer badge: the level icon of {@link #getStarLevelIcon}; the days held do not change the art. */
    public static int getSingerBadgeRes(boolean isSinger, int level, int duration) {
        return getStarLevelIcon(isSinger, level);
    }

    /** A singer of the high levels (the level that the online config names, 5 without it). */
    public static boolean isHighSingerLevel(int level) {
        return level >= com.zaltatro.fanxing.allinone.common.constant.ConfigProvider.getInt("high_singer_level", 5);
    }
}
