package com.zaltatro.fanxing.allinone.watch.starlight.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * One area of the hour rank's area list: its id, its name and the name as the tab shows it.
 */
public class AreaEntity implements BaseResponse {
    public int areaId;
    public String areaName;
    public String formatAreaName;
}
