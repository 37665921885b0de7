/*
 * Carries a game match result with its room data. It also has two mutable fields set after
 * construction: a shown flag and a position, which getLocation returns.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.event

class GameMatchEvent(
    @get:JvmName("isMatchSuccess") val matchSuccess: Boolean,
    val modelId: Int,
    val uniqueId: Long,
    val userAvatar: String?,
    val appId: String?,
    val gameIconUrl:String?,
    val countDown: Long,
    val roomId: Long
) {

    /**
     * Starts false, and only setShown changes it.
     */
    private var shown = false
    private var position=0

    fun isShown() = shown

    fun setShown(shown: Boolean) {
        this.shown = shown
    }

    /** The position (game type) set after construction. */
    fun getLocation() = position

    fun setPosition(position: Int) {
        this.position = position
    }
}
