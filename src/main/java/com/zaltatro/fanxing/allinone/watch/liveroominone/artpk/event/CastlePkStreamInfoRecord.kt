/*
 * Stores a given CastlePkStreamInfo in a private, read-only property.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event

class CastlePkStreamInfoRecord(private val streamInfo: CastlePkStreamInfo) {

}
