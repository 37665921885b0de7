/*
 * Tracks watched objects through weak references that all share one queue. watch records a
 * reference and then hands checkRetained to the supplied executor, so how long an object gets to
 * be collected depends only on that executor. Each check and the count first empty the queue and
 * drop collected references from the list. An object that is still reachable stays in the list and
 * triggers the listener. The list is shared by the synchronized members.
 */
package com.zaltatro.common.memory

import android.app.Activity
import com.zaltatro.fanxing.allinone.common.base.Logger
import java.lang.ref.ReferenceQueue
import java.util.concurrent.Executor

/**
 * Watches activities that should become unreachable. When a [LeakWeakReference] reaches the
 * [ReferenceQueue], it is removed from the watched list. Otherwise, the activity is considered
 * retained and the [WatchListener] is notified.
 */
class LeakWatcher (
    private val checkRetainedExecutor: Executor
) {
    private val watchedReferences: MutableList<LeakWeakReference> = mutableListOf()
    private val referenceQueue: ReferenceQueue<Any> = ReferenceQueue()
    private var listener: WatchListener?  = null

    interface WatchListener {
        fun onLeakSuspected()
    }

    fun getWatchedReferences(): List<LeakWeakReference> = watchedReferences

    /**
     * Empties the queue before counting, so collected objects are not included in the result.
     */
    @get:Synchronized
    val watchedCount: Int
        get() {
            removeClearedReferences()
            return watchedReferences.size
        }

    fun setListener(listener: WatchListener) {
        this.listener = listener
    }

    fun watchActivity(activity: Activity) = watch(activity, 1)

    /**
     * type: 1 activity, 2 fragment, 3 fragment view.
     */
    @Synchronized
    fun watch(watched: Any, type: Int) {
        val key = watched.javaClass.simpleName
        val reference = LeakWeakReference(watched, key, type, referenceQueue)
        watchedReferences.add(reference)
        Logger.debug("MemoryMonitor", "watching : $type : $key")

        // The check runs later on the executor rather than here, so the object has had a chance to
        // become unreachable by the time it is checked.
        checkRetainedExecutor.execute {
            checkRetained(reference)
        }
    }

    /**
     * A reference that is still reachable stays in the list, and the listener is called again on
     * every check that finds one.
     */
    @Synchronized private fun checkRetained(reference: LeakWeakReference) {
        removeClearedReferences()
        if (reference.get() != null) {
            Logger.debug("MemoryMonitor", "may leak : ${reference.get()?.javaClass?.simpleName}")
            listener?.onLeakSuspected()
        } else {
            watchedReferences.remove(reference)
        }
    }

    /**
     * poll does not block; the loop removes every reference queued so far and stops at the first
     * null.
     */
    private fun removeClearedReferences() {
        var ref: LeakWeakReference?
        do {
            ref = referenceQueue.poll() as LeakWeakReference?
            if (ref != null) {
                watchedReferences.remove(ref)
                Logger.debug("MemoryMonitor", "remove : activity : ${ref.key}")
            }
        } while (ref != null)
    }
}
