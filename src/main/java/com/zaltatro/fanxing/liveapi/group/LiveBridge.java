package com.zaltatro.fanxing.liveapi.group;

import android.app.Activity;
import android.content.Context;

import com.zaltatro.common.permission.PermissionHelper;
import com.zaltatro.fanxing.allinone.adapter.web.BrowserCallback;
import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper;
import com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity.MaterialItem;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Host-app services for the live module: app and device info, stored values, reporting, data
 * requests and dialogs.
 */
public interface LiveBridge {

    int getVersionCode();

    long getUptime();

    long getDiskFree();

    long getTotalBytes();

    double getRatio();

    boolean isDebug();

    boolean isEnabled();

    boolean isOpen();

    boolean isNetworkAvailable();

    boolean isInBackground();

    String getSessionId();

    String getCacheKey(boolean enabled);

    JSONObject convertArray(JSONArray array);

    boolean isValid(JSONObject json);

    void track(Object model);

    long getCurrentTime();

    String getDeviceId();

    String getChannel();

    String getVersionName();

    void refresh();

    Map<String, String> buildParams(Context context, int key);

    void saveValue(String name, String value);

    /**
     * saveValue and removeValue address the same entry by name.
     */
    void removeValue(String name);

    void onEvent(int id, String value);

    void report(String json);

     /**
      * Takes the same arguments as requestDataAsync; results are delivered to callBack.
      */
     void requestData(String cmdId, BrowserCallback callBack);

    void handleResponse(JSONObject json);

    void startActivity(Activity activity);

    void showFollowDialog(Activity activity, JSONObject json, final FollowHelper.FollowCallback callback);

    void requestPermission(Activity activity, PermissionHelper.PermissionCallback callback);

    void showMaterials(Context context, List<MaterialItem> materials, boolean hasSelected);

    void requestDataAsync(String cmdId, BrowserCallback callBack);
}
