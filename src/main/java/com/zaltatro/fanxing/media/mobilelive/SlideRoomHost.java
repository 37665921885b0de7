package com.zaltatro.fanxing.media.mobilelive;

import com.zaltatro.fanxing.entity.MobileLiveRoomListItemEntity;
import com.zaltatro.fanxing.entity.PageLoadInfo;

import java.util.List;

/**
 * The slide room that a page delegate loads rooms for: the rooms it pages through, the room it
 * shows and how it was entered, and where the loaded pages go.
 */
public interface SlideRoomHost {

    int getCurrentPosition();

    /** The rooms the user slides through; delegates change this list in place. */
    List<MobileLiveRoomListItemEntity> getCurrentList();

    MobileLiveRoomListItemEntity getCurrent();

    /** The room the slide room was opened on, or null. */
    MobileLiveRoomListItemEntity getFirstEnterRoomEntity();

    int getRecommendType();

    int getEnterRoomSource();

    String getSongName();

    String getSongHash();

    String getSingerName();

    String getCid();

    /** Keeps the rooms for the next page only, without showing them. */
    void onlyAddListToNextPageCache(List<MobileLiveRoomListItemEntity> list);

    /** Keeps the rooms for the next page. */
    void addListToNextPageCache(List<MobileLiveRoomListItemEntity> list);

    /** The current list changed; appended is true when rooms were added to it. */
    void onDataChange(int eventType, boolean appended);

    void onDataRequestFail(int eventType, PageLoadInfo loadInfo);
}
