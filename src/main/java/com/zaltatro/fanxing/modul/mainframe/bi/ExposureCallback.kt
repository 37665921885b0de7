/*
 * Lets a list give HomeRoomBiHelper three things: a per-room report extra, the room and report
 * position behind an adapter position, and an optional sub cid.
 */
package com.zaltatro.fanxing.modul.mainframe.bi

import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryBaseInfo
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra.BaseRoomBiExtra

interface ExposureCallback<T : CategoryBaseInfo> {
    fun createRoomBiExtra(item: T, pos: Int): BaseRoomBiExtra?
    fun getPositionRoom(position: Int): Pair<Int, T>?
    fun getSubCid(): String?
}
