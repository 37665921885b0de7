/*
 * Gives process-wide access to timing records keyed by app id, creating a record only on start and
 * forwarding every other call to an existing one. Times come from SystemClock.elapsedRealtime, so
 * durations are milliseconds on a clock unaffected by wall-clock changes. Calls for an app id with
 * no record do nothing or return -1, false, null or an empty string.
 */
package com.zaltatro.fanxing.allinone.base.famp.apm

import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.util.ArrayMap
import java.util.concurrent.ConcurrentHashMap

/**
 * 小程序性能数据工具类
 */
object MPApmTracker {

    /** The tracker for Java callers, which read it as a static field. */
    @JvmField
    val instance: MPApmTracker = this

    private val timeRecords = ConcurrentHashMap<String, MPApmTimeRecord>() // 初始容量为 16

    /**
     * 开始
     * 只是此类型开始 可重复start
     *
     * @param appId
     * @param mpApmType
     */
    fun start(appId: String, mpApmType: MPApmType) {
        val timeRecord = timeRecords.getOrPut(appId) { MPApmTimeRecord(appId) }
        timeRecord.start(SystemClock.elapsedRealtime(), mpApmType)
    }

    /**
     * 结束
     * end 只能stat后使用
     *
     * @param appId
     * @param mpApmType
     */
    fun end(appId: String, mpApmType: MPApmType) {
        val timeRecord = timeRecords[appId]
        // An end for an app id that was never started is dropped, since no record exists yet.
        timeRecord?.end(SystemClock.elapsedRealtime(), mpApmType)
    }

    /**
     * 持续性时间
     * 需要在start和end之后使用
     *
     * @param appId
     * @param mpApmType
     * @return 有效返回不是-1，无效返回值为 -1
     */
    fun getDuration(appId: String, mpApmType: MPApmType): Long {
        val timeRecord = timeRecords[appId]
        return timeRecord?.getDuration(mpApmType) ?: -1
    }

    fun getStartTime(appId: String, mpApmType: MPApmType): Long {
        val timeRecord = timeRecords[appId]
        return timeRecord?.getStartTime(mpApmType) ?: -1
    }

    fun isStarted(appId: String, mpApmType: MPApmType): Boolean {
        val timeRecord = timeRecords[appId]
        return timeRecord?.isStarted(mpApmType) ?: false
    }

    fun putParams(appId: String, mpApmType: MPApmType, map: ArrayMap<String, String>) {
        val timeRecord = timeRecords[appId]
        timeRecord?.putParams(mpApmType, map)
    }

    fun putParam(appId: String, mpApmType: MPApmType, key: String, value: String) {
        val timeRecord = timeRecords[appId]
        timeRecord?.putParam(mpApmType, key, value)
    }

    fun removeParams(appId: String, mpApmType: MPApmType): ArrayMap<String, String>? {
        val timeRecord = timeRecords[appId]
        val get = timeRecord?.removeParams(mpApmType)
        return get
    }

    fun removeAppId(appId: String) {
        // Removing the record discards all its times and extras, so a later start begins from a
        // fresh record.
        timeRecords.remove(appId)
    }

    fun clearAll() {
        timeRecords.clear()
    }

    fun toJson(appId: String): String {
        val record = timeRecords[appId]
        val json = record?.toString()
        // An empty string here means the app id has no record.
        return (if (json.isNullOrEmpty()) "" else json)
    }

    fun beginTrace(traceName: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Async sections need API 29 or later, so older devices skip tracing; the name gets
            // the famp_ prefix with cookie 0, so endTrace must pass the same name to close it.
            Trace.beginAsyncSection("famp_$traceName",0)
        }
    }

    fun endTrace(traceName: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Trace.endAsyncSection("famp_$traceName",0)
        }
    }
}
