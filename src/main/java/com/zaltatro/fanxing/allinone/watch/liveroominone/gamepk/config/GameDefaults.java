/*
 * Exposes the game maximum count, read from AppConstants when the class initializes.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.config;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;

public class GameDefaults {
    public static final int maxCount = AppConstants.gameMaxCount;
}
