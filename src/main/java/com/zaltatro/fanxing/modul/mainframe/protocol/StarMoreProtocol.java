/*
 * Fetches one page of star rooms and adapts it to the live-room list provider. requestStarMore
 * posts the page number and page size as a JSON body tagged with a config id. loadStarMore wraps
 * the caller's ListCallback in a RequestCallback that turns the response into a hasNext flag and a
 * list of live-room entities. Failures and network errors are passed on unchanged, and each
 * forward is skipped when the listener is null.
 */
package com.zaltatro.fanxing.modul.mainframe.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.allinone.watch.positiveenergy.entity.PositiveEnergyStarMoreEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.media.ILiveRoomListEntity;
import com.zaltatro.fanxing.media.provider.LiveRoomListProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StarMoreProtocol implements LiveRoomListProvider {
    /**
     * pageNum goes out under the key pageSize. A failure while filling the JSON is only printed,
     * and the request is sent anyway.
     */
    public void requestStarMore(int page, int pageNum, NetworkCallbacks.RequestCallback<PositiveEnergyStarMoreEntity> delegate) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
            params.put("pageSize", pageNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClientFactory.getInstance().setUrl("https://show.example/mfanxing-home/cdn/pe/star/more").post()
                .setJsonBody(params).setConfigId(ApiPaths.STAR_MORE).request(delegate);
    }

    @Override
    public void loadStarMore(final int page, final int pageSize, final ILiveRoomListEntity.ListCallback listener) {
        requestStarMore(page, pageSize, new NetworkCallbacks.RequestCallback<PositiveEnergyStarMoreEntity>() {
            @Override
            public void onSuccess(PositiveEnergyStarMoreEntity entity) {
                handleStarMore(entity);
            }

            // A null entity or an empty list still reports success, with hasNext false and an
            // empty list, so a successful response always reaches the listener. hasNext is true
            // only when the server sends exactly 1; for example, 0 or 2 both mean there is no next
            // page.
            public void handleStarMore(PositiveEnergyStarMoreEntity entity) {
                boolean hasNext = false;
                List<HomeRoom> roomResult = new ArrayList<>();
                if (entity != null) {
                    if (entity.hasNext == 1) {
                        hasNext = true;
                    }
                    if (entity.list != null && !entity.list.isEmpty()) {
                        // The rooms are copied into a fresh list, so the list handed to the
                        // factory is never null.
                        roomResult.addAll(entity.list);
                    }
                }
                if (listener != null) {
                    listener.onSuccess(hasNext, LiveRoomEntityFactory.toLiveRoomList(roomResult, true));
                }
            }

            @Override
            public void onFail(Integer errCode, String errMsg) {
                if (listener != null) {
                    listener.onFail(errCode, errMsg);
                }
            }

            @Override
            public void onNetworkError() {
                if (listener != null) {
                    listener.onNetworkError();
                }
            }
        });
    }
}
