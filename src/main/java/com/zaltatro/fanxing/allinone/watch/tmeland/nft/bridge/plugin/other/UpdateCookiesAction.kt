/*
 * Stores login token data supplied by the caller. invoke reads three string fields and two numeric
 * ones from params, builds a LoginInfo and passes it to LoginHelper.updateTokenInfo, returning OK
 * synchronously. Only the numeric fields are validated.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.plugin.other

import android.view.View
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.core.BasePlugin
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.core.BridgeRuntime
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.login.LoginHelper
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.login.LoginInfo
import org.json.JSONObject

class UpdateCookiesAction(host: BasePlugin, runtime: BridgeRuntime<out View?>) :
    BasePlugin.BaseAction(host, runtime) {

    companion object {
        private const val PARAMS_KEY_STR_MUSIC_ID = "str_musicid"
        private const val PARAMS_KEY_MUSIC_KEY = "musickey"
        private const val PARAMS_KEY_REFRESH_KEY = "refresh_key"
        private const val PARAMS_KEY_LOGIN_TYPE = "loginType"
        private const val PARAMS_KEY_TOKEN_EXPIRES = "keyExpiresIn"
    }

    override fun invoke(
        callback: String,
        params: JSONObject,
        vararg args: String
    ): JSONObject {
        // Missing string fields come back from optString as empty strings and are stored without
        // any check.
        var musicId = params.optString(PARAMS_KEY_STR_MUSIC_ID)
        var musicKey = params.optString(PARAMS_KEY_MUSIC_KEY)
        var refreshKey = params.optString(PARAMS_KEY_REFRESH_KEY)
        var loginType: Int
        var keyExpire: Long
        // A missing or non-numeric loginType or keyExpiresIn returns error 1 before anything is
        // stored. Example: "2" and "7200" parse to 2 and 7200L, but "7200s" fails.
        try {
            loginType = params.optString(PARAMS_KEY_LOGIN_TYPE).toInt()
            keyExpire = params.optString(PARAMS_KEY_TOKEN_EXPIRES).toLong()
        } catch (e: NumberFormatException) {
            return ErrorResult(1, "illegal argument")
        }

        // The locals are copied explicitly because the names match LoginInfo's properties inside
        // apply.
        val tokenInfo = LoginInfo().apply {
            this.musicId = musicId
            this.musicKey = musicKey
            this.refreshKey = refreshKey
            this.loginType = loginType
            this.tokenExpires = keyExpire
        }
        LoginHelper.updateTokenInfo(tokenInfo)
        return OKResult()
    }
}
