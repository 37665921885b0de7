/*
 * Implements the host-adapter contract for the standalone app, so shared live-room and account
 * modules can get identity, configuration, navigation and media services without depending on app
 * classes directly. Most methods forward straight to static helpers such as AccountJumpHelper,
 * CommonConstants, AppVersionInfo and KumaoConfig, or to singletons such as SoundEffectHelper,
 * UserInfoRefresher and ForegroundTracker. A few methods hold small logic of their own: the
 * permission check, the Kumao-dependent room client id, the sound-effect sync and the hall-room
 * test. Several hooks return fixed values or do nothing, so callers get the same answer whatever
 * the app state.
 */
package com.zaltatro.fanxing.allinone.provider.component;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v4.util.Pair;

import com.zaltatro.allinone.watch.dynamic.config.DynamicsRouter;
import com.zaltatro.device.identity.DeviceInfoProvider;
import com.zaltatro.common.player.DevicePerformanceUtil;
import com.zaltatro.common.player.PlayerMessageParser;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.host.AppHostAdapter;
import com.zaltatro.fanxing.allinone.base.fastream.agent.core.StreamAgent;
import com.zaltatro.fanxing.allinone.common.user.info.UserInfoRefresher;
import com.zaltatro.fanxing.allinone.common.user.entity.PhotoInfo;
import com.zaltatro.fanxing.allinone.watch.kumao.KumaoConfig;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.SoundEffectHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.config.LikeStarConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.common.base.ForegroundTracker;
import com.zaltatro.fanxing.common.base.FxApplication;
import com.zaltatro.fanxing.core.common.config.CommonConstants;
import com.zaltatro.fanxing.core.common.fingerprint.DeviceFingerprint;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil;
import com.zaltatro.fanxing.core.hotfix.PatchManager;
import com.zaltatro.fanxing.core.modul.user.ui.ModifyPassActivity;
import com.zaltatro.fanxing.core.protocol.AppVersionInfo;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.media.ILiveRoomListEntity;
import com.zaltatro.fanxing.modul.playlist.PlayerControl;
import com.zaltatro.fanxing.modul.playlist.PlayerFacade;
import com.zaltatro.fanxing.virtualavatar.util.VirtualAvatarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The class declares no fields, so instances hold no state and methods may be called in any order;
 * each result is read from the backing helper or singleton at the moment of the call.
 */
public class FxComponentProvider implements AppHostAdapter {

    @Override
    public boolean isSDK() {
        return AccountJumpHelper.isSDK();
    }

    @Override
    public boolean isDevelopMode() {
        return AccountJumpHelper.isDevelopMode();
    }

    @Override
    public <T> T findDevelopTestData(String itemName, T defValue) {
        return AccountJumpHelper.findDevelopTestData(itemName, defValue);
    }

    @Override
    public boolean isDevelopItemEnable(String name) {
        return AccountJumpHelper.isDevelopItemEnable(name);
    }

    @Override
    public void devWatch(Object changeReq) {
        AccountJumpHelper.devWatch(changeReq);
    }

    @Override
    public void startHtmlScanActivity(Context context) {
        AccountJumpHelper.startHtmlScanActivity(context);
    }

    @Override
    public int getKugouCid() {
        // Always reports 0, and the setter below discards its argument, so a setKugouCid followed
        // by getKugouCid still yields 0.
        return 0;
    }

    @Override
    public void setKugouCid(int cId) {
    }

    @Override
    public void createOthers() {
        // The application instance is fetched twice rather than held in a local; when it is null,
        // initialisation is skipped silently and no error reaches the caller.
        if (FxApplication.getFxApplication() != null) {
            FxApplication.getFxApplication().initAppImpl();
        }
    }

    @Override
    public String getAppName() {
        // The name is resolved through the helper's context, so it follows the current locale's
        // string resources each time it is called.
        return AccountJumpHelper.getContext().getString(R.string.fx_app_name);
    }

    @Override
    public Bitmap getAppIcon() {
        // Decodes the launcher drawable on every call, so each caller receives its own new Bitmap
        // rather than a shared cached one.
        return BitmapFactory.decodeResource(getApplication().getResources(), R.drawable.fx_ic_launcher);
    }

    @Override
    public Application getApplication() {
        // getAppIcon, getPluginPkn and getDevicePerformanceLevel all go through this method, so
        // they depend on the application context already being available.
        return FxApplication.getContext();
    }

    @Override
    public int getChannelId() {
        return AccountJumpHelper.getChannelId();
    }

    @Override
    public String getPluginVersion() {
        // Callers always get an empty string here, never null.
        return "";
    }

    @Override
    public int getPlatform() {
        return AppVersionInfo.getPlatform();
    }

    @Override
    public int getAppId() {
        return CommonConstants.appId;
    }

    @Override
    public int getPayAppId() {
        return CommonConstants.platformId;
    }

    @Override
    public String getAppKey() {
        return CommonConstants.appKey;
    }

    @Override
    public String getPluginPkn() {
        // The plugin package name is simply the running application's own package name.
        return getApplication().getPackageName();
    }

    @Override
    public String[] getPluginPknList() {
        // A zero-length array rather than null, so callers can iterate it without a null check.
        return new String[0];
    }

    @Override
    public int getSocketPlatId() {
        // The socket platform id and the stream platform id below come from two different
        // constants, fromType and terminalType, and need not be equal.
        return CommonConstants.fromType;
    }

    @Override
    public int getStreamPlatId() {
        return CommonConstants.terminalType;
    }

    @Override
    public String getRSAKey() {
        return CommonConstants.appKey;
    }

    @Override
    public int getRoomClientId() {
        // Kumao builds report their own room client id
        if (KumaoConfig.isKumaoApp()) {
            // For example, a Kumao build gets 117 here, while any other build falls through to
            // 102, the same value getClientId returns.
            return 117;
        }
        return 102;
    }

    @Override
    public int getClientId() {
        // Fixed at 102 whatever the build; the Kumao variant's id is exposed separately by
        // getClientIdKumao as 115.
        return 102;
    }

    @Override
    public int getClientIdKumao() {
        return 115;
    }

    public boolean isHadUseVARole() {
        return VirtualAvatarUtil.isHadUseVARole();
    }

    @Override
    public String getclientSecId() {
        return "fx-alone-android";
    }

    @Override
    public String getClientString() {
        return "fx";
    }

    @Override
    public String getFxDeviceId() {
        return AccountJumpHelper.getFxDeviceId();
    }

    @Override
    public String getUUID() {
        return AccountJumpHelper.getUUID();
    }

    @Override
    public String getMID() {
        return AccountJumpHelper.getMID();
    }

    @Override
    public int getVersionCode() {
        return AccountJumpHelper.getVersionCode();
    }

    @Override
    public String getVersionName() {
        return AccountJumpHelper.getVersionName();
    }

    @Override
    public String getIMEI() {
        return AccountJumpHelper.getIMEI();
    }

    @Override
    public int getPatchId() {
        // The patch id comes from the hot-fix PatchManager rather than from the version helper
        // used by getVersionCode and getVersionName.
        return PatchManager.getPatchId();
    }

    @Override
    public String getAndroidId() {
        return AccountJumpHelper.getAndroidId();
    }

    @Override
    public String getOriAndroidId() {
        return AccountJumpHelper.getOriAndroidId();
    }

    @Override
    public String getGitVersion() {
        return AccountJumpHelper.getGitVersion();
    }

    @Override
    public void afterEnterFALiveRoom(Context context, ILiveRoomListEntity entity) {
        AccountJumpHelper.afterEnterFALiveRoom(context, entity);
    }

    @Override
    public ILiveRoomListEntity handleFALiveRoomListEntity(Intent intent) {
        return AccountJumpHelper.handleFALiveRoomListEntity(intent);
    }

    @Override
    public void logout(Context context) {
        AccountJumpHelper.logout(context);
    }

    @Override
    public void logoutKw(final Context context) {
    }

    @Override
    public void startLogin(Context context) {
        AccountJumpHelper.startLogin(context);
    }

    @Override
    public void startLoginForResult(Context context, int requestCode) {
        AccountJumpHelper.startLoginForResult(context, requestCode);
    }

    @Override
    public void startLoginDialog(Context context, int loginChannel) {
        AccountJumpHelper.startLoginDialog(context, loginChannel);
    }

    @Override
    public void startLoginDialogWithEntrance(Context context, int entrance) {
        // Passes 0 as the login channel, so this call behaves the same as the three-argument
        // startLoginDialog with a loginChannel of 0.
        AccountJumpHelper.startLoginDialogWithEntrance(context, 0, entrance);
    }

    @Override
    public void startLoginActivityWithEntrance(Context context, int entrance) {
        AccountJumpHelper.startLoginActivityWithEntrance(context, entrance);
    }

    @Override
    public void updateFxUserInfo(Context context) {
        AccountJumpHelper.updateFxUserInfo(context);
    }

    /**
     * The login channel goes into the helper's second argument and the entrance into the third.
     */
    @Override
    public void startLoginDialog(Context context, int entrance, int loginChannel) {
        // Note the argument swap: this method's parameter order is entrance then loginChannel,
        // while the helper takes loginChannel then entrance.
        AccountJumpHelper.startLoginDialogWithEntrance(context, loginChannel, entrance);
    }

    @Override
    public void startLoginToKugou(Context context) {
        AccountJumpHelper.startLoginToKugou(context);
    }

    @Override
    public Activity getTopActivity() {
        return AccountJumpHelper.getTopActivity();
    }

    @Override
    public List<WeakReference<Activity>> getActivityStack() {
        return AccountJumpHelper.getActivityStack();
    }

    public int getActivityCount() {
        return AccountJumpHelper.getActivityCount();
    }

    @Override
    public void jumpShowPage(Context context, boolean isLogin, JSONObject jsonObject) {
    }

    @Override
    public boolean isMainActivityShowing(Context context) {
        return AccountJumpHelper.isMainActivityShowing(context);
    }

    @Override
    public void showModifyPasswordActivity(Context context) {
        // Builds an explicit Intent with no extras, so the password screen opens with no data from
        // the caller.
        Intent intent = new Intent(context, ModifyPassActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void startProxyApplyPage(Context context) {
        AccountJumpHelper.startProxyApplyPage(context);
    }

    @Override
    public void startBrowser(Context context, String url) {
        // The third helper argument is always false here, so callers of this method cannot choose
        // that option.
        AccountJumpHelper.startBrowser(context, url, false);
    }

    @Override
    public void updateCoins() {
        // Coin refresh goes through the shared UserInfoRefresher instance rather than through
        // AccountJumpHelper.
        UserInfoRefresher.getInstance().refreshCoins();
    }

    @Override
    public boolean checkPermissions(Context context, String permission) {
        int res;
        // On API 23 and above PermissionChecker also takes app-op state into account, so a
        // permission granted in the manifest but blocked by an app op yields
        // PERMISSION_DENIED_APP_OP; older devices use the plain ContextCompat check.
        if (Build.VERSION.SDK_INT >= 23) {
            res = PermissionChecker.checkSelfPermission(context, permission);
        } else {
            res = ContextCompat.checkSelfPermission(context, permission);
        }
        // Only PERMISSION_GRANTED maps to true; both a plain denial and an app-op denial return
        // false.
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void showBrowser(Context context, String url, String title, boolean showMore, boolean forceRefresh, boolean hideTitleBar) {
    }

    @Override
    public void showBrowser(Context context, String url, String title, boolean fromMessage, boolean showMore, boolean showShare, boolean hideTitleBar) {

    }

    @Override
    public void showBrowser(Context context, String html, String fileName, boolean shouldDownload, String url, String packageName) {

    }

    @Override
    public void showBrowser(Context context, String path, boolean asPath, boolean showMore, boolean showClose, boolean useLinstener) {

    }

    @Override
    public void startPhotoGalleryActivity(Context context, ArrayList<PhotoInfo> photos, int index, int source, boolean isShare, boolean showDeleteBtn, boolean noShowDeleteTips) {

    }

    @Override
    public void startPhotoGalleryActivity(Context context, ArrayList<PhotoInfo> photos, int index, int source, boolean isShare, boolean showDeleteBtn, boolean noShowDeleteTips, int singleTextDrawableResId) {

    }

    public void startPhotoGalleryActivity(Context context, List<String> urlList, List<Pair<Integer, Integer>> originalSizeList, List<Pair<Integer, Integer>> showSizeList, int source, int index, boolean showDelete, boolean showSave) {

    }

    @Override
    public String getDeviceFingerprint() {
        // The fingerprint string comes directly from DeviceFingerprint, separate from the id-based
        // getters above.
        return DeviceFingerprint.getFingerprint();
    }

    @Override
    public void openAuth(Context context, int roomId, boolean showAlert, int pageType, String id) {
        AccountJumpHelper.openAuth(context, roomId, showAlert, pageType, id);
    }

    /**
     * The effect state is read from the shared SoundEffectHelper instance at call time, so a later
     * change there needs another call to reach the stream.
     */
    @Override
    public void handleSetSoundEffect(Activity context, StreamAgent streamContext) {
        // A null stream returns before SoundEffectHelper is read, so nothing changes and no error
        // is raised.
        if (streamContext == null)
            return;

        // Apply the room's current audio effect setting to the stream
        if (!SoundEffectHelper.getInstance().isAudioEffectOn()) {
            streamContext.closeAudioEffect();
        } else {
            // The effect value is fetched from the singleton at this moment, so whichever effect
            // is selected when the call runs is the one pushed to the stream.
            streamContext.openAudioEffect(SoundEffectHelper.getInstance().getAudioEffect());
        }
    }

    @Override
    public void showUserInfo(Context context, long id) {
    }

    @Override
    public void showUserInfo(Context context, long id, int roomId) {
    }

    @Override
    public void showUserInfoByKugouId(Context context, long kugouId, int index, int tabType) {
    }

    @Override
    public void showUserInfo(Context context, long id, int roomId, boolean isAnonymity, boolean showManageMedia) {
    }

    @Override
    public void showUserInfoV2(Context context, long id, int roomId, boolean isAnonymity, boolean showManageMedia) {
    }

    @Override
    public void startVideoCardPlayActivity(Context context, int kugouId, int videoId) {
        AccountJumpHelper.startVideoCardPlayActivity(context, kugouId, videoId);
    }

    @Override
    public void showFullBrowser(Context mContext, String url, String shareUrl) {
        AccountJumpHelper.showFullBrowser(mContext, url, shareUrl);
    }

    @Override
    public Message playerParseData(long msg, Message p) {
        // Both the raw message id and the Message are handed unchanged to the player parser, and
        // its returned Message is passed back as it is.
        return PlayerMessageParser.parse(msg, p);
    }

    @Override
    public int getDevicePerformanceLevel() {
        // The performance settings come from the shared player environment, so the level computed
        // below depends on that configuration as well as on the device itself.
        DevicePerformanceUtil.Config settings = com.zaltatro.common.player.PlayerEnvironment.getPerformanceConfig();
        // The application context is used rather than a caller context, so the result does not
        // depend on which screen asks.
        return DevicePerformanceUtil.getPerformanceLevel(getApplication(), settings);
    }


    public void startRecharge(Context activity, int roomId, int kugouId, long streamId, MediaContext streamContext, long liveRoomId, boolean justDiscountRecharge, boolean late, int discountId) {
        // All values except streamContext are forwarded in their original order; the helper
        // signature has no MediaContext parameter.
        AccountJumpHelper.startRecharge(activity, roomId, kugouId, streamId, liveRoomId, justDiscountRecharge, late, discountId);
    }

    @Override
    public int getSignType() {
        return KumaoConfig.getSignType();
    }

    @Override
    public WifiInfo getWifiConnectionInfo(Context context) {
        return DeviceInfoProvider.getWifiConnectionInfo2();
    }

    public void showSelectPhotoPageWithDefaultCrop(Activity activity, int requestCode, boolean fromFragment) {
        // The crop option is built from the same activity that opens the picker, so the default
        // crop follows that activity's context.
        AccountJumpHelper.showSelectPhotoPage(activity, requestCode, fromFragment, TakingUserImageUtil.getDefaultCropOption(activity));
    }

    @Override
    public boolean isRoomSupportLikeStar() {
        return LikeStarConfig.isLikeStarAvailable();
    }

    @Override
    public void showDynamicsFullScreenActivityFromSearch(Context mContext, List<DynamicsDetailEntity.DynamicsItem> mDynamics, int currentPosition) {
        // Opens the dynamics detail at currentPosition within the supplied list, going through
        // DynamicsRouter rather than AccountJumpHelper.
        DynamicsRouter.openDetailAt(mContext, mDynamics, currentPosition);
    }

    @Override
    public void showDynamics(Context mContext, List<DynamicsDetailEntity.DynamicsItem> mDynamics, int currentPosition, int sourceFrom, int add) {
        DynamicsRouter.openDynamicsItem(mContext, mDynamics, currentPosition, sourceFrom, add);
    }

    @Override
    public void showHighLightListPlayActivity(Context context, ArrayList<DynamicsDetailEntity.DynamicsItem> recGameInfos, int position, String entrance, boolean isYellowTheme) {
        AccountJumpHelper.showHighLightListPlayActivity(context, recGameInfos, position, entrance, isYellowTheme);
    }

    @Override
    public PlayerControl createListVideoPlayController(Context context, int delayTime) {
        // Each call asks PlayerFacade for a new list player controller with the given delay; this
        // class keeps no reference to it.
        return PlayerFacade.create(context, delayTime);
    }

    @Override
    public void showHighLightPlayActivity(Context context, DynamicsDetailEntity.DynamicsItem item, DynamicsDetailEntity.StarInfo currentTagInfo, String playListTitle, boolean isFullScreen) {
        AccountJumpHelper.showHighLightPlayActivity(context, item, currentTagInfo, playListTitle, isFullScreen);
    }

    @Override
    public Class<?> getLiveRoomDynamicFrgClz() {
        return AccountJumpHelper.getLiveRoomDynamicFrgClz();
    }

    @Override
    public boolean isForeProcess() {
        // Always true, unlike isForeground below, which asks ForegroundTracker for the app's
        // current visibility each time.
        return true;
    }

    @Override
    public boolean isForeground() {
        return ForegroundTracker.getInstance().isForeground();
    }

    /** 从首页（分类 hmpg）进入的直播间 */
    @Override
    public boolean isHallRoom() {
        // Returns false when no room entity is set; when the category id is null, "hmpg".equals
        // returns false rather than throwing, so only an entity whose BI category is exactly hmpg
        // counts.
        return com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig.getRoomEntity() != null
                && "hmpg".equals(com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig.getRoomEntity().getBiCategoryId());
    }

    @Override
    public boolean openFanxing(Activity activity, long time, Dialog dialog) {
        // Always returns false without using the activity, time or dialog arguments.
        return false;
    }

    @Override
    public boolean isFromKanRecIndex() {
        return false;
    }

    @Override
    public void setFromKanRecIndex(boolean isFromKanRecIndex) {

    }

    @Override
    public boolean isBuildRelease() {
        // Fixed at true in this class, as is isNoFxAppEntrance below, whatever the build settings.
        return true;
    }

    @Override
    public boolean isNoFxAppEntrance() {
        return true;
    }
}
