/*
 * Gives any view a lazy, unsynchronized delegate that finds a child by id once and caches it.
 */
package com.zaltatro.common.utils

import android.view.View
import kotlin.LazyThreadSafetyMode

class LazyViewFinder {
    companion object {
        fun <T : View> View.lazyFindView(
                res: Int
        ) =
                lazy(LazyThreadSafetyMode.NONE) { findViewById<T>(res) }
    }
}
