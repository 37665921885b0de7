/*
 * Socket message whose Content carries a song name and an int import count, which is zero when
 * unset.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class MobileGuideMsg extends SocketEntity {

    public Content content;

    public static class Content implements BaseEntity {
        public String songName;
        public int importCount;//总导入数
    }
}
