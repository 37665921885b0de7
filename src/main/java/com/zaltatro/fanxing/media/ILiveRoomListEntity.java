package com.zaltatro.fanxing.media;

import android.os.Parcelable;

import com.zaltatro.fanxing.entity.MobileLiveRoomListItemEntity;

import java.util.List;

/**
 * The rooms that a live room is entered with, the current one among them, and where the user
 * came from (the list, its category and position), which the room's enter and exit reports carry.
 */
public interface ILiveRoomListEntity extends Parcelable {

    /** A further page of rooms. */
    interface ListCallback {
        void onSuccess(boolean hasNext, List<MobileLiveRoomListItemEntity> rooms);

        void onFail(Integer errorCode, String errorMessage);

        void onNetworkError();
    }

    /** A further page of rooms, from a room list loader. */
    interface RoomListCallback {
        void onResult(boolean hasMore, List<MobileLiveRoomListItemEntity> rooms);

        void onFail(Integer errorCode, String errorMessage);

        void onNetworkError();
    }

    /** A further page of a paged record list. */
    interface LoadCallback {
    }

    /** Extra settings of the entry that the room was opened from. */
    class ConfigExtra {
        private String entryFrom;

        public String getEntryFrom() {
            return entryFrom;
        }
    }

    /** The room being entered, or null for an empty list. */
    MobileLiveRoomListItemEntity getCurrent();

    int getCount();

    int getEnterRoomId();

    int getEnterRoomPosition();

    String getBiCategoryId();

    String getBiSubCategoryId();

    String getFromCid();

    String getFromSubCid();

    String getFromPageListType();

    String getListPageType();

    ConfigExtra getConfigExtra();

    int getInsertStatus();

    int getIsAuto();

    int getIsEnterGuide();

    String getLeftBottomTag();

    List<String> getLeftTagNameList();

    List<String> getRightIconList();

    int getLiveCast();

    int getRoomCast();

    int getShortvideo();

    String getRecomJson();

    int getRecommendIdx();

    String getSlideSourceId();

    boolean isTimeMach();
}
