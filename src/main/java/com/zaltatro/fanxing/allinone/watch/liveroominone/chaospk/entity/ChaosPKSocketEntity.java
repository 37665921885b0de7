package com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.SocketEntity;

import java.util.List;

/**
 * A socket message of the chaos PK (parsed from its JSON): a stage change, the votes and power of
 * an attack, the result, the punishment and the chief fan, or the assist token.
 */
public class ChaosPKSocketEntity extends SocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        /** Stage of the PK. */
        public String st;
        /** The PK's length and how far it has run, in seconds. */
        public int dr;
        public int pg;
        public int duration;
        public int countDown;
        public int round;
        public int gid;
        /** 101 the master side won, 102 the competitor side. */
        public int result;
        /** The star who attacked and the star whose side it is. */
        public long kugouId;
        public long starKugouId;
        public long votes;
        public long total;
        public long power;
        public long masterVotes;
        public long competitorVotes;
        public int extraShow;
        public int extraPercent;
        public long chiefFansUserId;
        public long chiefFansKugouId;
        public String chiefFansNickName;
        public String chiefFansLogo;
        public boolean starVipHide;
        public String punishGiftTips;
        public List<FansItem> fansList;
        /** The assist token: present when the viewer may assist. */
        public String checkSum;
        public String nonce;
        public long ts;

        public static class FansItem implements BaseEntity {
            public String logo;
        }
    }
}
