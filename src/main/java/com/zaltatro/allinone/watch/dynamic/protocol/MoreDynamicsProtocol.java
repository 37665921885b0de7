/*
 * Fetches more dynamics content for a position in a star's feed, posting session values plus
 * moreType, dynamicId, starKugouId, addTime and parentId as a JSONObject. The static
 * fetchMoreDynamics builds the request with HttpClientFactory directly and parses the answer as
 * MoreDynamicsEntity before handing it to the caller's plain RequestCallback, and request is only
 * an alias for it. The constructors and getConfigKey serve the instance side inherited from
 * BaseHttpProtocol; the static methods don't touch an instance.
 */
package com.zaltatro.allinone.watch.dynamic.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.guard.entity.MoreDynamicsEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreDynamicsProtocol extends BaseHttpProtocol {
    /**
     * Passes a null context to the base class and, being protected, is reachable only from
     * subclasses and this package.
     */
    protected MoreDynamicsProtocol() {
        super(null);
    }

    public MoreDynamicsProtocol(Context context) {
        super(context);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ApiPaths.DYNAMIC_MORE_CONTENT;
    }

    /**
     * Forwards all arguments unchanged to fetchMoreDynamics.
     */
    public static void request(int moreType, String dynamicId, long starKugouId, long addTime, String parentId, RequestCallback callback) {
        fetchMoreDynamics(moreType, dynamicId, starKugouId, addTime, parentId, callback);
    }

    public static void fetchMoreDynamics(int moreType, String dynamicId, long starKugouId, long addTime, String parentId, final RequestCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("platform", AppFacade.getPlatform());
            obj.put("version", AppFacade.getVersion());
            obj.put("kugouId", UserSession.getKugouId());
            obj.put("appid", FanxingAppFacade.getAppId());
            obj.put("token", UserSession.getToken());
            obj.put("source", 1);
            obj.put("moreType", moreType);
            obj.put("dynamicId", dynamicId);
            obj.put("starKugouId", starKugouId);
            obj.put("addTime", addTime);
            // JSONObject.put with a null value removes the key, so a null parentId or dynamicId is
            // left out of the body rather than sent as null.
            obj.put("parentId", parentId);
        } catch (JSONException e) {
            // A failing put stops the remaining keys from being added, and the request is still
            // sent.
            e.printStackTrace();
        }
        HttpClientFactory.newRequest().post()
                .url("https://platform-api.example/platform_business_service/star_dynamic/v3/moreContent")
                .configKey(ApiPaths.DYNAMIC_MORE_CONTENT).params(obj)
                // The callers' callbacks may be raw: this one names the entity the answer is
                // parsed into, and hands it on.
                .execute(new NetworkCallbacks.NetworkCallback<MoreDynamicsEntity>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSuccess(MoreDynamicsEntity data) {
                        // callback is not null-checked on any path, so callers must pass one.
                        callback.onSuccess(data);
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
