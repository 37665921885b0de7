package com.zaltatro.fanxing.modul.information.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * One violation record of the user: when and what it was, the points it cost and the penalty.
 */
public class ViolationItemEntity implements BaseResponse {
    public String kugouId;
    public String time;
    public String violateTime;
    public String violateCategory;
    public String violateType;
    public String violateDetail;
    public int points;
    public String penaltyRemark;
    public String penaltyType;
    public String penaltyDesc;
    public int pointType;
}
