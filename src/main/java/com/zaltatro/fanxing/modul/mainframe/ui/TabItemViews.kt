/*
 * Exposes a tab item's container, icon, title and indicator views; each may be null.
 */
package com.zaltatro.fanxing.modul.mainframe.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView

interface TabItemViews {
    fun getContainerView(): View?

    fun getIconView(): ImageView?

    fun getTitleView(): TextView?

    fun getIndicatorView(): View?
}
