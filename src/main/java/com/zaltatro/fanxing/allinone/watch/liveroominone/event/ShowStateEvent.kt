/*
 * Carries one read-only flag, isShow, fixed at construction.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.event

class ShowStateEvent(
    val isShow: Boolean
)
