/*
 * Response pairing the side bar's Star V activity entry with its growth-progress data; either part
 * may be null.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

data class StarVipRightActivityEntity(
        /**
         * 星V活动实体
         */
        val slideBarActivityEntity: SlideBarActivityEntity?,

        /**
         * 星V成长进度实体
         */
        val starVipProgressDataEntity: StarVipProgressDataEntity?) : BaseResponse
