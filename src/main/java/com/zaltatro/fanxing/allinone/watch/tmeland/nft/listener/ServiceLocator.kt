/*
 * Holds optional login and media service implementations. Each getter returns null until its
 * setter runs; each setter replaces the previous instance, and passing null clears it.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.nft.listener

/**
 * 服务定位器
 */
object ServiceLocator {
    private var loginService: LoginService? = null
    private var mediaService: MediaService? = null

    fun getMediaService(): MediaService? = mediaService

    fun setMediaService(service: MediaService?) {
        this.mediaService = service
    }

    fun setLoginService(service: LoginService?) {
        this.loginService = service
    }

    fun getLoginService(): LoginService? = loginService
}
