/*
 * Carries the content of a socket message for a custom car gift: order and make identifiers, the
 * list of car parts and the room id. The toString methods only format these fields for logging.
 */
package com.zaltatro.fanxing.allinone.watch.gift.diycar;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.modul.absdressup.entity.DiyCarPartEntity;

import java.util.List;

public class DiyCarGiftSocketMsg extends MobileSocketEntity {

    public DiyGiftContentSocket content;


    @Override
    public String toString() {
        return "DiyGiftSocketMsg{" +
                "content=" + content +
                '}';
    }

    /**
     * 服务端socket的结构
     */
    public static class DiyGiftContentSocket implements BaseResponse {
        /**
         * Both identifiers start as empty strings rather than null, so they only change if the
         * message sets them.
         */
        public String orderId = "";
        public String makeId = "";
        public List<DiyCarPartEntity> partsList;
        public long roomId;

        @Override
        public String toString() {
            return "DiyGiftContentSocket{" +
                    "roomId=" + roomId +
                    ", orderId='" + orderId + '\'' +
                    ", makeId='" + makeId + '\'' +
                    ", partsList=" + partsList +
                    '}';
        }
    }
}
