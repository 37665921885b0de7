/*
 * Fetches the current user's sign-in settings list over GET, sending platform, version code and
 * kugouId as parameters, and returns the request handle.
 */
package com.zaltatro.fanxing.modul.mainframe.protocol

import android.app.Activity
import com.google.gson.JsonElement
import com.zaltatro.fanxing.allinone.adapter.network.entity.ResponseEntity
import com.zaltatro.fanxing.allinone.base.net.service.NetRequestHandle
import com.zaltatro.fanxing.allinone.common.config.AppConfig
import com.zaltatro.fanxing.allinone.common.user.UserSession
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.core.common.http.HttpClientFactory
import com.zaltatro.fanxing.livebase.LiveDelegateHolder

/**
 * 签到相关http请求
 */
class RegisterSettingProtocol {

    fun requestSettingList(callback: NetworkCallbacks.RequestCallback2?, clsActivity: Class<out Activity>?): NetRequestHandle<String>? {
        val mClient = HttpClientFactory.newBuilder().url("https://fx.service.zaltatro.com/fx/activity/register/my/setting/list")
                .configKey(ApiPaths.REGISTER_MY_SETTING_LIST)
                .param("platform", AppConfig.getLegacyTimeout().toString())
                .param("version", LiveDelegateHolder.getDelegate().versionCode.toString())
                .param("kugouId", UserSession.getKugouId().toString())
        if (mClient == null) {
            return null
        }
        // The request is bound to an activity only when a class is given.
        if(clsActivity != null){
            mClient.withActivity(clsActivity)
        }
        // Without a callback the request is never sent and null comes back.
        return if (null != callback) {
            mClient.useGet().execute(callback)
        } else null
    }


}
