package com.zaltatro.fanxing.common.base.livebase

import com.zaltatro.fanxing.livebase.report.LogReporter
import com.tencent.bugly.crashreport.CrashReport

object BuglyCrashReporter : LogReporter {
    override fun logMessage(log: String) {
        // Only the latest message is kept: each call overwrites the user id Bugly attaches to
        // reports.
        CrashReport.setUserId(log)
    }

    override fun setUserId(userId: String) {
        CrashReport.setUserId(userId)
    }

    override fun reportCrash(e: Throwable, thread: Thread) {
        CrashReport.postCatchedException(e, thread)
    }

    override fun reportEvent(type: Int, name: String, msg: String, trace: String, extra: Map<String, String>?) {
        CrashReport.postException(
            type, name, msg, trace, extra
        )
    }

}
