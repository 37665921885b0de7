/*
 * Decides whether a user has a usable voice signature: the social info must exist with its switch
 * on and a non-empty URL. When the user is the logged-in one, a non-empty URL from the session's
 * copy replaces the entity's URL.
 */
package com.zaltatro.fanxing.modul.information.helper;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.user.entity.UserSocialInfo;
import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * 用户语音签名有效性检测
 */
public class VoiceSignChecker {

    public static boolean hasVoiceSign(UserEntity user) {
        if (user == null) {
            return false;
        }
        UserSocialInfo socialInfo = user.getSocialInfo();
        if (socialInfo == null) {
            return false;
        }
        if (!socialInfo.voiceSignSwitch) {
            return false;
        }
        boolean voiceSignValid;
        String voiceSignUrl = socialInfo.voiceSignUrl;
        if (socialInfo.voiceSignSwitch) {
            // Users are matched by getKugouId; a blank session URL keeps the entity's URL rather
            // than clearing it.
            if (UserSession.hasLoginInfo() && UserSession.getUser().getKugouId() == user.getKugouId()) {
                // login 当前用户，用 session 的签名信息
                UserSocialInfo socialInfo1 = UserSession.getUser().getSocialInfo();
                if (socialInfo1 != null && !TextUtils.isEmpty(socialInfo1.voiceSignUrl)) {
                    voiceSignUrl = socialInfo1.voiceSignUrl;
                }
            }
        }
        voiceSignValid = !TextUtils.isEmpty(voiceSignUrl);
        return voiceSignValid;
    }
}
