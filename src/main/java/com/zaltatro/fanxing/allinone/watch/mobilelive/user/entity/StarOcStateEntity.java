package com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * The state of a star's official channel live (socket 301305): the star and the channel room, the
 * server's status and time, the message to show, and the remind and rule times (s).
 */
public class StarOcStateEntity implements BaseResponse {
    public Content content;

    public static class Content implements BaseResponse {
        public long starId;
        public long channelRoomId;
        public int status;
        public long serverTime;
        public String msgInfo = "";
        public int remindTime;
        public int ruleTime;
    }
}
