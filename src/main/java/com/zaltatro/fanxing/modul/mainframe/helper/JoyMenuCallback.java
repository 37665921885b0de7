package com.zaltatro.fanxing.modul.mainframe.helper;

import com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.entity.JoyMenuConfigEntity;

/**
 * What the home page's joy menu popup tells its owner: when it starts and ends folding up, and
 * which of its entries (position of total) was tapped.
 */
public interface JoyMenuCallback {
    void onCollapseStart();

    void onCollapseEnd();

    void onItemClick(JoyMenuConfigEntity entity, int position, int total);
}
