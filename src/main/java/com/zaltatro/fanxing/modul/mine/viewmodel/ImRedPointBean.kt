package com.zaltatro.fanxing.modul.mine.viewmodel

/**
 * 消息入口的红点：未读数，是否有未读的系统消息，是否显示短视频红点
 */
data class ImRedPointBean(val unreadCount: Int, val isSystemPoint: Boolean, val isShortVideoPoint: Boolean)
