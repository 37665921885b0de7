/*
 * Plain VIP summary: expiry time, level, current VIP value, and the images and text for the opened
 * and unopened treasure.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class SimpleVipInfo implements BaseResponse {

    public long expireTime;
    public int level;
    public int curVipValue;
    public String vipImg;
    public String openTreasureImg;
    public String unOpenTreasureImg;
    public String treasureText;

}
