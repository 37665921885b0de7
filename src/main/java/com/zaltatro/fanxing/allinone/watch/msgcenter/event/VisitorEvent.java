/*
 * Event with two public, mutable boolean flags, isAdd and isUpdate, both set by the constructor.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.event;

public class VisitorEvent {

    public boolean isAdd;
    public boolean isUpdate;

    public VisitorEvent(boolean isAdd, boolean isUpdate) {
        this.isAdd = isAdd;
        this.isUpdate = isUpdate;
    }

    @Override
    public String toString() {
        // The printed label is MsgCenterVisitorEvent rather than the class name, so searches in
        // logs must use that label.
        return "MsgCenterVisitorEvent{" +
                "isAdd=" + isAdd +
                ", isUpdate=" + isUpdate +
                '}';
    }
}
