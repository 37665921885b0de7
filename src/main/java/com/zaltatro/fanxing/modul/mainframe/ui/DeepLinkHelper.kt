/*
 * Posts a deep link string to the ads room endpoint and, when the response names a usable room,
 * opens that live room from the given activity. requestDeepLink builds and fires the request.
 * DeepLinkCallback receives the parsed AdsEnterRoomInfo and hands it to enterRoom. enterRoom does
 * nothing if the activity is finishing, the info or room is null, or either id is not positive.
 * Failures and network errors are dropped, so the caller gets no result either way.
 */
package com.zaltatro.fanxing.modul.mainframe.ui

import android.app.Activity

import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigKeys
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.RoomListEntityBuilder
import com.zaltatro.fanxing.core.common.http.HttpClientFactory
import com.zaltatro.fanxing.core.protocol.report.AppStartFirstActivateProtocol
import com.zaltatro.fanxing.enterproxy.Source
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity
import com.zaltatro.fanxing.router.FALiveRoomRouter

class DeepLinkHelper {

    /**
     * deepLink is passed through unchanged as the "deepLink" parameter, and the response is
     * handled asynchronously by DeepLinkCallback.
     */
    fun requestDeepLink(deepLink: String?, context: Activity) {
        HttpClientFactory.newRequest().url("https://service.example/mfx/adsystem/room/deeplink")
            .path(HttpConfigKeys.ADS_ROOM_DEEPLINK)
            .param("deepLink", deepLink)
            .method("POST")
            .execute(DeepLinkCallback(context))
    }


    /**
     * Keeps the activity so the room can be entered when the response arrives; enterRoom checks it
     * again because it may have finished while the request was pending.
     */
    private class DeepLinkCallback(private val activity: Activity) :
        RequestCallback<AdsEnterRoomInfo?>() {
        public override fun onSuccess(data: AdsEnterRoomInfo?) {
            enterRoom(data)
        }

        /**
         * Errors are ignored: no room is entered and nothing is reported.
         */
        public override fun onFail(errorCode: Int?, message: String?) {
        }

        public override fun onNetworkError() {
        }

        private fun enterRoom(info: AdsEnterRoomInfo?) {
            if (DisplayUtils.isActivityFinishing(activity)) {
                return
            }
            if (info != null) {
                val startRoom: AppStartFirstActivateProtocol.AppStratFirstEnity? = info.startRoom
                // Both ids must be positive; for example roomId 0, kugouId 0 or a missing
                // startRoom means no navigation happens.
                if (startRoom != null && startRoom.roomId > 0L && startRoom.kugouId > 0L) {
                    val entity: MobileLiveRoomListEntity = RoomListEntityBuilder.build(startRoom.kugouId, startRoom.roomId)
                    // The source is fixed to the deep link advertise source, and the refer comes
                    // from the same response.
                    FALiveRoomRouter.obtain().setLiveRoomListEntity(entity) //设置直播间参数
                        .setFAKeySource(Source.FX_APP_DEEPLINK_ADVERTISE) //设置直播间进场来源
                        .setRefer(info.referId).enter(activity) //设置refer
                }
            }
        }
    }
}
