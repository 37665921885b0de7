package com.zaltatro.fanxing.core.modul.user.helper;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.core.modul.user.entity.UserEntity;

/**
 * Keeps the account that logged in last ({@link LastAccountHelper}), which the login pages offer again.
 */
public class LoginRecordHelper {

    public static void saveRecord(UserEntity user) {
        if (user != null) {
            LastAccountHelper.saveLastAccount(AppFacade.getContext(), user.kugouId, user.nickName, user.userLogo);
        }
    }
}
