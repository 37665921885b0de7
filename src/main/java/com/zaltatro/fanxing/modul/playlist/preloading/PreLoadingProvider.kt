/*
 * Gives a preloading source's id and its items for a direction flag and count.
 */
package com.zaltatro.fanxing.modul.playlist.preloading

/**
 *
 * @package com.zaltatro.fanxing.modul.playlist.preloading
 */

interface PreLoadingProvider {

    @get:IPreLoadingSource
    val source: Int

    fun getItems(isNext: Boolean, count: Int): List<PreLoadingItem>

}
