/*
 * Starts the login flow with a fresh LoginLauncher on each call, set to the caller's request code
 * before startLogin runs from the context.
 */
package com.zaltatro.fanxing.liveimpl.helper

import android.content.Context
import com.zaltatro.fanxing.core.modul.user.helper.LoginLauncher
import com.zaltatro.fanxing.liveapi.account.LoginRouter

object UserProfileNavigatorImpl : LoginRouter {
    override fun startLogin(context: Context, requestCode: Int) {
        LoginLauncher.newInstance()
            .setRequestCode(requestCode)
            .startLogin(context)
    }
}
