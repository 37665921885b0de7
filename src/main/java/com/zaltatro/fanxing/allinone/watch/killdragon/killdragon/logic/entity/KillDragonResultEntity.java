/*
 * End-of-game result: a game id, a slaughter flag, success data as a KillDragonPrizeMsg, whether
 * the user took part, a FailEntity with progress, goal, overlay countdown text, status and overlay
 * texts, and a gift id. toString leaves out participated and giftId.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class KillDragonResultEntity implements BaseEntity {

    public static class FailEntity implements BaseEntity {
        public int progress;
        public int goal;
        /**
         * Held as a String here, while KillDragonActionEntity keeps its overlayCountDown as an
         * int.
         */
        public String overlayCountDown = "";
        public int status;
        public int isOverlay;
        public String overlayBrief = "";
        public String overlayDesc = "";

        @Override
        public String toString() {
            return "FailEntity{" +
                    "progress=" + progress +
                    ", goal=" + goal +
                    ", overlayCountDown='" + overlayCountDown + '\'' +
                    ", status=" + status +
                    ", isOverlay=" + isOverlay +
                    ", overlayBrief='" + overlayBrief + '\'' +
                    ", overlayDesc='" + overlayDesc + '\'' +
                    '}';
        }
    }

    public String gameId = "";
    public int isSlaughter;
    /**
     * successData and failEntity are null until set, and toString prints them as null.
     */
    public KillDragonPrizeMsg successData;
    public boolean participated;
    public FailEntity failEntity;
    public int giftId;

    @Override
    public String toString() {
        return "KillDragonResultEntity{" +
                "gameId='" + gameId + '\'' +
                ", isSlaughter=" + isSlaughter +
                ", successData=" + successData +
                ", failEntity=" + failEntity +
                '}';
    }
}
