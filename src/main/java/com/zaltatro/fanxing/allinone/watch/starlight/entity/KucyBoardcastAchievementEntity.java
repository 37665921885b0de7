package com.zaltatro.fanxing.allinone.watch.starlight.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * The room-socket broadcast (cmd 304411) that a star reached a space-marines achievement:
 * achievement 1 = hundred riders, 2 = thousand riders.
 */
public class KucyBoardcastAchievementEntity implements BaseResponse {

    public Content content;

    public static class Content implements BaseResponse {
        public int achievement;
        public long roomId;
        public long starKugouId;
        public String userLogo = "";
        public String nickName = "";
    }
}
