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

    /** Shows the singer label of the user on the view, or hides the view when none shows. */
    public static void setSingerBadge(ImageView badge, boolean isSinger, SingerExtEntity singerExt) {
        if (badge == null) {
            return;
        }
        int icon = getLevelIcon(isSinger, singerExt != null ? singerExt.getLevel() : 0);
        if (icon == -2) {
            badge.setVisibility(View.GONE);
            return;
        }
        badge.setImageResource(icon == -1 ? ResourceIds.DrawableRes.official_singer_icon : icon);
        badge.setVisibility(View.VISIBLE);
    }
}
