/*
 * Payload of the room's car upgrade message; CarUpgradeHelper.onUpgradeMessage reads content,
 * ignores a null one, and copies its non-null carNumber and img onto its CarInfo.
 */
package com.zaltatro.fanxing.allinone.watch.giftstore.core.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 座驾升级的房间消息（300117）：source 0 为升级成功（img 为升级后座驾的图），2 为获得限量超跑的领取资格
 */
public class CarUpgradeSocketMsg implements BaseResponse {

    public Content content;

    public static class Content implements BaseResponse {
        public int source;
        public String img = "";
        public int giftId;
        /** 升级后座驾的车牌号 */
        public String carNumber = "";
    }
}
