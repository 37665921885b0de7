/*
 * Socket payload for the in-advance message (cmd 301313), parsed from JSON in
 * StarOcDelegate.showInAdvanceDialog; only content.msg is read there.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.officallive.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.SocketEntity;

public class StarOcInAdvanceEntity extends SocketEntity {

    public static class Content implements BaseEntity {
        public long starKugouId;
        public long sceneId;
        public long planId;
        public long starTime;
        /**
         * Starts empty, and showInAdvanceDialog ignores a message whose msg is empty.
         */
        public String msg = "";
        /**
         * 服务器当前时间
         */
        public long serverTime;
        public long endTime;

    }

    public Content content;
}
