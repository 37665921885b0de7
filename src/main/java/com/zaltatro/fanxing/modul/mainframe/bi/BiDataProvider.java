package com.zaltatro.fanxing.modul.mainframe.bi;

import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra.BaseRoomBiExtra;

import kotlin.Pair;

/** A list page that tells the exposure reports what stands at a position and where it was seen. */
public interface BiDataProvider<T> {
    /** The data position and the item shown at adapter position position, or null. */
    Pair<Integer, T> getItemAt(int position);

    BaseRoomBiExtra getBiExtra(T item, int position);

    int getSource();

    int getPageType();

    String getPageName();
}
