/*
 * Backs the game square: tabs and a banner load once until refreshPage(), rooms page in ten at a
 * time through setCacheEnabled, and loadRooms fills a 100-room page by position. All room paths
 * share roomList and roomIndexMap, which maps a hash of roomId and gameCode to the room's index;
 * removeRooms blanks the old slot of a room that arrives again, then appendRooms or mergeRoomPage
 * compacts the list and rebuilds the map. refreshFlags makes hasMore() false while a request
 * started on an empty page is pending. After release() callbacks clear loading flags but store
 * nothing and make no presenter calls.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.model;

import android.text.TextUtils;
import android.util.SparseIntArray;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareBannerEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareClassifyItem;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareClassifyListEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareGameRoom;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareGameRoomListEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.square.SquareRoomListProtocol;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.square.SquareTabsProtocol;
import com.zaltatro.fanxing.allinone.watch.playtogether.presenter.SquareContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * square data middle
 */
public class PlayTogetherV3Model implements SquareContract.SquareModel {
    private final String logTag = "PlayTogetherV3Model";
    private final String tabKey = "key_game_tab_list";
    private final String roomKey = "key_room";
    private final String gameType = "togetherV3";
    private SquareContract.SquarePresenter view;
    /**
     * Set only after tabs are stored; while true loadPage() returns at once, and refreshPage()
     * clears it.
     */
    private boolean tabLoaded;
    private volatile boolean loadingTabs;
    private boolean loadingRooms;

    /**
     * When not empty, the tab with this gameCode is left out of the tabs and supplies the refresh
     * time.
     */
    private String gameCode = "";
    private MPSquareBannerEntity banner;
    private List<MPSquareClassifyItem> classifyItems = new ArrayList<>(0);
    /**
     * Last room page merged by setCacheEnabled: a page-1 reload sets it to 1, and each next-page
     * response adds 1.
     */
    private int pageIndex = 1;
    private List<MPSquareGameRoom> roomList = new ArrayList<>();
    /**
     * roomHash to index in roomList; removeRooms reads it, appendRooms and mergeRoomPage rebuild
     * it.
     */
    private SparseIntArray roomIndexMap = new SparseIntArray();
    private HashMap<String, Boolean> refreshFlags = new HashMap<>();

    public PlayTogetherV3Model(SquareContract.SquarePresenter view, String gameCode) {
        this.view = view;
        this.gameCode = gameCode;
    }

    /**
     * Requests tabs and banner unless they are loaded or a tab request is running. The pending
     * mark depends only on isLoading(), not on any cache flag.
     */
    @Override
    public void loadPage(String paramJson) {
        if (tabLoaded) {
            return;
        }

        if (loadingTabs) {
            return;
        }
        if (refreshFlags != null) {
            if (isLoading()) {
                refreshFlags.put(tabKey, false);
            } else {
                refreshFlags.remove(tabKey);
            }
        }

        loadingTabs = true;
        SquareTabsProtocol tabsProtocol = new SquareTabsProtocol();
        if (view != null) {
            tabsProtocol.setActivityClass(view.getActivityClass());
        }

        tabsProtocol.loadTabs(paramJson, paramJson, new NetworkCallbacks.RequestCallback<MPSquareClassifyListEntity>() {
            @Override
            public void onSuccess(MPSquareClassifyListEntity responseEntity) {
                onTabsLoaded(responseEntity);
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                loadingTabs = false;

                if (refreshFlags != null && refreshFlags.containsKey(tabKey)) {
                    refreshFlags.put(tabKey, true);
                }
                if (view == null) {
                    return;
                }

                // Left false so the next loadPage() retries.
                tabLoaded = false;
                view.showError(errorCode, errorMsg);
            }

            @Override
            public void onNetworkError() {
                loadingTabs = false;

                if (refreshFlags != null && refreshFlags.containsKey(tabKey)) {
                    refreshFlags.put(tabKey, true);
                }
                if (view == null) {
                    return;
                }

                tabLoaded = false;
                view.showError(600001, "\u5f53\u524d\u6ca1\u6709\u7f51\u7edc,\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
            }

            public void onTabsLoaded(MPSquareClassifyListEntity data) {
                loadingTabs = false;

                if (refreshFlags != null && refreshFlags.containsKey(tabKey)) {
                    refreshFlags.put(tabKey, true);
                }
                if (view == null) {
                    return;
                }

                List<MPSquareClassifyItem> presenterTabs = new ArrayList<>(0);

                // An exception skips the rest and leaves tabLoaded false, but showClassifyItems
                // still runs with the tabs collected.
                try {
                    if (data != null) {
                        banner = data.banner;
                    }
                    if (data != null && data.tabList != null) {
                        presenterTabs.addAll(filterGameTabs(data.tabList));
                    }

                    if (classifyItems != null) {
                        classifyItems.clear();
                        if (!ListUtils.isEmpty(presenterTabs)) {
                            classifyItems.addAll(presenterTabs);
                        }
                    }
                    tabLoaded = true;
                } catch (Exception e) {

                }
                view.showClassifyItems(presenterTabs);
            }
        });
    }

    /**
     * Example: gameCode "x" and tabs [a, x, null, b] give [a, b] plus one
     * setRefreshTime(x.refreshTime * 1000, true); an empty gameCode copies the list as is, nulls
     * included.
     */
    private List<MPSquareClassifyItem> filterGameTabs(List<MPSquareClassifyItem> templist) {
        List<MPSquareClassifyItem> list = new ArrayList<>(0);
        if (templist == null) {
            return list;
        }

        if (!TextUtils.isEmpty(gameCode)) {
            for (int i = 0; i < templist.size(); i++) {
                MPSquareClassifyItem tab = templist.get(i);
                if (tab != null) {
                    if (TextUtils.equals(gameCode, tab.gameCode)) {
                        if (view != null) {
                            view.setRefreshTime(tab.refreshTime * 1000, true);
                        }
                    } else {
                        list.add(tab);
                    }
                }
            }
        } else {
            list.addAll(templist);
        }
        return list;
    }


    @Override
    public List<MPSquareClassifyItem> getClassifyItems() {
        return classifyItems;
    }

    @Override
    public MPSquareBannerEntity getBanner() {
        return banner;
    }

    /**
     * False while any entry is false, meaning a tab or room request started on an empty page is
     * still running; an exception keeps the result so far.
     */
    @Override
    public boolean hasMore() {
        if (refreshFlags == null) {
            return true;
        }
        boolean rst = true;
        try {
            Set<Map.Entry<String, Boolean>> entrySet = refreshFlags.entrySet();
            for (Map.Entry<String, Boolean> entry : entrySet) {
                if (entry != null && entry.getValue() instanceof Boolean) {
                    if (!entry.getValue()) {
                        rst = false;
                        break;
                    }
                }
            }
        } catch (Exception e) {

        }
        Logger.log(logTag, "----isRefreshEnd =" + rst);
        return rst;
    }

    /**
     * Loads rooms ten per page with gameType: cache true asks for page 1 and replaces roomList,
     * false asks for pageIndex + 1 and appends. A call while loadingRooms is set sends nothing;
     * only a page-1 reload on an empty page marks roomKey pending.
     */
    @Override
    public void setCacheEnabled(String gameCode, boolean cache) {
        if (view == null) {
            return;
        }

        if (loadingRooms) {
            return;
        }
        loadingRooms = true;

        if (refreshFlags != null) {
            if (cache && isLoading()) {
                refreshFlags.put(roomKey, false);
            } else {
                refreshFlags.remove(roomKey);
            }

        }

        SquareRoomListProtocol roomListProtocol = new SquareRoomListProtocol();
        roomListProtocol.setActivityClass(view.getActivityClass());
        // Example: with pageIndex 2 a next-page call asks for page 3.
        final int page = cache ? 1 : pageIndex + 1;
        Logger.log(logTag, "----requestRoomData pageIndex =" + page);
        roomListProtocol.loadRooms(gameCode, page, 10, !cache, gameType, new NetworkCallbacks.RequestCallback<MPSquareGameRoomListEntity>() {
            @Override
            public void onSuccess(MPSquareGameRoomListEntity responseEntity) {
                onRoomsLoaded(responseEntity);
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                loadingRooms = false;

                if (refreshFlags != null && refreshFlags.containsKey(roomKey)) {
                    refreshFlags.put(roomKey, true);
                }
                if (view == null) {
                    return;
                }
                // Page-1 failures go to showError, next-page failures to showMoreRoomsError.
                notifyRoomError(errorCode, errorMsg, cache);
            }

            @Override
            public void onNetworkError() {

                loadingRooms = false;
                if (refreshFlags != null && refreshFlags.containsKey(roomKey)) {
                    refreshFlags.put(roomKey, true);
                }
                if (view == null) {
                    return;
                }
                notifyRoomError(600001, "\u5f53\u524d\u6ca1\u6709\u7f51\u7edc,\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e", cache);
            }

            public void onRoomsLoaded(MPSquareGameRoomListEntity data) {
                loadingRooms = false;
                if (refreshFlags != null && refreshFlags.containsKey(roomKey)) {
                    refreshFlags.put(roomKey, true);
                }
                if (view == null) {
                    return;
                }

                // Drops a next-page response once pageIndex is no longer page - 1, e.g. a page-3
                // response after pageIndex already reached 3.
                if (!cache && page != pageIndex + 1) {
                    return;
                }

                List<MPSquareGameRoom> presentRooms = new ArrayList<>(0);
                try {
                    if (cache) {
                        roomIndexMap.clear();
                        roomList.clear();
                        pageIndex = 1;
                    } else {
                        pageIndex++;
                    }
                    Logger.log(logTag, "----requestRoomData onSuccess pageIndex =" + pageIndex);
                    if (data != null && data.roomList != null) {
                        presentRooms.addAll(data.roomList);
                    }

                    // removeRooms must run first, while the map still holds current indexes.
                    // Example: roomList [A, B, C] and page [B, D] become [A, null, C], then [A, C,
                    // B, D] with map A0 C1 B2 D3.
                    removeRooms(presentRooms);
                    appendRooms(presentRooms);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // In finally, so the presenter is told even if merging threw; it gets only
                    // this page's rooms, and cache picks showRoomPage over showMoreRooms.
                    try {
                        notifyRooms(isFromCache(), presentRooms, cache);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    private void notifyRooms(boolean cache, List<MPSquareGameRoom> rooms, boolean pullRefresh) {
        if (view == null) {
            return;
        }

        if (pullRefresh) {
            view.showRoomPage(cache, rooms);
        } else {
            view.showMoreRooms(cache, rooms);
        }
    }

    private void notifyRoomError(Integer errorCode, String errorMsg, boolean cache) {
        if (view == null) {
            return;
        }
        if (cache) {
            view.showError(errorCode, errorMsg);
        } else {
            view.showMoreRoomsError(errorCode, errorMsg);
        }
    }

    /**
     * Blanks instead of removing each incoming room's old slot, so the other indexes stay valid
     * until appendRooms compacts; -1 (not in the map) and indexes past the end are skipped.
     */
    private void removeRooms(List<MPSquareGameRoom> rooms) {
        if (rooms == null) {
            return;
        }

        for (MPSquareGameRoom room : rooms) {
            int index = roomIndexMap.get(roomHash(room), -1);
            if (index != -1 && index < roomList.size()) {
                roomList.set(index, null);
            }
        }
    }

    /**
     * Keeps the non-null old rooms, adds rooms after them, replaces roomList and re-puts every
     * index, walking from the end so a hash present twice keeps its lower index.
     */
    private void appendRooms(List<MPSquareGameRoom> rooms) {
        if (rooms == null) {
            return;
        }

        ArrayList<MPSquareGameRoom> newList = new ArrayList<>(roomList.size() + rooms.size());
        for (MPSquareGameRoom room : roomList) {
            if (room != null) {
                newList.add(room);
            }
        }
        newList.addAll(rooms);
        roomList = newList;
        for (int i = roomList.size() - 1; i >= 0; i--) {
            MPSquareGameRoom room = roomList.get(i);
            roomIndexMap.put(roomHash(room), i);
        }
    }

    /**
     * room must not be null; the same roomId under two gameCodes gives two keys.
     */
    private Integer roomHash(MPSquareGameRoom room) {
        return (room.roomId + "," + room.gameCode).hashCode();
    }

    @Override
    public boolean isLoading() {
        return (roomList == null || roomList.isEmpty()) && (classifyItems == null || classifyItems.size() <= 0);
    }

    @Override
    public List<MPSquareGameRoom> getRooms() {
        return roomList;
    }

    /**
     * Clearing tabLoaded lets loadPage run again, with gameCode as its paramJson; room page 1 then
     * reloads.
     */
    @Override
    public void refreshPage(String gameCode) {
        tabLoaded = false;
        loadPage(gameCode);

        setCacheEnabled(gameCode, true);
    }

    @Override
    public void loadMoreRooms(String gameCode) {
        setCacheEnabled(gameCode, false);
    }

    /**
     * Writes rooms over the slots from (page - 1) * pageSize and reports the whole list. Example:
     * 150 rooms, page 2, pageSize 100, 80 new rooms, none repeated: slots 100-149 take rooms 0-49,
     * rooms 50-79 are appended, giving 180 rooms, and hasMore is true since 50 < 80.
     */
    private void mergeRoomPage(int page, List<MPSquareGameRoom> rooms, int pageSize, int totalCount) {
        if (view == null) {
            return;
        }
        if (rooms == null) {
            return;
        }

        final int len1 = roomList.size(), len2 = rooms.size();
        final int start = (page - 1) * pageSize;
        if (roomList.isEmpty()) {
            roomIndexMap.clear();
            // 初始化
            appendRooms(rooms);
        } else {
            // Must run before roomIndexMap.clear() because it looks up old slots.
            removeRooms(rooms);

            roomIndexMap.clear();
            for (int i = start, j = 0; i < len1 && j < pageSize; i++, j++) {
                // Covered slots past the page's end become null and are dropped below; 30 rooms
                // for slots 100-149 drop the old rooms at 130-149.
                roomList.set(i, j < len2 ? rooms.get(j) : null);
            }

            ArrayList<MPSquareGameRoom> newList = new ArrayList<>(len1);
            for (MPSquareGameRoom room : roomList) {
                if (room != null) {
                    int i = newList.size();
                    newList.add(room);
                    roomIndexMap.put(roomHash(room), i);
                }
            }
            int index;
            // Rooms that did not fit before the old end are appended; if start is past the old
            // end, all are.
            for (int j = Math.max(0, len1 - start); j < len2; j++) {
                index = newList.size();
                MPSquareGameRoom room = rooms.get(j);
                newList.add(room);
                roomIndexMap.put(roomHash(room), index);
            }
            roomList = newList;
        }

        // More is assumed when the page ran past the old end or came back full.
        boolean hasMore = (len1 - start < len2 || len2 == pageSize);
        view.showRooms(roomList, hasMore, totalCount);
    }

    /**
     * Fetches the 100-room page holding index min(roomList.size(), totalCount), e.g. 250 rooms and
     * totalCount 1000 give page 3. Failures are ignored, and the merge leaves pageIndex,
     * loadingRooms and refreshFlags alone.
     */
    @Override
    public void loadRooms(String gameCode, final int totalCount, int position) {
        if (view == null) {
            return;
        }

        // gets index by page
        final int page = Math.min(roomList.size(), totalCount) / 100 + 1;
        SquareRoomListProtocol roomsProtocol = new SquareRoomListProtocol();
        roomsProtocol.setActivityClass(view.getActivityClass());
        roomsProtocol.loadRooms(gameCode, page, 100, false, new NetworkCallbacks.RequestCallback<MPSquareGameRoomListEntity>() {
            @Override
            public void onSuccess(MPSquareGameRoomListEntity responseEntity) {
                onRoomsLoaded(responseEntity);
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
            }

            @Override
            public void onNetworkError() {

            }

            public void onRoomsLoaded(MPSquareGameRoomListEntity data) {

                if (data.roomList != null && view != null) {
                    try {
                        mergeRoomPage(page, data.roomList, 100, totalCount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Drops the presenter; running requests still finish and clear their loading flags, but their
     * data is discarded.
     */
    @Override
    public void release() {
        view = null;
    }
}
