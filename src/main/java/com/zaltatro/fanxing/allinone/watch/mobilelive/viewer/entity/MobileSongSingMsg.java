/*
 * A chat line for a sung song; its content exposes the name, singer and hash through getters only,
 * each of which defaults to an empty string.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 已唱歌曲的公屏消息
 */
public class MobileSongSingMsg extends MobileSocketEntity {
    /**
     * May be null, so it is checked before its getters are called.
     */
    public Content content;

    public static class Content implements BaseEntity {
        private String songname = "";
        private String singerName = "";
        private String songHash = "";

        public String getSongname() {
            return songname;
        }

        public String getSingerName() {
            return singerName;
        }

        public String getSongHash() {
            return songHash;
        }
    }
}
