/*
 * Holds process-wide setup for the NFT module. init records the Application and two identifiers,
 * then restores saved login through LoginHelper. getApplication returns null until init has run,
 * and logout only clears token info through LoginHelper.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.nft

import android.app.Application
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.login.LoginHelper
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.util.BridgeLog

object NftManager {
    @Volatile
    private var application: Application? = null
    @Volatile
    private var appName: String = ""
    @Volatile
    private var tmeAppId: String = "nft"

    @JvmStatic
    fun init(app: Application, appName: String, tmeAppId: String) {
        // 防止重复初始化
        if (this.application == null) {
            BridgeLog.info("NFTManager", "init $appName")
            this.application = app
            this.appName = appName
            this.tmeAppId = tmeAppId
            LoginHelper.restore()
        }
    }

    /**
     * 获取 Application，如果未初始化则返回 null
     * 使用方需要检查返回值
     */
    @JvmStatic
    fun getApplication(): Application? = application

    @JvmStatic
    fun logout() {
        LoginHelper.clearTokenInfo()
    }
}
