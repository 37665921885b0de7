/*
 * Asks the room-status endpoint about one room and reports the JSON object, failure or network
 * error to a RoomStatus callback keyed by roomId. Before sending, it takes its timeout from the
 * room status service held by StreamAgent. The start time travels back with a successful answer.
 */
package com.zaltatro.fanxing.allinone.watch.stream.protocal;

import android.content.Context;

import com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgent;
import com.zaltatro.fanxing.allinone.base.fastream.service.request.RequestCallbacks;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomStatusProtocol extends BaseHttpProtocol {

    public RoomStatusProtocol(Context context) {
        super(context);
    }

    public void requestRoomStatus(final long roomId, final RequestCallbacks.RoomStatus.Callback callback) {
        JSONObject clientJsonParams = new JSONObject();
        try {
            clientJsonParams.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 未配置超时时默认 3 秒
        int timeout = StreamAgent.getInstance().getRoomStatusService().getRequestTimeout();
        // Any value of 0 or below counts as unset, so 0 or -1 both become 3000, while 1500 is used
        // as is.
        setTimeout(timeout <= 0 ? 3000 : timeout);

        // Called per request here, before requestGet, rather than in the constructor.
        setNeedBaseUrl(false);
        final long startTime = System.currentTimeMillis();
        requestGet("https://service1.live.example/roomcen/room/roomStatus", clientJsonParams, new NetworkCallbacks.JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Successful answers after cancellation are dropped; failures and network errors
                // are still delivered.
                if (RoomStatusProtocol.this.isCancel()) {
                    return;
                }
                callback.onStatusSuccess(roomId, startTime, response);
            }

            @Override
            public void onFail(Integer code, String message) {
                // No path checks callback for null, so a null callback throws when an answer
                // arrives.
                callback.onStatusFail(roomId, code, message);
            }

            @Override
            public void onNetworkError() {
                callback.onStatusNetworkError(roomId);
            }
        });
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ApiPaths.ROOM_STATUS;
    }

    @Override
    public int getPriority() {
        return 4;
    }
}
