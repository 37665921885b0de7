package com.zaltatro.fanxing.allinone.watch.miniprogram.entity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse
import java.io.Serializable

/**
 * 小程序浮窗Dialog实体
 */
sealed class MPCoverDialogEntity : BaseResponse, Serializable {
    /**
     * 加入战局弹窗
     */
    data class MPJoinGame(
        val matchId: Long,
        val gameIcon: String,
        val gameName: String,
        val giftName: String,
        val giftIcon: String,
        val giftNum: Int,
        val giftPrice: String,
        val giftUnit: String,
        val roomId: Int,
        val giftType: Int
    ) : MPCoverDialogEntity()

    /**
     * 取消战局弹窗
     */
    data class MPCancelGame(
        val orderId: Int
    ) : MPCoverDialogEntity()

    /**
     * 小程序聊天输入
     */
    data class MPChatInput(
        val content: String,
        val atStar: Boolean) : MPCoverDialogEntity()

    /**
     * 加价弹窗
     */
    data class MPGameAddPrice(
        val coinAmount: String,
        /**
         * 是否由h5来管理UI显示
         */
        val formH5: Boolean = false,
        val dialogEntity: MPCoverDialogEntity? = null
    ) : MPCoverDialogEntity()

    /**
     * api 微游戏 小程序打开
     */
    data class MPGameBetOn(
        val actionId: String,
        val appId: String,
        val appLogo: String,
        val appName: String,
        val matchId: String,
        val matchStatus: String,
        val tips: String,
        val rewardType: String,
        val rewardId: String,
        val rewardCount: Long,
        val leftUserLogo: String,
        val rightUserLogo: String,
        val roomId: Long,
        val rewardPic: String,
        val rewardPrice: Long,
        val rewardUnit: String
    ) : MPCoverDialogEntity()

    /**
     * 邀请玩法
     * @param timeout 超时时间
     */
    data class MPGameInvitePlay(
        val actionId: String,
        val appId: String,
        val appLogo: String,
        var orderId: String,
        val kugouId: Long,
        val userLogo: String,
        val nickName: String,
        val type: Int,
        val timeout: Int,
        val appName: String,
        val coinAmount: Int,
        val roomId: Long
    ) : MPCoverDialogEntity()

    /**
     * 游戏礼物下推
     */
    data class MPGameReward(
        val actionId: String,
        val appId: String,
        val appLogo: String,
        var orderId: String,
        val kugouId: Long,
        val userLogo: String,
        val nickName: String,
        val type: Int,
        val timeout: Int,
        val appName: String,
        val coinAmount: Int,
        val roomId: Long
    ) : MPCoverDialogEntity()
}
