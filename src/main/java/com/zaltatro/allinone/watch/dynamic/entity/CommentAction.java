/*
 * A value object built by two factories, one taking a dynamics item and one taking a bare id,
 * kugouId and count. Both factories leave userLogo and nickName as empty strings and never set p3,
 * which stays null until a caller assigns it.
 */
package com.zaltatro.allinone.watch.dynamic.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

/**
 * 对一条动态发评论：动态 id、作者 kugouId、当前评论数，带红包时的红包 id 与主播头像昵称；
 * p3 为评论统计参数。
 */
public class CommentAction implements BaseEntity {

    public String dynamicId;
    public long kugouId;
    public long commentCount;
    public String packetId;
    public String userLogo;
    public String nickName;
    public String p3;

    public CommentAction(String dynamicId, long kugouId, long commentCount, String packetId, String userLogo, String nickName) {
        this.dynamicId = dynamicId;
        this.kugouId = kugouId;
        this.commentCount = commentCount;
        this.packetId = packetId;
        this.userLogo = userLogo;
        this.nickName = nickName;
    }

    /** 评论一条动态；item 为 null 时返回 null */
    public static CommentAction getCommentAction(DynamicsDetailEntity.DynamicsItem item) {
        if (item == null) {
            return null;
        }
        // packetId is null when the item carries no red packet, so the red packet fields stay
        // unset.
        return new CommentAction(item.id, item.kugouId, item.commentCnt,
                item.redPacket != null ? item.redPacket.packetId : null, "", "");
    }

    public static CommentAction getCommentAction(String dynamicId, long kugouId, long commentCount) {
        // This form never has a red packet, because the caller supplies only the id, author and
        // count.
        return new CommentAction(dynamicId, kugouId, commentCount, null, "", "");
    }
}
