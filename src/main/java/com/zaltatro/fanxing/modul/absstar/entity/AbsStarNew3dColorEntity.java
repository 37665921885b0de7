/*
 * Holds one color pair as hex strings: a base color and its shadow.
 */
package com.zaltatro.fanxing.modul.absstar.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 肤色、头发颜色实体对象
 */
public class AbsStarNew3dColorEntity implements BaseResponse {
    public String color = "";//格式 不带 0x
    public String shadowColor = "";
}
