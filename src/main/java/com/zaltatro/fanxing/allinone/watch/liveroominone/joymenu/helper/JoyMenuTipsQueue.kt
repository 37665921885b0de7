/*
 * Provides one JoyMenuTipsQueue instance, created lazily under a lock and reachable only through
 * INSTANCE.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.helper

import kotlin.LazyThreadSafetyMode

class JoyMenuTipsQueue private constructor() {

    companion object {
        val INSTANCE: JoyMenuTipsQueue by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            JoyMenuTipsQueue()
        }
    }

}
