/*
 * A host-guide room message for party rooms; the type in content picks which guide is shown.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 派对房主持引导的房间消息
 */
public class PartyRoomHostGuideMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        /** 1、5 为邀请上麦，2 为播歌，3 为房间设置 */
        public int type;

        /**
         * Only type 2 counts; 1, 3, 5 and every other value return false.
         */
        public boolean isPlaySongGuide() {
            return type == 2;
        }
    }
}
