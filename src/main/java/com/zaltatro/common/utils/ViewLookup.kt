/*
 * Holds two private function objects that look up a view by resource id when invoked, one through
 * a View and one through an Activity, giving null when nothing matches.
 */
package com.zaltatro.common.utils

import android.app.Activity
import android.view.View

class ViewLookup {

    companion object ViewLookupCompanion {

        private class FindViewLazyFromView(private val view: View, private val res: Int) :
            () -> View? {
            override fun invoke(): View? = view.findViewById(res)
        }

        private class FindViewLazyFromActivity(private val activity: Activity, private val res: Int) :
            () -> View? {
            override fun invoke(): View? = activity.findViewById(res)
        }
    }

}
