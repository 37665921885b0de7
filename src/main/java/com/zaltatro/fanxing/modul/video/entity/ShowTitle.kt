/*
 * Response item holding one title with its type, id and playbackId.
 */
package com.zaltatro.fanxing.modul.video.entity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

data class ShowTitle(var titleType: Int, var title: String, var titleId: String, var playbackId: Long) : BaseResponse
