/*
 * Response that says how to show a goods item, through showType and showDuration, plus the item
 * itself. Every SaleGoods field is a String, price and kugouId included.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class SalesGoodsResponseEntity implements BaseEntity {
    public int showType;
    public long showDuration;
    public SaleGoods goods;

    public static class SaleGoods implements BaseEntity {
        public String title;
        public String coverImg;
        public String description;
        public String price;
        public String promoteUrl;
        public String goodsId;
        public String source;
        public String kugouId;
    }
}
