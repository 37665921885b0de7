package com.zaltatro.fanxing.allinone.watch.guard.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.List;

/**
 * A page of a dynamic's comments.
 */
public class DynamicsCommentListEntity implements BaseResponse {

    public List<DynamicsCommentEntity> list;
    public long totalNum;
    public int totalPage;
    public int currentPageNum;

    /** One comment; id is the comment's id on the server. */
    public static class DynamicsCommentEntity implements BaseResponse, java.io.Serializable {
        public long id;
        public long atId;
        public long dynamicId;
        public long kugouId;
        public String nickName;
        public String content;
        public long addTime;
        public long followKugouId;
        public String followNickName;
        public String followContent;
        public String userLogo;
        public String followUserLogo;
        /** A short video comment's time as the server formats it; addTime is 0 then. */
        public String svAddTime;
        public boolean hasLike;
        public int likeCount;
        /** The short video (or MV) the comment belongs to; like, reply and delete send it. */
        public String special_child_id;

        public DynamicsCommentEntity() {
        }

        public DynamicsCommentEntity(long addTime, long dynamicId, String nickName, long id, String userLogo,
                String content, long kugouId, long followKugouId, String followNickName, long atId,
                String followContent, boolean hasLike, int likeCount, String svAddTime) {
            this.addTime = addTime;
            this.dynamicId = dynamicId;
            this.nickName = nickName;
            this.id = id;
            this.userLogo = userLogo;
            this.content = content;
            this.kugouId = kugouId;
            this.followKugouId = followKugouId;
            this.followNickName = followNickName;
            this.atId = atId;
            this.followContent = followContent;
            this.hasLike = hasLike;
            this.likeCount = likeCount;
            this.svAddTime = svAddTime;
        }
    }
}
