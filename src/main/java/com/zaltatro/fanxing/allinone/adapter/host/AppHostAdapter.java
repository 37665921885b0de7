/*
 * Declares the services a host application provides to this code. It opens host screens such as
 * login, browser, user profile, photo gallery, and dynamics and highlight players. It identifies
 * the device and the app through ids, keys, versions, channel and platform numbers. It also
 * reports runtime state such as the top Activity, foreground status and the Activity stack.
 * Several actions come as overloads that add arguments, and MainPageNavigator extends this
 * interface with more screens.
 */
package com.zaltatro.fanxing.allinone.adapter.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.os.Message;

import com.zaltatro.fanxing.allinone.base.fastream.agent.core.StreamAgent;
import com.zaltatro.fanxing.allinone.common.user.entity.PhotoInfo;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.media.ILiveRoomListEntity;
import com.zaltatro.fanxing.modul.playlist.PlayerControl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 应用宿主适配器接口
 */
public interface AppHostAdapter {
    void showHighLightPlayActivity(Context context, DynamicsDetailEntity.DynamicsItem dynamicsItem, DynamicsDetailEntity.StarInfo starInfo, String source, boolean flag);

    void showDynamicsFullScreenActivityFromSearch(Context context, List<DynamicsDetailEntity.DynamicsItem> list, int index);

    /**
     * This overload takes one more int at the end than the overload below; both take the photo
     * list, an int index, a type and three booleans.
     */
    void startPhotoGalleryActivity(Context context, ArrayList<PhotoInfo> photos, int index, int type, boolean flag1, boolean flag2, boolean flag3, int extra);

    void startPhotoGalleryActivity(Context context, ArrayList<PhotoInfo> photos, int index, int type, boolean flag1, boolean flag2, boolean flag3);

    Activity getTopActivity();

    void showDynamics(Context context, List<DynamicsDetailEntity.DynamicsItem> list, int index, int type, int source);

    void updateCoins();

    void showModifyPasswordActivity(Context context);

    /**
     * There are two startLoginDialog overloads: this one takes an entrance and a type, and the one
     * further down takes an entrance only.
     */
    void startLoginDialog(Context context, int entrance, int type);

    void showHighLightListPlayActivity(Context context, ArrayList<DynamicsDetailEntity.DynamicsItem> list, int index, String source, boolean flag);

    void startLoginToKugou(Context context);

    void startLoginDialogWithEntrance(Context context, int entrance);

    void startLoginActivityWithEntrance(Context context, int entrance);

    void startLogin(Context context);

    void startLoginDialog(Context context, int entrance);

    void startBrowser(Context context, String url);

    void logout(Context context);

    void afterEnterFALiveRoom(Context context, ILiveRoomListEntity entity);

    ILiveRoomListEntity handleFALiveRoomListEntity(Intent intent);

    /**
     * showUserInfo has three overloads here: user id and type, the same plus two booleans in the
     * next one, and user id only further down; MainPageNavigator adds a fourth that carries
     * RoomStarsInfo.
     */
    void showUserInfo(Context context, long userId, int type);

    void showUserInfo(Context context, long userId, int type, boolean flag1, boolean flag2);

    String getIMEI();

    boolean isNoFxAppEntrance();

    String getOriAndroidId();

    Bitmap getAppIcon();

    void jumpShowPage(Context context, boolean flag, JSONObject json);

    void createOthers();

    int getStreamPlatId();

    String getFxDeviceId();

    void startHtmlScanActivity(Context context);

    void startLoginForResult(Context context, int requestCode);

    void openAuth(Context context, int type, boolean flag, int requestCode, String data);

    boolean isSDK();

    /**
     * Takes a long id and a Message and returns a Message; the signature allows the result to be
     * the argument itself or a new one.
     */
    Message playerParseData(long id, Message message);

    String getRSAKey();

    String getAndroidId();

    void showUserInfo(Context context, long userId);

    int getAppId();

    String getPluginPkn();

    int getPayAppId();

    PlayerControl createListVideoPlayController(Context context, int type);

    void devWatch(Object target);

    boolean isFromKanRecIndex();

    boolean isForeProcess();

    WifiInfo getWifiConnectionInfo(Context context);

    boolean isRoomSupportLikeStar();

    boolean isForeground();

    /** 当前直播间是否从首页大厅进入 */
    boolean isHallRoom();

    boolean isMainActivityShowing(Context context);

    boolean openFanxing(Activity activity, long roomId, Dialog dialog);

    boolean checkPermissions(Context context, String permission);

    String getclientSecId();

    int getSocketPlatId();

    int getKugouCid();

    int getPlatform();

    void startProxyApplyPage(Context context);

    void startVideoCardPlayActivity(Context context, int index, int type);

    String getAppName();

    String[] getPluginPknList();

    <T> T findDevelopTestData(String key, T defaultValue);

    boolean isBuildRelease();

    void setKugouCid(int cid);

    int getSignType();

    void showFullBrowser(Context context, String url, String title);

    Application getApplication();

    /**
     * Writes the flag that isFromKanRecIndex reads, so implementers keep this value as state
     * between calls.
     */
    void setFromKanRecIndex(boolean fromKanRecIndex);

    String getPluginVersion();

    String getAppKey();

    int getVersionCode();

    int getChannelId();

    int getClientId();

    int getClientIdKumao();

    int getRoomClientId();

    String getUUID();

    String getMID();

    int getPatchId();

    Class<?> getLiveRoomDynamicFrgClz();

    void handleSetSoundEffect(Activity activity, StreamAgent streamAgent);

    String getGitVersion();

    String getDeviceFingerprint();

    int getDevicePerformanceLevel();

    /**
     * Each element is a WeakReference, so get() can return null once its Activity has been garbage
     * collected; callers must check for null before use.
     */
    List<WeakReference<Activity>> getActivityStack();

    String getVersionName();

    boolean isDevelopMode();

    boolean isDevelopItemEnable(String key);

    String getClientString();

    void logoutKw(Context context);

    /**
     * showBrowser has four overloads: a title with three booleans, a title with four booleans, no
     * title with four booleans, and a title with one boolean and two extra strings.
     */
    void showBrowser(Context context, String url, String title, boolean flag1, boolean flag2, boolean flag3);

    void showBrowser(Context context, String url, String title, boolean flag1, boolean flag2, boolean flag3, boolean flag4);

    void showBrowser(Context context, String url, boolean flag1, boolean flag2, boolean flag3, boolean flag4);

    void showBrowser(Context context, String url, String title, boolean flag, String extra1, String extra2);

    void updateFxUserInfo(Context context);

    void showUserInfoV2(Context context, long userId, int type, boolean flag1, boolean flag2);

    void showUserInfoByKugouId(Context context, long kugouId, int type, int source);
}
