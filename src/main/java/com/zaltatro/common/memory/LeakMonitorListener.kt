/*
 * Callbacks for a start signal, integer step updates, and a final result code with messages.
 */
package com.zaltatro.common.memory

interface LeakMonitorListener {
    fun onStart()

    fun onStep(step: Int)

    fun onFinish(result: Int, msgs: List<String>)
}
