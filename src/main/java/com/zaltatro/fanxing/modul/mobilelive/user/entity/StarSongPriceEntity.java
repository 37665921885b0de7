/*
 * Price data for one level type: its current price and the highest price that level allows.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class StarSongPriceEntity implements BaseEntity {
    /**
     * 等级类型
     */
    public int levelType;
    /**
     * 当前等级的价格
     */
    public int currentPrice;
    /**
     * 等级的上限价格
     */
    public int topPrice;
}
