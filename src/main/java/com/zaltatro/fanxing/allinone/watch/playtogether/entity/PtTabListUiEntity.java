/*
 * Wraps one row of a tab list: a UI type code, a fixed position, and an arbitrary data object,
 * behind plain getters and setters.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.Objects;

public class PtTabListUiEntity implements BaseResponse {

    private int uiType;
    /**
     * Left out of equals and hashCode, so two rows that differ only in fixedPosition compare
     * equal.
     */
    private int fixedPosition;
    private Object data;

    public int getUiType() {
        return uiType;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

    public int getFixedPosition() {
        return fixedPosition;
    }

    public void setFixedPosition(int fixedPosition) {
        this.fixedPosition = fixedPosition;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Equality uses uiType and data. data is compared with its own equals, so row equality is only
     * as exact as the wrapped type makes it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PtTabListUiEntity that = (PtTabListUiEntity) o;
        return uiType == that.uiType &&
                Objects.equals(data, that.data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uiType, data);
    }
}
