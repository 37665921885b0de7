/*
 * Declares the operations a home room list view offers, namely reset, status, room and item
 * setters, paging and loading flags, plus a nested no-argument Callback interface. No
 * implementation appears here.
 */
package com.zaltatro.fanxing.modul.mainframe.presenter2;

import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryBaseInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;

import java.util.List;

public interface HomeRoomListView {

    void reset();

    void setStatus(int status);

    void setHomeRooms(List<HomeRoom> rooms);

    void setHasMore(boolean hasMore);

    <T extends CategoryBaseInfo> void setItems(List<T> items);

    void setLoading(boolean loading);

    interface Callback {
        void onCallback();
    }
}
