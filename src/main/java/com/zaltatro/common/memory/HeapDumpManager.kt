/*
 * A singleton that connects leak watching to heap dumping. start builds a HeapDumpProxy on a
 * dedicated dump thread and gives it the shared LeakWatcher; it also installs the activity and
 * fragment watchers, which feed that same watcher. Most methods delegate to heapDumpProxy, a
 * lateinit property, so calling them before start throws. getLeakKeys and countLeaks read the
 * watcher directly.
 */
package com.zaltatro.common.memory

import android.app.Application
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.zaltatro.common.memory.activity.ActivityWatcher
import com.zaltatro.common.memory.fragment.FragmentWatcher
import com.zaltatro.fanxing.leakmonitor.b.Logger
import com.zaltatro.fanxing.leakmonitor.heapdump.HeapDumpProxy
import java.io.File
import java.util.concurrent.Executor
import shark.HeapAnalysisSuccess

object HeapDumpManager {

    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * The dump thread is created and started on first access, and every later call reuses its
     * looper.
     */
    private val dumpHandler: Handler by lazy {
        val thread = HandlerThread("MemoryMonitor-Heap-Dump")
        thread.start()
        Handler(thread.looper)
    }
    /**
     * The executor given to LeakWatcher does not run commands at once; it queues each one on the
     * main thread 5000 ms later.
     */
    private val executor =
        object : Executor {
            override fun execute(command: Runnable) {
                mainHandler.postDelayed(command, 5000L)
            }
        }
    private val leakReferences = LeakWatcher(executor)
    private lateinit var heapDumpProxy: HeapDumpProxy

    fun start(application: Application) {
        heapDumpProxy = HeapDumpProxy(application, dumpHandler, leakReferences)

        //安装Activity引用监听器
        ActivityWatcher.install(application, leakReferences)
        FragmentWatcher.install(application, leakReferences)
    }

    fun setLeakEnabled(enabled: Boolean) {
        Logger.setEnabled(enabled)
    }

    @Synchronized
    fun analyzeHeapDump(listener: HeapDumper.HeapAnalysisListener, file: File?) {
        if (file == null) {
            return
        }
        this.heapDumpProxy.analyze(file, listener)
    }

    fun getHeapDumpFile(exist: Boolean): File? {
        return this.heapDumpProxy.getHeapDumpFile(exist)
    }

    fun getHeapDumpPath(): String? {
        return heapDumpProxy.getHeapDumpPath()
    }

    fun getLastAnalysis(): HeapAnalysisSuccess? {
        return this.heapDumpProxy.getLastAnalysis()
    }

    fun getDumpThreadHandler(): Handler {
        return dumpHandler
    }

    fun dumpHeap() {
        this.heapDumpProxy.dumpHeap()
    }

    /**
     * Returns an empty string when nothing is watched. Otherwise each key is followed by a
     * newline, so keys a and b give "a\nb\n".
     */
    fun getLeakKeys(): String {
        if (this.leakReferences.watchedCount <= 0) {
            return ""
        }
        val sb = StringBuilder()
        for (ref in leakReferences.getWatchedReferences()) {
            sb.append(ref.key)
            sb.append("\n")
        }
        return sb.toString()
    }

    fun countLeaks(): Int {
        var n = 0
        for (ref in leakReferences.getWatchedReferences()) {
            // Only references whose type equals 1 are counted; all others are skipped.
            if (ref.type == 1) {
                n++
            }
        }
        return n
    }

    fun registerCallback(callBack: LeakMonitorListener) {
        heapDumpProxy.registerCallback(callBack)
    }

    fun setHeapDumpEnabled(enabled: Boolean) {
        this.heapDumpProxy.setHeapDumpEnabled(enabled)
    }
}
