package com.zaltatro.fanxing.modul.msgcenter.event;

/**
 * Posted after the user picked a sex filter (stored in MsgPrefHelper first). The lists compare the
 * selection with MsgPrefHelper's current value under their own names (tabIndex, selectedId,
 * targetId), which all hold the selected sex.
 */
public class MsgSelectEvent {
    public final int sex;
    public final int tabIndex;
    public final long selectedId;
    public final long targetId;

    public MsgSelectEvent(int sex) {
        this.sex = sex;
        this.tabIndex = sex;
        this.selectedId = sex;
        this.targetId = sex;
    }
}
