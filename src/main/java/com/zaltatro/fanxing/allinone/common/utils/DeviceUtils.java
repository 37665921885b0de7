/*
 * Answers device capability questions from the OS version, the maker name, the screen size class,
 * a ConfigProvider value and the list of media codecs. Most checks are plain version comparisons.
 * isDeviceSupported also requires a hardware H.264 decoder, found by scanning decoders and
 * skipping software ones.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

import java.util.Locale;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * 按系统版本、厂商与硬件判断设备能力
 */
public class DeviceUtils {

    /** 应用支持的最低系统版本 */
    static final int MIN_SUPPORTED_SDK = Build.VERSION_CODES.LOLLIPOP;

    private DeviceUtils() {
    }

    /** 魅族等机型的 ActionMode 需要叠在内容之上 */
    public static boolean isSpecialDevice() {
        // The maker name is compared ignoring case.
        return "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean supportsElevation() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isSupportedVersion() {
        return Build.VERSION.SDK_INT >= MIN_SUPPORTED_SDK;
    }

    /**
     * isSupported and isSupportedDevice are other names for the version check alone.
     */
    public static boolean isSupported() {
        return isSupportedVersion();
    }

    public static boolean isSupportedDevice() {
        return isSupportedVersion();
    }

    /**
     * Unlike the two checks above, this one also requires a hardware H.264 decoder.
     */
    public static boolean isDeviceSupported() {
        return isSupportedVersion() && isHardwareDecodeSupported();
    }

    /** The device identifier (OAID) can be read from Android 10 on. */
    public static boolean isOaidSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isVideoPlaySupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isRecordSupported() {
        // A state of 0 or above counts as supported; a negative state does not.
        return ConfigProvider.getRecordSupportState() >= 0;
    }

    /** 有硬件 H.264 解码器 */
    public static boolean isHardwareDecodeSupported() {
        try {
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                // Encoders and software codecs are skipped, so only hardware decoders count.
                if (info.isEncoder() || isSoftwareCodec(info)) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    // "video/avc" is the MIME type for H.264.
                    if ("video/avc".equalsIgnoreCase(type)) {
                        return true;
                    }
                }
            }
        } catch (RuntimeException e) {
            return false;
        }
        return false;
    }

    private static boolean isSoftwareCodec(MediaCodecInfo info) {
        // From Android 10 on, the platform reports hardware acceleration directly. On earlier
        // versions, the platform's software codec name prefixes mark a codec as software.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return !info.isHardwareAccelerated();
        }
        String name = info.getName().toLowerCase(Locale.ROOT);
        return name.startsWith("omx.google.") || name.startsWith("c2.android.");
    }

    /** 翻页动画只在 7.0 及以上打开 */
    public static boolean isPageAnimationEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isLargeScreen() {
        // The masked size is compared against LARGE, so both large and xlarge screens count.
        int size = Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** 5.0 以下的 SurfaceView 不能透明，需要给播放器底色 */
    public static boolean needsTransparentBackground() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /** 部分厂商的透明对话框背景会显示成黑色，保留原背景 */
    public static boolean shouldKeepDialogBackground() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }
}
