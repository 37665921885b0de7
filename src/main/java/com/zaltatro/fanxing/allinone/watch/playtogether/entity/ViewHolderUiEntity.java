/*
 * Describes one UI item as a uiType string, an untyped data payload, a group number and a
 * fillInLine flag behind plain accessors; getDataCastSafe reads the payload as a given type.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class ViewHolderUiEntity implements BaseResponse {
    private String uiType;
    private Object data;
    private int group;
    private boolean fillInLine;

    /**
     * Null when data or clazz is null or data is not a clazz instance; e.g. String data asked for
     * as Integer.class gives null, not ClassCastException.
     */
    public <T> T getDataCastSafe(Class<T> clazz) {
        if (data != null && clazz != null && clazz.isInstance(data)) {
            return clazz.cast(data);
        }

        return null;
    }

    public String getUiType() {
        return uiType;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public boolean isFillInLine() {
        return fillInLine;
    }

    public void setFillInLine(boolean fillInLine) {
        this.fillInLine = fillInLine;
    }

    @Override
    public String toString() {
        // group is left out of this text.
        return "ViewHolderUiEntity{" +
                "uiType='" + uiType + '\'' +
                ", data=" + data +
                ", fillInLine=" + fillInLine +
                '}';
    }
}
