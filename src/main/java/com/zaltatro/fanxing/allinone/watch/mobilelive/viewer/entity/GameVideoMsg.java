/*
 * Carries one highlight video of a game room in content. The string fields start empty rather than
 * null. status tells a playable video from one that has only a cover.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 游戏直播间的高光视频消息（302707）：content 为这段高光视频。
 */
public class GameVideoMsg extends MobileSocketEntity {

    public Content content;

    public static class Content implements BaseEntity {
        /** 2：视频已可播放，其余只有封面 */
        public int status;
        public String picUrl = "";
        public String videoUrl = "";
        public String title = "";
        public long videoId;
        public String dynamicId = "";
        /** 高光等级，同一段视频只接受不低于当前的等级 */
        public int highLightType;
    }
}
