/*
 * Holds a game socket push whose content carries two ids and a stage string, with the stage
 * defaulting to an empty string rather than null.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

public class GameCommonSocketEntity extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        public long gid;
        public long id;
        public String stage = "";
    }
}
