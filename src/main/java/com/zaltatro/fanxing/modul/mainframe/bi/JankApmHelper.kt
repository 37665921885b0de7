/*
 * Measures frame jank for one screen, identified by cid, while it is shown, and reports it through
 * ApmReporter when it is hidden. The constructor fixes the report parameters and wires a
 * FrameSyncCollector as the only frame listener of an ApmMonitor. onShow starts monitoring. onHide
 * copies the collector's JSON into the parameters, resets the collector, stops the monitor and
 * reports. onRelease tears both down. The started flag turns repeated onShow or onHide calls into
 * no-ops.
 */
package com.zaltatro.fanxing.modul.mainframe.bi

import android.app.Activity
import com.zaltatro.common.player.DevicePerformanceUtils
import com.zaltatro.fanxing.allinone.common.base.AppFacade
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.watch.watchdog.ApmReporter
import com.zaltatro.fanxing.modul.mainframe.bi.jank.ApmMonitor
import com.zaltatro.fanxing.modul.mainframe.bi.jank.JankDataCollector
import com.zaltatro.fanxing.modul.mainframe.bi.jank.collector.FrameSyncCollector
import com.zaltatro.fanxing.modul.mainframe.bi.jank.listener.FrameListener
import com.zaltatro.fanxing.util.StateCallback

class JankApmHelper(cid: Int, activity: Activity) : StateCallback {
    private val cid: Int
    /**
     * Parameters reused by every report from onHide; only the jank entry changes between reports.
     */
    private val biParams: HashMap<String, Any>
    private val jankCollector: FrameSyncCollector
    private val jankMonitor: ApmMonitor
    private var started = false


    init {
        this.cid = cid
        biParams = hashMapOf()
        val refreshRate: Int = DevicePerformanceUtils.getRefreshRate(activity)
        biParams["cid"] = cid.toString()
        biParams["level"] = DevicePerformanceUtils.getDeviceLevel(AppFacade.getApplication(), DeviceLevelConfig.DEFAULT).toString()
        biParams["hz"] = refreshRate.toString()
        biParams["type"] = 11
        val dataCollector = JankDataCollector()
        val frameListeners = ArrayList<FrameListener>(0)
        jankCollector = FrameSyncCollector(cid, dataCollector)
        frameListeners.add(jankCollector)
        jankMonitor = ApmMonitor(activity.applicationContext, cid, frameListeners)
        // prepare runs once here, while start and stop are paired through onShow and onHide.
        jankMonitor.prepare()
    }

    override fun onShow() {
        if (started) return
        started = true
        jankMonitor.start()
        Logger.debug("JankApmHelper", "startApm: $cid")
    }

    override fun onHide() {
        if (!started) return
        biParams.remove("jank")
        val jankData = jankCollector.toJson()
        Logger.debug("JankApmHelper", "stopApm: $cid  $jankData")
        biParams["jank"] = jankData
        // Resetting after the snapshot makes the next shown period start from empty data.
        jankCollector.reset()
        jankMonitor.stop()
        ApmReporter.report(biParams)
        started = false
    }

    override fun onRelease() {
        jankMonitor.release()
        jankCollector.stop()
    }

    companion object
}
