/*
 * Carries one CastlePkStreamInfo, set at construction, as a public read-only value.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event

class CastlePkStreamInfoBox(val streamInfo: CastlePkStreamInfo) {
}
