/*
 * Fetches the gift list for the given app, with the current room's star id as the only body field.
 * The caller's callback is passed straight to get.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftListProtocol extends MpBaseProtocol {

    private final String path = "/fxservice/miniprogram/sdk/gift/list";

    public void getGiftList(String appId, NetworkCallbacks.RequestCallback httpCallback) {
        JSONObject entity = new JSONObject();
        try {
            // The star id is read from RoomStateHelper at call time, so the list follows whichever
            // room is current when this runs.
            entity.put("starId", RoomStateHelper.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        get(appId, getBaseUrl() + path, entity, httpCallback);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ApiPaths.MP_GIFT_LIST;
    }

}
