/*
 * Returns the current pay token fields from the registered login service synchronously. If no
 * service is registered, the result is error -2. A service present but returning no token still
 * yields OK, just without token fields, so an OK reply does not guarantee the keys exist. With a
 * token, each field is copied under its own result key.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.plugin.other

import android.view.View
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.core.BasePlugin
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.core.BridgeRuntime
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.listener.ServiceLocator
import org.json.JSONObject

class GetPayTokenAction(host: BasePlugin, runtime: BridgeRuntime<out View?>) :
    BasePlugin.BaseAction(host, runtime) {

    companion object {
        private const val RESULT_KEY_MUSIC_ID = "musicid"

        private const val RESULT_KEY_WX_REFRESH_TOKEN = "wxrefresh_token"
        private const val RESULT_KEY_WX_OPEN_ID = "wxopenid"
        private const val RESULT_KEY_PSRF_QQ_OPENID = "psrf_qqopenid"
        private const val RESULT_KEY_PSRF_QQ_ACCESS_TOKEN = "psrf_qqaccess_token"

        private const val RESULT_KEY_SKEY = "skey"
        private const val RESULT_KEY_AUTHST = "authst"
        private const val RESULT_KEY_LOGIN_TYPE = "login_type"
    }

    override fun invoke(
        callback: String,
        params: JSONObject,
        vararg args: String
    ): JSONObject {
        val loginService = ServiceLocator.getLoginService()
            ?: return ErrorResult(-2, "login service is null")
        val tokenInfo = loginService.getPayToken() ?: return OKResult()

        // Result keys differ from the property names; for example, musicId is sent as "musicid"
        // and psrfQqAccessToken as "psrf_qqaccess_token".
        return OKResult(
            RESULT_KEY_MUSIC_ID to tokenInfo.musicId,
            RESULT_KEY_WX_REFRESH_TOKEN to tokenInfo.wxRefreshToken,
            RESULT_KEY_WX_OPEN_ID to tokenInfo.wxOpenId,
            RESULT_KEY_PSRF_QQ_OPENID to tokenInfo.psrfQqOpenId,
            RESULT_KEY_PSRF_QQ_ACCESS_TOKEN to tokenInfo.psrfQqAccessToken,
            RESULT_KEY_SKEY to tokenInfo.skey,
            RESULT_KEY_AUTHST to tokenInfo.authst,
            RESULT_KEY_LOGIN_TYPE to tokenInfo.loginType
        )
    }
}
