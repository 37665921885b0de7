package com.zaltatro.fanxing.modul.dynamics.entity;

/**
 * One row of a feedback-filtered list: its data of any kind and the group it belongs to.
 */
public class DynamicFeedbackListUiEntity {
    public int group;
    public Object data;

    /** The data as the given class, or null when it is of another kind. */
    public <I> I getDataCastSafe(Class<I> dataClass) {
        return dataClass != null && dataClass.isInstance(data) ? dataClass.cast(data) : null;
    }
}
