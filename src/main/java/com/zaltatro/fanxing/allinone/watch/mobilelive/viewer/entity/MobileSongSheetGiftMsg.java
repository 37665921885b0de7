/*
 * A room message for a gift tied to a song sheet; its content carries only the song's hash, which
 * is empty by default.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 歌单送礼的房间消息
 */
public class MobileSongSheetGiftMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        public String songHash = "";
    }
}
