package com.zaltatro.fanxing.allinone.watch.liveroominone.event

/**
 * Defaults to 0 when no business source is given.
 */
class BusinessSourceEvent(
    val mBusinessSource: Int=0
){
    /** The same source under the name the more tab reads. */
    val businessSource: Int get() = mBusinessSource
}
