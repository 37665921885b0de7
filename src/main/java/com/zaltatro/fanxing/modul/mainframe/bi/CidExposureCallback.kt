/*
 * Exposure callback that also supplies the room cid, which RoomExposureTask tries before falling
 * back to the sub cid.
 */
package com.zaltatro.fanxing.modul.mainframe.bi

import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryBaseInfo

interface CidExposureCallback<T : CategoryBaseInfo> : ExposureCallback<T> {
    fun getRoomCid(): String
}
