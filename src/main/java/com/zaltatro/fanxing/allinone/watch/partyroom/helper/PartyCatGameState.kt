/*
 * Source-only annotation grouping integer game phases, from preparing (0) through finish (3) and
 * cancel (4).
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.helper

@Retention(AnnotationRetention.SOURCE)
annotation class PartyCatGameState {

    companion object {

        // 准备中
        const val PREPARING = 0

        // 准备完毕
        const val PREPARED_ALL = 1

        // 进行中
        const val PLAYING = 2

        // 结束
        const val FINISH = 3

        // 解散
        const val CANCEL = 4
    }
}
