/*
 * Carries one CastlePkStreamInfo, set at construction, as a public read-only value.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event

class CastlePkStreamInfoHandle(val streamInfo: CastlePkStreamInfo) {
}
