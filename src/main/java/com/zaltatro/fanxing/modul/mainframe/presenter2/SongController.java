package com.zaltatro.fanxing.modul.mainframe.presenter2;

import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryBaseInfo;
import com.zaltatro.fanxing.core.common.helper.PendingRoom;
import com.zaltatro.fanxing.core.common.helper.RedPacketHelper;
import com.zaltatro.fanxing.core.common.helper.preload.RoomSupplier;
import com.zaltatro.fanxing.modul.mainframe.entity.SingerRecommendEntity;

import java.util.List;

/**
 * Keeps song names and labels of room list items current. The listener is told when they change.
 */
public interface SongController {

    public interface SongUpdateListener {
        void onChanged();
    }

    <T extends CategoryBaseInfo> void updateSongInfo(List<T> list);

    void setRecyclerStateHolder(RoomSupplier recyclerStateHolder);

    /**
     * z resets the helper's state before requesting.
     */
    void requestSongs(List<PendingRoom> list, boolean z);

    void release();

    void onWindowVisible(boolean z);

    void setCid(int i);

    /**
     * Writes the song names and labels into the anchors of the singer recommendation cards.
     */
    void setSingerContents(List<SingerRecommendEntity.Content> contents);

    /** The pk states of the same list's rooms, kept by the pk controller. */
    void setPkState(RedPacketHelper pkState);

    // The home list presenter's names for the members above.
    default void setVisible(boolean visible) {
        onWindowVisible(visible);
    }

    default void onTabSelected(int cid) {
        setCid(cid);
    }

    default void setPendingRooms(List<PendingRoom> list, boolean forceLayout) {
        requestSongs(list, forceLayout);
    }

    default void setSongCallback(RoomSupplier supplier) {
        setRecyclerStateHolder(supplier);
    }
}
