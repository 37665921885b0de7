/*
 * Sends a GET request for live room information about a set of user ids under a cid, and passes
 * the response to the given callback. requestRoomInfos builds the request through
 * HttpClientFactory. The private helpers only format parameters: the ids become one
 * comma-separated string, and the stream mode is fixed.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2
import com.zaltatro.fanxing.core.common.http.HttpClientFactory

class RoomInfoRequest {

    fun requestRoomInfos(cid: Int, userIds: Collection<Long>?, callback: RequestCallback2) {
        HttpClientFactory.createRequest()
            .url("https://show.example/mfx-rt-show/cdn/mo/show/rtInfos")
            .tag(null)
            .useGet()
            .configKey(ApiPaths.rtInfos)
            .param("redType", LiveRedType.getType())
            .param("cid", cid)
            .param("kugouIds", joinUserIds(userIds))
            .param("streamMode", getStreamMode(cid))
            .request(callback)
    }

    /**
     * Produces strings such as "1,2,3" by appending a comma after each id and then cutting off the
     * last one; null or empty input gives an empty string.
     */
    private fun joinUserIds(userIds: Collection<Long>?): String {
        if (userIds == null || userIds.isEmpty()) {
            return ""
        }
        val idsBuilder = StringBuilder()
        for (id in userIds) {
            idsBuilder.append(id)
            idsBuilder.append(",")
        }

        if (idsBuilder.length > 0) {
            idsBuilder.delete(idsBuilder.length - 1, idsBuilder.length)
        }
        return idsBuilder.toString()
    }

    // Always the default stream mode
    private fun getStreamMode(cid: Int): Int {
        return 0
    }

    companion object
}
