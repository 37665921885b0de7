/*
 * Wraps an activity and a view id as a function that looks up the view on every call.
 */
package com.zaltatro.common.utils

import android.app.Activity
import android.view.View

class ActivityViewLookup(private val activity: Activity, private val res: Int) : () -> View {

    override fun invoke(): View {
        return activity.findViewById(res)
    }
}
