package com.zaltatro.fanxing.allinone.watch.guard.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * A page of the users who liked a dynamic, whether more pages follow, and the total like count.
 */
public class DynamicsLikeListEntity implements BaseEntity {
    public List<LikeItem> list;
    public boolean hasNext;
    public long total;

    public static class LikeItem implements BaseEntity {
        public long kugouId;
        public String nickName;
        public String userLogo;
        public long addTime;
    }
}
