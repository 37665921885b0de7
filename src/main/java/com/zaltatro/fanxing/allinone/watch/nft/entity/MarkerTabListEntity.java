/*
 * Describes the market tab bar: the tab to focus first and a list of tabs, each with gradient
 * settings for its background and cursor. createAllTab builds the default all-items tab locally
 * with fixed dark gradients. ColorConfig converts its hex strings to color ints on first request
 * and caches them.
 */
package com.zaltatro.fanxing.allinone.watch.nft.entity;

import android.graphics.Color;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class MarkerTabListEntity implements BaseResponse {
    public static final int TAB_ID_SHOWS = 1;
    public static final int TAB_ID_NEWYEAR = 2;
    public int focusTabId;
    public List<TabInfo> list = new ArrayList<>(0);

    /**
     * Both gradients run from #181C2A to #0E0F19 at angle 135; tabId and type stay 0 and the name
     * is 全部.
     */
    public static TabInfo createAllTab() {
        final TabInfo tab = new TabInfo();
        tab.name = "全部";
        tab.backgroundColor.startColor = "#181C2A";
        tab.backgroundColor.endColor = "#0E0F19";
        tab.backgroundColor.angle = 135;
        tab.cursorColor.startColor = "#181C2A";
        tab.cursorColor.endColor = "#0E0F19";
        tab.cursorColor.angle = 135;
        return tab;
    }

    public static class TabInfo implements BaseResponse {
        public int tabId;
        public String name;
        public String iconImg;
        public String tabTopMask = "";
        public int type;
        public ColorConfig backgroundColor = new ColorConfig();
        public ColorConfig cursorColor = new ColorConfig();
    }

    public static class ColorConfig implements BaseResponse {
        public int angle;
        public String startColor;
        public String endColor;

        private Integer startColorInt;
        public Integer endColorInt;

        /**
         * Parses once and caches the int; any parse failure, including a null string, caches 0.
         * After the first call, later changes to startColor are ignored.
         */
        public int getStartColor() {
            if (null == startColorInt) {
                try {
                    startColorInt = Color.parseColor(startColor);
                } catch (Exception e) {
                    startColorInt = 0;
                }
            }
            return startColorInt;
        }

        /**
         * Uses the same lazy parse as getStartColor, but endColorInt is public, so a value
         * assigned to it directly is returned without parsing.
         */
        public int getEndColor() {
            if (null == endColorInt) {
                try {
                    endColorInt = Color.parseColor(endColor);
                } catch (Exception e) {
                    endColorInt = 0;
                }
            }
            return endColorInt;
        }
    }
}
