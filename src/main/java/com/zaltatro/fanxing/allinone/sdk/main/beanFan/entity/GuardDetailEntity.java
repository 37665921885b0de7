/*
 * Data holder whose public fields match the JSON keys listed below, for parsing into a BaseEntity.
 */
package com.zaltatro.fanxing.allinone.sdk.main.beanFan.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

//守护详情实体
/*"isGuard"://是否是守护
"guardIntegral"://守护值
"guardLevel"://守护等级
"currentTime"：//当前时间的毫秒数
"startTime"://开始时间
"plateName"://购买盘位名称
"endTime"://结束时间
"annualFee"://续费价格
"annualFeeEndTime"://缴费截至时间
 */
public class GuardDetailEntity implements BaseEntity{
    public int isGuard;
    public long guardIntegral;
    /**
     * The -1 defaults on guardLevel and annualFee mark values that were not filled, as distinct
     * from a real 0.
     */
    public int guardLevel = -1;
    public long currentTime;
    public long startTime;
    public String plateName = "";
    public long endTime;
    public int annualFee = -1;
    public int annualFeeEndTime;

}
