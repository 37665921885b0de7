package com.zaltatro.fanxing.modul.livehall.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * One anchor of the city ranking row (the "lord" of a city): the city's code and name and the
 * anchor's name.
 */
public class CityLordEntity implements BaseResponse {
    public String gdCode;
    public String cityName;
    public String nickName;
}
