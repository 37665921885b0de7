/*
 * Converts a protobuf ShooterCriticalBuffSocketMsg into this plain MobileSocketEntity through the
 * static from method. It copies the user, star, room, total and game name and turns each non-null
 * PrizeList entry into a PrizeEntry. It also maps the commonType message into a RiseUpData that
 * holds its type number, link and key. Null input yields null.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb.ShooterCriticalBuffSocket.ShooterCriticalBuffSocketMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb.ShooterCriticalBuffSocket.ShooterCriticalBuffSocketMsg.PrizeList;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb.ShooterCriticalBuffSocket.ShooterCriticalBuffSocketMsg.RiseUpInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

import java.util.ArrayList;
import java.util.List;

public class ShooterCriticalBuffMsg extends MobileSocketEntity {
    public long userId;
    public String userName;
    public long starId;
    public String starName;
    public long roomId;
    public long total;
    public String gameName;
    public List<PrizeEntry> prizeList;
    public RiseUpData riseUpInfo;

    public static class PrizeEntry {
        public String prizeName;
        public String prizePic;
        public int prizeNum;
        public int prizeExtra;

        /**
         * Parameters come in the order name, num, pic, which is not the field order. from passes
         * them in this order, so any change to the signature must be matched there.
         */
        public PrizeEntry(String prizeName, int prizeNum, String prizePic) {
            this.prizeName = prizeName;
            this.prizePic = prizePic;
            this.prizeNum = prizeNum;
            this.prizeExtra = prizeExtra;

        }
    }

    public static class RiseUpData{
        public int riseUpType;
        public String riseUpLink;
        public String riseUpKey;
    }

    /**
     * Returns null for null input; otherwise it copies the scalar fields one by one, with the
     * protobuf's getStarUserId feeding starId.
     */
    public static ShooterCriticalBuffMsg from(ShooterCriticalBuffSocketMsg msg) {
        if (msg == null) {
            return null;
        }
        ShooterCriticalBuffMsg buffMsg = new ShooterCriticalBuffMsg();
        buffMsg.userId = msg.getUserId();
        buffMsg.userName = msg.getUserName();
        buffMsg.starId = msg.getStarUserId();
        buffMsg.starName = msg.getStarName();
        buffMsg.roomId = msg.getRoomId();
        buffMsg.total = msg.getTotal();
        buffMsg.gameName= msg.getGameName();
        // Created before the loop, so prizeList is non-null even when the protobuf has no prizes.
        buffMsg.prizeList = new ArrayList<>();
        List<PrizeList> prizeListList = msg.getPrizeListList();
        if (prizeListList != null) {
            for (PrizeList prizeList: prizeListList) {
                // Null entries are skipped rather than added, so prizeList can be shorter than the
                // protobuf list.
                if (prizeList != null) {
                    buffMsg.prizeList.add(new PrizeEntry(prizeList.getPrizeName(), prizeList.getPrizeNum(), prizeList.getPrizePic()));
                }
            }
        }
        RiseUpInfo commonType = msg.getCommonType();
        if (commonType != null) {
            buffMsg.riseUpInfo = new RiseUpData();
            // Stores the enum's numeric value rather than the enum object, so RiseUpData holds
            // only an int, a link and a key.
            buffMsg.riseUpInfo.riseUpType = commonType.getType().getNumber();
            buffMsg.riseUpInfo.riseUpLink = commonType.getLink();
            buffMsg.riseUpInfo.riseUpKey = commonType.getKey();
        }
        return buffMsg;
    }
}
