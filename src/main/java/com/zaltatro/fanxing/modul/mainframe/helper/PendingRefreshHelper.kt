/*
 * Keeps a pending-refresh flag and decides when refresh runs: refreshIfNeeded calls it only when
 * forced, and onShown calls it only when the flag is set.
 */
package com.zaltatro.fanxing.modul.mainframe.helper

import android.content.Context
import android.support.v7.widget.RecyclerView
import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder as ApplicationHolder
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils

/**
 * 待刷新助手
 */
class PendingRefreshHelper {

    private var pendingRefresh = false

    /**
     * Twice the screen height in pixels, read once from the application context when the helper is
     * created.
     */
    private val spacing = DisplayUtils.getScreenHeight(ApplicationHolder.getApplication() as Context) * 2

    /**
     * @param force 为 true 时立即刷新
     */
    fun refreshIfNeeded(force: Boolean) {
        if (force) {
            refresh()
        }
    }

    fun attachTo(recyclerView: RecyclerView) {
    }

    /**
     * 若待刷新标记为真则刷新并清除标记。
     */
    fun onShown() {
        if (pendingRefresh) {
            // The flag is cleared before refreshing, so one pending request leads to at most one
            // refresh even if onShown runs again.
            pendingRefresh = false
            refresh()
        }
    }

    private fun refresh() {
    }
}
