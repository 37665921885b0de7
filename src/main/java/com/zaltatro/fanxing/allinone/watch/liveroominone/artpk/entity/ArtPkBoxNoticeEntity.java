package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The art PK's treasure-box notices: notice for the chat in any stage, noticeExt for the PK stage.
 */
public class ArtPkBoxNoticeEntity implements BaseEntity {
    public String notice;
    public String noticeExt;
}
