/*
 * Hooks leak watching into the framework fragment lifecycle. install registers activity callbacks
 * so that each newly created activity gets one shared callbacks object on its fragment manager,
 * child fragments included. When a fragment's view or the fragment itself is destroyed, and its
 * activity is not finishing and the matching config flag is on, that object goes to the
 * LeakWatcher with a numeric watch type.
 */
package com.zaltatro.common.memory.fragment

import android.app.Activity
import android.app.Application
import android.app.Fragment
import android.app.FragmentManager
import android.os.Bundle
import com.zaltatro.common.memory.LeakConfigHolder
import com.zaltatro.common.memory.LeakWatcher

/**
 * Implements the function type so that install can call the watcher directly as
 * fragmentWatcher(activity).
 */
class FragmentWatcher(val objectWatcher: LeakWatcher) : (Activity) -> Unit {
    /**
     * One callbacks instance is shared by every registered activity, and being inner it reaches
     * objectWatcher.
     */
    private val callbacks = FragmentCallbacks()

    override fun invoke(activity: Activity) {
        register(activity)
    }

    fun register(activity: Activity) {
        // Passing true makes the callbacks fire for nested child fragments as well.
        activity.fragmentManager.registerFragmentLifecycleCallbacks(callbacks, true)
    }

    private inner class FragmentCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewDestroyed(fm: FragmentManager, fragment: Fragment) {
            val view = fragment.view
            // The config is read on every callback, so a flag change applies to later
            // destructions; a null view or a finishing activity skips the watch.
            if (LeakConfigHolder.getConfig().fragmentViewEnabled && !fragment.activity.isFinishing && view != null) {
                // 3: watch type of a destroyed fragment view
                objectWatcher.watch(view, 3)
            }
        }

        override fun onFragmentDestroyed(fm: FragmentManager, fragment: Fragment) {
            // Fragments destroyed while their activity is finishing are never watched.
            if (LeakConfigHolder.getConfig().fragmentEnabled && !fragment.activity.isFinishing) {
                // 2: watch type of a destroyed fragment
                objectWatcher.watch(fragment, 2)
            }
        }
    }

    companion object {
        /**
         * Registers the fragments of every activity created from now on with one watcher.
         */
        fun install(application: Application, objectWatcher: LeakWatcher) {
            val fragmentWatcher = FragmentWatcher(objectWatcher)
            application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    // Registration happens at creation, so activities created before install are
                    // never covered.
                    fragmentWatcher(activity)
                }

                // The remaining callbacks are empty because the interface requires every method.
                override fun onActivityStarted(activity: Activity) {
                }

                override fun onActivityResumed(activity: Activity) {
                }

                override fun onActivityPaused(activity: Activity) {
                }

                override fun onActivityStopped(activity: Activity) {
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                }

                override fun onActivityDestroyed(activity: Activity) {
                }
            })
        }
    }
}
