/*
 * Response item holding an icon type string and its url.
 */
package com.zaltatro.fanxing.modul.video.entity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

data class ShowLeftIcon(var iconType: String, var url: String) : BaseResponse
