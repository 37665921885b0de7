package com.zaltatro.fanxing.shortvideo.player.codec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * Whether this device can decode H.265 (HEVC) video, so an H.265 link may be offered to the player.
 * Asked once; the answer is kept.
 */
public class HevcSupport {

    private static Boolean supported;

    private HevcSupport() {
    }

    public static synchronized boolean isSupported() {
        if (supported == null) {
            supported = hasHevcDecoder();
        }
        return supported;
    }

    private static boolean hasHevcDecoder() {
        try {
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                if (info.isEncoder()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if ("video/hevc".equalsIgnoreCase(type)) {
                        return true;
                    }
                }
            }
        } catch (RuntimeException e) {
            // No codec list on this device: H.265 is not offered.
        }
        return false;
    }
}
