/*
 * Asks the server whether the given app is authorized for invitations. It issues a GET to the
 * checkAuth path under baseUrl and parses the reply as MPCheckAuthResult.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.invite

import com.zaltatro.fanxing.allinone.common.network.http.FAUrlConfigKeys
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.MpBaseProtocol
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.invite.MPCheckAuthResult

class CheckAuthProtocol : MpBaseProtocol() {
    override fun getConfigKey(): FxConfigKey = FAUrlConfigKeys.api_fx_miniprogram_invitation_check_auth
    private val path = "/fxservice/miniprogram/sdk/invitation/checkAuth"

    /**
     * No body or parameters are built here, so only the caller's appId and the callback reach get.
     */
    fun checkAuth(appId: String, callback: RequestCallback<MPCheckAuthResult>) {
        get(appId, baseUrl + path, null, callback)
    }
}
