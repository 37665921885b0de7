/*
 * A read-only snapshot of the party room the user is in: its id, name, skin, lit gift logos,
 * covers, VIP seats, notice and follower count. Every field is private, with a getter and no
 * setter, and the nested VipInfo, Vip and RoomSkin classes follow the same pattern. RoomSkin alone
 * defines value equality, so two skin objects built from the same five strings compare equal and
 * hash alike.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.List;
import java.util.Objects;

/**
 * 当前所在的派对房：房间号、房名和皮肤。
 */
public class PartyRoomInfoEntity implements BaseResponse {
    /**
     * Primitive fields stay 0 or false when never set; object fields, lists included, stay null,
     * so these getters may return null.
     */
    private int roomId;
    private String roomName;
    private RoomSkin roomSkin;
    private List<PrGiftLogo> giftLogoList;
    private String passRoomCover;
    private String roomCover;
    private VipInfo vip;
    private String roomNotice;
    private int userFollowCount;

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public RoomSkin getRoomSkin() {
        return roomSkin;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it show through here.
     */
    public List<PrGiftLogo> getGiftLogoList() {
        return giftLogoList;
    }

    /** The room's cover, which a share of the room shows. */
    public String getPassRoomCover() {
        return passRoomCover;
    }

    /** The room's own cover, which the room shows while its star is away. */
    public String getRoomCover() {
        return roomCover;
    }

    /** The room's VIP seats. */
    public VipInfo getVip() {
        return vip;
    }

    /** The room's notice, and the count of the users who follow it. */
    public String getRoomNotice() {
        return roomNotice;
    }

    /**
     * Returns 0 when the value was never set.
     */
    public int getUserFollowCount() {
        return userFollowCount;
    }

    /** 贵宾席：是否开放入口、贵宾人数和前几位贵宾。 */
    public static class VipInfo implements BaseResponse {
        private boolean isSwitchEnter;
        private int total;
        private List<Vip> vipList;

        public boolean isSwitchEnter() {
            return isSwitchEnter;
        }

        public int getTotal() {
            return total;
        }

        public List<Vip> getVipList() {
            return vipList;
        }
    }

    /** 一位贵宾 */
    public static class Vip implements BaseResponse {
        private String userLogo;

        public String getUserLogo() {
            return userLogo;
        }
    }

    /** 房间皮肤：顶部、底部和视频位的图片与背景色；同样的图片与颜色算同一个皮肤。 */
    public static class RoomSkin implements BaseResponse {
        private String topPic;
        private String bottomPic;
        private String videoPic;
        private String bgColor;
        /** The colour of the empty mic seats under this skin. */
        private String emptySeatColor;

        public String getTopPic() {
            return topPic;
        }

        public String getBottomPic() {
            return bottomPic;
        }

        public String getVideoPic() {
            return videoPic;
        }

        public String getBgColor() {
            return bgColor;
        }

        public String getEmptySeatColor() {
            return emptySeatColor;
        }

        /**
         * Compares all five strings with Objects.equals, so null matches null. The test uses
         * instanceof, so an instance of a subclass can also equal a RoomSkin.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof RoomSkin)) {
                return false;
            }
            RoomSkin other = (RoomSkin) o;
            return Objects.equals(topPic, other.topPic) && Objects.equals(bottomPic, other.bottomPic)
                    && Objects.equals(videoPic, other.videoPic) && Objects.equals(bgColor, other.bgColor)
                    && Objects.equals(emptySeatColor, other.emptySeatColor);
        }

        /**
         * Hashes the same five fields that equals compares, which keeps equal skins hashing alike;
         * a new field must be added to both methods.
         */
        @Override
        public int hashCode() {
            return Objects.hash(topPic, bottomPic, videoPic, bgColor, emptySeatColor);
        }
    }
}
