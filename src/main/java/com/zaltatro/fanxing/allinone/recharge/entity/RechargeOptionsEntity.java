package com.zaltatro.fanxing.allinone.recharge.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.List;

/**
 * A recharge option: the star coins it brings and the presents that come with it, each named by
 * its type ("coin", "littleLottery", "lottery", ...).
 */
public class RechargeOptionsEntity implements BaseResponse {

    public long coins;
    public List<RechargeOptionsPresentEntity> presents;

    /** The present of the given type, or null when the option has none. */
    public RechargeOptionsPresentEntity getPresent(String type) {
        if (presents == null || type == null) {
            return null;
        }
        for (RechargeOptionsPresentEntity present : presents) {
            if (present != null && type.equals(present.type)) {
                return present;
            }
        }
        return null;
    }

    public static class RechargeOptionsPresentEntity implements BaseResponse {
        public String type;
        public int num;
    }
}
