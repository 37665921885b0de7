/*
 * Listener whose one method takes no arguments and carries no state details.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.helper

interface GameStateCallback {

    fun onStateChange()

}
