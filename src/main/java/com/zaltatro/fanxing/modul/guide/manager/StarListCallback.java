/*
 * Receives a fetched guide's star list from BaseGuideManager.flushPending.
 */
package com.zaltatro.fanxing.modul.guide.manager;

import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuideStarEntity;

import java.util.List;

public interface StarListCallback {

    void onStarsLoaded(List<HomeGuideStarEntity> stars);
}
