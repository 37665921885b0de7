/*
 * Implements LogReporter by passing each call straight to Bugly: messages go to BuglyLog at info
 * level, and the user id, caught throwables and custom events go to CrashReport.
 */
package com.zaltatro.fanxing.common.base.livebase

import com.zaltatro.fanxing.livebase.report.LogReporter
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport

object BuglyCrashReporter : LogReporter {
    override fun logMessage(log: String) {
        // Each message is written to the Bugly log, which Bugly attaches to reports.
        BuglyLog.i("BuglyCrashReporter", log)
    }

    override fun setUserId(userId: String) {
        CrashReport.setUserId(userId)
    }

    override fun reportCrash(e: Throwable, thread: Thread) {
        CrashReport.postCatchedException(e, thread)
    }

    /**
     * The event fields are handed on unchanged, and extra may be null.
     */
    override fun reportEvent(type: Int, name: String, msg: String, trace: String, extra: Map<String, String>?) {
        CrashReport.postException(
            type, name, msg, trace, extra
        )
    }

}
