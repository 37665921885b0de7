/*
 * Reports the viewer's fan club membership as one flag that cannot change after posting.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * 粉丝团信息变了
 */
public class FansInfoChangedEvent {
    /** 是否为粉丝团成员 */
    public final boolean isFans;

    public FansInfoChangedEvent(boolean isFans) {
        this.isFans = isFans;
    }
}
