/*
 * Answers capability queries against the device's MediaCodecList: selectCodec finds the first
 * codec of the wanted direction that lists a MIME type, and the public methods read support, size
 * limits or AVC profiles from it. Each public method reports an old API level, a missing codec or
 * an exception as false or 0 rather than throwing.
 */
package com.zaltatro.common.player.fxplayer.hardware;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.util.Log;
import android.util.Range;

public class HardwareSupportCheck {

    /**
     * Returns the first match in list order, comparing MIME types case-insensitively, or null;
     * later codecs of the same type are not examined.
     */
    private static MediaCodecInfo selectCodec(String mimeType, boolean isEncoder) {
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++)
        {
            MediaCodecInfo codec = MediaCodecList.getCodecInfoAt(i);
            if (codec.isEncoder() != isEncoder)
            {
                continue;
            }
            String[] types = codec.getSupportedTypes();
            for (int j = 0; j < types.length; j++)
            {
                if (types[j].equalsIgnoreCase(mimeType))
                {
                    return codec;
                }
            }
        }
        return null;
    }

    /**
     * False below API 16, when no codec of that direction lists the type, or on any Throwable
     * raised during enumeration.
     */
    public static boolean isSupport(String mimeType, boolean isEncoder) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            try {
                if (selectCodec(mimeType,isEncoder)==null) {
                    return false;
                }
                return true;
            } catch (Exception e) {
                Log.d("===isSupport===", "Exception:" + e);
                e.printStackTrace();
                return false;
            } catch (Throwable t) {
                return false;
            }
        }else{
            return false;
        }
    }

    /**
     * Reads the supported width range of the first decoder for the type and returns its upper or
     * lower bound; returns 0 below API 21, when the codec, capabilities or range is missing, or on
     * an exception.
     */
    public static int getSupportWidth(boolean isUpper, String mimeType){
        try {
            MediaCodecInfo ainfo = selectCodec(mimeType, false);
            if (ainfo == null) return 0;


            MediaCodecInfo.CodecCapabilities cap = ainfo.getCapabilitiesForType(mimeType);
            if (cap == null) return 0;

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                //支持分辨率 - 宽
                MediaCodecInfo.VideoCapabilities videoCaps = cap.getVideoCapabilities();
                if (videoCaps == null) return 0;
                Range<Integer> sizeRange = videoCaps.getSupportedWidths();
                if (sizeRange == null) return 0;
                return isUpper ? sizeRange.getUpper() : sizeRange.getLower();
            }

        }catch (Exception e){}

        return 0;
    }
    /**
     * Same as getSupportWidth, but for the height range.
     */
    public static int getSupportHeight(boolean isUpper, String mimeType){
        try {
            MediaCodecInfo ainfo = selectCodec(mimeType, false);
            if (ainfo == null) return 0;


            MediaCodecInfo.CodecCapabilities cap = ainfo.getCapabilitiesForType(mimeType);
            if (cap == null) return 0;

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                //支持分辨率 - 高
                MediaCodecInfo.VideoCapabilities videoCaps = cap.getVideoCapabilities();
                if (videoCaps == null) return 0;
                Range<Integer> sizeRange = videoCaps.getSupportedHeights();
                if (sizeRange == null) return 0;
                return isUpper ? sizeRange.getUpper() : sizeRange.getLower();
            }

        }catch (Exception e){}

        return 0;
    }
    /**
     * Checks the first encoder for the type, from API 26 on, and returns true if it lists AVC Main
     * or High profile. profile and level need at least one slot each and receive the last matching
     * entry, so entries Main then High leave High in profile[0].
     */
    public static boolean getSupportProfile(String codecMime, int[] profile, int[] level) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            MediaCodecInfo codecInfo = selectCodec(codecMime, true);
            if(null == codecInfo){
                return false;
            }
            try {
                MediaCodecInfo.CodecCapabilities codecAbility = codecInfo.getCapabilitiesForType(codecMime);
                if(null == codecAbility){
                    return false;
                }
                if(null == codecAbility.getVideoCapabilities()) {
                    return false;
                }
                boolean supportHighProfile = false;
                for (int i = 0; i < codecAbility.profileLevels.length; ++i) {
                    Log.d("xxxx","codecAbility profile : " + codecAbility.profileLevels[i].profile + " , level : " + codecAbility.profileLevels[i].level);
                    if (codecAbility.profileLevels[i].profile == MediaCodecInfo.CodecProfileLevel.AVCProfileMain
                            || codecAbility.profileLevels[i].profile == MediaCodecInfo.CodecProfileLevel.AVCProfileHigh) {
                        supportHighProfile = true;
                        profile[0] = codecAbility.profileLevels[i].profile;
                        level[0] = codecAbility.profileLevels[i].level;
                    }
                }
                return supportHighProfile;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }
}
