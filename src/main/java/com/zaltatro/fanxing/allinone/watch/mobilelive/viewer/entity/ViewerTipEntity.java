package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

/**
 * The viewer's song tip: when the wait ends (ms since epoch) and whether the song can be changed.
 */
public class ViewerTipEntity {
    public long endTimeMills;
    public boolean canChangeSong;

    public ViewerTipEntity(long endTimeMills, boolean canChangeSong) {
        this.endTimeMills = endTimeMills;
        this.canChangeSong = canChangeSong;
    }
}
