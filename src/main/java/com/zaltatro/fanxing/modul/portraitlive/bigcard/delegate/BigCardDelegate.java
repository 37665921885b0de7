/*
 * Reports exposure statistics for the rooms of a BigCardRoomListFragment and tells the category
 * page when the list's last room has a non-negative index entry. reportRoomExposure reads the
 * fragment's rooms and its room-to-index map, builds one BaseRoomBiExtra per map entry and sends
 * it through CategoryStatistics, as a tab-switch exposure when a previous tab is given.
 * onDataLoaded, unless paused, runs handleListChange, clears recorded exposure and then calls
 * notifyListChanged. The three tab callbacks that take a HomeListAdapter do nothing here.
 */
package com.zaltatro.fanxing.modul.portraitlive.bigcard.delegate;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra.BaseRoomBiExtra;
import com.zaltatro.fanxing.allinone.watch.category.CategoryStatistics;
import com.zaltatro.fanxing.modul.mainframe.adapter.HomeListAdapter;
import com.zaltatro.fanxing.modul.mainframe.delegate.BaseCategoryDelegate;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.mainframe.ui.CategoryRefreshListener;
import com.zaltatro.fanxing.modul.portraitlive.bigcard.roomlist.BigCardRoomListFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BigCardDelegate extends BaseCategoryDelegate {


    public BigCardDelegate(Activity activity, CategoryRefreshListener categoryRefreshListener) {
        super(activity, categoryRefreshListener);
    }

    public void reportRoomExposure(ClassifyTabEntity lastClassifyTab, ClassifyTabEntity currentTab, BigCardRoomListFragment delegate) {
        // Nothing is reported while the category page has exposure disabled; the null and empty
        // checks below also end the call before any statistics are sent.
        if(!categoryPage.isExpoEnabled()) {
            return;
        }
        if(delegate == null) {
            return;
        }
        // Start time for the duration logged at the end, which covers recording, the per-room loop
        // and the finishing call.
        long start = System.currentTimeMillis();
        List<HomeRoom> homeRooms = delegate.getRooms();
        if(homeRooms == null || homeRooms.isEmpty()) {
            return;
        }
        CategoryStatistics.recordRooms(homeRooms);
        // Only rooms present in this map get an exposure event, each with its map value as the
        // cover index; rooms that are in the list but not in the map are only passed to
        // recordRooms above.
        HashMap<HomeRoom, Integer> entryMap = delegate.getRoomIndexMap();
        if(entryMap == null) {
            return;
        }

        for(Map.Entry<HomeRoom, Integer> entry : entryMap.entrySet()) {
            HomeRoom homeRoom = entry.getKey();
            int coverIndex = entry.getValue();
            BaseRoomBiExtra extra = new BaseRoomBiExtra();
            extra.setListPageType(toListPageType(categoryPage.getPageType()));
            extra.setRightIconEntity(CategoryStatistics.getRightIconEntity(homeRoom));
            extra.setRoomCast(homeRoom.roomCast);
            extra.setLiveCast(homeRoom.liveCast);
            extra.setRecomJson(homeRoom.recomJson);
            extra.setSignType(homeRoom.getSignType());
            // The shape value is set only for the tab whose cId is 31003: 2 when
            // AppConfig.useNewShpShape() is true, otherwise 1.
            if (currentTab != null && currentTab.getcId() == 31003) {
                int isNewStarSHPFlowers = 1;
                if (AppConfig.useNewShpShape()) {
                    isNewStarSHPFlowers = 2;
                }

                extra.setShpShape(isNewStarSHPFlowers);
            }
            // A non-null lastClassifyTab marks a tab switch and reports both mapped cIds;
            // otherwise only the current tab's mapped cId is sent. Both branches read
            // currentTab.getcId(), so callers pass a non-null currentTab whenever the map has
            // entries.
            if(lastClassifyTab != null) {
                CategoryStatistics.reportTabSwitchRoomExpo(mapCid(lastClassifyTab.getcId()) , mapCid(currentTab.getcId()), homeRoom, coverIndex, extra);
            } else {
                CategoryStatistics.reportRoomExpo(mapCid(currentTab.getcId()), homeRoom, coverIndex, extra);
            }

        }

        // Runs once after the loop, with the whole map and the base class's expoType.
        CategoryStatistics.onRoomExpoFinished(entryMap, expoType);

        long duration = System.currentTimeMillis() - start;
        Logger.debug(CategoryStatistics.TAG, "home list onBiRoomExpo->" + entryMap.size() + " " + duration + "ms");

    }


    @Override
    public void onTabSwitch(ClassifyTabEntity lastClassifyTab, ClassifyTabEntity currentTab, long tabClickTime, HomeListAdapter delegate) {

    }

    @Override
    public void onTabShow(ClassifyTabEntity lastClassifyTab, ClassifyTabEntity currentTab, HomeListAdapter delegate) {

    }

    @Override
    public void onTabHide(ClassifyTabEntity lastClassifyTab, ClassifyTabEntity currentTab, HomeListAdapter delegate) {

    }

    public void onDataLoaded(BigCardRoomListFragment delegate) {
        // While paused, loaded data triggers neither the end-of-list check nor the exposure reset.
        if(!isPaused()) {
            if(delegate == null) {
                return;
            }
            handleListChange(delegate);
            // The end-of-list check runs before exposure is cleared, and listeners are notified
            // last.
            CategoryStatistics.clearExposure();
            notifyListChanged();
        }
    }

    /**
     * Calls onListEndReached only when the page has a non-empty cId set, the fragment has rooms,
     * and the last room's map value is not negative; for example, with five rooms whose last maps
     * to 4 the page is told, while -1 returns early. The last room must have an entry in the map,
     * because its Integer is unboxed for the comparison.
     */
    public void handleListChange(BigCardRoomListFragment delegate) {
        if(delegate == null) {
            return;
        }
        Set<Integer> cIdSet = categoryPage.getCIdSet();
        if(cIdSet != null && !cIdSet.isEmpty()) {
            List<HomeRoom> homeRooms = delegate.getRooms();
            if(homeRooms != null && !homeRooms.isEmpty()) {
                HomeRoom lastRoom = homeRooms.get(homeRooms.size() - 1);
                HashMap<HomeRoom, Integer> entryMap = delegate.getRoomIndexMap();
                if(entryMap == null) {
                    return;
                }
                if(entryMap.get(lastRoom) < 0) {
                    return;
                }
                categoryPage.onListEndReached();
            }
        }
    }
}
