/*
 * Response bean for one comment, in which every string field starts as "" so an unset string reads
 * as empty rather than null.
 */
package com.zaltatro.fanxing.shortvideo.player.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 短视频的一条评论；回复时 pid、puser、puser_id、pcontent 为被回复的那条评论
 */
public class SVComment implements BaseResponse {
    public String id = "";
    /** 评论所属的主体（短视频）id，回复与删除都以它为准 */
    public String special_child_id = "";
    public long pid;
    public long user_id;
    public String user_name = "";
    public String user_pic = "";
    public String content = "";
    public String puser_id = "";
    public String puser = "";
    public String pcontent = "";
    /** 评论时间（服务端给的时间戳文本） */
    public String addtime = "";
    /**
     * Has no initializer, so it is null unless set; check it before reading haslike or count.
     */
    public Like like;

    /** 评论的点赞状态 */
    public static class Like implements BaseResponse {
        public boolean haslike;
        public int count;
    }
}
