package com.zaltatro.fanxing.allinone.watch.liveroominone.event

class GameMatchEvent(
    val matchSuccess: Boolean,
    val modelId: Int,
    val uniqueId: Long,
    val userAvatar: String?,
    val appId: String?,
    val gameIconUrl:String?,
    val countDown: Long,
    val roomId: Long
) {

    /**
     * shown and position are mutable state set after construction.
     */
    var shown = false
    var position=0
}
