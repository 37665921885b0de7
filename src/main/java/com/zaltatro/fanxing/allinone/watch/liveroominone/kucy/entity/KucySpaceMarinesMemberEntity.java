/*
 * One page of members as a list of nested MemberEntity rows, plus the total count and the viewer's
 * own entry in the same MemberEntity shape.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;

/**
 * 星战队（太空陆战队）成员列表的一页（Gson 解析）：成员、总人数和我自己的成员信息。
 */
public class KucySpaceMarinesMemberEntity implements BaseEntity {

    public ArrayList<MemberEntity> starTeamList;
    /**
     * The total member count, which need not equal the size of this page's list.
     */
    public int totalNum;
    /** 我在这个星战队里的信息，未加入时为 null。 */
    public MemberEntity myStarTeam;

    /**
     * Used both for each row of starTeamList and for myStarTeam.
     */
    public static class MemberEntity implements BaseEntity {
        public long userId;
        public long kugouId;
        public String nickName;
        public String avatar;
        /** 头像类型，0 是普通头像。 */
        public int avatarType;
        public boolean online;
        /** 排名，从 1 开始。 */
        public int rankId;
        /** 酷次元等级。 */
        public int kcyLevel;
        public int plateId;
        public String plateName;
        public int intimacyLevel;
        public int starTeamLevel;
        /** 过期时间（秒）。 */
        public long endTime;
    }
}
