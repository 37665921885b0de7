/*
 * Holds nullable values describing a mini-app: room, game name, titles, display flags and an
 * action string; any field may arrive null.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

data class CastlePkParams(val showFullScreenBtn: Boolean?,
                          val roomId: Long?,
                          val gameName:String?,
                          val isMaster: Int?,
                          val miniAppId: String?,
                          val subTitle: String?,
                          val action: String?,
                          val title: String?,
                          val show: Boolean?): BaseResponse
