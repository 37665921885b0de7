package com.zaltatro.fanxing.modul.mainframe.presenter2;

import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryBaseInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.core.common.helper.RedPacketHelper;

import java.util.List;

/**
 * Polls the pk (and red packet) states of a list's rooms and writes them into the list items.
 */
public interface PkStateController {
    void setWindowVisible(boolean visible);

    void refreshTimer(boolean start);

    <T extends CategoryBaseInfo> void updatePkState(List<T> list);

    void setCid(int cid);

    void requestPkState(List<HomeRoom> list);

    void release();

    /** The helper that holds the polled pk and red packet states of the rooms. */
    RedPacketHelper getPkState();

    // The home list presenter's names for the members above.
    default void setVisible(boolean visible) {
        setWindowVisible(visible);
    }

    default void setActive(boolean active) {
        refreshTimer(active);
    }

    default void onTabSelected(int cid) {
        setCid(cid);
    }
}
