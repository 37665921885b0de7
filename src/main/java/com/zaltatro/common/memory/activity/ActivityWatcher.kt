/*
 * Registered as lifecycle callbacks by install, it ignores every event except destruction and
 * passes each destroyed activity to the LeakWatcher.
 */
package com.zaltatro.common.memory.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.zaltatro.common.memory.LeakConfigHolder
import com.zaltatro.common.memory.LeakWatcher

/**
 * Hands each destroyed activity to the watcher while activity leak watching is open.
 */
class ActivityWatcher private constructor(private val objectWatcher: LeakWatcher) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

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
        // The config is read on each destruction, so switching it off stops watching without
        // unregistering.
        if (LeakConfigHolder.getConfig().open) {
            objectWatcher.watchActivity(activity)
        }
    }

    companion object {
        fun install(application: Application, objectWatcher: LeakWatcher) {
            // Each call registers a new instance, so two installs would hand every destroyed
            // activity to the watcher twice.
            application.registerActivityLifecycleCallbacks(ActivityWatcher(objectWatcher))
        }
    }
}
