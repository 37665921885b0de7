/*
 * Shows the authorization-login screen on top of NFTBaseAuthLoginActivity. onPrepare reads the
 * JSON string that TMELandLoginService stored under "key_auth_login_params" and parses it into
 * TMELandAuthLoginParams. The other overrides feed that object to the base class: scopes come from
 * its content, the avatar bitmap from its logo, and the request itself goes through
 * TMELandLoginAuthProtocol. The user shown on the screen comes from TMELandUserHelper. Since
 * params stays null until onPrepare has run, every reader handles null.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.login

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.fanxing.allinone.adapter.AdapterBase
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper
import com.zaltatro.fanxing.allinone.common.utils.BitmapHelper
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils
import com.zaltatro.fanxing.allinone.json.JsonHelper
import com.zaltatro.fanxing.allinone.res.ResourceIds
import com.zaltatro.fanxing.allinone.watch.tmeland.TMELandAuthLoginParams
import com.zaltatro.fanxing.allinone.watch.tmeland.helper.TMELandUserHelper
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.login.NFTBaseAuthLoginActivity

@PageInfoAnnotation(id = 977319738)
class TMELandAuthLoginActivity : NFTBaseAuthLoginActivity() {

    private var params: TMELandAuthLoginParams? = null
    private var authParamsJson: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Sets the page transition before super.onCreate.
        overridePendingTransition(ResourceIds.anim.pageEnter, ResourceIds.anim.pageExit)
        super.onCreate(savedInstanceState)
        topBar?.setVisibility(View.GONE)
    }

    override fun onPrepare() {
        super.onPrepare()
        intent?.let {
            authParamsJson = it.getStringExtra("key_auth_login_params")
            params = JsonHelper.fromJson(authParamsJson, TMELandAuthLoginParams::class.java)
            Logger.debug("TMELandAuthLoginActivity", "initData $params")
        }
    }

    override fun login(callback: NFTBaseAuthLoginActivity.AuthResultCallback) {
        TMELandLoginAuthProtocol.startLogin(this, params, callback)
    }

    override fun getAppName(): String {
        // Picks the displayed app name with the same app-type switch used by TMELandLoginService.
        return if (AdapterBase.isAppTypeOne()) "示例音乐" else "示例直播"
    }

    override fun getScopes(): Pair<List<String>, Boolean> {
        // If params or its content is null, return@also leaves the list empty; for example,
        // content [a, b] gives Pair([a, b], false).
        val scopes = mutableListOf<String>().also { it.addAll(params?.content ?: return@also) }
        return Pair(scopes, false)
    }

    override fun ensureContentInitialized(): NFTBaseAuthLoginActivity.UserInfo {
        // The stored logo URL is formatted and then resized to 200x200 before being paired with
        // the nickname.
        val userInfo = NFTBaseAuthLoginActivity.UserInfo(
            ImageUrlHelper.resize(
                ImageUrlUtils.format(TMELandUserHelper.getUserLogo()),
                "200x200"
            ),
            TMELandUserHelper.getNickName()
        )
        return userInfo
    }

    override fun getAvatarBitmap(): Bitmap? {
        // Decodes the logo carried in the auth params; the result is null when params is null.
        return BitmapHelper.decode(params?.logo)
    }

    override fun handleLoginResult(resultCode: Int) {
        super.handleLoginResult(resultCode)
        // After the base handling, result codes 1 and 2 also refresh the shown user info through
        // bindUserInfo.
        if (resultCode == 1 || resultCode == 2) {
            bindUserInfo()
        }
    }
}
