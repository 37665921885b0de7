/*
 * A song-notice room message whose content carries a level and a coin amount.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 歌曲提示的房间消息
 */
public class MobileSongNoticeMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        public int level;
        public long coin;
    }

    /**
     * True only when content exists and its level is positive; a null content, or a level of 0 or
     * below, gives false.
     */
    public boolean isShow() {
        return content != null && content.level > 0;
    }
}
