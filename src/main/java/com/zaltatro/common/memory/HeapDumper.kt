/*
 * Writes a heap dump of the app to one fixed hprof path. The dump goes either directly through
 * Debug.dumpHprofData or through a fork-based dumper. The directory is external storage when read
 * and write permissions are held, otherwise the app cache directory, so every dump targets the
 * same file.
 */
package com.zaltatro.common.memory

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import android.os.Debug
import android.os.Environment
import android.support.v4.content.ContextCompat
import com.zaltatro.fanxing.leakmonitor.b.FileUtils2
import com.zaltatro.fanxing.leakmonitor.b.Logger
import java.io.File
import shark.HeapAnalysisSuccess

class HeapDumper(private val application: Application) {

    private val hprofSuffix = "/fanxing/hprof.hprof"
    /**
     * Built only the first time a forked dump is requested.
     */
    private val forkDumperLazy = lazy { ForkJvmHeapDumper() }

    interface HeapAnalysisListener {
        fun onHeapAnalysisSuccess(heapAnalysisSuccess: HeapAnalysisSuccess?)
    }

    /**
     * Synchronized on this instance so dumps do not overlap; the non-fork call into dumpHprof
     * re-enters the same monitor. The forked dumper's result is only logged, and the file is
     * returned either way.
     */
    @Synchronized
    fun dumpHprofFile(fork: Boolean): File {
        var createHprofFile = createHprofFile()
        if (fork) {
            Logger.debug("MemoryMonitor", "使用异步方式dump")
            createHprofFile = createHprofFile()
            val forkDumper = getForkDumper()
            val createHprofFileAbsolutePath = createHprofFile.absolutePath
            Logger.debug("MemoryMonitor", "fork == " + forkDumper.dump(createHprofFileAbsolutePath))
        } else {
            createHprofFile = dumpHprof()
        }
        return createHprofFile
    }

    @Synchronized
    fun dumpHprof(): File {

        val createHprofFile = createHprofFile()
        Logger.debug("MemoryMonitor", "dumpHprof  : ${createHprofFile.length()}")
        // Blocks the calling thread until the dump is written.
        Debug.dumpHprofData(createHprofFile.absolutePath)
        Logger.debug("MemoryMonitor", "dumpHprof finish")
        return createHprofFile
    }

    fun createHprofFile(): File {
        val absolutePath = getHprofPath()
        FileUtils2.createFile(absolutePath, 1)
        return File(absolutePath)
    }


    /**
     * Example: with both permissions the result is the external storage root plus
     * /fanxing/hprof.hprof; without them, it is the cache directory plus the same suffix.
     */
    fun getHprofPath(): String {
        val hprofDir: String = if (isExternalStorageAvailable()) {
            Environment.getExternalStorageDirectory().absolutePath
        } else {
            application.cacheDir.absolutePath
        }
        return hprofDir + hprofSuffix
    }

    private fun isExternalStorageAvailable() : Boolean{
        if (application == null) {
            return false
        }
        // Below API 23, storage permissions are granted at install time, so only newer versions
        // need the runtime check, and both read and write must be granted.
        return if (Build.VERSION.SDK_INT >= 23) {
            val permissionWrite = ContextCompat.checkSelfPermission(application, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            val permissionRead = ContextCompat.checkSelfPermission(application, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            permissionWrite && permissionRead
        } else {
            true
        }
    }

    private fun getForkDumper() = forkDumperLazy.value
}
