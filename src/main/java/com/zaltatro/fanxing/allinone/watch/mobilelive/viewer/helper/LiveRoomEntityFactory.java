package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryBaseInfo;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareRoomItem;
import com.zaltatro.fanxing.entity.MobileLiveRoomListItemEntity;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the room lists that a live room is entered with.
 */
public class LiveRoomEntityFactory {

    private LiveRoomEntityFactory() {
    }

    /** Puts a fetched art PK box notice into the room's chat, as the room socket's 90003 does. */
    public static void handleNotice(String notice) {
        dispatchRoomMessage(90003, "notice", notice);
    }

    /** The PK-stage form of the box notice, as the room socket's 90004 gives it. */
    public static void handleNoticeExt(String noticeExt) {
        dispatchRoomMessage(90004, "noticeExt", noticeExt);
    }

    private static void dispatchRoomMessage(int cmd, String key, String value) {
        try {
            JSONObject body = new JSONObject().put("cmd", cmd).put("content", new JSONObject().put(key, value));
            SocketMessage message = new SocketMessage(cmd, body.toString());
            message.roomId = LiveRoomConfig.getRoomId();
            SocketManager.dispatch(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The same, without poster or nickname. */
    public static MobileLiveRoomListEntity create(long kugouId, long roomId) {
        return create(kugouId, roomId, null, null);
    }

    /** A list of the one room of this star, which is also the room entered. */
    public static MobileLiveRoomListEntity create(long kugouId, long roomId, String posterUrl, String nickName) {
        MobileLiveRoomListItemEntity item = new MobileLiveRoomListItemEntity();
        item.setKugouId(kugouId);
        item.setRoomId(roomId);
        item.setPosterUrl(posterUrl);
        item.setNickName(nickName);
        ArrayList<MobileLiveRoomListItemEntity> rooms = new ArrayList<MobileLiveRoomListItemEntity>();
        rooms.add(item);
        MobileLiveRoomListEntity entity = new MobileLiveRoomListEntity();
        entity.setLiveRoomLists(rooms);
        entity.setEnterRoomId((int) roomId);
        return entity;
    }

    public static MobileLiveRoomListEntity create(long kugouId, int roomId, String posterUrl, String nickName) {
        return create(kugouId, (long) roomId, posterUrl, nickName);
    }

    public static MobileLiveRoomListEntity createEntity(long kugouId, long roomId, String posterUrl, String nickName) {
        return create(kugouId, roomId, posterUrl, nickName);
    }

    public static MobileLiveRoomListEntity createRoomListEntity(long kugouId, int roomId, String posterUrl, String nickName) {
        return create(kugouId, roomId, posterUrl, nickName);
    }

    /** The rooms of a game square page, in order, with their covers; null gives an empty list. */
    public static ArrayList<MobileLiveRoomListItemEntity> toRoomList(List<? extends MPSquareRoomItem> squareRooms) {
        ArrayList<MobileLiveRoomListItemEntity> rooms = new ArrayList<MobileLiveRoomListItemEntity>();
        if (squareRooms != null) {
            for (MPSquareRoomItem squareRoom : squareRooms) {
                if (squareRoom == null) {
                    continue;
                }
                MobileLiveRoomListItemEntity item = new MobileLiveRoomListItemEntity();
                item.setRoomId(squareRoom.roomId);
                item.setPosterUrl(squareRoom.starCover);
                rooms.add(item);
            }
        }
        return rooms;
    }

    public static ArrayList<MobileLiveRoomListItemEntity> fromSquareRooms(List<? extends MPSquareRoomItem> squareRooms) {
        return toRoomList(squareRooms);
    }

    /**
     * The followed anchors as the rooms a live room is entered with: anchors that are live, and
     * the room that was tapped, in list order; null gives an empty list.
     */
    public static ArrayList<MobileLiveRoomListItemEntity> buildLiveRoomList(List<CategoryAnchorInfo> anchors, boolean follow, int currentRoomId) {
        ArrayList<MobileLiveRoomListItemEntity> rooms = new ArrayList<MobileLiveRoomListItemEntity>();
        if (anchors != null) {
            for (CategoryAnchorInfo anchor : anchors) {
                if (anchor == null || !(anchor.isLiving() || anchor.roomId == currentRoomId)) {
                    continue;
                }
                MobileLiveRoomListItemEntity item = new MobileLiveRoomListItemEntity();
                item.setRoomId(anchor.roomId);
                item.setKugouId(anchor.getKugouId());
                item.setNickName(anchor.getNickName());
                item.setStreamType(anchor.getStreamType());
                item.setLiveMode(anchor.getLiveMode());
                item.setRoomType(anchor.isLivingPc() ? LiveRoomType.PC : LiveRoomType.MOBILE);
                item.setFollow(follow);
                rooms.add(item);
            }
        }
        return rooms;
    }

    /**
     * The rooms of a home list as the rooms a live room is entered with, in list order; with
     * onlyRooms, cards without a positive room id (collections, song squares) are left out.
     */
    /** The list's rooms, as toLiveRoomList(rooms, false). */
    public static ArrayList<MobileLiveRoomListItemEntity> toItemList(List<? extends CategoryBaseInfo> rooms) {
        return toLiveRoomList(rooms, false);
    }

    /** A room's house mates, as toLiveRoomList(rooms, true). */
    public static ArrayList<MobileLiveRoomListItemEntity> toHouseMateItemList(List<? extends CategoryBaseInfo> rooms) {
        return toLiveRoomList(rooms, true);
    }

    public static ArrayList<MobileLiveRoomListItemEntity> toLiveRoomList(List<? extends CategoryBaseInfo> rooms, boolean onlyRooms) {
        ArrayList<MobileLiveRoomListItemEntity> result = new ArrayList<MobileLiveRoomListItemEntity>();
        if (rooms != null) {
            for (CategoryBaseInfo room : rooms) {
                if (room == null || (onlyRooms && room.getRoomId() <= 0)) {
                    continue;
                }
                MobileLiveRoomListItemEntity item = new MobileLiveRoomListItemEntity();
                item.setRoomId(room.getRoomId());
                item.setKugouId(room.kugouId);
                item.setPosterUrl(room.getVideoCover());
                result.add(item);
            }
        }
        return result;
    }
}
