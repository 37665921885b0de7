/*
 * Sends statistics events through StatisticsReporter, using the application from AppFacade, with a
 * tab name and a role attached. Both onEvent overloads turn the tab index into a name with
 * tabName. They differ only in the fourth argument: an empty string, or a JSON object that carries
 * a duration.
 */
package com.zaltatro.fanxing.modul.information.helper

import com.zaltatro.fanxing.allinone.common.base.AppFacade
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsEventBuilder
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.jvm.JvmStatic

class UserInfoNewStatisticsUtil {

    /**
     * Tab and Role are markers with source retention only. Nothing checks them at compile time or
     * at run time, so any Int or String passes.
     */
    @MustBeDocumented
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
    annotation class Tab

    @MustBeDocumented
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
    annotation class Role

    companion object {
        @JvmStatic
        fun onEvent(event: String, @Tab tabIndex: Int, @Role role: String) {
            // When there is no duration, an empty string is passed in the slot that the other
            // overload fills with JSON.
            StatisticsReporter.onEvent(AppFacade.getApplication(), event, tabName(tabIndex), "", role)
        }

        @JvmStatic
        fun onEvent(event: String, @Tab tabIndex: Int, @Role role: String, duration: Long) {
            // For example, a duration of 1500 builds an object whose single key "duration" holds
            // 1500.
            val jsonObject = StatisticsEventBuilder.create()
                .put("duration", duration)
                .build()
            StatisticsReporter.onEvent(AppFacade.getApplication(), event, tabName(tabIndex), jsonObject, role)
        }

        /** 根据来源返回埋点的的二级参数. */
        @JvmStatic
        fun tabName(@Tab tabIndex: Int): String {
            // For example, index 2 gives "playback". A negative index or one above 4 gives "none",
            // so an unknown tab still reports instead of failing.
            when (tabIndex) {
                0 -> return "dynamics"
                1 -> return "short_video"
                2 -> return "playback"
                3 -> return "music"
                4 -> return "thumb_up"
                else -> return "none"
            }
        }

    }

}
