package com.zaltatro.fanxing.allinone.watch.liveroominone.nightmode.attr;

import android.util.AttributeSet;

/**
 * Reads the night-mode attribute of a view's layout xml: supportNightMode="true" (any namespace).
 */
public class NightModeAttrs {
    public static final String ATTR_SUPPORT_NIGHT_MODE = "supportNightMode";

    private NightModeAttrs() {
    }

    /** Whether the layout lets the view follow the room's night mode; no attribute means no. */
    public static boolean supportsNightMode(AttributeSet attrs) {
        if (attrs == null) {
            return false;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (ATTR_SUPPORT_NIGHT_MODE.equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeBooleanValue(i, false);
            }
        }
        return false;
    }
}
