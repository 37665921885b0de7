package com.zaltatro.fanxing.allinone.watch.livehall.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.watch.livehall.location.LiveHallLocationManager;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LocationTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The live hall's parameters that requests carry: the hall's location (city code, longitude and
 * latitude) once it is known; without a location nothing is added.
 */
public class LiveHallParamHelper {

    public static void appendParams(JSONObject params) {
        Context context = AppEnv.getContext();
        if (params == null || context == null) {
            return;
        }
        LocationTask.LocationInfo info = LiveHallLocationManager.getInstance(context).getLocationInfo();
        if (info == null) {
            return;
        }
        try {
            params.put("gaodeCode", info.citycode != null ? info.citycode : "");
            params.put("longitude", info.longitude);
            params.put("latitude", info.latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
