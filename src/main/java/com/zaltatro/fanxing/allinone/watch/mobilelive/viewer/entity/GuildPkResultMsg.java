/*
 * Guild PK result socket message. Content pairs the red and blue clans, each with a name, an icon,
 * rounds won and a status, and adds the PK type and a per-role list. The strings default to "" but
 * roles may be null.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.GuildPkRoleEntity;

import java.util.List;

/**
 * 星艺PK结果
 */

public class GuildPkResultMsg extends MobileSocketEntity {

    public Content content;

    public static class Content implements BaseEntity {
        public String redClanName = "";
        public String redClanIcon = "";
        public int redClanWinRound;
        public int redClanStatus;
        public String blueClanName = "";
        public String blueClanIcon = "";
        public int blueClanWinRound;
        public int blueClanStatus;
        /**PK类型： 5v5、4v4、3v3。。。*/
        public int pkType;
        /**对战结果统计列表*/
        public List<GuildPkRoleEntity> roles;
    }

}
