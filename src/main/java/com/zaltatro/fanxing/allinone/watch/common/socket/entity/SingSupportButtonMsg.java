/*
 * Socket message wrapping a Content with a seq string, a ttl and a Song. isValidData accepts the
 * message only when content and song are present and the song's level is non-empty and not equal
 * to INVALID_LEVEL.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class SingSupportButtonMsg extends SocketEntity {
    /** level为此值时数据无效 */
    public static final String INVALID_LEVEL = "UNKNOWN";

    public Content content;

    @Override
    public String toString() {
        return "SingSupportButtonMsg{" +
                "content=" + content +
                '}';
    }

    public static class Content implements BaseEntity{
        public String seq = "";
        public long ttl;
        public Song song;

        @Override
        public String toString() {
            return "Content{" +
                    "song=" + song +
                    ", ttl=" + ttl +
                    ", seq='" + seq + '\'' +
                    '}';
        }
    }

    public static class Song implements BaseEntity{
        public long kugouId;
        public long userId;
        public String songName = "";
        public String singerName = "";
        public String songHash = "";
        //为UNKNOWN时数据无效
        public String level = "";

        @Override
        public String toString() {
            // Leaves level out, so the printed song does not show whether the data is valid.
            return "Song{" +
                    "kugouId=" + kugouId +
                    ", userId=" + userId +
                    ", songName='" + songName + '\'' +
                    ", singerName='" + singerName + '\'' +
                    ", songHash='" + songHash + '\'' +
                    '}';
        }
    }

    public boolean isValidData() {
        // The checks run left to right and stop at the first failure, so song is read only after
        // content is confirmed non-null. Example: level "UNKNOWN" or "" gives false, while "A"
        // gives true. The match is case-sensitive, so "unknown" passes.
        return content != null && content.song != null && !TextUtils.isEmpty(content.song.level) && !content.song.level.equals(INVALID_LEVEL);
    }
}
