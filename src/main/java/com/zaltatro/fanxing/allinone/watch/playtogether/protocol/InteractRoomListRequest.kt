/*
 * Requests one page of recommended rooms for the interact square. The JSON body carries platform,
 * version, device and paging values, plus the user id only when it is positive. It is sent through
 * the base class request builder with type 1, and the result arrives at the callback as a
 * PlayRecomRoomListEntity.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.protocol

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey
import com.zaltatro.fanxing.allinone.common.user.UserSession
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayRecomRoomListEntity
import org.json.JSONException
import org.json.JSONObject

/**
 * 推荐房间列表
 */
class InteractRoomListRequest : InteractRequestBase() {

    override fun getPath(): String = "/fxservice/activity/entrance/interact/square/rooms"

    override fun getConfigKey(): FxConfigKey = ApiPaths.interactSquareRooms

    /**
     * 推荐房间列表
     * @param pageNum 页码
     * @param pageSize 每页数量
     * @param callback 回调，回调数据为 PlayRecomRoomListEntity
     */
    fun requestRooms(pageNum: Int, pageSize: Int, callback: RequestCallback<PlayRecomRoomListEntity>) {
        val content = JSONObject()
        try {
            content.put("platform", FanxingAppFacade.getPlatform())
            content.put("version", FanxingAppFacade.getVersionCode())
            // Users without a positive id are sent without the userKugouId field.
            if (UserSession.getKugouId() > 0L) {
                content.put("userKugouId", UserSession.getKugouId())
            }
            content.put("device", FanxingAppFacade.getFxDeviceId())
            // Paging values are sent as strings, so page 2 with size 20 becomes "2" and "20" in
            // the body.
            content.put("pageNum", pageNum.toString())
            content.put("pageSize", pageSize.toString())
        } catch (e: JSONException) {
            // On a JSON error the trace is printed and the request still goes out with the fields
            // added so far.
            e.printStackTrace()
        }
        newRequest().withDefaults().setParams(content)
            .setType(1)
            .execute(callback)
    }
}
