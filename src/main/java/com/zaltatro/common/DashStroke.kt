package com.zaltatro.common

import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder

/**
 * A dashed outline: width in dp, the colour of a colour resource, 2dp dashes with 2dp gaps
 * (dash width and gap in dp as well).
 */
class DashStroke(val width: Float, colorId: Int) {
    val color: Int = AppContextHolder.getApplication().resources.getColor(colorId)
    val color2: Int get() = color
    val dashWidth: Float = 2f
    val dashGap: Float = 2f
}
