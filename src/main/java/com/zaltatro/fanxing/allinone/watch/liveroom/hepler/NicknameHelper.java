/*
 * Stores a guest's chosen nickname in the preferences under a fixed key through one shared
 * instance; this class only writes it and never reads it back.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import com.zaltatro.fanxing.allinone.common.preference.SpHelper;

/**
 * The nickname a guest chose, kept in the preferences.
 */
public class NicknameHelper {

    private static final String KEY_GUEST_NICKNAME = "SP_KEY_GUEST_NICKNAME";
    private static final NicknameHelper INSTANCE = new NicknameHelper();

    public static NicknameHelper getInstance() {
        return INSTANCE;
    }

    private NicknameHelper() {
    }

    /**
     * Overwrites any earlier nickname; a null is passed on to the preferences as it is.
     */
    public void setNickname(String nickname) {
        SpHelper.putString(KEY_GUEST_NICKNAME, nickname);
    }
}
