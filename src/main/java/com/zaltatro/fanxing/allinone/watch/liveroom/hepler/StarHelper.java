package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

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
}
