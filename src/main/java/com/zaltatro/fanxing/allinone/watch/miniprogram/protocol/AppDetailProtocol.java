/*
 * Fetches a mini program's detail as MPInfoEntity from a debug or an official endpoint, chosen by
 * the constructor flag. The body carries the app id, the session's user id, a star id and a role
 * flag. AppDetailCallback wraps the caller's callback. It sets the star flag on a non-null result
 * and forwards failures and network errors unchanged.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPInfoEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;

import org.json.JSONException;
import org.json.JSONObject;

public class AppDetailProtocol extends MpBaseProtocol {

    /**
     * Fixed per instance. It selects both the request path and the FxConfigKey, so one instance
     * only ever uses one of the two endpoints.
     */
    private final boolean debug;

    public AppDetailProtocol(boolean debug) {
        this.debug = debug;
    }

    public void getAppDetail(String appId, NetworkCallbacks.NetworkCallback<MPInfoEntity> callback) {
        getAppDetail(appId, false, callback);
    }

    public void getAppDetail(String appId, boolean isAsync, NetworkCallbacks.NetworkCallback<MPInfoEntity> callback) {
        // isStar depends only on MobileLiveStaticCache. If the live room has a star id but the
        // cache holds 0, userRole is 0 while starKugouId still carries the live room's id.
        boolean isStar = MobileLiveStaticCache.getStarKugouId() != 0;
        JSONObject entity = new JSONObject();
        try {
            entity.put("appId", appId);
            entity.put("kugouId", UserSession.getKugouId());
            // Example: LiveRoomConfig 0 with cache 42 sends 42. LiveRoomConfig 7 sends 7 whatever
            // the cache holds.
            entity.put("starKugouId", LiveRoomConfig.getStarKugouId() == 0 ? MobileLiveStaticCache.getStarKugouId() : LiveRoomConfig.getStarKugouId());
            entity.put("userRole", isStar ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppDetailCallback httpCallback = new AppDetailCallback(callback, isStar);

        String debugPath = "/fxservice/miniprogram/inner/interact/debug/appDetail";
        String officialPath = "/fxservice/miniprogram/inner/interact/v3/appDetail";
        if (isAsync) {
            // The first argument is the base class's getAppId(), not the appId parameter, which
            // only goes in the body.
            getAsync(getAppId(), getBaseUrl() + (debug ? debugPath : officialPath), entity, httpCallback);
        } else {
            get(getAppId(), getBaseUrl() + (debug ? debugPath : officialPath), entity, httpCallback);
        }
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return debug ? ApiPaths.MP_APP_DETAIL_DEBUG : ApiPaths.MP_APP_DETAIL;
    }

    static class AppDetailCallback extends NetworkCallbacks.NetworkCallback<MPInfoEntity> {

        NetworkCallbacks.NetworkCallback<MPInfoEntity> callback;
        boolean isStar;

        public AppDetailCallback(NetworkCallbacks.NetworkCallback<MPInfoEntity> callback, boolean isStar) {
            this.callback = callback;
            this.isStar = isStar;
        }

        @Override
        public void onFail(Integer errorCode, String errorMessage) {
            callback.onFail(errorCode, errorMessage);
        }

        @Override
        public void onSuccess(BaseResponse response) {
            deliver((MPInfoEntity) response);
        }

        @Override
        public void onNetworkError() {
            callback.onNetworkError();
        }

        /**
         * A null response still reaches callback.onSuccess as null; only a non-null entity gets
         * the star flag.
         */
        public void deliver(MPInfoEntity entity) {
            if (entity != null) {
                entity.setStar(isStar);
            }
            callback.onSuccess(entity);
        }
    }
}
