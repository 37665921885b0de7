/*
 * Classifies the device's system build into one of the int constants, reading system properties
 * through SystemProps. detectOsType tries probes in a fixed order and returns the first match,
 * falling back to OS_TYPE_NORMAL. The probes are, in turn: one version property, the display id, a
 * second version property, a ROM version property, the brand with SDK level, another display id
 * property, and a device check. A device matching several probes always gets the earliest one.
 * Nothing is stored here, so each call reruns the whole chain, although SystemProps caches each
 * property read.
 */
package com.zaltatro.fanxing.shortvideo.entry.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OSType {
    public static final int OS_TYPE_NORMAL = 0x00000000;
    public static final int OS_TYPE_MIUI5 = 0x00000001;
    public static final int OS_TYPE_MIUI6 = 0x00000002;
    public static final int OS_TYPE_MIUI7 = 0x00000003;
    public static final int OS_TYPE_MIUI8 = 0x00000004;
    public static final int OS_TYPE_FLYME5 = 0x00000005;
    public static final int OS_TYPE_EMUI3_1 = 0x00000007;
    public static final int OS_TYPE_EMUI3_0 = 0x00000008;
    public static final int OS_TYPE_EMUI4_0 = 0x00000009;
    public static final int OS_TYPE_EMUI5_0 = 0x0000000a;
    public static final int OS_TYPE_EMUI3_0_1 = 0x0000000b;
    public static final int OS_TYPE_COLOROS32 = 0x0000000c;
    public static final int OS_TYPE_COLOROS_3_3 = 0x0000000d;
    public static final int OS_TYPE_GIONEE_N7_PLUS = 0x00000010;
    public static final int OS_TYPE_MIUI9 = 0x0000000f;

    public static final int OS_TYPE_VIVO_OS2_LOLLIPOP = 0x00000011;


    /**
     * 特殊机型
     */
    public static final int OS_TYPE_SPECIAL_DEVICE = 0x00000014;

    /**
     * Runs the full detection on every call; the result is not kept.
     */
    public static int getOsType() {
        return detectOsType();
    }

    public static int detectOsType() {
        // SystemProps getters never return null, because a failed or empty read yields "UNKNOWN".
        // So equals and startsWith on these results cannot throw a NullPointerException.
        String miuiVer = SystemProps.getMiuiVersion();

        if (miuiVer.equals("V5")) {
            return OS_TYPE_MIUI5;
        }
        if (miuiVer.equals("V6")) {
            return OS_TYPE_MIUI6;
        }
        if (miuiVer.equals("V7")) {
            return OS_TYPE_MIUI7;
        }
        if (miuiVer.equals("V8")) {
            return OS_TYPE_MIUI8;
        }
        // The "V9" result is split further: builds whose incremental version contains "9.6.2" are
        // reported as the special-device type instead.
        if (miuiVer.equals("V9")) {
            if (isSpecialBuild()) {
                return OS_TYPE_SPECIAL_DEVICE;
            }
            return OS_TYPE_MIUI9;
        }

        if (SystemProps.getDisplayId().contains("Flyme")) {
            return OS_TYPE_FLYME5;
        }

        String emuiVer = SystemProps.getEmuiVersion();

        // The exact match must come before the "3." prefix test below, since that prefix also
        // matches this value. Every other 3.x value takes the prefix branch.
        if ("EmotionUI_3.0".equals(emuiVer)) {
            return OS_TYPE_EMUI3_0_1;
        }
        if (emuiVer.startsWith("EmotionUI_3.")) {
            return OS_TYPE_EMUI3_0;
        }
        if (emuiVer.startsWith("EmotionUI_4.")) {
            return OS_TYPE_EMUI4_0;
        }
        if (emuiVer.startsWith("EmotionUI_5.")) {
            return OS_TYPE_EMUI5_0;
        }
        if (emuiVer.startsWith("EmotionUI_2.")) {
            // The prefix is 12 characters long, so substring(12, 13) is the single character after
            // the dot. A value ending "2.3" reads "3" and returns the 3_1 type, while a minor
            // below 3 falls through to later probes.
            String dotIndex = emuiVer.substring(12, 13);

            try {
                if (Integer.parseInt(dotIndex) >= 3) {
                    return OS_TYPE_EMUI3_1;
                }

            } catch (NumberFormatException e) {
                // A non-digit in that position is only logged, and detection continues with the
                // next probe.
                e.printStackTrace();
            }
        }

        String oppoVer = SystemProps.getOppoVersion();

        // Empty and "UNKNOWN" values skip this probe. Only the "V2." and "V3." prefixes are
        // recognized; anything else falls through.
        if (!TextUtils.isEmpty(oppoVer) && !oppoVer.equals(SystemProps.SYSTEM_UNKNOWN)) {
            if (oppoVer.startsWith("V2.")) {
                return OS_TYPE_COLOROS32;
            }
            if (oppoVer.startsWith("V3.")) {
                return OS_TYPE_COLOROS_3_3;
            }
        }

        // The brand comparison ignores case and also requires API level 24 or higher.
        if ("GIONEE".equalsIgnoreCase(SystemProps.getBrand()) && Build.VERSION.SDK_INT >= 24) {
            return OS_TYPE_GIONEE_N7_PLUS;
        }

        String displayId = SystemProps.getVivoDisplayId();

        if (!TextUtils.isEmpty(displayId) && !SystemProps.SYSTEM_UNKNOWN.equals(displayId)) {
            // Both sides are lower-cased, which makes each prefix test case-insensitive.
            if (displayId.toLowerCase().startsWith("Funtouch OS_2".toLowerCase())) {
                return OS_TYPE_VIVO_OS2_LOLLIPOP;
            }
            if (displayId.toLowerCase().startsWith("Funtouch OS_3".toLowerCase())) {
                return OS_TYPE_VIVO_OS3;
            }
            if (displayId.toLowerCase().startsWith("Funtouch OS_4".toLowerCase())) {
                return OS_TYPE_VIVO_OS4;
            }
        }

        // This is the last probe before the fallback. The special-device type can also come from
        // the "V9" branch above.
        if (checkDevice(AppActivities.getContext())) {
            return OS_TYPE_SPECIAL_DEVICE;
        }

        return OS_TYPE_NORMAL;
    }

    /**
     * 存储 vivo 桌面歌词是否勾选
     */
    public static void setVivoDeskLyricChecked(boolean checked) {
        // Stores the flag through SpUtils.put under a fixed key; it plays no part in detection.
        SpUtils.put(AppActivities.getContext(), "VIVO_DESK_LYRIC_IS_CHECK", checked);
    }

    /**
     * The private values 18 and 19 sit between the public 0x11 and 0x14 codes, and detectOsType
     * returns them like the others.
     */
    private static final int OS_TYPE_VIVO_OS3 = 18;
    private static final int OS_TYPE_VIVO_OS4 = 19;

    private static boolean isSpecialBuild() {
        String incrementalVer = SystemProps.getIncrementalVersion();
        if (!TextUtils.isEmpty(incrementalVer) && incrementalVer.contains("9.6.2")) {
            return true;
        }

        return false;
    }

    public static boolean checkDevice(Context context) {
        return com.zaltatro.fanxing.allinone.common.utils.DeviceUtils.isSpecialDevice();
    }

    /**
     * Source retention means the annotation is dropped at compile time; it has no members and
     * marks nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OSTypeDef {
    }
}
