/*
 * Gives access to location data through a process-wide singleton built on the application context.
 * It reads a stored city code from the "fx_location" preferences and the device's last location
 * from LiveHallLocationManager, falling back to empty strings and zeros when there is none.
 * getLocationProvider builds a provider that registers a listener on that manager for each request
 * and starts locating. It turns the first usable fix, or the error, into one result and one finish
 * call on the caller's callback.
 */
package com.zaltatro.fanxing.allinone.watch.location.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltatro.fanxing.allinone.adapter.location.LocationProvider;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.watch.livehall.location.LiveHallLocationManager;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LocationTask;

/**
 * 定位信息：最近一次定位所在城市的高德城市码，存在 "fx_location" 偏好里（没有定位过时为空）
 */
public class LocationHelper {

    /**
     * volatile so that the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile LocationHelper instance;

    private final SharedPreferences prefs;
    private final Context appContext;

    private LocationHelper(Context context) {
        // Keeping the application context means the singleton holds no activity, even when one is
        // passed in.
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences("fx_location", Context.MODE_PRIVATE);
    }

    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper(context);
                }
            }
        }
        return instance;
    }

    /** A lookup through the device's location (LiveHallLocationManager): one answer per request. */
    public static LocationProvider getLocationProvider() {
        return new LocationProvider() {
            @Override
            public void requestLocation(final LocationCallback callback, String source) {
                final LiveHallLocationManager manager = LiveHallLocationManager.getInstance(BaseContextHolder.getContext());
                manager.addListener(new LocationTask.LocationListener() {
                    @Override
                    public void onLocationReceived(LocationTask.LocationInfo locationInfo, int clientCode) {
                        // A null fix falls back to the manager's last cached location; only when
                        // that is missing too does the request fail.
                        if (locationInfo == null) {
                            locationInfo = manager.getLocationInfo();
                        }
                        if (locationInfo == null) {
                            onLocationError(false);
                            return;
                        }
                        // The listener removes itself before calling back, so this request answers
                        // once and later fixes do not reach its callback.
                        manager.removeListener(this);
                        LocationInfo info = new LocationInfo();
                        info.cityCode = locationInfo.citycode;
                        info.cityName = locationInfo.city;
                        info.longitude = (float) locationInfo.longitude;
                        info.latitude = (float) locationInfo.latitude;
                        // Success reports code 0 with the city and the coordinates narrowed to
                        // float; the error path reports null with -1. Each path then calls
                        // onFinish.
                        callback.onLocationResult(info, 0);
                        callback.onFinish(true);
                    }

                    @Override
                    public void onLocationError(boolean refresh) {
                        manager.removeListener(this);
                        callback.onLocationResult(null, -1);
                        callback.onFinish(false);
                    }
                });
                manager.startLocate();
            }
        };
    }

    public String getGaodeCode() {
        // Empty string when the key was never stored.
        return prefs.getString("gaode_code", "");
    }

    /** The device's last location (LiveHallLocationManager); null without permission or a fix. */
    public LocationTask.LocationInfo getLocation() {
        return LiveHallLocationManager.getInstance(appContext).getLocationInfo();
    }

    public String getCityCode() {
        LocationTask.LocationInfo info = getLocation();
        return info != null && info.citycode != null ? info.citycode : "";
    }

    public double getLatitude() {
        LocationTask.LocationInfo info = getLocation();
        return info != null ? info.latitude : 0;
    }

    public double getLongitude() {
        LocationTask.LocationInfo info = getLocation();
        return info != null ? info.longitude : 0;
    }

    /** "longitude,latitude" of a location, empty without one. */
    public static String formatLocation(LocationTask.LocationInfo info) {
        // A longitude of 116.4 and a latitude of 39.9 give "116.4,39.9", in the doubles' default
        // string form.
        return info != null ? info.longitude + "," + info.latitude : "";
    }
}
