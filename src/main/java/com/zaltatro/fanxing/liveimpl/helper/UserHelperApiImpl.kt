/*
 * Implements UserHelper by handing each call to RegisterHelper: status checks, opening a profile,
 * reading the user card, and refreshing and updating user info. The object keeps no state of its
 * own.
 */
package com.zaltatro.fanxing.liveimpl.helper

import android.content.Context
import com.zaltatro.fanxing.core.modul.user.helper.RegisterHelper
import com.zaltatro.fanxing.liveapi.account.LocalUser
import com.zaltatro.fanxing.liveapi.account.UserHelper

object UserHelperApiImpl : UserHelper {
    override fun checkUserStatus(
        context: Context?,
        callback: UserHelper.UserHelperCallback?
    ) {
        RegisterHelper.checkUserStatus(context, callback)
    }

    override fun openUserProfile(
        context: Context?,
        userId: Long
    ) {
        RegisterHelper.openUserProfile(context, userId)
    }

    override fun getUserCard(context: Context): LocalUser? {
        // The cast throws ClassCastException if the card is not a LocalUser; a null card returns
        // null.
        return RegisterHelper.getUserCard(context) as LocalUser?
    }

    override fun loadUserInfo(context: Context?, kugouId: Long) {
        RegisterHelper.refreshUserInfo(context, null)
    }

    override fun updateUserInfo(nickName: String, userLogoM: String) {
        RegisterHelper.updateUserInfo(nickName, userLogoM)
    }

}
