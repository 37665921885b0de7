/*
 * Keeps one process-wide LeakConfig that is filled from the default shared preferences the first
 * time the object is touched, so AppContext must already be set by then. Each setter changes that
 * one instance in place and logs the whole config. getConfig hands out the same live object, so
 * callers see later setter changes without asking again.
 */
package com.zaltatro.common.memory

import android.preference.PreferenceManager
import android.text.TextUtils
import com.zaltatro.fanxing.allinone.common.base.AppContext
import com.zaltatro.fanxing.allinone.common.base.Logger

object LeakConfigHolder {
    private val leakConfig : LeakConfig = LeakConfig()

    init {
        setOpen(PreferenceManager.getDefaultSharedPreferences(AppContext.getContext()).getBoolean("enable_leak_memory", defaultEnabled()))
        // Preferences hold the stage as a string index; empty or non-digit text falls back to 0,
        // so "2" gives LeakCount and "abc" or "-1" gives Always.
        setStageByIndex(PreferenceManager.getDefaultSharedPreferences(AppContext.getContext()).getString("list_leak_stage", "0")?.let {
            if (it.isNotEmpty() && TextUtils.isDigitsOnly(it)) {
                Integer.valueOf(it) ?: 0
            } else {
                0
            }
        } ?: 0)
        setDumpType(PreferenceManager.getDefaultSharedPreferences(AppContext.getContext()).getString("list_leak_dump_stage", "0")?.let {
            if (it.isNotEmpty() && TextUtils.isDigitsOnly(it)) {
                Integer.valueOf(it) ?: 0
            } else {
                0
            }
        } ?: 0)
        // The default "3" only applies when the key is missing; a stored "" or "x" gives 0, not 3.
        setMaxLeakObjs(PreferenceManager.getDefaultSharedPreferences(AppContext.getContext()).getString("edit_leak_objs", "3")?.let {
            if (it.isNotEmpty() && TextUtils.isDigitsOnly(it)) {
                Integer.valueOf(it) ?: 0
            } else {
                0
            }
        } ?: 0)
        // The interval is read in seconds; invalid text becomes 0 the same way as the fields
        // above.
        setAnalysisInterval(PreferenceManager.getDefaultSharedPreferences(AppContext.getContext()).getString("edit_leak_analysis_time", "30")?.let {
            if (it.isNotEmpty() && TextUtils.isDigitsOnly(it)) {
                Integer.valueOf(it) ?: 0
            } else {
                0
            }
        } ?: 0)
        Logger.debug("MemoryMonitor", "leakConfig : $leakConfig")
    }

    /**
     * Only 1 and 2 have their own stage; 0 and any other number, such as 7, map to Always.
     */
    fun setStageByIndex(index: Int) {
        val newStage =  when (index) {
            1 -> LeakStage.Background
            2 -> LeakStage.LeakCount
            else -> LeakStage.Always
        }
        setStage(newStage)
    }
    private fun setStage(stage: LeakStage) {
        leakConfig.stage = stage
        Logger.debug("MemoryMonitor", "leakConfig : $leakConfig")
    }

    fun setDumpType(dumpType: Int) {
        leakConfig.dumpType = dumpType
        Logger.debug("MemoryMonitor", "leakConfig : $leakConfig")
    }
    fun setMaxLeakObjs(maxLeakObjs: Int) {
        leakConfig.maxleakObjs = maxLeakObjs
        Logger.debug("MemoryMonitor", "leakConfig : $leakConfig")
    }
    fun setAnalysisInterval(analysisInterval: Int) {
        leakConfig.analysisInterval = analysisInterval
        Logger.debug("MemoryMonitor", "leakConfig : $leakConfig")
    }

    fun setOpen(open: Boolean) {
        leakConfig.open = open
        Logger.debug("MemoryMonitor", "leakConfig : $leakConfig")
    }

    fun setFragmentEnabled(enabled: Boolean) {
        leakConfig.fragmentEnabled = enabled
        Logger.debug("MemoryMonitor", "leakConfig : $leakConfig")
    }

    fun setFragmentViewEnabled(enabled: Boolean) {
        leakConfig.fragmentViewEnabled = enabled
        Logger.debug("MemoryMonitor", "leakConfig : $leakConfig")
    }

    fun setAnalysisStage(analysisStage: Int) {
        leakConfig.analysisStage = analysisStage
        Logger.debug("MemoryMonitor", "leakConfig : $leakConfig")
    }

    /**
     * Returns the shared instance itself, so changes made through it bypass the setters' logging.
     */
    fun getConfig() = leakConfig

    /**
     * Leak monitoring stays off unless the enable_leak_memory preference is set to true.
     */
    private fun defaultEnabled() = false
}
