/*
 * Holds the deep link room response: the room to open, if any, and the refer value passed on
 * entry.
 */
package com.zaltatro.fanxing.modul.mainframe.ui

import com.zaltatro.fanxing.allinone.common.base.BaseEntity
import com.zaltatro.fanxing.core.protocol.report.AppStartFirstActivateProtocol

/**
 * Deep link 进房信息
 */
class AdsEnterRoomInfo : BaseEntity {
    var startRoom: AppStartFirstActivateProtocol.AppStratFirstEnity? = null
    var referId = 0
}
