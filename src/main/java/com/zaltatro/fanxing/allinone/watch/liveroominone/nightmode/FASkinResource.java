package com.zaltatro.fanxing.allinone.watch.liveroominone.nightmode;

import android.graphics.Color;

import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager;

/**
 * The live room's skin colours, for day or night mode as NightModeManager tells.
 */
public class FASkinResource {
    private static final FASkinResource INSTANCE = new FASkinResource();

    private FASkinResource() {
    }

    public static FASkinResource getInstance() {
        return INSTANCE;
    }

    private boolean isNight() {
        return NightModeManager.getInstance().isNightMode();
    }

    /** Panel background. */
    public int getBackgroundColor() {
        return isNight() ? Color.parseColor("#FF1E1E23") : Color.parseColor("#FFFFFFFF");
    }

    /** Dialog background, a shade apart from the panels behind it. */
    public int getDialogBackgroundColor() {
        return isNight() ? Color.parseColor("#FF2A2A30") : Color.parseColor("#FFF7F7F7");
    }

    /** Text colour by level: "1" main text, "2" secondary, "3" hints; others are the main colour. */
    public int getColor(String level) {
        boolean night = isNight();
        if ("2".equals(level)) {
            return night ? Color.parseColor("#B3FFFFFF") : Color.parseColor("#FF666666");
        } else if ("3".equals(level)) {
            return night ? Color.parseColor("#80FFFFFF") : Color.parseColor("#FF999999");
        }
        return night ? Color.parseColor("#FFFFFFFF") : Color.parseColor("#FF222222");
    }
}
