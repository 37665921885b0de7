package com.zaltatro.fanxing2.allinone.watch.mv.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * One comment of an MV; the reply fields name the comment it answers (0 / empty for a top-level
 * comment). commentTime is in milliseconds. Whether the user liked it comes from a separate
 * request, so it is not part of the list answer.
 */
public class MvComment implements BaseResponse {
    public long commentId;
    public long commentTime;
    public long userId;
    public String nickName;
    public String userLogo;
    public String content;
    public long replyCommentId;
    public long replyUserId;
    public String replyNickName;
    public String replyContent;
    public long supportNum;
    private transient boolean supported;

    public boolean isSupported() {
        return supported;
    }

    public void setSupported(boolean supported) {
        this.supported = supported;
    }
}
