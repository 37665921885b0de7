/*
 * Socket message whose Content holds a song name and a long count.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class SingSupportCountMsg extends SocketEntity {

    public Content content;

    public static class Content implements BaseEntity{
        public String songName;
        public long count;
    }
}
