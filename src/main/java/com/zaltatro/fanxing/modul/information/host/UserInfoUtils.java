/*
 * Answers whether a user has a voice signature by handing the user to VoiceSignChecker.
 */
package com.zaltatro.fanxing.modul.information.host;

import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.user.entity.UserInfoEntity;
import com.zaltatro.fanxing.modul.information.helper.VoiceSignChecker;

/**
 * The user page's name for {@link VoiceSignChecker}.
 */
public class UserInfoUtils {

    /**
     * A null user, or any UserInfoEntity that is not a UserEntity, gives false without calling the
     * checker.
     */
    public static boolean hasVoiceSign(UserInfoEntity user) {
        return user instanceof UserEntity && VoiceSignChecker.hasVoiceSign((UserEntity) user);
    }
}
