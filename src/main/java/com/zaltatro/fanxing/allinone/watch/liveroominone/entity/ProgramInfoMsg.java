/*
 * Wraps a ProgramInfoEntity as a MobileSocketEntity, so the programme info can go into the public
 * chat list beside socket messages. The wrapped entity is set once and never replaced.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import com.zaltatro.fanxing.allinone.watch.liveroom.entity.ProgramInfoEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

/**
 * 节目单的公屏消息
 */
public class ProgramInfoMsg extends MobileSocketEntity {
    private final ProgramInfoEntity programInfoEntity;

    public ProgramInfoMsg(ProgramInfoEntity programInfoEntity) {
        this.programInfoEntity = programInfoEntity;
    }

    public ProgramInfoEntity getProgramInfoEntity() {
        return programInfoEntity;
    }
}
