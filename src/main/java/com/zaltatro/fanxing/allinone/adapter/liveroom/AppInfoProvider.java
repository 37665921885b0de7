/*
 * Declares what live room code can ask of the host app: device, network, user and build facts, the
 * activity stack and top activity, loading and error UI, and ways to open rooms and web pages.
 * Every member is abstract, so each call's behavior comes from the implementing class.
 * LiveRoomAdapter extends this interface and re-declares some of its launch methods. The generic
 * getConfig returns a value of the caller's type T and takes a default of that same type.
 */
package com.zaltatro.fanxing.allinone.adapter.liveroom;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.os.Message;
import android.support.v4.util.Pair;

import com.zaltatro.fanxing.allinone.base.fastream.agent.core.StreamAgent;
import com.zaltatro.fanxing.media.ILiveRoomListEntity;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

public interface AppInfoProvider {
    /**
     * Takes a Context, while isNetworkAvailable asks the same kind of question without one.
     */
    boolean hasNetwork(Context context);

    boolean isDebug();

    boolean checkPermission(Context context, String permission);

    boolean isVip();

    boolean isInitialized();

    int getScreenWidth();

    String getPackageName();

    int getVipLevel();

    String getUserToken();

    String getDeviceId();

    String getNickname();

    String getAvatarUrl();

    String getNetworkType();

    int getBatteryLevel();

    int getOrientation();

    void enableAutoRotate(Context context);

    String getVersionName();

    int getVersionCode();

    String getChannelId();

    void bindAgent(Activity activity, StreamAgent agent);

    void showLoading(Context context, int type);

    void dismissLoading(Context context, int type);

    void showErrorTip(Context context, int type);

    void showRoomTip(Context context, int type, int value);

    void showRoomDialog(Context context, int type, boolean cancelable, int code, String message);

    /**
     * Takes titles plus two lists of support library integer Pairs, then a start, a count and two
     * flags; all the list arguments are separate, so the caller keeps them in step.
     */
    void showRoomList(Context context, List<String> titles, List<Pair<Integer, Integer>> ranges, List<Pair<Integer, Integer>> selections, int start, int count, boolean flag, boolean extraFlag);

    /**
     * Activities come back as weak references, so get() on an entry returns null once that
     * activity has been collected, and callers must check for it.
     */
    List<WeakReference<Activity>> getActivityStack();

    Activity getTopActivity();

    boolean confirmDialog(Activity activity, long roomId, Dialog dialog);

    /**
     * The first of three room launch variants that share context, room id and type; the others add
     * a source code or two boolean flags.
     */
    void launchRoomById(Context context, long roomId, int type);

    void launchRoomWithSource(Context context, long roomId, int type, int source);

    void launchRoomWithFlags(Context context, long roomId, int type, boolean agent, boolean level);

    void openRoomEntity(Context context, ILiveRoomListEntity entity);

    void openWebPage(Context context, String url, String title, boolean fullScreen, String from, String extra);

    void openWebPageWithFlags(Context context, String url, String title, boolean fullScreen, boolean showTitle, boolean transparent);

    /**
     * openUrlWithOptions extends this four-flag form with three more booleans; since every flag is
     * a boolean, swapped arguments still compile.
     */
    void openUrlWithFlags(Context context, String url, boolean fullScreen, boolean showTitle, boolean transparent, boolean closeOnBack);

    void openUrlWithOptions(Context context, String url, boolean fullScreen, boolean showTitle, boolean transparent, boolean closeOnBack, boolean showProgress, boolean hardwareAccelerated, boolean landscape);

    boolean isTablet();

    String getCountryCode();

    String getLanguage();

    int getSdkVersion();

    String getBuildTime();

    void reloadConfig(Context context);

    void launchMainPage(Context context);

    String getCurrentActivityName();

    int getStatusBarHeight();

    int getNavBarHeight();

    String getMarketChannel();

    /**
     * Takes the delay alongside the android.os.Message and returns a Message.
     */
    Message buildMessage(long delay, Message message);

    ILiveRoomListEntity parseRoomEntity(Intent intent);

    <T> T getConfig(String key, T defaultValue);

    void handleJsonResult(Context context, boolean success, JSONObject json);

    void dispatchEvent(Object event);

    boolean isValidKey(String key);

    boolean isNetworkAvailable();

    void copyToClipboard(Context context, String text);

    String getProcessName();

    String getRegion();

    int getAppState();

    int getTimeZone();

    int getNetworkTypeCode();

    int getRefreshRate();

    WifiInfo getWifiInfo(Context context);

    void release();

    void reset();

    /**
     * Foreground and background are reported through separate calls, each with a context.
     */
    void notifyForeground(Context context);

    void notifyBackground(Context context);

    void restartApp(Context context);

    int getSignalStrength();

    Application getApplication();

    Bitmap captureScreen();
}
