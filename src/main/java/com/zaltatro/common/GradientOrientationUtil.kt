/*
 * Maps an angle in degrees, in steps of 45, to a gradient drawable orientation.
 */
package com.zaltatro.common

import android.graphics.drawable.GradientDrawable

object GradientOrientationUtil {
    @JvmStatic
    fun toGradientOrientation(integer: Int?):GradientDrawable.Orientation{
        // Only exact values from 0 to 315 in steps of 45 match. Null, 360, negative numbers and
        // in-between values such as 30 all fall back to LEFT_RIGHT, the same as 0.
        return when(integer){
            0->{
                GradientDrawable.Orientation.LEFT_RIGHT
            }
            45->{
                GradientDrawable.Orientation.BL_TR
            }
            90->{
                // 90 maps to BOTTOM_TOP, so rising angles turn the direction counterclockwise from
                // left-to-right.
                GradientDrawable.Orientation.BOTTOM_TOP
            }
            135->{
                GradientDrawable.Orientation.BR_TL
            }
            180->{
                GradientDrawable.Orientation.RIGHT_LEFT
            }
            225->{
                GradientDrawable.Orientation.TR_BL
            }
            270->{
                GradientDrawable.Orientation.TOP_BOTTOM
            }
            315->{
                GradientDrawable.Orientation.TL_BR

            }
            else ->{
                GradientDrawable.Orientation.LEFT_RIGHT
            }
        }
    }
}
