/*
 * Response bean for one page of comments, in which list starts as an empty ArrayList and count is
 * kept apart from list's size.
 */
package com.zaltatro.fanxing.shortvideo.player.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 短视频评论列表的一页：评论总数与本页的评论
 */
public class SVCommentListResult implements BaseResponse {
    public int count;
    public List<SVComment> list = new ArrayList<>();
}
