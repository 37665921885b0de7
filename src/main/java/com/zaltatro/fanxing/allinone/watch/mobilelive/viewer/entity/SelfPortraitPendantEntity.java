package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The room socket's self-portrait pendant notice (cmd 305304): its type (2 takes the pendant
 * down).
 */
public class SelfPortraitPendantEntity implements BaseEntity {
    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content implements BaseEntity {
        private int type;

        public int getType() {
            return type;
        }
    }
}
