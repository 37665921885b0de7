/*
 * Response body carrying a switch flag, a numeric score and a toast message.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class TMELandScoreEntity implements BaseResponse{
    public boolean tmelandSwitch;
    public double score;
    public String toast;
}
