/*
 * Builds two HTTP requests for the short-video module and hands each reply to the caller's
 * callback. Both requests go through the CDN and are tagged with the activity class given to the
 * constructor. fetchPlayUrl asks for play data by video id. fetchMvInfos asks for live info about
 * kugou ids and adds version, pid and platform read from app-wide state. The two calls share only
 * the activity class, so either may run first or alone.
 */
package com.zaltatro.fanxing.modul.video.api

import android.app.Activity
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.network.http.ConfigKeys
import com.zaltatro.fanxing.allinone.common.session.UserSession
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback
import com.zaltatro.fanxing.core.common.http.HttpClientFactory
import com.zaltatro.fanxing.modul.loveshow.entity.OpusInfo
import com.zaltatro.fanxing.modul.video.entity.LiveInfo

class VideoRequest(private val activityClass: Class<*>?) {

    fun fetchPlayUrl(videoId: String?, callback: RequestCallback<OpusInfo>) {
        HttpClientFactory.newRequest().url("https://api.example/mfx-shortvideo/video/play/cdn")
                .configKey(ConfigKeys.VIDEO_PLAY_CDN).param("video_id", videoId).useCdn().withActivity(activityClass).execute(callback)
    }

    /**
     * kugouIds goes out as a single string, exactly as passed. entrance may be null and is passed
     * through unchanged. The version code is sent as its decimal text.
     */
    fun fetchMvInfos(kugouIds: String?, entrance: Int?, callback: RequestCallback<List<LiveInfo>>) {
        val url = "https://show-api.example/mfx-rt-show/cdn/mo/show/mvInfos"
        HttpClientFactory.newRequest().url(url)
                .configKey(ConfigKeys.SHOW_MV_INFOS)
                .param("kugouIds", kugouIds)
                .param("version", FanxingAppFacade.getVersionCode().toString())
                .param("pid", UserSession.getPid())
                .param("platform", FanxingAppFacade.getPlatform())
                .param("entrance", entrance)
                .withActivity(activityClass)
                .useCdn().execute(callback)
    }
}
