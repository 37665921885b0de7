/*
 * Looks up one gift's detail with a get request, sending the gift id and the current room's star
 * id from RoomStateHelper.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPGiftDetailEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;

import org.json.JSONObject;

public class GiftDetailProtocol extends MpBaseProtocol {

    private final String path = "/fxservice/miniprogram/sdk/gift/detail";

    public void getGiftDetail(String appId, long giftId, RequestCallback<MPGiftDetailEntity> httpCallback) {
        JSONObject entity = new JSONObject();
        try {
            entity.put("giftId", giftId);
            entity.put("starId", RoomStateHelper.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        get(appId, getBaseUrl() + path, entity, httpCallback);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        // Returns null when AdapterBase.isAppTypeOne() is true, so that app type reports no config
        // key for this request.
        return AdapterBase.isAppTypeOne() ? null : ApiPaths.MP_GIFT_DETAIL;
    }

}
