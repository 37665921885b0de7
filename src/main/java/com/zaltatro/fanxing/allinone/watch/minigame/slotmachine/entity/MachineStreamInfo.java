/*
 * Holds a parsed live-stream description, made of lines that each carry stream profiles, and hands
 * out playback addresses one at a time. Addresses from every profile of every line are sorted by
 * codec value 1 or 2 and cached, with one list for WebRTC sources and one for FLV, each with its
 * own cursor. Each next call walks its cache round-robin, so repeated calls cycle through the
 * alternatives. A cache is built only while it is empty, so later edits to lines do not reach a
 * filled cache.
 */
package com.zaltatro.fanxing.allinone.watch.minigame.slotmachine.entity;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class MachineStreamInfo implements BaseResponse {

    public int clientType;
    public long kugouId;
    public int pushStreamId;
    public int age;
    public int appLiveType;
    public int width;
    public int height;
    public int status;
    public int defLine;

    public List<LinesEntity> lines = new ArrayList<>();

    /**
     * Takes the layout of the first profile in the first line whose profile list is non-empty, and
     * returns -1 when no line has a profile.
     */
    public int getLayout() {
        if (!ListUtils.isEmpty(lines)) {
            for (LinesEntity entity : lines) {
                if (!ListUtils.isEmpty(entity.streamProfiles)) {
                    return entity.streamProfiles.get(0).layout;
                }
            }
        }
        return -1;
    }

    /**
     * The cursor starts at -1 so that the first advance lands on index 0. The FLV pair below works
     * the same way.
     */
    private List<String> __streamListRtc = new ArrayList<>();
    private int __currentIndexRtc = -1;
    private List<String> __streamList = new ArrayList<>();
    private int __currentIndex = -1;

    private void getAllStreamAddress(boolean isRTCSrc, List<String> codec1StreamList, List<String> codec2StreamList) {
        if (lines != null) {
            for (LinesEntity line : lines) {
                if (line != null) {
                    line.getAllStreamAddress(isRTCSrc, codec1StreamList, codec2StreamList);
                }
            }
        }
    }

    /**
     * 每次调用返回下一个播放源
     */
    public String nextStreamRtcSrc() {
        if (ListUtils.isEmpty(__streamListRtc)) {
            __currentIndexRtc = -1;
            // When codec 2 is preferred, codec 2 addresses fill the cache and codec 1 addresses go
            // to the local list. That local list replaces the cache only when no codec 2 address
            // was found.
            if (AppConstants.preferCodec2Stream()) {
                ArrayList<String> __codec2StreamList = new ArrayList<>();
                getAllStreamAddress(true, __codec2StreamList, __streamListRtc);
                if (ListUtils.isEmpty(__streamListRtc)) {
                    __streamListRtc = __codec2StreamList;
                }
            } else {
                // Only codec 1 addresses are kept here, because the null list drops codec 2.
                getAllStreamAddress(true, __streamListRtc, null);
            }
        }
        // With 3 cached addresses, successive calls return indices 0, 1, 2, 0. With an empty cache
        // the cursor becomes 0 and null is returned.
        __currentIndexRtc = Math.max(0, ++__currentIndexRtc);
        if (__streamListRtc != null && __currentIndexRtc >= __streamListRtc.size()) {
            __currentIndexRtc = 0;
        }
        return (__streamListRtc != null && __currentIndexRtc < __streamListRtc.size()) ? __streamListRtc.get(__currentIndexRtc) : null;
    }

    /**
     * 每次调用返回下一个播放源
     */
    public String nextStreamSrc() {
        // When the config has at least two '#'-separated parts and both parse to 1, the WebRTC
        // rotation is used instead of FLV.
        String[] params = AppConstants.getRtcStreamConfig().split("#");
        if (params.length > 1) {
            boolean defaultRecode = Integer.parseInt(params[0]) == 1;
            boolean defaultRTP = Integer.parseInt(params[1]) == 1;
            if (defaultRecode && defaultRTP) {
                return nextStreamRtcSrc();
            }
        }

        if (ListUtils.isEmpty(__streamList)) {
            __currentIndex = -1;
            if (AppConstants.preferCodec2Stream()) {
                ArrayList<String> __codec2StreamList = new ArrayList<>();
                getAllStreamAddress(false, __codec2StreamList, __streamList);
                if (ListUtils.isEmpty(__streamList)) {
                    __streamList = __codec2StreamList;
                }

            } else {
                getAllStreamAddress(false, __streamList, null);
            }
        }
        // This cursor is separate, so the FLV and WebRTC rotations never shift each other.
        __currentIndex = Math.max(0, ++__currentIndex);
        if (__streamList != null && __currentIndex >= __streamList.size()) {
            __currentIndex = 0;
        }
        return (__streamList != null && __currentIndex < __streamList.size()) ? __streamList.get(__currentIndex) : null;
    }

    public boolean isOffline() {
        // Any value but 1, including the default 0, counts as offline.
        return status != 1;
    }


    public static class StreamProfiles implements BaseResponse {

        public int layout;
        public int codec;
        public int rate;
        public String streamName = "";
        public List<String> flv = new ArrayList<>();
        public List<String> webrtc = new ArrayList<>();
        public List<String> httpsFlv = new ArrayList<>();


        /**
         * Returns a new list of the non-empty addresses from webrtc or from flv, kept in their
         * order. httpsFlv is not read.
         */
        public List<String> getAllStreamAddress(boolean isRTCSrc) {
            List<String> streamList = new ArrayList<>();
            if (isRTCSrc) {
                if (!ListUtils.isEmpty(webrtc)) {
                    for (String url : webrtc) {
                        if (!TextUtils.isEmpty(url)) {
                            streamList.add(url);
                        }
                    }
                }
            } else {
                if (!ListUtils.isEmpty(flv)) {
                    for (String url : flv) {
                        if (!TextUtils.isEmpty(url)) {
                            streamList.add(url);
                        }
                    }
                }
            }
            return streamList;
        }

        /**
         * Always returns the first non-empty FLV address, without rotation.
         */
        public String nextStreamSrc() {
            if (!ListUtils.isEmpty(flv)) {
                for (String url : flv) {
                    if (!TextUtils.isEmpty(url)) {
                        return url;
                    }
                }
            }
            return null;
        }

        /**
         * True when flv is null or holds only null or empty strings.
         */
        public boolean isStreamAddressEmpty() {
            if (flv != null) {
                for (String url : flv) {
                    if (!TextUtils.isEmpty(url)) {
                        return false;
                    }
                }
            }

            return true;
        }
    }


    public static class LinesEntity implements BaseResponse {
        public int freeTag;
        public int defCodec;
        public int defRate;
        public int defProtc;

        public List<StreamProfiles> streamProfiles = new ArrayList<>();

        public boolean isEmptyStreamInfo() {
            // Only the first profile is checked, so a line counts as empty if that profile lacks
            // FLV addresses, even when later profiles have some.
            return ListUtils.isEmpty(streamProfiles) || streamProfiles.get(0).isStreamAddressEmpty();
        }

        public String nextStreamSrc() {
            if (!ListUtils.isEmpty(streamProfiles)) {
                return streamProfiles.get(0).nextStreamSrc();
            }
            return null;
        }


        public void getAllStreamAddress(boolean isRTCSrc, List<String> codec1StreamList, List<String> codec2StreamList) {
            if (streamProfiles != null) {
                for (StreamProfiles profile : streamProfiles) {
                    if (profile != null) {
                        // Codec 1 addresses go to the first list and codec 2 addresses to the
                        // second. Other codecs, null profiles and null target lists add nothing.
                        if (profile.codec == 1 && codec1StreamList != null) {
                            List<String> inner = profile.getAllStreamAddress(isRTCSrc);
                            if (inner != null) {
                                codec1StreamList.addAll(inner);
                            }
                        } else if (profile.codec == 2 && codec2StreamList != null) {
                            List<String> inner = profile.getAllStreamAddress(isRTCSrc);
                            if (inner != null) {
                                codec2StreamList.addAll(inner);
                            }
                        }
                    }
                }
            }

        }

    }
}
