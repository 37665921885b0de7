/*
 * A FrameLayout whose companion object holds default layout resource ids for its loading, error
 * and empty states; @JvmOverloads gives Java callers the shorter constructors.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.widget

import android.widget.FrameLayout
import com.zaltatro.fanxing.allinone.res.ResourceIds

class FxMultiStateView @JvmOverloads constructor(context: android.content.Context, attrs: android.util.AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private val defaultLoadingLayout = ResourceIds.LayoutIds.loadingLayout
        /**
         * The error default uses the same layout id as the empty default.
         */
        private val defaultErrorLayout = ResourceIds.LayoutIds.emptyLayout
        private val defaultEmptyLayout = ResourceIds.LayoutIds.emptyLayout
    }
}
