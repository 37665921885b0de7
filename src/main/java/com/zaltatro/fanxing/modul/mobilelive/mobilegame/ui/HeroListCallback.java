/*
 * Single-method callback interface that hands a List of HeroItem values to whoever implements it.
 */
package com.zaltatro.fanxing.modul.mobilelive.mobilegame.ui;

import com.zaltatro.fanxing.allinone.watch.game.entity.HeroItem;

import java.util.List;

public interface HeroListCallback {
    void onHeroListLoaded(List<HeroItem> heroList);
}
