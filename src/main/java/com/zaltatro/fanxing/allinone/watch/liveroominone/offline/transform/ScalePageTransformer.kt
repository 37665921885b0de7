/*
 * Scales the short-video view inside each ViewPager page according to the page's offset from the
 * current position. Both axes always get the same factor, so the content keeps its aspect ratio.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.offline.transform

import android.support.v4.view.ViewPager
import android.view.View
import com.zaltatro.fanxing.allinone.resource.ResourceIds

class ScalePageTransformer : ViewPager.PageTransformer {
    /**
     * Equals 14/15, which is the value both linear formulas reach at their outer ends, so the
     * branches join without a jump.
     */
    private val minScale = 0.93333334f

    // Scale rises linearly from minScale at -0.5 to its peak at 0.5 and falls back to minScale at 1.5
    override fun transformPage(page: View, position: Float) {
        val contentView = page.findViewById<View>(ResourceIds.IdRes.liveRoomShortVideoView)
        // Positions below -0.5 or above 1.5 are all held at minScale.
        if (position < -1) {
            contentView.scaleX = minScale
            contentView.scaleY = minScale
        } else if (position <= -0.5) {
            contentView.scaleX = minScale
            contentView.scaleY = minScale
        } else if (position <= 0.5) {
            // For example, position 0 gives 1.0 and position 0.5 gives 16/15, about 1.067.
            val scaleX = 1 + position * 2 / 15
            contentView.scaleX = scaleX
            contentView.scaleY = scaleX
        } else if (position <= 1.5) {
            // Position 0.5 gives 1 + 1/15, the same value as the rising branch, and position 1
            // gives exactly 1.0.
            val scaleX = 1 + (2f - 2 * position) / 15
            contentView.scaleX = scaleX
            contentView.scaleY = scaleX
        } else {
            contentView.scaleX = minScale
            contentView.scaleY = minScale
        }
    }
}
