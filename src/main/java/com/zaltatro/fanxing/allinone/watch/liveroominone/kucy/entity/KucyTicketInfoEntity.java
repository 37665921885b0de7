/*
 * A list of nested Ticket entries, each with a team level and a numeric in-use flag read through
 * isUsing.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * 用户在主播星战队的票券；正在使用的那张决定星战队等级。
 */
public class KucyTicketInfoEntity implements BaseEntity {
    public List<Ticket> tickets;

    public static class Ticket implements BaseEntity {
        public int starTeamLevel;
        /** 1：正在使用。 */
        public int using;

        /**
         * True only when using is 1.
         */
        public boolean isUsing() {
            return using == 1;
        }
    }
}
