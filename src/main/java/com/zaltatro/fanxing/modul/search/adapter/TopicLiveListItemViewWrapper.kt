/*
 * Tells its ItemViewConstraintWrapper parent whether this item counts as disabled, using the
 * parent's coverView, visibleRect and orientation.
 */
package com.zaltatro.fanxing.modul.search.adapter

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import com.zaltatro.fanxing.modul.playlist.widget.ItemViewConstraintWrapper

/**
 * 话题直播列表的Item视图包装类，继承自约束布局的Item视图包装类，调用父类两个参数的构造函数
 */
class TopicLiveListItemViewWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ItemViewConstraintWrapper(context, attrs) {
    override fun isDisabled(): Boolean {
        if (visibility != VISIBLE || coverView == null) {
            return true
        }
        return try {
            // Only orientation 1 measures the cover. A zero-height cover is disabled; a 300 px
            // cover whose visible rect spans 300 px is enabled, while 250 px visible is disabled.
            // Other orientations, and any exception, report not disabled.
            if (orientation == 1) {
                val coverHeight = coverView.height
                if (coverHeight == 0) {
                    return true
                }
                if (visibleRect == null) {
                    visibleRect = Rect()
                }
                val vr = coverView.getLocalVisibleRect(visibleRect as Rect)
                if (vr && visibleRect!!.bottom - visibleRect!!.top >= coverHeight) {
                    return false
                }
                return true
            }
            false
        } catch (e: Exception) {
            false
        }
    }
}
