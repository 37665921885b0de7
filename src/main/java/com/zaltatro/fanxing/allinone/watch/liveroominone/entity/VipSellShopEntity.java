/*
 * VIP shop entry settings: a show flag, a logo and the listed products, each with id, icon,
 * message and publish time.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class VipSellShopEntity implements BaseResponse {

    /**
     * Defaults to false, so the entry stays hidden unless the response sets it.
     */
    public boolean show; //true的时候展示
    public String logo = "";
    public List<ProductEntity> productList = new ArrayList<>(0);



    public static class ProductEntity implements BaseResponse {
        public String productId = "";
        public String iconUrl = "";
        public String msg = "";
        public long publishTime;
    }

}
