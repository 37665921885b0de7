/*
 * Socket message about a VIP shop product. Its body sits in content: a type code, the streamer and
 * room ids, the product's icon, message and id, and a time.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

public class VipSellShopSocketEntity extends MobileSocketEntity {

    /**
     * Null unless the message includes a body, so readers must check it before use.
     */
    public Content content;

    public static class Content implements BaseResponse {
        public int type;
        public long starKugouId; //主播id
        public long roomId; //房间id
        public String iconUrl = "";
        public String msg = "";
        public String productId  = "";
        public long time;
    }


}
