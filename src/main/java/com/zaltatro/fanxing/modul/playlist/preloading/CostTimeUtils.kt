/*
 * Gives preloading code start, end and log timing hooks whose bodies are empty, so every call
 * returns at once and both label maps stay empty.
 */
package com.zaltatro.fanxing.modul.playlist.preloading

/**
 * 预加载耗时统计工具类（当前不做任何记录）。
 */
object CostTimeUtils {
    private val TAG: String = CostTimeUtils::class.java.simpleName
    private val startTimes: HashMap<String, Long> = HashMap()
    private val costTimes: HashMap<String, Long> = HashMap()

    fun startCost(label: String, tag: String) {
    }

    fun endCost(label: String = "", tag: String = "default_tag") {
    }

    fun log(tag: String = "default_tag") {
    }
}
