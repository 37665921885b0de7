package com.zaltatro.fanxing.modul.mainframe.ui;

import android.support.v7.widget.RecyclerView;

import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListConfigEntity;

/**
 * The page that shows a home list: its list view and the list's settings.
 */
public interface HomeListUi {
    RecyclerView getRecyclerView();

    default HomeListConfigEntity getListConfigEntity() {
        return getListConfig();
    }

    HomeListConfigEntity getListConfig();

    /** The class tab the list belongs to (the parent tab of a sub tab). */
    ClassifyTabEntity getClassifyEntity();

    /** How the user came to the list (tap, slide...), for the rooms' reports. */
    void notifyEntryType(int entryType);
}
