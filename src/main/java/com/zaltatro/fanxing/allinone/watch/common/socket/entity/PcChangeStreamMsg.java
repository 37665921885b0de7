/*
 * Socket message whose Content gives a room id and an int layout code.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class PcChangeStreamMsg extends SocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        public int roomId;
        public int layout;
    }
}
