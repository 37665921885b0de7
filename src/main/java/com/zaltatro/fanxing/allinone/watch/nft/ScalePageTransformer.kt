/*
 * Shrinks ViewPager pages as they move away from the centre, scaling both axes equally and never
 * below a fixed floor.
 */
package com.zaltatro.fanxing.allinone.watch.nft

import android.support.v4.view.ViewPager
import android.view.View

class ScalePageTransformer : ViewPager.PageTransformer {
    private val minScale = 0.95f

    override fun transformPage(page: android.view.View, position: Float) {
        when {
            position < -1f -> {
                page.scaleX = minScale
                page.scaleY = minScale
            }
            position <= 1f -> {
                // Example: position 0.02 gives max(0.95, 0.98) = 0.98, while any offset of 0.05 or
                // more clamps to 0.95.
                val scale = Math.max(minScale, 1f - kotlin.math.abs(position))
                page.scaleX = scale
                page.scaleY = scale
            }

            else -> {
                page.scaleX = minScale
                page.scaleY = minScale
            }
        }
    }
}
