/*
 * Loads the recommend page's tabs, room list and broadcast card, each with its own request whose
 * callback updates model state and then calls the presenter. refresh() and loadMore() send the tab
 * and room requests together; tabLoading and roomListLoading drop a call made while that request
 * is in flight. refreshFlags and hasMore() report whether a request started on an empty page is
 * still pending. After release() callbacks still clear the loading flags and update
 * broadcastHolder, but store no tabs or rooms and make no presenter calls.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.model;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayBroadcastEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayBroadcastHolder;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayRecomRoomEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayRecomRoomListEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.RecomTabDataInfoEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.RecomTabDataListEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.presenter.PlayRecomContract;
import com.zaltatro.fanxing.allinone.watch.playtogether.protocol.PlayBroadcastRequest;
import com.zaltatro.fanxing.allinone.watch.playtogether.protocol.PlayRecomRoomListRequest;
import com.zaltatro.fanxing.allinone.watch.playtogether.protocol.PlayRecomTabRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * recommend page model
 */
public class PlayRecommendModel implements PlayRecomContract.PlayRecomModel {
    private final String logTag = "PlayRecommendModel";
    private final String tabKey = "key_recommend";
    private final String roomListKey = "key_recommend_room_list";
    /**
     * Holds false for tabKey or roomListKey while that request, started without cache on an empty
     * page, is running; callbacks only flip existing entries to true, so an entry is false only in
     * that window.
     */
    private HashMap<String, Boolean> refreshFlags = new HashMap<>();
    private PlayRecomContract.PlayRecomPresenter view;
    private boolean tabLoading;
    private boolean roomListLoading;

    private List<RecomTabDataInfoEntity> tabDataList = new ArrayList<>(0);
    /**
     * Page size sent with the room request; switchTab() overwrites it.
     */
    private int pageSize = 100;
    private ArrayList<PlayRecomRoomEntity> roomList = new ArrayList<>(0);
    /**
     * One holder for the model's lifetime, updated by the banner callbacks and handed out by
     * getBroadcastHolder().
     */
    private final PlayBroadcastHolder broadcastHolder = new PlayBroadcastHolder();

    public PlayRecommendModel(PlayRecomContract.PlayRecomPresenter view) {
        this.view = view;
    }

    /**
     * 获取配置的推荐tab
     */
    private void loadTabs(boolean cache) {
        // Checked before tabLoading is set, so after release() no request starts and the flag
        // stays clear.
        if (view == null) {
            return;
        }

        if (tabLoading) {
            return;
        }
        // Cleared on each callback path; until then further loadTabs calls return at once.
        tabLoading = true;

        if (refreshFlags != null) {
            // Example: refresh() with no tabs and no rooms puts false, keeping hasMore() false
            // until this request ends; loadMore() or a page with data removes the key.
            if (!cache && isLoading()) {
                refreshFlags.put(tabKey, false);
            } else {
                refreshFlags.remove(tabKey);
            }
        }
        PlayRecomTabRequest request = new PlayRecomTabRequest();
        request.setActivityClass(view.getActivityClass());

        request.requestTabRecommender(new NetworkCallbacks.RequestCallback<RecomTabDataListEntity>() {
            @Override
            public void onSuccess(RecomTabDataListEntity responseEntity) {
                onTabsLoaded(responseEntity);
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                tabLoading = false;
                if (refreshFlags != null && refreshFlags.containsKey(tabKey)) {
                    refreshFlags.put(tabKey, true);
                }
                if (view != null) {
                    view.showError(errorCode, errorMsg);
                }

            }

            @Override
            public void onNetworkError() {
                // Goes through onFail with code 600001 and a fixed message, so the flag update and
                // showError run the same way.
                onFail(600001, "\u5f53\u524d\u6ca1\u6709\u7f51\u7edc,\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
            }

            public void onTabsLoaded(RecomTabDataListEntity data) {
                PlayRecommendModel.this.tabLoading = false;

                if (refreshFlags != null && refreshFlags.containsKey(tabKey)) {
                    refreshFlags.put(tabKey, true);
                }
                // After release() the response is dropped and tabDataList keeps its old tabs.
                if (view == null) {
                    return;
                }

                // The view gets its own copy. tabDataList is refilled in place, so a list already
                // returned by getTabDataList() sees the new tabs.
                List<RecomTabDataInfoEntity> presenterTabs = new ArrayList<>(0);
                if (data != null && data.tabDataList != null) {
                    presenterTabs.addAll(data.tabDataList);
                }

                if (tabDataList != null) {
                    tabDataList.clear();
                    tabDataList.addAll(presenterTabs);
                }
                if (view != null) {
                    view.showTabs(presenterTabs);
                }
            }
        });
    }

    /**
     * Requests room-list page 1 with pageSize rooms, the response replacing roomList. preload true
     * (from loadMore) removes roomListKey; false on an empty page marks it pending. A call while
     * roomListLoading is set sends nothing.
     */
    @Override
    public void setAutoRefreshEnabled(boolean preload) {
        if (view == null) {
            return;
        }

        if (roomListLoading) {
            return;
        }
        roomListLoading = true;

        if (refreshFlags != null) {
            if (!preload && isLoading()) {
                refreshFlags.put(roomListKey, false);
            } else {
                refreshFlags.remove(roomListKey);
            }
        }

        PlayRecomRoomListRequest request = new PlayRecomRoomListRequest();

        request.setActivityClass(view.getActivityClass());
        request.requestRoomList(1, pageSize, new NetworkCallbacks.RequestCallback<PlayRecomRoomListEntity>() {
            @Override
            public void onSuccess(PlayRecomRoomListEntity responseEntity) {
                onRoomsLoaded(responseEntity);
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                roomListLoading = false;
                if (refreshFlags != null && refreshFlags.containsKey(roomListKey)) {
                    refreshFlags.put(roomListKey, true);
                }
                if (view != null) {
                    view.showLoadError(errorCode, errorMsg);
                }
            }

            @Override
            public void onNetworkError() {
                // Same path as onFail with 600001, ending in showLoadError.
                onFail(600001, "\u5f53\u524d\u6ca1\u6709\u7f51\u7edc,\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
            }

            public void onRoomsLoaded(PlayRecomRoomListEntity data) {
                roomListLoading = false;
                if (refreshFlags != null && refreshFlags.containsKey(roomListKey)) {
                    refreshFlags.put(roomListKey, true);
                }
                // After release() roomList keeps its old rooms.
                if (view == null) {
                    return;
                }
                // Same copy-and-refill as the tabs: the roomList object never changes, so callers
                // of getRoomList() see the update.
                List<PlayRecomRoomEntity> presenterRoomList = new ArrayList<>(0);
                if (data != null && data.roomList != null) {
                    presenterRoomList.addAll(data.roomList);
                }
                if (roomList != null) {
                    roomList.clear();
                    roomList.addAll(presenterRoomList);
                }
                if (view != null) {
                    view.showRooms(isFromCache(), presenterRoomList);
                }

            }
        });
    }

    /**
     * Has no loading guard or refreshFlags entry; overlapping calls each send a request.
     */
    @Override
    public void refreshBanner() {
        if (view == null) {
            return;
        }

        PlayBroadcastRequest request = new PlayBroadcastRequest();

        request.setActivityClass(view.getActivityClass());

        request.requestBroadcast(new NetworkCallbacks.RequestCallback<PlayBroadcastEntity>() {
            @Override
            public void onSuccess(PlayBroadcastEntity responseEntity) {
                onBroadcastLoaded(responseEntity);
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                // Failure clears the stored card and always reports refresh-required, ignoring
                // updateBroadcast's result.
                broadcastHolder.updateBroadcast(null);
                if (view != null) {
                    view.notifyRefreshState(false, true);
                }
            }

            @Override
            public void onNetworkError() {
                broadcastHolder.updateBroadcast(null);
                if (view != null) {
                    view.notifyRefreshState(false, true);
                }
            }

            public void onBroadcastLoaded(PlayBroadcastEntity data) {
                // An empty-content card is handled as no card, clearing the holder like a null
                // response.
                if (data != null && data.isContentEmpty()) {
                    data = null;

                }

                // Runs even after release(). Example: nothing stored and a non-empty card arrives
                // gives notifyRefreshState(true, true); a different non-empty card replacing a
                // stored one is stored, with (true, false).
                boolean isRefreshRequired = broadcastHolder.updateBroadcast(data);

                if (view != null) {
                    view.notifyRefreshState(data != null, isRefreshRequired);
                }
            }
        });
    }


    @Override
    public void refresh() {
        // false lets an empty page mark both requests pending, so hasMore() stays false until both
        // finish.
        loadTabs(false);
        setAutoRefreshEnabled(false);
    }

    @Override
    public void loadMore() {
        // true removes both refreshFlags entries, except that a request already in flight drops
        // the call and keeps its entry.
        loadTabs(true);
        setAutoRefreshEnabled(true);

    }

    /**
     * Only drops the presenter; requests already sent still complete.
     */
    @Override
    public void release() {
        view = null;
    }


    @Override
    public boolean isLoading() {
        // True only when no tabs and no rooms are held; loaded tabs with zero rooms give false.
        return (tabDataList == null || tabDataList.isEmpty()) && (roomList == null || roomList.isEmpty() || roomList.size() <= 0);
    }

    @Override
    public boolean hasMore() {
        if (refreshFlags == null) {
            return true;
        }
        boolean rst = true;
        try {
            Set<Map.Entry<String, Boolean>> entrySet = refreshFlags.entrySet();
            for (Map.Entry<String, Boolean> entry : entrySet) {
                // The instanceof test also skips null values; the first false ends the scan, and
                // an exception keeps the result so far.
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

    @Override
    public void switchTab(int tabPosition) {
        // The argument becomes pageSize for later room requests; e.g. switchTab(20) then refresh()
        // asks for page 1 with 20 rooms.
        pageSize = tabPosition;
    }

    @Override
    public List<RecomTabDataInfoEntity> getTabDataList() {
        return tabDataList;
    }

    @Override
    public ArrayList<PlayRecomRoomEntity> getRoomList() {
        return roomList;
    }

    @Override
    public PlayBroadcastHolder getBroadcastHolder() {
        return broadcastHolder;
    }
}
