/*
 * Startup entry point; init takes a context and an application but has no body.
 */
package com.zaltatro.fanxing.common.base.startup

import android.app.Application
import android.content.Context

/**
 * 初始化入口，当前为空实现
 */
object StartupInitializer {
    fun init(context: Context, application: Application) {
    }
}
