/*
 * Declares a contract for reporting a tab's style as an Int, plus runtime-retained annotation
 * classes whose companion objects hold the allowed style and tab index constants.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

interface ITabStyle {
    @TabStyle
    fun getTabStyle():Int


    @Retention(AnnotationRetention.RUNTIME)
    annotation class TabStyle{
        companion object {
            const val STYLE_DARK = 1
            const val STYLE_NORMAL = 0
        }
    }


    @Retention(AnnotationRetention.RUNTIME)
    annotation class TabIndex{
        companion object {
            const val INDEX_FOLLOW = 1
            const val INDEX_IM_SQUARE = 2
        }
    }



}
