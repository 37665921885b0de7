/*
 * Static helpers for play-list layout and selection: a grid-span count adjustment, grouping of
 * items by aspect ratio, and filtering to short-video items. All three accept null input and
 * return a value instead of failing.
 */
package com.zaltatro.fanxing.modul.playlist.grouping

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.modul.playlist.SelectedItem

class PlayListUtils {
    companion object Helper {

        /**
         * Returns itemCount plus one only when the view at offset is laid out, uses
         * GridLayoutManager params and sits in span 0; for example, itemCount 10 with offset 4 in
         * the first column gives 11. A null manager, an offset outside 0 until the manager's item
         * count, a view that is not laid out, a non-grid layout or any exception all give
         * itemCount unchanged.
         */
        @JvmStatic
        fun getSpanOffset(layoutManager: RecyclerView.LayoutManager?, itemCount: Int, offset: Int): Int {
            try {
                if (layoutManager == null || (offset < 0) || (offset >= layoutManager.itemCount)) {
                    return itemCount
                }
                val view = layoutManager.findViewByPosition(offset)
                if (view == null) {
                    return itemCount
                }
                val layoutParams = view.layoutParams
                if (layoutParams is GridLayoutManager.LayoutParams) {
                    if (layoutParams.spanIndex == 0) {
                        return itemCount + 1
                    }
                }
            } catch (e: Exception) {
            }
            return itemCount
        }

        /**
         * Buckets non-null items by exact Float aspectRatio, so 1.77f and 1.78f form separate
         * groups. Items keep their input order within a group, but group order follows the HashMap
         * and is unspecified. A null list gives an empty map.
         */
        @JvmStatic
        fun groupByRatio( itemList: List<SelectedItem?>?): Map<Float, List<SelectedItem?>> {
            val fMap = HashMap<Float, MutableList<SelectedItem?>>()
            itemList?.forEach {
                it?.let {
                    val ratio = it.aspectRatio
                    if (fMap.containsKey(ratio)) {
                        fMap[ratio]?.add(it)
                    } else {
                        fMap[ratio] = ArrayList<SelectedItem?>(0).apply {
                            add(it)
                        }
                    }
                }
            }
            // Logs each group key with its items' roomId only when logging is on, so the extra
            // pass costs nothing otherwise.
            if (Logger.enabled) {
                fMap.forEach { entry ->
                    entry.value.forEach {
                        it?.let {
                            Logger.info("jd", "--group_name=${entry.key}-${it.roomId}")
                        }
                    }
                }
            }

            return fMap
        }

        /**
         * Returns a new list of the non-null items whose isShortVideo is true, in input order.
         * Null or empty input gives an empty list, never null.
         */
        @JvmStatic
        fun filterEnabled(itemList: List<SelectedItem?>?):List<SelectedItem?> {
            return mutableListOf<SelectedItem?>().apply {
                itemList?.forEach {
                    it?.let {
                        if (it.isShortVideo) {
                            add(it)
                        }
                    }
                }
            }
        }
    }

}
