package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.view.View;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.watch.liveroom.entity.SingerExtEntity;
import com.zaltatro.fanxing.resource.ResourceIds;

/**
 * The singer label of a user: -2 when none shows (not a signed singer), -1 for the plain singer
 * label (no level yet), else the level label's drawable.
 */
public class SingerLevelHelper {

    private SingerLevelHelper() {
    }

    public static int getLevelIcon(boolean isSinger, int level) {
        if (!isSinger) {
            return -2;
        }
        if (level <= 0) {
            return -1;
        }
        return ResourceIds.DrawableRes.singerLevelIcon;
    }

    /** Whether the singer level shows: as {@link StarHelper#isStar}. */
    public static boolean isSingerLevelVisible(boolean isOfficialSinger, SingerExtEntity singerExt) {
        return StarHelper.isStar(isOfficialSinger, singerExt);
    }

    /** Shows the singer label of the user on the view, or hides the view when none shows. */
    public static void setSingerBadge(ImageView badge, boolean isSinger, SingerExtEntity singerExt) {
        bindSingerTag(badge, isSinger, singerExt, false, ResourceIds.DrawableRes.official_singer_icon, true);
    }

    /**
     * As setSingerBadge, with officialIcon for a singer without a level; like the dialogs' extra
     * flags, the two flags change nothing here.
     */
    public static void bindSingerTag(ImageView badge, boolean isSinger, SingerExtEntity singerExt, boolean flag1, int officialIcon, boolean flag2) {
        if (badge == null) {
            return;
        }
        int icon = getLevelIcon(isSinger, singerExt != null ? singerExt.getLevel() : 0);
        if (icon == -2) {
            badge.setVisibility(View.GONE);
            return;
        }
        badge.setImageResource(icon == -1 ? officialIcon : icon);
        badge.setVisibility(View.VISIBLE);
    }
}
