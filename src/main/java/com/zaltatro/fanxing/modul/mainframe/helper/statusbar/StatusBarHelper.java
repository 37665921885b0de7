package com.zaltatro.fanxing.modul.mainframe.helper.statusbar;

import android.content.res.Resources;
import android.os.Build;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.shortvideo.player.service.config.PlayConfig;

/**
 * Whether the main pages draw under the status bar (immersive): from Android 6, where the bar can
 * have dark icons, unless the server turns it off; and the bar's height for the space to keep.
 */
public class StatusBarHelper {
    /** The height that the main page keeps above its content: the status bar and the title bar. */
    private static int topOffset;

    public static boolean isImmersiveEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ConfigProvider.getInt("main_immersive_status_bar_disable", 0) != 1;
    }

    public static boolean isImmersive() {
        return isImmersiveEnabled();
    }

    public static boolean isEnabled() {
        return isImmersiveEnabled();
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static void setTopOffset(int offset) {
        topOffset = offset;
    }

    /**
     * Whether a player page keeps a swipe to the star's page to itself: it was opened from the
     * star's information page, which the swipe would only open again.
     */
    public static boolean shouldInterceptSwipe(PlayConfig config) {
        return config != null && config.getSource() == PlayConfig.SOURCE_STAR_INFO;
    }

    /**
     * Whether a player page tells the others (PlayCompleteEvent) that its video played to the end:
     * a page that has its play settings, that is, one opened from a list.
     */
    public static boolean shouldPostCompletion(PlayConfig config) {
        return config != null;
    }
}
