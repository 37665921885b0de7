/*
 * A collect-song room message. Content names the user, the singer and the song, and status chooses
 * which prompt the chat shows.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 收藏歌曲的房间消息
 */
public class CollectSongMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        /** 收藏的用户、歌手与歌名；status 为 2 时是另一种（带歌手的）提示 */
        public String userName;
        public String singerName;
        public String songName;
        public int status;
    }
}
