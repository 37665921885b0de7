/*
 * Sends three requests to the splash service through HttpRequestBuilder: fetch the real-time
 * splash, fetch the cached splash list, and report a splash event. Every request carries the
 * session pid and token plus the app's platform, version and device. The two fetch calls also send
 * the screen width and height from DensityUtils. The report call sends the message instead of the
 * screen size. Each response goes to the callback the caller passes in; in this document that
 * caller is SplashRequestHelper.
 */
package com.zaltatro.fanxing.splash.request;

import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.shortvideo.common.utils.DensityUtils;

class SplashApi {
    SplashApi() {
    }

    /**
     * Builds a new request on each call, so the pid, token and screen size are read at call time
     * rather than stored.
     */
    public void fetchRealTimeSplash(RequestCallback networkCallback) {
        HttpRequestBuilder.newBuilder().setConfigKey(FxUrlKeys.splashRealTime).setUrl("https://splash.service.example/fanxing/splash/real_time").addParam("pid", String.valueOf(UserSession.getPid())).addParam("token", UserSession.getToken()).addParam("platform", String.valueOf(AppActivities.getPlatform())).addParam("version", String.valueOf(AppActivities.getVersion())).addParam("device", AppActivities.getDevice()).addParam("width", String.valueOf(DensityUtils.getScreenWidth(AppActivities.getContext()))).addParam("height", String.valueOf(DensityUtils.getScreenHeight(AppActivities.getContext()))).build().request(networkCallback);
    }

    /**
     * Takes the same parameters as fetchRealTimeSplash; only the config key and the endpoint path
     * differ.
     */
    public void fetchSplashCacheList(RequestCallback networkCallback) {
        HttpRequestBuilder.newBuilder().setConfigKey(FxUrlKeys.splashCache).setUrl("https://splash.service.example/fanxing/splash/cache").addParam("pid", String.valueOf(UserSession.getPid())).addParam("token", UserSession.getToken()).addParam("platform", String.valueOf(AppActivities.getPlatform())).addParam("version", String.valueOf(AppActivities.getVersion())).addParam("device", AppActivities.getDevice()).addParam("width", String.valueOf(DensityUtils.getScreenWidth(AppActivities.getContext()))).addParam("height", String.valueOf(DensityUtils.getScreenHeight(AppActivities.getContext()))).build().request(networkCallback);
    }

    /**
     * Sends reportMsg as the reportMessage parameter and leaves out the width and height that the
     * fetch calls send.
     */
    public void reportSplashEvent(String reportMsg, RequestCallback networkCallback) {
        // The callback is a raw RequestCallback, so the agent hands it the response body as a
        // String; reportSplash casts it.
        HttpRequestBuilder.newBuilder().setConfigKey(FxUrlKeys.splashReport).setUrl("https://splash.service.example/fanxing/splash/report").addParam("pid", String.valueOf(UserSession.getPid())).addParam("token", UserSession.getToken()).addParam("platform", String.valueOf(AppActivities.getPlatform())).addParam("version", String.valueOf(AppActivities.getVersion())).addParam("device", AppActivities.getDevice()).addParam("reportMessage", reportMsg).build().request(networkCallback);
    }
}
