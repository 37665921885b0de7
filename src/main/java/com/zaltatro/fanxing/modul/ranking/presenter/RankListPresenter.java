/*
 * Loads one city's ranking list into a list adapter and opens a live room when an entry is chosen.
 * The activity creates it with a city id and the list view, which is held through a WeakReference
 * so each callback can tell when the view is gone. setListener must run before loadRankList for
 * loaded data to reach the adapter. loadRankList requests CityLordRankInfo entries, and the
 * callback hands a non-empty list to the adapter and drives the view's refreshing, has-data and
 * status state. enterRoom builds a room entry from a RankInfo, routes into that room and records a
 * click statistic carrying the room id.
 */
package com.zaltatro.fanxing.modul.ranking.presenter;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.BaseListAdapter;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.network.callback.ListResponseCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomListBuilder;
import com.zaltatro.fanxing.allinone.watch.ranking.entity.RankInfo;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.modul.mainframe.protocol.CityLordRankApi;
import com.zaltatro.fanxing.modul.ranking.entity.CityLordRankInfo;
import com.zaltatro.fanxing.modul.ranking.ui.RankListView;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankListPresenter extends BaseActivityPresenter {

    /**
     * get() can return null once the view is collected, so each callback checks it before touching
     * the view.
     */
    private WeakReference<RankListView> viewRef;
    private String cityId = "";
    /**
     * Receives the loaded rows; when it is null, a successful load still updates the view state
     * but skips setData.
     */
    private BaseListAdapter listener;

    public RankListPresenter(Activity activity, String cityId, RankListView viewRef) {
        super(activity);
        this.cityId = cityId;
        this.viewRef = new WeakReference<>(viewRef);
    }

    public void enterRoom(int i, RankInfo rankInfo) {
        // Returns silently if the host activity is invalid or rankInfo is null; otherwise only
        // kugouId, roomId and nickName feed the route, with an empty string for the third builder
        // argument.
        if (isHostInvalid()) {
            return;
        }
        if (rankInfo == null) {
            return;
        }
        long kugouId = rankInfo.kugouId;
        int roomId = rankInfo.roomId;
        String nickName = rankInfo.nickName;
        FALiveRoomRouter.obtain()
                .setLiveRoomListEntity(LiveRoomListBuilder.build(kugouId, roomId, "", nickName))
                .setRefer(801)
                .setFAKeySource(Source.FX_SAME_CITY_ENTER_ROOM_RANK)
                .enter(activity);
        //roomid
        Map<String, String> hashMap = new HashMap<>();
        // The room id is sent under the rid key as a decimal string, e.g. roomId 1234 becomes
        // "1234".
        hashMap.put("rid", String.valueOf(roomId));
        Statistics.onEvent(activity, FAStatisticsKey.fx_tab_city_rank_pg_room_click.getKey(), hashMap);
    }

    public void setListener(BaseListAdapter listener) {
        this.listener = listener;
    }

    public void loadRankList() {
        // Each call creates a fresh CityLordRankApi and callback, so overlapping calls each update
        // the view when they return.
        CityLordRankApi cityLordRankApi = new CityLordRankApi();
        cityLordRankApi.request(cityId, "1", new ListResponseCallback<CityLordRankInfo>() {
            @Override
            public void onSuccess(List<CityLordRankInfo> list) {
                // Only onSuccess checks the host activity; the two failure paths check only the
                // view reference.
                if (isHostInvalid()) {
                    return;
                }
                if (viewRef == null || viewRef.get() == null) {
                    return;
                }
                // Refreshing is switched off first on every path that reaches the view, whatever
                // the outcome.
                viewRef.get().setRefreshing(false);
                // A null or empty list takes the else branch, marking no data with status 4; a
                // non-empty list goes to the adapter, if one is set, and gets status 3.
                if (list != null && list.size() > 0) {
                    if (listener != null) {
                        listener.setData(list);
                    }
                    viewRef.get().setHasData(true);
                    viewRef.get().showStatus(3);
                } else {
                    viewRef.get().setHasData(false);
                    viewRef.get().showStatus(4);
                }
                // onLoadSuccess runs for both empty and non-empty results, whereas the failure
                // callbacks call only onRefreshComplete.
                viewRef.get().onRefreshComplete();
                viewRef.get().onLoadSuccess();
            }

            @Override
            public void onFail(Integer code, String msg) {
                if (viewRef == null || viewRef.get() == null) {
                    return;
                }
                viewRef.get().setRefreshing(false);
                // onFail reports status 2 for any failure; code and msg are not passed on to the
                // view.
                viewRef.get().showStatus(2);
                viewRef.get().onRefreshComplete();
            }

            @Override
            public void onNetworkError() {
                if (viewRef == null || viewRef.get() == null) {
                    return;
                }
                viewRef.get().setRefreshing(false);
                // Network errors report status 1, distinct from the status 2 used by onFail.
                viewRef.get().showStatus(1);
                viewRef.get().onRefreshComplete();
            }
        });
    }
}
