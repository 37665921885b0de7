package com.zaltatro.fanxing.leakmonitor.heapdump

import android.app.Application
import android.os.Handler
import android.os.SystemClock
import com.zaltatro.common.memory.HeapAnalysisFormatter
import com.zaltatro.common.memory.HeapDumper
import com.zaltatro.common.memory.LeakCallback
import com.zaltatro.common.memory.LeakConfigHolder
import com.zaltatro.common.memory.LeakMonitorListener
import com.zaltatro.common.memory.LeakStage
import com.zaltatro.common.memory.LeakWatcher
import com.zaltatro.fanxing.leakmonitor.a.MemoryLeakAnalyzer
import com.zaltatro.fanxing.leakmonitor.b.Logger
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import shark.HeapAnalysisSuccess

/**
 * Joins the watcher, the heap dumper and the analyzer. When the watcher suspects a retained object,
 * the dump thread counts what survives a GC and reports the count; as the config's stage allows,
 * and at most once per analysis interval, it then dumps the heap, analyses it and hands the leak
 * traces to the listeners.
 */
class HeapDumpProxy(
    application: Application,
    private val dumpHandler: Handler,
    private val watcher: LeakWatcher
) : LeakWatcher.WatchListener {

    private val heapDumper = HeapDumper(application)
    private val listeners = CopyOnWriteArrayList<LeakMonitorListener>()
    private val leakCallbacks = CopyOnWriteArrayList<LeakCallback>()

    /**
     * Follows the foreground state: true while the app is in the foreground.
     */
    @Volatile
    private var heapDumpEnabled = true

    @Volatile
    private var lastAnalysis: HeapAnalysisSuccess? = null

    /**
     * Read and written on the dump thread only.
     */
    private var lastAnalysisTime = 0L

    init {
        watcher.setListener(this)
    }

    override fun onLeakSuspected() {
        dumpHandler.post { checkRetained(false) }
    }

    fun dumpHeap() {
        dumpHandler.post { checkRetained(false) }
    }

    /**
     * In the Background stage, what is retained when the app leaves the foreground is dumped then.
     */
    fun setHeapDumpEnabled(enabled: Boolean) {
        heapDumpEnabled = enabled
        if (!enabled && LeakConfigHolder.getConfig().stage == LeakStage.Background) {
            dumpHandler.post { checkRetained(true) }
        }
    }

    private fun checkRetained(leftForeground: Boolean) {
        val config = LeakConfigHolder.getConfig()
        if (!config.open) {
            return
        }
        // Only what survives a GC counts as retained; the pause lets cleared references reach the queue.
        Runtime.getRuntime().gc()
        SystemClock.sleep(100)
        System.runFinalization()
        val count = watcher.watchedCount
        Logger.debug(TAG, "retained : $count")
        for (listener in listeners) {
            listener.onStep(count)
        }
        for (callback in leakCallbacks) {
            callback.onLeakCount(count)
        }
        if (count <= 0) {
            return
        }
        val due = when (config.stage) {
            LeakStage.Always -> heapDumpEnabled
            LeakStage.Background -> leftForeground
            LeakStage.LeakCount -> heapDumpEnabled && count >= config.maxleakObjs
        }
        val now = SystemClock.elapsedRealtime()
        if (!due || (lastAnalysisTime != 0L && now - lastAnalysisTime < config.analysisInterval * 1000L)) {
            return
        }
        lastAnalysisTime = now
        for (listener in listeners) {
            listener.onStart()
        }
        val analysis = analyze(heapDumper.dumpHprofFile(config.dumpType == 0), null) ?: return
        val leaks = HeapAnalysisFormatter.buildLeakTraceStrings(analysis)
        for (listener in listeners) {
            listener.onFinish(config.analysisStage, leaks)
        }
    }

    /**
     * Runs on the caller's thread; the listener gets null when the analysis fails.
     */
    fun analyze(file: File, listener: HeapDumper.HeapAnalysisListener?): HeapAnalysisSuccess? {
        val analysis = try {
            MemoryLeakAnalyzer().analyze(file, null)
        } catch (e: Exception) {
            Logger.error(TAG, "analysis failed : $e")
            null
        }
        val success = analysis as? HeapAnalysisSuccess
        if (success != null) {
            lastAnalysis = success
        }
        listener?.onHeapAnalysisSuccess(success)
        return success
    }

    /**
     * exist: the last dump's file, or null when there is none; otherwise a new dump, written now on
     * the caller's thread.
     */
    fun getHeapDumpFile(exist: Boolean): File? {
        if (exist) {
            val file = File(heapDumper.getHprofPath())
            return if (file.length() > 0) file else null
        }
        return heapDumper.dumpHprof()
    }

    fun getHeapDumpPath(): String = heapDumper.getHprofPath()

    fun getLastAnalysis(): HeapAnalysisSuccess? = lastAnalysis

    fun registerCallback(listener: LeakMonitorListener) {
        listeners.add(listener)
    }

    fun addLeakCallBack(callback: LeakCallback) {
        leakCallbacks.add(callback)
    }

    companion object {
        private const val TAG = "MemoryMonitor"
    }
}
