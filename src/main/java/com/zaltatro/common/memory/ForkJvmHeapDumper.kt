package com.zaltatro.common.memory

import android.os.Debug
import com.zaltatro.fanxing.leakmonitor.b.Logger

/**
 * HeapDumper's asynchronous dump. Dumping from a forked child process needs a native library that
 * the app does not ship, so this process writes the dump through Debug.dumpHprofData; dump tells
 * whether the file was written.
 */
class ForkJvmHeapDumper {

    fun dump(path: String): Boolean {
        return try {
            Debug.dumpHprofData(path)
            true
        } catch (e: Exception) {
            Logger.error("MemoryMonitor", "dump failed : $e")
            false
        }
    }
}
