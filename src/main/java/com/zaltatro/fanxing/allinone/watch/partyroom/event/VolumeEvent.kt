/*
 * Pairs a volume level with the user id it belongs to.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.event

class VolumeEvent(val volume: Float, val userId: Long)
