/*
 * Play-list controller that turns on a BasePlayRule when created, clears the rule's current item
 * after each pause, and stops and cleans the player when a different list provider is set.
 */
package com.zaltatro.fanxing.modul.playlist

import android.content.Context
import com.zaltatro.fanxing.modul.playlist.rule.BasePlayRule

/**
 * 播放列表使用的播放控制器
 */
class PlayListVideoController(context: Context) : ListVideoPlayController(context) {

    init {
        //开启默认策略
        ruleOn = true
        rule = BasePlayRule(this)
    }

    override fun pausePlay() {
        super.pausePlay()
        // Runs after the parent pause, so the rule holds no item once playback is paused.
        rule?.setCurrentItem(null)
    }

    override fun setListProvider(listProvider: PlayListSource?) {
        if (!isCurrentListProvider(listProvider)) {
            // 清除旧视频的播放器状态
            stopAndClean()
        }
        super.setListProvider(listProvider)
    }

}
