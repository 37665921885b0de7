/*
 * Watches destroyed activities for leaks and passes heap dump and analysis requests on to a
 * HeapDumpProxy. install registers a lifecycle observer that hands each destroyed activity to a
 * LeakWatcher. It also builds the proxy with a handler on a background thread. The watcher's
 * executor runs its work on the main thread five seconds later. Until install runs, the
 * proxy-backed calls return null or do nothing.
 */
package com.zaltatro.common.memory

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.zaltatro.fanxing.leakmonitor.heapdump.HeapDumpProxy
import java.io.File
import java.util.concurrent.Executor
import shark.HeapAnalysisSuccess

/**
 * @desc 内存监控器
 */
object MemoryMonitor {
    /**
     * Stays null until install runs, and every use goes through ?., so earlier calls are no-ops.
     */
    private var dumpManager: HeapDumpProxy? = null

    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * The first access starts the thread once, and every later call reuses the same looper.
     */
    private val backgroundHandler by lazy {
        val handlerThread = HandlerThread("MemoryMonitor-Heap-Dump")
        handlerThread.start()
        Handler(handlerThread.looper)
    }

    /**
     * Any command the watcher submits runs on the main looper 5000 ms later, not at once.
     */
    private val delayedExecutor = object : Executor {
        override fun execute(command: Runnable) {
            mainHandler.postDelayed(command, 5000L)
        }
    }

    private val watcher: LeakWatcher = LeakWatcher(delayedExecutor);

    /**
     * Calling this twice registers a second observer and replaces the proxy.
     */
    fun install(application: Application) {
        application.registerActivityLifecycleCallbacks(ActivityLifecycleObserver())
        dumpManager = HeapDumpProxy(application, backgroundHandler, watcher)
    }

    /**
     * The object lock serializes concurrent requests, and a null file returns before reaching the
     * proxy.
     */
    @Synchronized
    fun analyzeHeap(callback: HeapDumper.HeapAnalysisListener?, heapDumpFile: File?) {
        if (heapDumpFile == null) return
        dumpManager?.analyze(heapDumpFile, callback)
    }

    fun getDumpFile(): File? {
        return dumpManager?.getHeapDumpFile(false)
    }

    fun getDumpPath(): String? {
        return dumpManager?.getHeapDumpPath()
    }

    fun getAnalysisResult(): HeapAnalysisSuccess? {
        return dumpManager?.getLastAnalysis()
    }

    fun getDumpHandler(): Handler {
        return backgroundHandler
    }

    /**
     * Returns an empty string when nothing is watched; otherwise it lists each watched key
     * followed by a newline.
     */
    fun describeLeaks(): String {
        val watchedCount = watcher.watchedCount
        if (watchedCount <= 0) return ""
        val stringBuilder = StringBuilder()
        val watchedReferences = watcher.getWatchedReferences()
        for (reference in watchedReferences) {
            stringBuilder.append(reference.key)
            stringBuilder.append("\n")
        }
        return stringBuilder.toString()
    }

    internal class ActivityLifecycleObserver : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        /**
         * Destroy is the only event used here: each destroyed activity goes to the watcher.
         */
        override fun onActivityDestroyed(activity: Activity) {
            watcher.watchActivity(activity)
        }

    }

    fun registerCallback(callBack: LeakCallback) {
        dumpManager?.addLeakCallBack(callBack)
    }
}
