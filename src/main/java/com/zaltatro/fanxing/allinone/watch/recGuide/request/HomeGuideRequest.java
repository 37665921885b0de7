/*
 * Builds the home guide recommendation request body and posts it to recommendUrl, returning a
 * HomeGuideEntity through the callback. Both public entry points lead into requestGuide:
 * requestByEntrance asks for a given page with no star id, while requestByStar always asks for
 * page 1 for one star. getConfigKey returns the indexGuideRecommend key for the base request
 * class.
 */
package com.zaltatro.fanxing.allinone.watch.recGuide.request;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.network.http.BaseFxRequest;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.location.helper.LocationHelper;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuideEntity;

import org.json.JSONObject;

public class HomeGuideRequest extends BaseFxRequest {
    private String recommendUrl = "https://show.example/home-service/index/guide/recommend";

    @Override
    protected FxConfigKey getConfigKey() {
        return FxUrlKeys.indexGuideRecommend;
    }

    public HomeGuideRequest(Context context) {
        super(context);
    }

    public void requestByEntrance(int entranceType, int page, RequestCallback<HomeGuideEntity> requestCallback) {
        requestGuide(entranceType, page, 0L, requestCallback);
    }

    public void requestByStar(int entranceType, long starKugouId, RequestCallback<HomeGuideEntity> requestCallback) {
        requestGuide(entranceType, 1, starKugouId, requestCallback);
    }

    private void requestGuide(int entranceType, int page, long starKugouId, RequestCallback<HomeGuideEntity> requestCallback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A starKugouId of 0, which requestByEntrance always passes, leaves the field out
            // entirely.
            if (starKugouId != 0) {
                jsonObject.put("starKugouId", starKugouId);
            }
            jsonObject.put("entranceType", entranceType);
            // The user's sex is sent only for VIP users whose user info is loaded; everyone else
            // sends 0.
            jsonObject.put("sex", LoginUser.isVip() && LoginUser.getUserInfo() != null ? LoginUser.getUserInfo().getSex() : 0);
            jsonObject.put("page", page);
            String gaodeCode = LocationHelper.getInstance(AppContext.getContext()).getGaodeCode();
            // gaodeCode is added only when the location helper returns a non-empty code.
            if (!TextUtils.isEmpty(gaodeCode)) {
                jsonObject.put("gaodeCode", gaodeCode);
            }
        } catch (Exception e) {
            // A JSON error is only logged; the request is still posted with whatever fields were
            // put before it.
            e.printStackTrace();
        }
        requestPost(this.recommendUrl, jsonObject, requestCallback);
    }
}
