package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

/**
 * 冲刺 PK 的房间消息
 */
public class SprintPkSocketEntity extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        public String actionId = "";
        /** The notice's text, shown as a chat row. */
        public String msg = "";
    }
}
