/*
 * Holds a chorus lyric's parts, each with start and end times and an int array of marks whose
 * first entry names the singer.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * 合唱歌词（krcId）的分段（Gson 解析）：每段的起止时间（毫秒）和唱这一段的人（1 第一位、2 第二位歌手）。
 */
public class LyricChorusPartInfo implements BaseEntity {

    public String krcId = "";
    public List<Tags> tags;

    public static class Tags implements BaseEntity {
        public long start;
        public long end;
        public int[] tag;

        /** 这一段的第一个标记：唱的人 */
        public int getTag0() {
            // A null or empty tag array gives 0, which matches neither singer 1 nor singer 2.
            return tag != null && tag.length > 0 ? tag[0] : 0;
        }
    }
}
