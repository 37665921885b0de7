/*
 * Callback that receives the number of leaks found as an integer.
 */
package com.zaltatro.common.memory

interface LeakCallback {
    fun onLeakCount(leakCount: Int)
}
