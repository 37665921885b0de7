/*
 * Configures and drives leak monitoring. init stores the application, starts HeapDumpManager,
 * copies settings from the default shared preferences into LeakConfigHolder, registers
 * LeakAnalysisCallback and an event bus subscriber, and then posts a heap dump task. A config
 * event re-decides sampling; when sampling is on, the config is forced open with an interval of at
 * least 60 seconds. The callback keeps a leak flag under "memory_leak_size" in SpHelper, and
 * IdleReportTask later reports that flag and clears it.
 */
package com.zaltatro.common.memory

import android.app.Application
import android.os.Build
import android.os.Environment
import android.preference.PreferenceManager
import android.text.TextUtils
import com.zaltatro.common.app.event.AppBackgroundEvent
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider
import com.zaltatro.fanxing.allinone.common.constant.FxConfig
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.common.utils.SpHelper
import com.tencent.bugly.crashreport.CrashReport
import kotlin.random.Random

object MemoryLeakMonitor {

    /**
     * 0 means no leak has been recorded for the current flag. When the flag is set, this holds the
     * count of type-1 references.
     */
    private var leakCount = 0

    /**
     * Stays null until decideSampling runs; isSampled treats null as false.
     */
    private var sampled: Boolean? = null

    private lateinit var application: Application

    /**
     * application must be assigned before loadLeakConfig reads preferences, and start must run
     * before registerCallback because it creates the proxy.
     */
    fun init(application: Application) {
        this.application = application
        HeapDumpManager.start(application)
        HeapDumpManager.setLeakEnabled(Logger.isDebugEnabled())
        loadLeakConfig()
        HeapDumpManager.registerCallback(LeakAnalysisCallback(application))
        EventBus2.getDefault().register(this)
        ThreadHelper.post(HeapDumpTask)
    }

    /**
     * Turns sampling off and reloads stored preferences, replacing values that refreshConfig
     * forced.
     */
    fun restart() {
        this.sampled = false
        loadLeakConfig()
    }

    private fun loadLeakConfig() {
        val defaultEnabled = defaultEnabled()
        LeakConfigHolder.setOpen(
            PreferenceManager.getDefaultSharedPreferences(application)
                .getBoolean("enable_leak_memory", defaultEnabled)
        )
        // parseIntOrZero maps missing, empty or non-digit text to 0, so "-1" and "abc" both give
        // 0.
        LeakConfigHolder.setStageByIndex(
            parseIntOrZero(
                PreferenceManager.getDefaultSharedPreferences(application)
                    .getString("list_leak_stage", "0")
            )
        )
        val leakConfig = LeakConfigHolder
        leakConfig.setDumpType(
            parseIntOrZero(
                PreferenceManager.getDefaultSharedPreferences(application)
                    .getString("list_leak_dump_stage", "0")
            )
        )
        leakConfig.setMaxLeakObjs(
            parseIntOrZero(
                PreferenceManager.getDefaultSharedPreferences(application)
                    .getString("edit_leak_objs", "5")
            )
        )
        leakConfig.setAnalysisInterval(
            parseIntOrZero(
                PreferenceManager.getDefaultSharedPreferences(application)
                    .getString("edit_leak_analysis_time", "30")
            )
        )
        leakConfig.setFragmentEnabled(
            PreferenceManager.getDefaultSharedPreferences(application)
                .getBoolean("enable_leak_fragment", defaultEnabled)
        )
        leakConfig.setFragmentViewEnabled(
            PreferenceManager.getDefaultSharedPreferences(application)
                .getBoolean("enable_leak_fragment_view", false)
        )
        leakConfig.setAnalysisStage(
            parseIntOrZero(
                PreferenceManager.getDefaultSharedPreferences(application)
                    .getString("list_leak_analysis_stage", "0")
            )
        )

        Logger.debug("MemoryMonitor", "leakConfig : ${LeakConfigHolder.getConfig()}")
    }

    private fun defaultEnabled(): Boolean {
        return false
    }

    /**
     * Appends /fanxing/leak.txt to the absolute path of the external storage root.
     */
    private object LeakFilePath : () -> String {
        override fun invoke(): String {
            val externalStorageDirectory = Environment.getExternalStorageDirectory()
            return "${externalStorageDirectory.absolutePath}/fanxing/leak.txt"
        }

    }

    class LeakAnalysisCallback(private val application: Application) : LeakMonitorListener {

        /**
         * In sampled mode the toast is skipped and only a debug line is logged.
         */
        override fun onStart() {
            if (isSampled()) {
                Logger.debug("MemoryMonitor", "beforeAnalysis 抽样模式不展示toast")
                return
            }
            ThreadHelper.runOnUiThread(Runnable {
                FxToast.show(
                    application,
                    "可能存在内存泄漏,请搜索 MemoryMonitor 日志或到LeakActivity查看分析",
                    1,
                    1
                )
            })
        }

        /**
         * The flag only changes on a transition. For example, with leakCount 0, leakSize 2 and
         * countLeaks 3, the flag is set to true and leakCount becomes 3. A later call with
         * leakSize 0 sets the flag to false and leakCount back to 0. With countLeaks below 3, a
         * positive size changes nothing.
         */
        override fun onStep(leakSize: Int) {
            if (leakSize <= 0) {
                if (leakCount != 0) {
                    SpHelper.put(application, "memory_leak_size", false)
                    Logger.debug("MemoryMonitor", "onResult 误判")
                    leakCount = 0
                }
            } else {
                if (leakCount == 0 && HeapDumpManager.countLeaks() >= 3) {
                    SpHelper.put(application, "memory_leak_size", true)
                    Logger.debug("MemoryMonitor", "onResult 发生泄漏")
                    leakCount = HeapDumpManager.countLeaks()
                }
            }
        }

        /**
         * When why is 1, each leak is posted as a report. For any other value the count is applied
         * only outside sampled mode. onLeaksFound runs in both cases.
         */
        override fun onFinish(
            why: Int,
            leaks: List<String>
        ) {
            if (why == 1) {
                postLeakReports(leaks)
            } else {
                if (!isSampled()) {
                    applyLeakCount(leaks.size)
                }
            }
            onLeaksFound(leaks)
        }
    }

    fun onLeaksFound(leakList: List<String>) {
    }

    private fun applyLeakCount(size: Int) {
    }

    private fun postLeakReports(leakList: List<String>) {
        // Each entry is logged and then posted as a separate exception report.
        for (report in leakList) {
            Logger.debug("MemoryMonitor", "上报 : $report")
            CrashReport.postException(6, "leak", "message : ", report, null)
        }
    }

    /**
     * Heap dumping is enabled while the app is visible and disabled in the background.
     */
    fun onEventMainThread(event: AppBackgroundEvent) {
        Logger.debug("MemoryMonitor", "收到前后台切换事件 : {${event.isVisible}}")
        //前后台状态切换
        HeapDumpManager.setHeapDumpEnabled(event.isVisible)
    }

    private fun parseIntOrZero(s: String?): Int {
        return if (s.isNullOrEmpty() || !TextUtils.isDigitsOnly(s)) {
            0
        } else s.toInt()
    }

    /**
     * If a leak was flagged, records one rate event and clears the flag, so each flagged leak is
     * reported once.
     */
    private object IdleReportTask : Runnable {
        override fun run() {
            val isLeak =
                SpHelper.get(MemoryLeakMonitor.application, "memory_leak_size", false) as Boolean
            Logger.debug("MemoryMonitor", "空闲时上报 : isLeak == $isLeak")
            if (isLeak) {
                ApmDataEnum.APM_MEMORY_LEAK_RATE.startRate(false)
                ApmDataEnum.APM_MEMORY_LEAK_RATE.end()
                SpHelper.put(
                    MemoryLeakMonitor.application,
                    "memory_leak_size",
                    false
                )
            }
        }
    }

    fun scheduleIdleReport() {
        ThreadHelper.post(IdleReportTask)
    }

    /**
     * Any config event of this type triggers a resample and a config refresh.
     */
    fun onEventMainThread(event: ConfigProvider.DragonAnimListener) {
        refreshConfig()
    }

    /**
     * When not sampled, the current LeakConfigHolder values are left unchanged.
     */
    private fun refreshConfig() {
        Logger.debug("MemoryMonitor", "更新配置")
        decideSampling()
        if (isSampled()) {
            LeakConfigHolder.setOpen(true)
            val leakConfig = LeakConfigHolder
            leakConfig.setAnalysisInterval(getDumpIntervalSeconds())
            leakConfig.setAnalysisStage(1)
        }
    }

    /**
     * 抽样模式
     */
    private fun decideSampling() {
        // rate works as a percentage against a uniform draw in [0, 100). A rate of 5.0 samples
        // roughly 5% of the time, and 0.0 never samples.
        val rate = FxConfig.getMemoryLeakSampleRate()
        if (rate == 0.0) {
            sampled = false
            Logger.debug("MemoryMonitor", "是否采样 : ${sampled} , rate = $rate ")
        } else {
            val i = Random.nextDouble(100.0)
            sampled = i <= rate
            Logger.debug("MemoryMonitor", "是否采样 : ${sampled} , i = $i , rate = $rate ")
        }

        // Above Android Q, sampling is turned off whatever the draw was.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            //大于安卓Q 暂不处理
            sampled = false
        }
    }

    /**
     * Enforces a minimum of 60, so 30 becomes 60 and 120 stays 120.
     */
    private fun getDumpIntervalSeconds(): Int {
        val dataLeakSampleInterval = FxConfig.getMemoryLeakSampleInterval()
        return if (dataLeakSampleInterval < 60) {
            60
        } else dataLeakSampleInterval
    }

    fun isSampled() = sampled ?: false

    /**
     * Posted once from init to request a heap dump through HeapDumpManager.
     */
    private object HeapDumpTask : Runnable {
        override fun run() {
            HeapDumpManager.dumpHeap()
        }
    }
}
