/*
 * goodsExt of a suit part: the ids of the parts the suit is made of.
 */
package com.zaltatro.fanxing.allinone.watch.gift.diycar.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 套装部件的扩展信息（goodsExt）：套装包含的各部件 id
 */
public class DiyCarSuitEntity implements BaseResponse {

    public GoodsRelation goodsRelation;

    public static class GoodsRelation implements BaseResponse {
        /**
         * Ids are kept as strings, exactly as the JSON gives them.
         */
        public String body;
        public String wing;
        public String background;
    }
}
