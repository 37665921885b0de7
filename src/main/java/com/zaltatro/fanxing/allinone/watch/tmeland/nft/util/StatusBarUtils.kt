/*
 * Colours an activity's status bar and chooses light or dark icons to match. It does nothing below
 * API 21 and skips the icon step below API 23.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.nft.util

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowManager

/**
 * 状态栏设置工具类
 */
object StatusBarUtils {
    /**
     * 设置状态栏背景色，并同步图标颜色：isDarkBackground 为 false 时使用深色（黑色图标）
     */
    fun setStatusBarColor(activity: Activity, color: Int, isDarkBackground: Boolean) {
        val desirableApiVersion = Build.VERSION_CODES.LOLLIPOP
        if (Build.VERSION.SDK_INT < desirableApiVersion) {
            return
        }

        // statusBarColor takes effect only when the window draws system bar backgrounds and the
        // translucent status flag is cleared.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        activity.window.statusBarColor = color

        applyIconMode(activity, isDarkBackground)
    }

    private fun applyIconMode(activity: Activity, isDarkBackground: Boolean) {
        val desirableApiVersion = Build.VERSION_CODES.M
        if (Build.VERSION.SDK_INT < desirableApiVersion) {
            return
        }
        activity.window.decorView.apply {
            // This assignment replaces every existing system UI flag on the decor view. For a dark
            // background, 0 clears them all, including any fullscreen or layout flags.
            systemUiVisibility =
                if (isDarkBackground)
                    0
                else
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}
