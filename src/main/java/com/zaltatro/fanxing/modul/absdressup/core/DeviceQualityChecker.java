/*
 * Works out a device quality level of 1, 2 or 3 from the device profile array and caches it in a
 * static field, so the profile lookup runs only until a level has been stored. Profile value 3
 * gives level 1, value 2 gives level 2, and anything else gives 3, including a failed or too-short
 * lookup.
 */
package com.zaltatro.fanxing.modul.absdressup.core;

import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.allinone.base.facore.utils.DeviceProfileUtils;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;

/**
 * 根据机型 profile 计算等级，结果会被缓存
 */
public class DeviceQualityChecker {
    /**
     * Holds -1 until a level has been computed. After that it is always 1, 2 or 3, so
     * getQualityLevel returns it without another lookup.
     */
    private static int cachedQualityLevel = -1;

    public static int getQualityLevel() {
        if (cachedQualityLevel != -1) {
            return cachedQualityLevel;
        }

        // The profile parameters must be loaded before they are read in the lookup below.
        AppConstants.loadProfileParams();

        int[] qualityLevelArray;
        try {
            qualityLevelArray = DeviceProfileUtils.getDeviceProfiles(AppContextHolder.getContext(), AppConstants.profileParam1, AppConstants.profileParam2, AppConstants.profileParam3, AppConstants.profileParam4,
                    AppConstants.profileParam5, AppConstants.profileParam6, AppConstants.profileParam7, AppConstants.profileParam8, AppConstants.profileParam9,
                    AppConstants.profileParam10, AppConstants.profileParam11, AppConstants.profileParam12);
        } catch (Throwable th) {
            Logger.errorWithTag("ProfileChecker", "检测机型profile异常", th);
            // Any throwable from the lookup falls back to level 3 and caches it, so a failing
            // lookup is not tried again.
            cachedQualityLevel = 3;
            return 3;
        }

        // The level is read at index 5, so fewer than six entries also falls back to 3.
        if (qualityLevelArray == null || qualityLevelArray.length < 6) {
            cachedQualityLevel = 3;
            return 3;
        }

        int profile = qualityLevelArray[5];

        // Example: array {…, 3} at index 5 gives level 1, {…, 2} gives 2, and {…, 0} gives 3.
        switch (profile) {
            case 3:
                cachedQualityLevel = 1;
                break;
            case 2:
                cachedQualityLevel = 2;
                break;
            default:
                cachedQualityLevel = 3;
                break;
        }

        return cachedQualityLevel;
    }
}
