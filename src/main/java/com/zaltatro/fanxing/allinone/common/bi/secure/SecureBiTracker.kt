/*
 * Tracks how long a user stays on a source and tab pair. enter sends an enter event and starts a
 * repeating task that sends a stay event each period while the app is in the foreground. leave
 * cancels that task and then sends a leave event. Tasks are kept in a map keyed by source and tab,
 * so each pair has at most one schedule from this object.
 */
package com.zaltatro.fanxing.allinone.common.bi.secure

import com.zaltatro.fanxing.allinone.base.famultitask.task.TaskDispatcher
import com.zaltatro.fanxing.allinone.common.base.AppFacade
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.constant.AppConstants

import java.lang.ref.WeakReference

object SecureBiTracker {
    /**
     * The config value is multiplied by 1000, and values of zero or below fall back to 30; for
     * example, 0 gives 30000 and 45 gives 45000.
     */
    private val periodLazy: Lazy<Long> = lazy {
        var rt = AppConstants.getReportPeriod()
        rt = if (rt <= 0) 30 else rt

        (rt * 1000L)
    }

    private val workMapLazy: Lazy<kotlin.collections.MutableMap<String, WeakReference<Runnable>>> =
        lazy { HashMap<String, WeakReference<Runnable>>() }

    /**
     * 进入来源
     *
     * @param source 来源
     */
    fun enter(@SecureSource source: Int): Unit {
        // Uses an empty tab, so the matching schedule is stopped only through leave(source) or
        // leave(source, "").
        enter(source, "")
    }

    /**
     * 进入来源
     *
     * @param source 来源
     * @param tab    标签
     */
    fun enter(@SecureSource source: Int, tab: String): Unit {
        SecureBiReporter.onEvent(source, tab, 1)
        scheduleReport(source, tab)
        Logger.log("SecureBi", "进入: source = $source,tab = $tab")
    }

    /**
     * 离开来源
     *
     * @param source 来源
     */
    fun leave(@SecureSource source: Int): Unit {
        leave(source, "")
    }

    /**
     * 离开来源
     *
     * @param source 来源
     * @param tab    标签
     */
    fun leave(@SecureSource source: Int, tab: String): Unit {
        // Cancelling before the leave event means no stay event follows it for this pair.
        cancelScheduled(source, tab)
        SecureBiReporter.onEvent(source, tab, 0)
        Logger.log("SecureBi", "离开: source = $source,tab = $tab")
    }

    /**
     * 调度定期上报
     */
    private fun scheduleReport(@SecureSource source: Int, tab: String): Unit {
        // Cancelling first keeps repeated enter calls for the same pair from stacking several
        // repeating tasks.
        cancelScheduled(source, tab)

        val r = Runnable {
            // The foreground check runs on each tick, so periods in the background skip the stay
            // event, but the schedule keeps running until leave.
            if (!AppFacade.isForeground()) {
                Logger.log("SecureBi", "处于后台不上报")
                return@Runnable
            }

            Logger.log("SecureBi", "逗留30秒: source = $source,tab = $tab")
            SecureBiReporter.onEvent(source, tab, 2)
        }

        // Only a weak reference is stored; cancelScheduled passes whatever that reference still
        // holds to TaskDispatcher.cancel.
        workMap.put(makeKey(source, tab), WeakReference(r))

        // The first stay event comes one period after enter, then one every period.
        TaskDispatcher.schedule(r, PERIOD, PERIOD)
    }

    private fun makeKey(@SecureSource source: Int, tab: String): String {
        // Keys are the source number followed by the tab; for example, source 5 and tab home give
        // 5home.
        return source.toString() + tab
    }

    /**
     * 取消上报任务
     */
    private fun cancelScheduled(@SecureSource source: Int, tab: String): Unit {
        if (workMap.containsKey(makeKey(source, tab))) {
            val r = workMap.get(makeKey(source, tab))
            TaskDispatcher.cancel(r?.get())
            workMap.remove(makeKey(source, tab))
        }
    }

    /**
     * 重复间隔
     */
    private val PERIOD: Long
        get() = periodLazy.value

    /**
     * 延时任务
     */
    private val workMap: MutableMap<String, WeakReference<Runnable>>
        get() = workMapLazy.value
}
