package com.zaltatro.fanxing.allinone.watch.partyroom.entity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

/**
 * 派对房-关系等级变更消息实体
 */
data class PrRelationUpgradeEntity(var color: String = "",
                                   var intiKugouId: Long = 0,
                                   var intiNickName: String = "",
                                   var intiUserId: Long = 0,
                                   var intiUserLogo: String = "",
                                   var isBigLevelUp: Boolean = false,

                                   var kugouId: Long = 0,
                                   var nowHeadPicUrl: String = "",
                                   var nowLevel: Int = 0,
                                   var nowRelationSecondName: String = "",
                                   var nickName: String = "",
                                   var oldHeadPicUrl: String = "",
                                   var oldLevel: Int = 0,
                                   var oldRelationSecondName: String = "",

                                   var relationFirstId: Int = 0,
                                   var relationFirstName: String = "",
                                   var userId: Long = 0,
                                   var userLogo: String = "") : BaseResponse
