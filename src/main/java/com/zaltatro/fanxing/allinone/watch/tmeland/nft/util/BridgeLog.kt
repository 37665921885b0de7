/*
 * Logging facade for the bridge with info, error and debug entry points. The two log overloads
 * forward to debug and error respectively.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.nft.util

object BridgeLog {
    @JvmStatic
    fun info(tag: String, msg: String) {}

    @JvmStatic
    fun error(tag: String, msg: String, thr: Throwable?) {}

    @JvmStatic
    fun debug(tag: String, msg: String) {}

    @JvmStatic
    fun log(tag: String, msg: String) = debug(tag, msg)

    @JvmStatic
    fun log(tag: String, msg: String, thr: Throwable?) = error(tag, msg, thr)
}
