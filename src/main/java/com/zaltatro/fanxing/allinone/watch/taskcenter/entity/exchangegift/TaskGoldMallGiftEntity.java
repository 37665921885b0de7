package com.zaltatro.fanxing.allinone.watch.taskcenter.entity.exchangegift;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * Description 金币商城可兑换的礼物（列表项，Gson 解析）
 */
public class TaskGoldMallGiftEntity implements BaseEntity {
}
