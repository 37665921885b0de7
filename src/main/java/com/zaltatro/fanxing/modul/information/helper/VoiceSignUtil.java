/*
 * Decides whether a user has a usable voice signature: the user's switch must be on and the chosen
 * signature URL must be non-empty.
 */
package com.zaltatro.fanxing.modul.information.helper;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.user.entity.UserSocialInfo;
import com.zaltatro.fanxing.core.common.session.UserSession;

public class VoiceSignUtil {
    public static boolean hasVoiceSignature(UserEntity user) {
        if (user == null) {
            return false;
        }

        UserSocialInfo socialInfo = user.getSocialInfo();
        // A null user, missing social info or a switch that is off gives false without looking at
        // any URL.
        if (socialInfo == null || !socialInfo.voiceSignSwitch) {
            return false;
        }

        String voiceUrl = socialInfo.voiceSignUrl;
        // For the logged-in user's own profile, the session user's URL wins when it is non-empty;
        // otherwise the passed user's URL is kept.
        if (socialInfo.voiceSignSwitch && UserSession.isLoggedIn()
                && UserSession.getCurrentUser().getKugouId() == user.getKugouId()) {
            socialInfo = UserSession.getCurrentUser().getSocialInfo();
            if (socialInfo != null && !TextUtils.isEmpty(socialInfo.voiceSignUrl)) {
                voiceUrl = socialInfo.voiceSignUrl;
            }
        }

        return !TextUtils.isEmpty(voiceUrl);
    }
}
