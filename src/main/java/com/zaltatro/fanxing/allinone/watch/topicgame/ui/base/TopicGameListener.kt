/*
 * Receives a topic view's panel toggles and its submit-button presses.
 */
package com.zaltatro.fanxing.allinone.watch.topicgame.ui.base

interface TopicGameListener {
    fun onPanelToggled(isExpanded: Boolean)
    fun onSubmit()
}
