/*
 * A party-room message sent when a user reaches the VIP standard. hasSend is transient, so it
 * lives only in memory and Java serialization leaves it out.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 派对房里有人达到贵宾标准的消息（304733）：公聊区的一行提示；房主（master）可以给他发本房贵宾卡。
 */
public class PartyRoomReachVipStandardEntity extends MobileSocketEntity {
    public Content content;
    /** 本条消息的贵宾卡已发出，按钮不再显示 */
    public transient boolean hasSend;

    @Override
    public String toString() {
        // Prints toKugouId as 0 when content is null, so logging never dereferences a missing
        // content.
        return "PartyRoomReachVipStandardEntity{cmd=" + cmd + ", toKugouId="
                + (content != null ? content.toKugouId : 0) + ", hasSend=" + hasSend + '}';
    }

    public static class Content implements BaseEntity {
        public String tips = "";
        public long toKugouId;
        public String toNickName = "";
        public boolean master;
    }
}
