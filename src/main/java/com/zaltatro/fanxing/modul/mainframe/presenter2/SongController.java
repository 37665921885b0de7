package com.zaltatro.fanxing.modul.mainframe.presenter2;

import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryBaseInfo;
import com.zaltatro.fanxing.core.common.helper.SongHelper;

import java.util.List;

/**
 * Keeps song names and labels of room list items current. The listener is told when they change.
 */
public interface SongController {

    public interface SongUpdateListener {
        void onChanged();
    }

    <T extends CategoryBaseInfo> void updateSongInfo(List<T> list);

    void setRecyclerStateHolder(SongHelper.RecyclerStateHolder recyclerStateHolder);

    /**
     * z resets the helper's state before requesting.
     */
    void requestSongs(List<SongHelper.RoomReportItem> list, boolean z);

    void release();

    void onWindowVisible(boolean z);

    void setCid(int i);
}
