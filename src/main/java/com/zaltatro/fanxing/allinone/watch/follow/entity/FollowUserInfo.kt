/*
 * Read-only view of a followed user for display, combining status flags, profile text, levels and
 * optional related entities.
 */
package com.zaltatro.fanxing.allinone.watch.follow.entity

import com.zaltatro.fanxing.allinone.watch.category.entity.PartyRoomStatus
import com.zaltatro.fanxing.allinone.watch.category.entity.StarKingEntity
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.IntimacyVo
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.SingerExtEntity

interface FollowUserInfo {

    val isLiving: Boolean

    val isStar: Boolean

    /**
     * 是否为频道
     */
    val isChannelRoom: Boolean
    /**
     * 是否官方主播
     */
    val isOfficialSinger: Boolean

    val nickname: String?

    /**
     * 用户头像
     */
    val userLogo: String?

    /**
     * 富豪等级
     */
    val richLevel: Int

    /**
     * 明星等级
     */
    val starLevel: Int

    /**
     * These entity properties are nullable, so callers must handle a user that has none of them.
     */
    val singerExtEntity: SingerExtEntity?

    val intimacyVo: IntimacyVo?

    val partyRoomStatus: PartyRoomStatus?

    val roomLabel: String?

    val starKingEntity: StarKingEntity?
}
