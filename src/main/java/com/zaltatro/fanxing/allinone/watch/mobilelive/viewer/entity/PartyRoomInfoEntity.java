package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.List;

/**
 * 当前所在的派对房：房间号、房名和皮肤。
 */
public class PartyRoomInfoEntity implements BaseResponse {
    private int roomId;
    private String roomName;
    private String roomSkin;
    private List<PrGiftLogo> giftLogoList;
    private String passRoomCover;

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomSkin() {
        return roomSkin;
    }

    public List<PrGiftLogo> getGiftLogoList() {
        return giftLogoList;
    }

    /** The room's cover, which a share of the room shows. */
    public String getPassRoomCover() {
        return passRoomCover;
    }
}
