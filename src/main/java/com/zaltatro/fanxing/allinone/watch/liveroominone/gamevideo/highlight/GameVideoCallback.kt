/*
 * Lets a caller be told when a highlight entity is selected and when it changes.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.highlight

import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.GameVideoEntity

interface GameVideoCallback {

    fun onEntitySelected(entity: GameVideoEntity?)

    fun onEntityChanged(entity: GameVideoEntity?)
}
