package com.zaltatro.common.memory.fragment

import android.app.Activity
import android.app.Fragment
import android.app.FragmentManager
import com.zaltatro.common.memory.LeakConfig
import com.zaltatro.common.memory.ObjectWatcher

/**
 * Being an (Activity) -> Unit, an instance can be handed straight to code that takes an activity
 * callback; each call registers on that activity.
 */
class FragmentWatcher(val objectWatcher: ObjectWatcher) : (Activity) -> Unit {
    private val callbacks = FragmentCallbacks()

    override fun invoke(activity: Activity) {
        register(activity)
    }

    fun register(activity: Activity) {
        // true makes the registration recursive, so child fragments nested inside this activity's
        // fragments are watched too.
        activity.fragmentManager.registerFragmentLifecycleCallbacks(callbacks, true)
    }

    private inner class FragmentCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewDestroyed(fm: FragmentManager, fragment: Fragment) {
            val view = fragment.view
            // Nothing is watched while the activity is finishing, or when the fragment had no
            // view.
            if (LeakConfig.get().isFragmentViewLeakEnabled && !fragment.activity.isFinishing && view != null) {
                // 3: watch type of a destroyed fragment view
                objectWatcher.watch(view, 3)
            }
        }

        override fun onFragmentDestroyed(fm: FragmentManager, fragment: Fragment) {
            if (LeakConfig.get().isFragmentLeakEnabled && !fragment.activity.isFinishing) {
                // 2: watch type of a destroyed fragment
                objectWatcher.watch(fragment, 2)
            }
        }
    }
}
