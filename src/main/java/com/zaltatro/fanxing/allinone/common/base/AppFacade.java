/*
 * Gives the rest of the code static access to the host app's abilities: device and channel
 * identifiers, login screens, browser and profile pages, activity lookup and network state. Most
 * methods hand their arguments straight to the host adapter, which is read once when the class is
 * first initialized. A few keep their own state instead: the session id and the RenderScript
 * instance are created on first use and then reused for the rest of the process. The block of
 * alternative names near the end only calls the primary methods above it, so any change in
 * behaviour belongs in the primary method.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Message;
import android.os.SystemClock;
import android.renderscript.RenderScript;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.adapter.host.AppHostAdapter;
import com.zaltatro.fanxing.allinone.adapter.module.ModuleAdapter;
import com.zaltatro.fanxing.allinone.base.fastream.agent.core.StreamAgent;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.utils.HashUtils;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.media.ILiveRoomListEntity;
import com.zaltatro.fanxing.modul.playlist.PlayerControl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 静态代理宿主适配器提供的各项能力
 */
public class AppFacade {

    /**
     * Whatever the provider returns when the class is first initialized is kept for good, because
     * nothing in this class reassigns the field. Every forwarding method dereferences it.
     */
    private static AppHostAdapter adapter = AdapterBase.getProvider().getAppHostAdapter();
    private static ModuleAdapter service = AdapterBase.getProvider().getModuleAdapter();

    /**
     * Filled lazily by getRenderScript and never released here, so one instance serves every
     * caller.
     */
    private static RenderScript renderScript;
    /**
     * Set on the first getSessionId call. No method in this class clears it, so it holds a single
     * value for the life of the process.
     */
    private static String sessionId;

    /**
     * 是否开发模式
     */
    public static boolean isDevelopMode() {
        return adapter.isDevelopMode();
    }

    /**
     * T is inferred from the fallback argument t. SocketHostProvider passes null and assigns the
     * result to a String, so a caller needs to pass a fallback whose type matches the stored
     * value.
     */
    public static <T> T getDevelopTestData(String key, T t) {
        return adapter.findDevelopTestData(key, t);
    }

    public static boolean isDevelopItemEnable(String key) {
        return adapter.isDevelopItemEnable(key);
    }

    public static void devWatch(Object obj) {
        adapter.devWatch(obj);
    }

    public static Application getApplication() {
        return adapter.getApplication();
    }

    /******************
     * 渠道相关 start
     *******************/

    /**
     * 获取渠道id
     */
    public static int getChannelId() {
        return adapter.getChannelId();
    }

    public static int getPayAppId() {
        return adapter.getPayAppId();
    }

    public static int getAppId() {
        return adapter.getAppId();
    }

    public static String getAppKey() {
        return adapter.getAppKey();
    }

    public static String getPluginVersion() {
        return adapter.getPluginVersion();
    }

    public static String getPluginPkn() {
        return adapter.getPluginPkn();
    }

    public static String[] getPluginPknList() {
        return adapter.getPluginPknList();
    }

    public static int getSocketPlatId() {
        return adapter.getSocketPlatId();
    }

    public static int getStreamPlatId() {
        return adapter.getStreamPlatId();
    }

    public static String getRSAKey() {
        return adapter.getRSAKey();
    }

    public static int getClientId() {
        return adapter.getClientId();
    }

    /******************
     * 渠道相关 end
     *******************/

    /******************
     * 设备相关 start
     *******************/

    public static int getPlatform() {
        return adapter.getPlatform();
    }

    @Deprecated
    public static String getFxDeviceId() {
        return adapter.getFxDeviceId();
    }

    public static String getUUID() {
        return adapter.getUUID();
    }

    public static String getMID() {
        return adapter.getMID();
    }

    public static String getAndroidId() {
        return adapter.getAndroidId();
    }

    public static int getVersionCode() {
        return adapter.getVersionCode();
    }

    public static String getVersionName() {
        return adapter.getVersionName();
    }

    public static String getIMEI() {
        return adapter.getIMEI();
    }

    /**
     * 获取补丁版本号
     */
    public static int getPatchId() {
        return adapter.getPatchId();
    }

    /**
     * 按宿主类型返回mid或旧的设备id
     */
    public static String getDeviceId(){
        // Type-one hosts get the MID. Every other host type falls back to the deprecated device
        // id, so the format of the result depends on which host is running.
        if (AdapterBase.isAppTypeOne()) {
            return getMID();
        } else {
            return getFxDeviceId();
        }
    }

    public static int getClientType() {
        // Host type zero takes its value from AppConfig.getReadTimeout(). Every other host type
        // gets the fixed value 5.
        return AdapterBase.isAppTypeZero() ? AppConfig.getReadTimeout() : 5;
    }

    /**
     * 获取设备mid
     */
    public static String getDeviceMid() {
        return getMID();
    }

    public static String getSessionId() {
        // isEmpty treats both null and "" as "not yet made", so the id is built again if the hash
        // ever comes back empty.
        if (TextUtils.isEmpty(sessionId)) {
            // The id is the hash of the MID followed by the milliseconds since boot. For example,
            // MID "abc" at 123456 ms gives hash("abc123456"). Because the result is cached, later
            // calls keep this value even as the clock moves on.
            sessionId = HashUtils.hash(getMID() + SystemClock.elapsedRealtime());
        }
        return sessionId;
    }

    /**
     * 网络状态相关
     */
    public static NetworkInfo getNetworkInfo() {
        return NetworkUtils.getNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable();
    }

    /**
     * 获取RenderScript实例，首次调用时创建
     */
    public static RenderScript getRenderScript() {
        if (renderScript == null) {
            // The instance is built on the Application context rather than an Activity, so it is
            // not bound to any screen's lifetime.
            renderScript = RenderScript.create(getApplication());
        }
        return renderScript;
    }

    /***************** 设备相关 end **************************/

    /* 直播间播放模块 start *************************/

    public static void startVideoCardPlayActivity(Context context, int roomId, int source) {
        adapter.startVideoCardPlayActivity(context, roomId, source);
    }

    /* 直播间播放模块 end *************************/

    /******************
     * 登录相关 start
     *******************/

    public static void logout(Context mContext) {
        adapter.logout(mContext);
    }

    public static void logoutKw(Context mContext) {
        adapter.logoutKw(mContext);
    }

    public static void startLogin(Context mContext) {
        adapter.startLogin(mContext);
    }

    /** The login, with the entrance that asked for it. */
    public static void startLogin(Context context, int entrance) {
        // Makes the same adapter call as startLoginDialogWithEntrance and login, so these three
        // behave identically.
        adapter.startLoginDialogWithEntrance(context, entrance);
    }

    public static void startLoginDialog(Context context, int idFlag) {
        adapter.startLoginDialog(context, idFlag);
    }

    public static void startLoginDialogWithParams(Context context, int idFlag, int scene) {
        // Uses the three-argument startLoginDialog overload, which adds the scene to the
        // two-argument form used above.
        adapter.startLoginDialog(context, idFlag, scene);
    }

    public static void startLoginDialogWithEntrance(Context context, int loginEvent) {
        adapter.startLoginDialogWithEntrance(context, loginEvent);
    }


    public static void startLoginToKugou(Context context) {
        adapter.startLoginToKugou(context);
    }

    /******************
     * 登录相关 end
     *******************/


    /*************
     * 获取上下文相关 start
     **************/

    public static Activity getTopActivity() {
        return adapter.getTopActivity();
    }

    public static boolean isMainActivityShowing(Context mContext) {
        return adapter.isMainActivityShowing(mContext);
    }

    public static List<WeakReference<Activity>> getActivityStack() {
        return adapter.getActivityStack();
    }

    public static void showModifyPasswordActivity(Context context) {
        adapter.showModifyPasswordActivity(context);
    }

    /*************
     * 获取上下文相关 end
     **************/

    public static void startBrowser(Context context, String url) {
        adapter.startBrowser(context, url);
    }

    public static void startProxyApplyPage(Context context) {
        adapter.startProxyApplyPage(context);
    }

    public static String getClientString() {
        return adapter.getClientString();
    }

    public static String getClientSecId() {
        // The adapter method is spelled getclientSecId with a lower-case c. getSsad also reaches
        // it through this method.
        return adapter.getclientSecId();
    }

    public static boolean isForeProcess() {
        return adapter.isForeProcess();
    }

    public static void updateCoins() {
        adapter.updateCoins();
    }

    /**
     * 获取代码的git版本
     */
    public static String getGitVersion() {
        return adapter.getGitVersion();
    }

    public static void afterEnterFALiveRoom(Context context, ILiveRoomListEntity obj) {
        adapter.afterEnterFALiveRoom(context, obj);
    }

    public static ILiveRoomListEntity handleFALiveRoomListEntity(Intent intent) {
        return adapter.handleFALiveRoomListEntity(intent);
    }

    public static boolean checkPermissions(Context context, String permission) {
        return adapter.checkPermissions(context, permission);
    }

    public static boolean isNoFxAppEntrance() {
        return adapter.isNoFxAppEntrance();
    }

    public static String getDeviceFingerprint() {
        return adapter.getDeviceFingerprint();
    }

    public static void openAuth(Context context, int messageId, boolean needFinishActivity, int type, String channel) {
        adapter.openAuth(context, messageId, needFinishActivity, type, channel);
    }

    public static void handleSetSoundEffect(Activity mActivity, StreamAgent streamAgent) {
        adapter.handleSetSoundEffect(mActivity, streamAgent);
    }

    /**
     * 显示用户信息
     */
    public static void showUserInfo(Context context, long userId) {
        // Always passes mode 0. To choose a mode, use showUserInfoWithMode or showUserInfoV2
        // instead.
        adapter.showUserInfo(context, userId, 0);
    }

    /**
     * 显示用户信息
     */
    public static void showUserInfoV2(Context context, long userId, int mode, boolean isParadiseSource, boolean isHighLightSource) {
        adapter.showUserInfoV2(context, userId, mode, isParadiseSource, isHighLightSource);
    }

    /**
     * 配置的模式大于0时按该模式查看个人主页
     *
     * @return 是否已打开个人主页
     */
    public static boolean showUserInfoIfTest(Context context, long userId, boolean isTargetUser) {
        int testMode;
        // Because of short-circuit evaluation, the configured mode is read only for target users.
        // Example: for a target user with mode 2, the page opens in mode 2 and the method returns
        // true. With mode 0, or for a non-target user, nothing opens and false tells the caller to
        // open the page itself.
        if (isTargetUser && (testMode = AppConstants.getUserInfoTestMode()) > 0) {
            showUserInfoWithMode(context, userId, testMode);
            return true;
        }
        return false;
    }

    /**
     * 按指定模式显示用户个人主页
     */
    public static void showUserInfoWithMode(Context context, long userId, int mode) {
        // The two flags are always passed as false, unlike showUserInfoV2, which forwards the
        // caller's flags.
        adapter.showUserInfo(context, userId, mode, false, false);
    }

    /**
     * 显示用户信息
     */
    public static void showUserInfoByKugouId(Context context, long orkoId, int type, int useridType) {
        adapter.showUserInfoByKugouId(context, orkoId, type, useridType);
    }

    /**
     * Same adapter call with the same arguments as the method above.
     */
    public static void showUserInfoByKugouIdCompat(Context context, long orkoId, int type, int useridType) {
        adapter.showUserInfoByKugouId(context, orkoId, type, useridType);
    }


    public static void updateFxUserInfo(Context context) {
        // Skips the call when the adapter is null instead of throwing.
        if (adapter != null) {
            adapter.updateFxUserInfo(context);
        }
    }

    public static void jumpShowPage(Context context, boolean isSupportLoginCheck, JSONObject obj) {
        adapter.jumpShowPage(context, isSupportLoginCheck, obj);
    }


    public static void showBrowserWithNav(Context context, String url, boolean isSupportGame, boolean useAppMemoryController) {
        // The wrappers below all call the same six-argument showBrowser. showBrowserNoNav is the
        // only one that passes false in the fifth slot and forwards its own value in the sixth.
        // The others fix both at true.
        adapter.showBrowser(context, url, isSupportGame, useAppMemoryController, true, true);
    }

    public static void showFullBrowser(Context context, String url, String fileName) {
        adapter.showFullBrowser(context, url, fileName);
    }

    public static void showBrowserWithTitle(Context context, String url, boolean useAppMemoryController) {
        adapter.showBrowser(context, url, useAppMemoryController, false, true, true);
    }

    public static void showBrowser(Context context, String url) {
        adapter.showBrowser(context, url, false, false, true, true);
    }

    public static void showBrowserNoNav(Context context, String url, boolean useAppMemoryController, boolean supportGoogleNav) {
        adapter.showBrowser(context, url, useAppMemoryController, false, false, supportGoogleNav);
    }

    public static Message parsePlayerData(long streamId, Message message) {
        return adapter.playerParseData(streamId, message);
    }

    public static int getDevicePerformanceLevel() {
        return adapter.getDevicePerformanceLevel();
    }

    public static void createOthers() {
        adapter.createOthers();
    }

    public static int getSignType() {
        return adapter.getSignType();
    }

    public static boolean isBuildRelease() {
        return adapter.isBuildRelease();
    }

    /**
     * 酷狗渠道号
     */
    public static int getKugouCid() {
        return adapter.getKugouCid();
    }

    public static void setKugouCid(int cid) {
        adapter.setKugouCid(cid);
    }

    public static boolean isFromKanRecIndex() {
        return adapter.isFromKanRecIndex();
    }

    public static void setFromKanRecIndex(boolean fromKanRecIndex) {
        adapter.setFromKanRecIndex(fromKanRecIndex);
    }

    public static WifiInfo getWifiInfo(Context context) {
        return adapter.getWifiConnectionInfo(context);
    }

    public static boolean isRoomSupportLikeStar() {
        return adapter.isRoomSupportLikeStar();
    }

    public static void showDynamics(Context context, List<DynamicsDetailEntity.DynamicsItem> list, int defaultPosition, int page, int disableVideo) {
        adapter.showDynamics(context, list, defaultPosition, page, disableVideo);
    }

    public static void showDynamicsFullScreenActivityFromSearch(Context context, List<DynamicsDetailEntity.DynamicsItem> list, int defaultPosition) {
        adapter.showDynamicsFullScreenActivityFromSearch(context, list, defaultPosition);
    }

    /**
     * 精彩片段列表播放页
     */
    public static void showHighLightListPlayActivity(Context context, ArrayList<DynamicsDetailEntity.DynamicsItem> dynamicsItemArr, int defaultPosition, String kugou_id, boolean support_operate) {
        adapter.showHighLightListPlayActivity(context, dynamicsItemArr, defaultPosition, kugou_id, support_operate);
    }

    /**
     * 创建列表视频播放控制器，适配器为空时返回null
     */
    public static PlayerControl createListVideoPlayController(Context context, int tag) {
        if (adapter != null) {
            return adapter.createListVideoPlayController(context, tag);
        }
        return null;
    }

    public static void showHighLightPlayActivity(Context context, DynamicsDetailEntity.DynamicsItem item, DynamicsDetailEntity.StarInfo starInfo, String kugouId, boolean support_operate) {
        adapter.showHighLightPlayActivity(context, item, starInfo, kugouId, support_operate);
    }

    public static boolean isForeground() {
        return adapter.isForeground();
    }



    /* 以下为同一能力的其他名字 */

    public static Context getContext() {
        // getContext, getAppContext and getApplicationContext all return the Application, never an
        // Activity. Code that needs an Activity has to get one elsewhere, for example from
        // getTopActivity.
        return getApplication();
    }

    public static Context getAppContext() {
        return getApplication();
    }

    public static Context getApplicationContext() {
        return getApplication();
    }

    public static int getChannel() {
        return getChannelId();
    }

    /**
     * Both getVersion and getClientVersion return the numeric version code, not the version name.
     */
    public static int getVersion() {
        return getVersionCode();
    }

    public static int getClientVersion() {
        return getVersionCode();
    }

    public static int getStdPlat() {
        return getPlatform();
    }

    public static int getStdPlatform() {
        return getPlatform();
    }

    public static int getFxAppId() {
        return getAppId();
    }

    public static String getMid() {
        return getMID();
    }

    public static String getAppTypeOneMid() {
        // Returns "" rather than null for host types other than one, so callers can concatenate
        // the result without a null check.
        return AdapterBase.isAppTypeOne() ? getMID() : "";
    }

    public static String getUuid() {
        return getUUID();
    }

    public static String getImei() {
        return getIMEI();
    }

    public static String getSsad() {
        return getClientSecId();
    }

    public static String getClientParam() {
        return getClientString();
    }

    public static String getUserAgentSuffix() {
        // The leading space lets the result be appended directly to an existing user-agent string.
        // The version name follows the slash.
        return " fanxing/" + getVersionName();
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    public static void login(Context context, int entrance) {
        // login reaches the same adapter call as startLogin(context, entrance).
        startLoginDialogWithEntrance(context, entrance);
    }

    public static void openUrl(Context context, String url) {
        startBrowser(context, url);
    }

    public static void openWebPage(Context context, String url, boolean isSupportGame, boolean useAppMemoryController) {
        showBrowserWithNav(context, url, isSupportGame, useAppMemoryController);
    }

    public static void openUserPage(Context context, long userId, int mode, boolean isParadiseSource, boolean isHighLightSource) {
        showUserInfoV2(context, userId, mode, isParadiseSource, isHighLightSource);
    }

    public static void startUserInfoActivity(Context context, long userId, int mode, boolean isParadiseSource, boolean isHighLightSource) {
        showUserInfoV2(context, userId, mode, isParadiseSource, isHighLightSource);
    }

    public static void refreshUserInfo(Context context) {
        updateFxUserInfo(context);
    }

    public static boolean isHallRoom() {
        return adapter.isHallRoom();
    }

    /** 用 url 打开合作方应用，refer 作为来源 */
    public static void jumpPartnerApp(String url, String refer) {
        // Returns quietly on a null or empty url, so no Intent is built and no log is written.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url));
        intent.putExtra("refer", refer);
        // The activity is started from the Application rather than an Activity. Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no installed app can handle the URI, the exception is logged at debug level and
        // swallowed. The caller gets no signal that nothing opened.
        try {
            getApplication().startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            Logger.debug("AppFacade", "no app for " + url);
        }
    }

    public static void showH5VipMall(android.content.Context context) {
        // Unlike most methods here, this one goes through another facade instead of the host
        // adapter.
        FanxingAppFacade.showH5VipMall(context);
    }
}
