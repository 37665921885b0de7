/*
 * Asks the self-portrait state address for one star's state in a room, then reduces the answer to
 * a single flag handed to StateCallback.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.JsonCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import org.json.JSONObject;

/**
 * The star's own state in the room: whether the self-portrait entry is offered (its "show").
 */
public class UserStateProtocol {

    /** Gets the result of a state request. */
    public interface StateCallback {
        void onStateResult(boolean show);
    }

    /**
     * Only success is handled here: a null callback or a null data object means nothing is called,
     * so callers must not wait on a result.
     */
    public void fetch(long userId, String roomId, final StateCallback callback) {
        HttpClientFactory.create().url("https://api.service.example/fx/selfportrait/star/state")
                .configKey(new FxConfigKey("api.fx.selfportrait.star_state"))
                .param("userId", Long.valueOf(userId))
                .param("roomId", roomId)
                .get()
                .request(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        if (callback != null && data != null) {
                            // show may come as a boolean or as a number. Either true or 1 counts
                            // as shown, so a missing key or 0 gives false.
                            callback.onStateResult(data.optBoolean("show") || data.optInt("show") == 1);
                        }
                    }
                });
    }
}
