/*
 * Describes one tip: how long to show it, its text, a display type, an activity key and a
 * priority.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.entity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

data class JoyMenuTipContentEntity(
    val showTime: Long = 0,
    val newsContext: String? = "",
    val showType: Int = 0,
    /**
     * 活动key
     */
    val activityKey: String,
    /**
     * 优先级
     */
    val priority: Int,
) : BaseResponse
