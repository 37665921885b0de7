package com.zaltatro.fanxing.modul.dynamics.event

import com.zaltatro.fanxing.modul.dynamics.entity.DynamicAtUserEntity

/**
 * 选择好友
 */
data class DynamicChooseFriendEvent(val reqCode: Int, val data: java.util.ArrayList<DynamicAtUserEntity>)
