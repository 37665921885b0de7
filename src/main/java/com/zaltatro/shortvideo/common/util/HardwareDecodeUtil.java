package com.zaltatro.shortvideo.common.util;

import com.zaltatro.fanxing.allinone.common.utils.DeviceUtils;

/**
 * Whether short video playback can decode in hardware: the device has an H.264 decoder.
 */
public class HardwareDecodeUtil {

    public static boolean isSupported() {
        return DeviceUtils.isHardwareDecodeSupported();
    }
}
