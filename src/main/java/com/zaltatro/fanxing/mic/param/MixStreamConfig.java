/*
 * Describes one mixed output stream (size, bitrates, codec profiles, target URL and extra strings)
 * and the users placed in it, kept in a map keyed by stream userID so each user appears at most
 * once.
 */
package com.zaltatro.fanxing.mic.param;

import java.util.HashMap;
import java.util.Map;

public class MixStreamConfig {
    public Map<String, MixUserInfo> mAllUser = new HashMap<>();

    public int width;
    public int height;
    public int audioBitrate;
    public int videoBitrate;
    public int videoFramerate;
    public int videoCodecProfile;
    public int audioCodecProfile;
    public int audioSampleRate;
    public int audioChannels;
    public String url;
    public String metadata;
    public String streamName;
    public String backgroundImageUrl;
    public String heartbeatConfig;



    /**
     * Replaces any entry with the same userID; a null userID is not stored, and streamInfo must be
     * non-null because it is read unchecked.
     */
    public void updateMixUser(MixUserInfo userInfo) {
        if(userInfo!=null) {
            if (mAllUser.containsKey(userInfo.streamInfo.userID)) {
                mAllUser.remove(userInfo.streamInfo.userID);
            }
            if(userInfo.streamInfo.userID!=null) {
                mAllUser.put(userInfo.streamInfo.userID, userInfo);
            }
        }
    }

    public void removeUser(String userId) {
        if (mAllUser.containsKey(userId)) {
            mAllUser.remove(userId);
        }
    }

    public void removeAllUser() {
        mAllUser.clear();
    }
}
