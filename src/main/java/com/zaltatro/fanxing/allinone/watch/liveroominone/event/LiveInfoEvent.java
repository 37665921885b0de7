/*
 * Hands the live information entity to listeners; the constructor keeps the reference it was
 * given.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.KgLiveInfoEntity;

/**
 * 直播信息
 */
public class LiveInfoEvent {
    public final KgLiveInfoEntity liveInfo;

    public LiveInfoEvent(KgLiveInfoEntity liveInfo) {
        this.liveInfo = liveInfo;
    }
}
