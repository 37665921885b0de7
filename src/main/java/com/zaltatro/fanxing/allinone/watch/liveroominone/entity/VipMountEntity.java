/*
 * One mount level with whether it is locked, plus a tip image and text.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 贵族坐骑实体类
 */

public class VipMountEntity implements BaseResponse {

    public int level;
    public boolean lock;
    public String tipsImg;
    public String tipsContent;


}
