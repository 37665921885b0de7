/*
 * Converts dp to pixels with the application's current display density. The Int forms round to the
 * nearest pixel, the Float forms keep fractions, and the other names and the dip() extensions pass
 * on to these two.
 */
package com.zaltatro.common

import android.graphics.Color
import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder

/**
 * dp to pixel conversion with the application's display density.
 */
object DpUtils {
    private fun density(): Float = AppContextHolder.getApplication().resources.displayMetrics.density

    /**
     * Adding 0.5 before truncating rounds: 3dp at density 2.75 is 8.25, giving 8px.
     */
    @JvmStatic
    fun dp2px(dp: Int): Int = (dp * density() + 0.5f).toInt()

    @JvmStatic
    fun dp2px(dp: Float): Float = dp * density()

    @JvmStatic
    fun dp2pxInt(dp: Int): Int = dp2px(dp)

    @JvmStatic
    fun dp2pxFloat(dp: Float): Float = dp2px(dp)

    @JvmStatic
    fun dpToPx(dp: Float): Float = dp2px(dp)

    @JvmStatic
    fun parseColor(color: String): Int = Color.parseColor(color)
}

/** This many dp in pixels. */
fun Float.dip(): Float = DpUtils.dp2px(this)

fun Int.dip(): Int = DpUtils.dp2px(this)
