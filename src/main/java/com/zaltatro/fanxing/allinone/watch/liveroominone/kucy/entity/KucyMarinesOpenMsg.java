package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

/**
 * Room socket message: a user opened (or renewed, renewals true) the star's space marines team.
 */
public class KucyMarinesOpenMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        public long userKugouId;
        public String userNickName;
        public String userImg;
        public String starNickName;
        public String starTeamLevelName;
        public String starTeamLevelIcon;
        public boolean renewals;
        public int starTeamLevel;
        public long roomId;
    }
}
