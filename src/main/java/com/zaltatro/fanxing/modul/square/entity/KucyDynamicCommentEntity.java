/*
 * Holds one page of comments on a dynamic, with an int hasNext flag beside the list. Each
 * CommentItem carries the comment text, author fields, a reply count, its own list of
 * KucyReplyItem replies and a reply-button state.
 */
package com.zaltatro.fanxing.modul.square.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class KucyDynamicCommentEntity implements BaseEntity {
    public List<CommentItem> list = new ArrayList<>();
    public int hasNext;

    public static class CommentItem implements BaseEntity {

        public static int TYPE_DEFAULT = 1; //list更多按钮
        public static int TYPE_CLOSE = 2; //list关闭按钮

        public String content="";//评论内容
        public long id;
        public int illegal;
        public String nickname="";//用户昵称
        public String realNickname = "";
        public long kugouId;//酷狗用户Id
        public String userLogo="";//用户logo
        public long roleId;//角色Id
        public long addTime;//评论时间
        public long replyCommentCount;      //评论回复总数
        public List<KucyReplyItem> replyCommentList = new ArrayList<>();
        /**
         * Starts at TYPE_DEFAULT, so each new item begins in the more-button state; TYPE_CLOSE is
         * the only other value the constants above define.
         */
        public int mHasMoreReplyType = TYPE_DEFAULT;
    }
}
