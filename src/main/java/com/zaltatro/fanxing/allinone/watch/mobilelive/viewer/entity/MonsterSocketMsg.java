/*
 * Socket message carrying a monster game's state: the game name, a kugouId, a count and a list of
 * monster ids, with toString for logging.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class MonsterSocketMsg extends MobileSocketEntity {
    /**
     * Starts non-null, so toString works on a fresh object; it throws only if content is set to
     * null.
     */
    public MonsterContent content = new MonsterContent();

    @Override
    public String toString() {
        return "MonsterSocketMsg{" +
                "content=" + content.toString() +
                '}';
    }

    public static class MonsterContent implements BaseResponse {
        public String gameName = "";
        public long kugouId;
        public int count;
        public int[] monsterList = new int[0];

        @Override
        public String toString() {
            return "MonsterContent{" +
                    "gameName='" + gameName + '\'' +
                    ", kugouId=" + kugouId +
                    ", count=" + count +
                    ", monsterList=" + monsterList +
                    '}';
        }
    }
}
