/*
 * A party-room notice whose content holds a single tips string; tips has no default, so it may be
 * null.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 派对房的一条提示，发到公屏（ChatDelegate）显示
 */
public class PartyMicNoticeMsg extends MobileSocketEntity {

    public Content content;

    public static class Content implements BaseEntity {
        public String tips;
    }
}
