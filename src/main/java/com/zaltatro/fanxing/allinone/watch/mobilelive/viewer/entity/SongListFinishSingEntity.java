/*
 * Socket message whose Content names a star, a song, a requester and a message text.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class SongListFinishSingEntity extends MobileSocketEntity {
    public Content content;

    public class Content implements BaseEntity {
        public String starName;
        public String songName;
        public String requestName;
        public String message;
    }

}
