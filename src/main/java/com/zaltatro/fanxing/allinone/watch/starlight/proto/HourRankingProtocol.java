/*
 * Asks the server for the hour ranking of one room with a GET carrying the room id, and passes the
 * outcome to a NetworkCallback: a parsed HourRankingInfo on success, the error code and message on
 * a failure, or a network error as is.
 */
package com.zaltatro.fanxing.allinone.watch.starlight.proto;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.HourRankingInfo;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Where a star's room stands on the hour ranking now. The answer is
 * {"status":1,"data":{"rank":..,"rankName":..}}, or a refusal with "errorcode" and "msg"; the
 * callback gets the {@link HourRankingInfo}.
 */
public class HourRankingProtocol extends BaseHttpProtocol {

    private static final String PATH = "/mfx/room/hourRank/info";

    public HourRankingProtocol(Context context) {
        super(context);
    }

    /**
     * Raw and unchecked because NetworkCallback is used without a type argument, so onSuccess
     * receives the HourRankingInfo as a plain object.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void request(String roomId, final NetworkCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestGet(PATH, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // A response that arrives can still be a refusal: readAnswer is given
                // callback.onFail for that case and a lambda that parses the data object into
                // HourRankingInfo.
                CoreProtocol.readAnswer(response, callback::onFail,
                        data -> callback.onSuccess(CoreProtocol.parseData(data, HourRankingInfo.class)));
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onFail(errorCode, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        });
    }
}
