/*
 * Sends the two POST requests of the limited-gift feature through the shared HTTP builder: the
 * latest bid result, parsed into LimitGiftResultEntity, and the NFT gift list for the current
 * room. Both read the logged-in user id and the room state at call time and hand the response only
 * to the given callback.
 */
package com.zaltatro.fanxing.allinone.watch.gift.limit

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths
import com.zaltatro.fanxing.allinone.common.user.UserSession
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper
import com.zaltatro.fanxing.core.common.http.HttpClientFactory

class LimitGiftRequest {

    companion object {

        fun fetchLatestBidResult(callback: NetworkCallbacks.NetworkCallback<LimitGiftResultEntity>) {
            // When not logged in, nothing is sent and the callback is never called, so callers
            // must not wait on it.
            if (!UserSession.isLogin()) return
            HttpClientFactory.builder()
                .url("https://fx.service.zaltatro.com/platform/auction/service/record/getLatestBidResult")
                .path(ApiPaths.LATEST_BID_RESULT)
                .param("std_kid", UserSession.getKugouId())
                .param("std_rid", RoomStateHelper.getOnlineCount())
                .method("POST")
                .execute(callback)
        }

        /**
         * Same user parameters as the bid-result request plus the room's star user id; the raw
         * response is left to the callback to handle.
         */
        fun fetchNftGiftList(callback: NetworkCallbacks.RequestCallback2) {
            if (!UserSession.isLogin()) return
            HttpClientFactory.builder()
                .url("https://bjacshow.zaltatro.com/mfx-gift/gift/nftGiftList")
                .path(ApiPaths.NFT_GIFT_LIST)
                .param("std_kid", UserSession.getKugouId())
                .param("std_rid", RoomStateHelper.getOnlineCount())
                .param("roomId", RoomStateHelper.getOnlineCount())
                .param("starKugouId", RoomStateHelper.getUserId())
                .method("POST")
                .execute(callback)
        }
    }
}
