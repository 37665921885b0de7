/*
 * Holds stroke settings for a border (width, color and dash sizes), all defaulting to zero.
 */
package com.zaltatro.common

import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder as MediaApplicationController

/**描边规则
 * width 边框宽度
 * color 描边颜色
 * dashWidth 虚线的实线长度
 * dashGap 虚线的实线间的间隔长度
 */
data class Stroke (
    val width: Float = 0f,
    val color: Int = 0,
    val dashWidth: Float = 0f,
    val dashGap: Float = 0f
) {
    /**
     * Resolves the color from a resource id through the application's resources, so the app
     * context must be available; the dash values stay zero.
     */
    constructor(width: Float, colorId: Int) : this(
        width = width,
        color = MediaApplicationController.getApplication().getResources().getColor(colorId),
        dashWidth = 0f,
        dashGap = 0f
    )
}
