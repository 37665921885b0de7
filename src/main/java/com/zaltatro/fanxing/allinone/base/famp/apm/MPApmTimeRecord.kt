/*
 * Keeps per-stage timing for one mini program, using each MPApmType ordinal as the index into the
 * start and end arrays, the state array and the extras map. A stage goes from state 1 to 2 on
 * start and from 2 to 4 on the first end after it, and every read and parameter write checks that
 * state first.
 */
package com.zaltatro.fanxing.allinone.base.famp.apm

import android.util.ArrayMap
import android.util.SparseArray
import com.zaltatro.fanxing.allinone.json.GsonUtil
import java.util.concurrent.atomic.AtomicIntegerArray

/**
 * 存储小程序不同节点的打点时间
 */
class MPApmTimeRecord(private val appId: String) {
    private val startTimes = LongArray(MPApmType.values().size)
    private val endTimes = LongArray(MPApmType.values().size)
    /**
     * 1: 初始状态;
     * 2: 开始状态;
     * 4: 结束状态;
     */
    private val states = AtomicIntegerArray(MPApmType.values().size).apply {
        for (i in 0 until MPApmType.values().size) set(i, 1)
    }
    private val extras = SparseArray<ArrayMap<String, String>>(MPApmType.values().size)

    /**
     * 开始 并记录当前节点的开始时间
     *
     * @param type 时间节点
     */
    fun start(time: Long, type: MPApmType) {
        val index: Int = type.ordinal
        // Restarting a stage, even one already ended, discards the old end time and puts it back
        // in state 2.
        startTimes[index] = time //start 会修改最新的值
        endTimes[index] = 0
        states[index] = 2
    }

    /**
     * 结束 并记录当前节点的结束时间
     *
     * @param type 时间节点
     */
    fun end(time: Long, type: MPApmType) {
        val index: Int = type.ordinal
        // Only the first end after a start records a time; an end with no start, or a second end,
        // leaves the record untouched.
        if (states.compareAndSet(index, 2, 4)) {
            endTimes[index] = time
        }
    }

    fun getStartTime(type: MPApmType): Long {
        val index: Int = type.ordinal
        return if (states[index] != 1) {
            startTimes[index]
        } else -1

    }

    /**
     * 获取不同节点的时间差
     *
     * @param type 时间节点
     * @return 时间差 （单位：ms）
     */
    fun getDuration(type: MPApmType): Long {
        val index: Int = type.ordinal
        // Example: a start at 1000 and an end at 1250 give 250, while a started but unended stage
        // gives -1.
        return if (states[index] != 4) {
            -1
        } else endTimes[index] - startTimes[index]
    }

    fun isStarted(type: MPApmType): Boolean {
        val index: Int = type.ordinal
        return states[index] == 2
    }

    fun putParams(type: MPApmType, map: ArrayMap<String, String>) {
        val index: Int = type.ordinal
        if (states[index] == 2) {
            if (extras[index] == null) {
                // The passed map itself is stored, so later putParams or putParam calls add
                // entries into the caller's map.
                extras.put(index,map)
            } else {
                extras.get(index)?.apply {
                    putAll(map)
                }
            }
        }
    }

    fun putParam(type: MPApmType, key: String, value: String) {
        val index: Int = type.ordinal
        if (states[index] == 2) {
            val map = extras[index] ?: ArrayMap<String, String>().apply {
                extras.put(index, this)
            }
            map.put(key, value)
        }
    }

    fun removeParams(type: MPApmType): ArrayMap<String, String>? {
        val index: Int = type.ordinal
        val get = extras[index]
        // Extras are dropped whatever the stage state, and null comes back if none were set.
        extras.remove(index)
        return get
    }

    override fun toString(): String {
        // Produces JSON mapping each type string to its duration, with -1 for stages not ended.
        val map = HashMap<String, String>()
        val iterator: Iterator<MPApmType> = MPApmType.values().iterator()
        while (iterator.hasNext()) {
            val type = iterator.next()
            map[type.type] = getDuration(type).toString()
        }
        return GsonUtil.toJson(map)
    }
}
