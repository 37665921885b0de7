package com.zaltatro.fanxing.liveapi.group;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper;
import com.zaltatro.fanxing.core.modul.browser.helper2.JavascriptMessageHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Host-app services for the web pages of the live module: the login user, stored values, events
 * to the main process, and the actions that pages ask for. In the web process each goes over IPC.
 */
public interface LiveBridge {

    int getPartnerId();

    long getKugouId();

    long getRoomId();

    long getSignType();

    double getCoin();

    boolean isLogin();

    boolean isBindPhone();

    boolean isCalendarEnabled();

    boolean getScreenConfig();

    String getToken();

    String getWebState();

    String getDfid();

    String getUserInfo();

    long isSign();

    String getLiveInfo(boolean isMobileStudio);

    JSONObject getPendantConfig(JSONArray keys);

    boolean setPendantConfig(JSONObject config);

    void postEvent(Object event);

    void openTargetPage();

    void openUrl(String url);

    void openLoveApp(String url);

    void savePlanInfo(String phone, String planName);

    void bindMobile(int status, String mobile);

    /**
     * Both answer through the helper's sendResult.
     */
    void registerMiniAppListener(String appId, JavascriptMessageHelper helper);

    void unregisterMiniAppListener(String appId, JavascriptMessageHelper helper);

    void postEvent(JSONObject json);

    void handleCommand(Activity activity);

    void follow(Activity activity, JSONObject json, final FollowHelper.FollowCallback callback);
}
