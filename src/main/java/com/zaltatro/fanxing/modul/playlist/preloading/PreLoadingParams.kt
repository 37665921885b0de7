package com.zaltatro.fanxing.modul.playlist.preloading

import com.zaltatro.fanxing.allinone.common.player.PlayerParam

/**
 *
 * @package com.zaltatro.fanxing.modul.playlist.preloading
 */

data class PreLoadingParams(
    @IPreLoadingSource
    val source: Int,
    val playerParam: PlayerParam?
)
