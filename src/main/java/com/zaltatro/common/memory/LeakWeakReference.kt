/*
 * Weak reference tagged with a key and a type, enqueued on the given queue after its referent is
 * cleared.
 */
package com.zaltatro.common.memory

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

class LeakWeakReference(referent: Any, val key: String, val type: Int, referenceQueue: ReferenceQueue<Any>) : WeakReference<Any>(referent, referenceQueue)
