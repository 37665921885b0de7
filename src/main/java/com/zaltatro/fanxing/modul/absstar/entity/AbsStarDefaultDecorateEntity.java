/*
 * Pairs a response code with one default material entity.
 */
package com.zaltatro.fanxing.modul.absstar.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class AbsStarDefaultDecorateEntity implements BaseResponse {

    public int code;
    public AbsStarMaterialEntity material;

}
