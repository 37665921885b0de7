/*
 * Response item that carries only a title string and no other fields.
 */
package com.zaltatro.fanxing.modul.video.entity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

data class VideoEmptyEntity(val title: String) : BaseResponse
