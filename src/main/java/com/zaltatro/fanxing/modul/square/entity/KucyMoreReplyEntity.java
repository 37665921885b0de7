/*
 * Wraps a further page of KucyReplyItem replies, the same type kept in each comment's
 * replyCommentList, plus an int hasNext flag.
 */
package com.zaltatro.fanxing.modul.square.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class KucyMoreReplyEntity implements BaseEntity {

    public List<KucyReplyItem> list = new ArrayList<>();
    public int hasNext;
}
