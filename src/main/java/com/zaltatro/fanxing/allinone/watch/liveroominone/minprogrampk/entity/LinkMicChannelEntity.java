package com.zaltatro.fanxing.allinone.watch.liveroominone.minprogrampk.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.List;

/**
 * The link-mic channel of a mini program PK: the anchors in it.
 */
public class LinkMicChannelEntity implements BaseResponse {
    public List<LinkMicChannelItem> list;

    @Override
    public String toString() {
        return "LinkMicChannelEntity{list=" + list + "}";
    }

    /** One anchor of the channel. */
    public static class LinkMicChannelItem implements BaseEntity {
        public long kugouId;

        @Override
        public String toString() {
            return "LinkMicChannelItem{kugouId=" + kugouId + "}";
        }
    }
}
