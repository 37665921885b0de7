package com.zaltatro.fanxing.modul.mainframe.config;

import android.content.res.Resources;
import android.util.TypedValue;

import com.zaltatro.fanxing.allinone.watch.category.entity.RoomScale;

/**
 * Sizes of the home list's room cards: the cover ratios and the spacings, in pixels of this
 * screen.
 */
public class RoomScaleProvider {
    /** Margin at each edge of the list. */
    private static final float ITEM_MARGIN_DP = 10f;
    /** Space between two columns of room cards. */
    private static final float ITEM_GAP_DP = 6f;
    /** Space between the cells of the three-column nearby grid. */
    private static final float ITEM_SPACING_DP = 4f;
    /** Space above a row of cards. */
    private static final float TOP_SPACING_DP = 8f;

    private RoomScaleProvider() {
    }

    /** Square covers. */
    public static RoomScale getDefaultScale() {
        return new RoomScale(1, 1);
    }

    /** Portrait 3:4 covers, used when the developer switch asks for them. */
    public static RoomScale getAlternativeScale() {
        return new RoomScale(3, 4);
    }

    public static int getItemMargin() {
        return dp(ITEM_MARGIN_DP);
    }

    public static int getItemGap() {
        return dp(ITEM_GAP_DP);
    }

    public static int getItemSpacing() {
        return dp(ITEM_SPACING_DP);
    }

    public static int getTopSpacing() {
        return dp(TOP_SPACING_DP);
    }

    private static int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                Resources.getSystem().getDisplayMetrics()));
    }
}
