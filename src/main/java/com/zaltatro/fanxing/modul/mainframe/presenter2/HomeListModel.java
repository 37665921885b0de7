/*
 * Defines a list model that a presenter clears, loads through a HomeListProtocol with a loader
 * callback, and reads rows from.
 */
package com.zaltatro.fanxing.modul.mainframe.presenter2;

import com.zaltatro.fanxing.core.protocol.home.HomeListProtocol;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;

import java.util.List;

public interface HomeListModel {
    void clear();

    void load(HomeListProtocol protocol, HomeListLoader.Callback loadCallback);

    List<HomeListUiEntity> getHomeList();
}
