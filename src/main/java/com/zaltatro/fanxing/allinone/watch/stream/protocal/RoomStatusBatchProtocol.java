/*
 * Fetches the live status of several rooms with one GET, sending the ids as a single comma-joined
 * "roomIds" value. It forwards the JSON array, failure or network error to a RoomStatus callback
 * together with the original room list. None of the three paths null-checks the callback, and only
 * the success path honours cancellation.
 */
package com.zaltatro.fanxing.allinone.watch.stream.protocal;

import android.content.Context;

import com.zaltatro.fanxing.allinone.base.fastream.service.request.RequestCallbacks;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomStatusBatchProtocol extends BaseHttpProtocol {

    public RoomStatusBatchProtocol(Context context) {
        super(context);
    }

    public void requestRoomStatuses(final List<Integer> roomIds, final RequestCallbacks.RoomStatus.Callback callback) {
        StringBuilder rids = new StringBuilder();
        // Joins without a trailing comma, so [7, 8] becomes "7,8".
        for (int i = 0; i < roomIds.size(); i++) {
            rids.append(roomIds.get(i));
            if (i != roomIds.size() - 1) {
                rids.append(",");
            }
        }
        JSONObject clientJsonParams = new JSONObject();
        try {
            clientJsonParams.put("roomIds", rids.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Set on each call before requestGet is issued, not in the constructor.
        setNeedBaseUrl(false);
        // Taken before the request and passed back with a success, so the callback receives when
        // the batch began.
        final long startTime = System.currentTimeMillis();


        requestGet("https://service1.live.example/roomcen/room/batchGetRoomStatus", clientJsonParams, new NetworkCallbacks.JsonArrayCallback() {

            @Override
            public void onSuccess(JSONArray response) {
                // After cancellation a successful answer is dropped silently, while failures and
                // network errors still reach the callback.
                if (RoomStatusBatchProtocol.this.isCancel()) {
                    return;
                }
                // callback is used without a null check, so callers must pass a non-null one.
                callback.onBatchStatusSuccess(roomIds, startTime, response);
            }

            @Override
            public void onFail(Integer code, String message) {
                callback.onBatchStatusFail(roomIds, code, message);
            }

            @Override
            public void onNetworkError() {
                callback.onBatchStatusNetworkError(roomIds);
            }
        });
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ApiPaths.BATCH_ROOM_STATUS;
    }

}
