/*
 * Writes crash details as labelled text lines to a file under the app cache directory, but only
 * while the mock config lists at least one path.
 */
package com.zaltatro.fanxing.core.common.test

import com.zaltatro.fanxing.allinone.common.utils.file.FileUtils
import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder as ApplicationController

/**
 * 发生崩溃时，将相关信息写入本地
 */
object CrashLogWriter {

    private val mockConfig = FxMockInterfaceConfig()

    /**
     * Resolved on first use, so the application must exist by then; a cache dir /data/c gives
     * /data/c/fanxing/crash.txt.
     */
    private val fileName by lazy{
        val app = ApplicationController.getApplication()
        val cacheDir = app.cacheDir.absolutePath
        "$cacheDir/fanxing/crash.txt"
    }

    // 仅在配置了需要模拟的接口时才记录
    fun isEnabled() : Boolean {
        return mockConfig.paths.isNotEmpty()
    }

    fun writeCrashLog(crashType: Int, errorType: String, errorMessage: String, errorStack: String) {

        if (!CrashLogWriter.isEnabled()) {
            return
        }
        // Each field goes on its own key:value line, and the timestamp is epoch milliseconds taken
        // at write time.
        val info = StringBuilder().apply {
            append("timeStamp:").append(System.currentTimeMillis()).append("\n")
            append("crashType:").append(crashType).append("\n")
            append("errorType:").append(errorType).append("\n")
            append("errorMessage:").append(errorMessage).append("\n")
            append("errorStack:").append(errorStack).append("\n")
        }.toString()
        writeToFile(info)
    }

    private fun writeToFile(content: String) {
        // The file is prepared first, and the text is then written as UTF-8 bytes.
        FileUtils.prepareFile(fileName, 1)
        FileUtils.writeBytes(fileName, content.toByteArray())
    }

    fun getFileName2() : String {
        return fileName
    }
}
