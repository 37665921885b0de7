package com.zaltatro.fanxing.allinone.watch.partyroom.entity

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity

/**
 * 派对房-关系等级变更消息实体类
 */
data class PrRelationUpgradeMsg(var content: PrRelationUpgradeEntity?) : MobileSocketEntity()
