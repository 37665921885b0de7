package com.zaltatro.fanxing.allinone.watch.common.protocol.misc;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.HttpParams2;
import com.zaltatro.fanxing.allinone.common.user.AdapterFacade;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendSongsRequest extends BaseRequestProtocol {
    public RecommendSongsRequest(Context context) {
        super(context);
    }

    public void requestRecommendSongs(int page, int pageSize, NetworkCallback callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("page", page);
            params.put("pagesize", pageSize);
            // pid, token and appid are read at call time, so they follow whoever is logged in when
            // the request is sent
            params.put("pid", AdapterFacade.getUserId());
            params.put("token", AdapterFacade.getToken());
            params.put("appid", AppConstants.APP_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // set on the instance before the call and left in effect for later calls; the address
        // below is already absolute
        super.setNeedBaseUrl(false);
        super.requestGet("https://api.example/vodcenter/hot/songs/recommend.json", params, callback);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return HttpParams2.recommendSongs;
    }
}
