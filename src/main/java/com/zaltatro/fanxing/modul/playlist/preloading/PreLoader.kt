/*
 * Contract for a preloader that starts, stops, releases, accepts a gating condition and maps list
 * items to already cached preloads.
 */
package com.zaltatro.fanxing.modul.playlist.preloading

import com.zaltatro.fanxing.modul.playlist.SelectedItem

interface PreLoader {
    fun start()
    fun stop()
    fun release()
    fun setCondition(condition: PreLoadCondition?)
    fun findCacheItems(list: List<SelectedItem>?): List<SelectedItem>?
    fun clear();
    companion object
}
