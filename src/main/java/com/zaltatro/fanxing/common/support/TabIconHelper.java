/*
 * setTabIcon and resetTabIcon each put a drawable from a different icon set onto the view for tab
 * index 0 to 4, and getTabIconResource returns a resource id for tab 2 or the given default. Tabs
 * 1 and 2 depend on values from HomeAnchorExposureHelper, and setTabIcon also depends on a dark
 * style. After the drawable is set, an AnimationDrawable is started so animated icons play.
 */
package com.zaltatro.fanxing.common.support;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.modul.mainframe.delegate.ITabStyle;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeAnchorExposureHelper;
import com.zaltatro.fanxing.modul.mainframe.widget.MainDynamicTabImageView;

public class TabIconHelper {

    public static void setTabIcon(int index, ImageView curImageView, @ITabStyle.TabStyle int tabStyle) {
        if (curImageView == null) {
            return;
        }

        // Views that show, or are set to show, a dynamic icon keep it; here either flag blocks the
        // change, while resetTabIcon checks only isDynamicApplied.
        if (curImageView instanceof MainDynamicTabImageView && (((MainDynamicTabImageView) curImageView).isDynamicApplied() || ((MainDynamicTabImageView) curImageView).isDynamicEnabled())) {
            //如果已经应用ICON/Dynamic Icon或者开启Dynamic Icon，不再修改Icon
            return;
        }

        // Only a style value of 1 selects the dark variants.
        boolean isDarkStyle = tabStyle == 1;
        // Clearing first stops any running view animation before the drawable changes; an index
        // outside 0 to 4 leaves the drawable as it was.
        curImageView.clearAnimation();
        switch (index) {
            case 0:
                curImageView.setImageResource(R.drawable.fx_maintab_show_home);
                break;
            case 1:
                // A variant of 29 shows the dark video icon whatever tabStyle is.
                if (HomeAnchorExposureHelper.getTabVariant() == 29) {
                    curImageView.setImageResource(R.drawable.fx_maintab_show_video_dark);
                } else {
                    if (isDarkStyle) {
                        curImageView.setImageResource(R.drawable.fx_maintab_show_follow_dark);
                    } else {
                        curImageView.setImageResource(R.drawable.fx_maintab_show_follow);
                    }
                }
                break;
            case 2:
                // Type values not listed fall to the makefriend icons, dark or light according to
                // tabStyle.
                int iconColorType = HomeAnchorExposureHelper.resolveTabType();
                switch (iconColorType) {
                    case 27:
                        curImageView.setImageResource(R.drawable.fx_maintab_show_im);
                        break;
                    case 29:
                        curImageView.setImageResource(R.drawable.fx_maintab_show_video_dark);
                        break;
                    case 25:
                        if (isDarkStyle) {
                            curImageView.setImageResource(R.drawable.fx_maintab_show_follow_dark);
                        } else {
                            curImageView.setImageResource(R.drawable.fx_maintab_show_follow);
                        }
                        break;
                    default:
                        if (isDarkStyle) {
                            curImageView.setImageResource(R.drawable.fx_maintab_show_makefriend_dark);
                        } else {
                            curImageView.setImageResource(R.drawable.fx_maintab_show_makefriend);
                        }
                }
                break;
            case 3:
                curImageView.setImageResource(R.drawable.fx_maintab_show_me);
                break;
            case 4:
                curImageView.setImageResource(R.drawable.fx_maintab_show_play);
                break;
        }
        // Started after setImageResource, since the new drawable exists only then; a drawable left
        // unchanged by an out-of-range index is restarted too.
        if (curImageView.getDrawable() != null && (curImageView.getDrawable() instanceof AnimationDrawable)) {
            ((AnimationDrawable) curImageView.getDrawable()).start();
        }
    }

    /**
     * 重置频道图标到默认状态
     */
    public static void resetTabIcon(int index, ImageView curImageView) {
        // Unlike setTabIcon, this method has no null check, so callers must pass a non-null view.
        if (curImageView instanceof MainDynamicTabImageView && ((MainDynamicTabImageView) curImageView).isDynamicApplied()) {
            //如果已经应用ICON，不再修改Icon
            return;
        }
        curImageView.clearAnimation();
        switch (index) {
            case 0:
                curImageView.setImageResource(R.drawable.fx_main_tab_icon_liveroom);
                break;
            case 1:
                if (HomeAnchorExposureHelper.getTabVariant() == 29) {
                    curImageView.setImageResource(R.drawable.fx_main_tab_icon_shortvideo_dark);
                } else {
                    curImageView.setImageResource(R.drawable.fx_main_tab_icon_follow);
                }
                break;
            case 2:
                // Uses the same type values as setTabIcon, but types 25 and 29 have no dark
                // variant here, because reset takes no tabStyle.
                switch (HomeAnchorExposureHelper.resolveTabType()) {
                    case 27:
                        curImageView.setImageResource(R.drawable.fx_main_tab_icon_im);
                        break;
                    case 29:
                        curImageView.setImageResource(R.drawable.fx_main_tab_icon_shortvideo_dark);
                        break;
                    case 25:
                        curImageView.setImageResource(R.drawable.fx_main_tab_icon_follow);
                        break;
                    default:
                        curImageView.setImageResource(R.drawable.fx_main_tab_icon_im_square);
                }
                break;
            case 3:
                curImageView.setImageResource(R.drawable.fx_main_tab_icon_me);
                break;
            case 4:
                curImageView.setImageResource(R.drawable.fx_main_tab_icon_play);
                break;
        }
        if (curImageView.getDrawable() != null && (curImageView.getDrawable() instanceof AnimationDrawable)) {
            ((AnimationDrawable) curImageView.getDrawable()).start();
        }
    }

    /**
     * 获取TAB对应的图标资源
     */
    public static int getTabIconResource(final int index, int defaultResId) {
        // Only index 2 with type 27 or 28 changes the result; for example, index 2 with type 25,
        // or index 0, returns defaultResId unchanged.
        int ret = defaultResId;
        switch (index) {
            case 2:
                int iconColorType = HomeAnchorExposureHelper.resolveTabType();
                switch (iconColorType) {
                    case 27:
                        ret = R.drawable.fx_im_enter_dark;
                        break;
                    case 28:
                        ret = R.drawable.fx_social_chat_enter_dark;
                        break;
                }
                break;
        }
        return ret;
    }
}
