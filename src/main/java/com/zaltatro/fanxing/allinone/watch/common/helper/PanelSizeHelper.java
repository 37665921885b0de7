package com.zaltatro.fanxing.allinone.watch.common.helper;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

/**
 * Sizes of the live room's bottom panels.
 */
public class PanelSizeHelper {

    private PanelSizeHelper() {
    }

    /** A bottom panel's height: two thirds of the screen's height. */
    public static int getPanelHeight() {
        return DisplayUtils.getScreenHeight(AppFacade.getApplication()) * 2 / 3;
    }
}
