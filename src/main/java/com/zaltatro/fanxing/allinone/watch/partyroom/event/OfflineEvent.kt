/*
 * Wraps a single offline flag in an event object.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.event

class OfflineEvent(private val isOffline: Boolean)
