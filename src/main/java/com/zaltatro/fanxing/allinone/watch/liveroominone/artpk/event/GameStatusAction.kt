/*
 * Lists two screen orientations, each with the lowercase string kept in action.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event

enum class GameStatusAction(val action: String) {
    PORTRAIT("portrait"),
    LAND_SCAPE("landscape")
}
