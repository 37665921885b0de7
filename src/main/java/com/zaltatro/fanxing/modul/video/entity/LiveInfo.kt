/*
 * Response item pairing a kugouId with its live status, left icon and titles.
 */
package com.zaltatro.fanxing.modul.video.entity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

data class LiveInfo(var kugouId: Long, var liveStatus: Int, var showLeftIcon: ShowLeftIcon, var showTitles: List<ShowTitle>) : BaseResponse
