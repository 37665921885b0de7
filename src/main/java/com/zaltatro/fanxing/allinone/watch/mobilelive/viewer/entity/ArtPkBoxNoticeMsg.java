/*
 * Socket message whose Content holds a single notice string with no default value, so it is null
 * until assigned.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class ArtPkBoxNoticeMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        public String notice;
    }

  
}
