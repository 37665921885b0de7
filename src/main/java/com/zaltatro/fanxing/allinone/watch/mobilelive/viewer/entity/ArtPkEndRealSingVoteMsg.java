/*
 * Message for the end of real-sing voting in an art PK. The static factory builds it from an
 * ArtPkGuessEntity, copying the tips and the master flag, and takes the PK id from the room's
 * current ArtPkInfo.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.ArtPkInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.entity.ArtPkGuessEntity;

public class ArtPkEndRealSingVoteMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        public String competitorTips;
        public int id;
        public boolean isMain;
        public boolean master;
        public String masterTips;

        public Content() {
            this.masterTips = "";
            this.competitorTips = "";
        }
    }

    /**
     * Returns null when either the guess entity or the room's current ArtPkInfo is missing, so
     * callers must check the result.
     */
    public static ArtPkEndRealSingVoteMsg transfromFormGuessSong(ArtPkGuessEntity guessEntity, boolean isMain) {
        ArtPkInfo artPkInfo = LiveRoomConfig.getArtPkInfo();
        if (guessEntity == null || artPkInfo == null) {
            return null;
        }
        ArtPkEndRealSingVoteMsg endRealSingVoteMsg = new ArtPkEndRealSingVoteMsg();
        Content content = new Content();
        // The id comes from the room config rather than from the guess entity, so it reflects
        // whichever PK LiveRoomConfig holds at call time.
        content.id = artPkInfo.id;
        content.master = guessEntity.isMaster;
        // Tips are copied as they are, so a null tip in the guess entity replaces the empty
        // default set by Content's constructor.
        content.competitorTips = guessEntity.competitorTips;
        content.masterTips = guessEntity.masterTips;
        content.isMain = isMain;
        endRealSingVoteMsg.content = content;
        return endRealSingVoteMsg;
    }
}
