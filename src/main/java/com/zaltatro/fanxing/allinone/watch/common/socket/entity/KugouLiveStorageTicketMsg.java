/*
 * Socket message whose Content carries an item number and id, mobile and PC URLs and message text;
 * the strings default to "".
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class KugouLiveStorageTicketMsg extends SocketEntity {
    public Content content;


    public static class Content implements BaseEntity{
        public long itermNum;
        public long itermId;
        public String mobileUrl="";
        public String contentMsg="";
        public String pcUrl="";
    }
}
