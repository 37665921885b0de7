/*
 * Holds one page of party rooms as two lists, active rooms and rooms where followed people are.
 * Both lists are returned as held. Each PartyRoomInfo carries the id, name and cover that
 * PartyRoomListAdapter binds.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.List;

/**
 * 派对房列表的一页：活跃的派对房（listVOList）与关注的人所在的派对房（followVOList）
 */
public class PartyRoomListEntity implements BaseResponse {

    private List<PartyRoomInfo> listVOList;
    private List<PartyRoomInfo> followVOList;

    public List<PartyRoomInfo> getListVOList() {
        return listVOList;
    }

    public List<PartyRoomInfo> getFollowVOList() {
        return followVOList;
    }

    /**
     * Name and cover start as empty strings, so an item built without them binds empty text and an
     * empty image URL.
     */
    public static class PartyRoomInfo implements BaseResponse {
        private int roomId;
        private String roomName = "";
        private String roomCover = "";

        public int getRoomId() {
            return roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getRoomCover() {
            return roomCover;
        }
    }
}
