/*
 * A song-vote room message: content names the voter and the voter's rich level, and lists the
 * chosen options.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * 歌曲投票的房间消息
 */
public class SongVoteMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        /** 投票的用户与他的财富等级 */
        public String voterName;
        public int voterRichLevel;
        /** 投中的选项（歌名） */
        public List<Options> options;
    }

    /**
     * Each entry holds a single option text, which may be null.
     */
    public static class Options implements BaseEntity {
        public String content;
    }
}
