/*
 * Adds an extra bottom padding, read from a dimension resource, to up to four views that bindViews
 * looks up in the root view. bindViews must run before applyPadding, or every view is still null
 * and nothing changes.
 */
package com.zaltatro.allinone.watch.dynamic.card

import android.app.Activity
import android.os.Handler
import android.view.View
import com.zaltatro.fanxing.allinone.resource.R

class HeaderPaddingHelper(activity: Activity, handler: Handler.Callback) : BaseDynamicDelegate(activity, handler) {

    private var headerView: View? = null
    private var tabView: View? = null
    private var backView: View? = null
    private var moreView: View? = null

    override fun bindViews(rootView: View?) {
        super.bindViews(rootView)
        rootView ?: return

        headerView = rootView.findViewById(R.id.header_view)
        tabView = rootView.findViewById(R.id.tab_view)
        backView = rootView.findViewById(R.id.back_view)
        moreView = rootView.findViewById(R.id.more_view)
    }

    /**
     * Each call adds the offset again on top of the current bottom padding, so calling it twice
     * doubles the extra space.
     */
    fun applyPadding() {
        addBottomPadding(headerView)
        addBottomPadding(tabView)
        addBottomPadding(backView)
        addBottomPadding(moreView)
    }

    private fun addBottomPadding(view: View?) {
        view?.let {
            val bottomPadding = it.resources.getDimensionPixelOffset(R.dimen.extra_bottom_padding)
            it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, it.paddingBottom + bottomPadding)
        }
    }
}
