/*
 * Socket message whose only payload is a matchType, held in the nested Content.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class PkStartMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        public int matchType;
    }
}
