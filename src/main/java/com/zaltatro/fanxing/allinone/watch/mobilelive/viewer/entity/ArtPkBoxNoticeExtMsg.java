/*
 * Socket message whose Content holds one noticeExt string, which has no default and stays null
 * until it is set.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class ArtPkBoxNoticeExtMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        public String noticeExt;
    }
}
