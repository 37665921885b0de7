package com.zaltatro.fanxing.allinone.watch.tmeland.nft.listener

import android.app.Activity
import org.json.JSONObject

/**
 * The host app's login, as the NFT pages ask for it (TMELandLoginService implements it). The
 * defaults do nothing and hold no pay token.
 */
interface LoginService {

    fun login(activity: Activity, force: Boolean, callback: LoginCallback) {}

    fun authLogin(activity: Activity, params: JSONObject, callback: AuthLoginCallback) {}

    fun getPayToken(): LoginToken? = null

    fun isLogin(): Boolean

    /** resultCode 0 is success, 2 cancel. */
    interface LoginCallback {
        fun onLoginResult(resultCode: Int, message: String)
    }

    interface AuthLoginCallback {
        fun onAuthLoginResult(resultCode: Int, message: String, result: JSONObject?)
    }

    /** The tokens a pay page needs of the logged-in music account. */
    class LoginToken(
        val musicId: String,
        val wxRefreshToken: String,
        val wxOpenId: String,
        val psrfQqOpenId: String,
        val psrfQqAccessToken: String,
        val skey: String,
        val authst: String,
        val loginType: Int
    )
}
