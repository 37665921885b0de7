package com.zaltatro.fanxing.modul.mainframe.ui;

import android.support.v7.widget.RecyclerView;

import com.zaltatro.fanxing.modul.mainframe.entity.HomeListConfigEntity;

/**
 * The page that shows a home list: its list view and the list's settings.
 */
public interface HomeListUi {
    RecyclerView getRecyclerView();

    HomeListConfigEntity getListConfig();
}
