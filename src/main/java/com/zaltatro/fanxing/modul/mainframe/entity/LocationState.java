/*
 * Holds the location that the same-city list uses: an optional located position plus a manually
 * chosen city and province code. location is null until set. The codes start as empty strings, but
 * the setters store whatever they get, null included.
 */
package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LocationTask;

/**
 * 同城列表当前用的位置：定位结果，以及手动选择的城市、省份编码（未选时为空串）。
 */
public class LocationState {
    private LocationTask.LocationInfo location;
    private String cityCode = "";
    private String provinceCode = "";

    public LocationTask.LocationInfo getLocation() {
        return location;
    }

    public void setLocation(LocationTask.LocationInfo location) {
        this.location = location;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }
}
