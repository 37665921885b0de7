/*
 * Gives the message-center module a single object that answers the main-app service interface by
 * looking up whichever SdkMainService provider is registered in SdkRegistry and forwarding to it.
 * The lookup is repeated on every call through getSdk, so nothing about the provider is cached
 * here. When the lookup yields null, forwarding methods do nothing or return a fixed default (0,
 * false, null or an empty string). Some forwarding methods also skip the call when their Context
 * or Activity argument is null. A group of methods has an empty body or returns a constant and
 * never consults the registry at all.
 */
package com.zaltatro.fanxing.msgcenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.adapter.permission.PermissionCallbacks.PermissionCallback;
import com.zaltatro.fanxing.allinone.browser.BrowserDialog;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.sdk.SdkRegistry;
import com.zaltatro.fanxing.allinone.sdk.delegate.SdkPageCallback;
import com.zaltatro.fanxing.allinone.sdk.callback.ImageSaveCallback;
import com.zaltatro.fanxing.allinone.sdk.callback.ToastCallback;
import com.zaltatro.fanxing.allinone.sdk.main.LocationPermissionCallback;
import com.zaltatro.fanxing.allinone.sdk.main.SdkMainService;
import com.zaltatro.fanxing.allinone.sdk.main.album.AlbumGuideDelegate;
import com.zaltatro.fanxing.allinone.sdk.main.album.MaterialPickCallback;
import com.zaltatro.fanxing.allinone.sdk.main.album.entity.MediaEntity;
import com.zaltatro.fanxing.allinone.sdk.main.album.entity.SimpleExifPictureInfo;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.api.BeanFanApi.BeanFanCallback;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.entity.GuardDetailEntity;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.entity.LittleGuardDetailEntity;
import com.zaltatro.fanxing.allinone.sdk.main.bossteam.entity.BossTeamInfoEntity;
import com.zaltatro.fanxing.allinone.sdk.main.bossteam.entity.TeamHasNewMsgEntity;
import com.zaltatro.fanxing.allinone.sdk.main.bossteam.member.BossTeamMarker;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialog;
import com.zaltatro.fanxing.allinone.sdk.main.emoticon.EmoticonLayout;
import com.zaltatro.fanxing.allinone.sdk.main.information.delegate.ILabelDialogDelegate;
import com.zaltatro.fanxing.allinone.sdk.main.marker.MainMarker;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.RoomMarker;

import java.util.HashMap;
import java.util.List;

/**
 * Implements the same interface it delegates to, so callers can hold this object wherever a
 * SdkMainService is expected.
 */
public class FAImMainSdkWrapper implements SdkMainService {

    /**
     * Private so the only instance is the one built by the holder class.
     */
    private FAImMainSdkWrapper() {
    }

    /**
     * Returns the holder's instance; it is created the first time Singleton is loaded, and JVM
     * class initialization runs that once even under concurrent first calls.
     */
    public static FAImMainSdkWrapper getInstance() {
        return FAImMainSdkWrapper.Singleton.INSTANCE;
    }

    /**
     * Holder class; it is only loaded on the first getInstance call, which delays construction
     * until then.
     */
    private static class Singleton {
        final static FAImMainSdkWrapper INSTANCE = new FAImMainSdkWrapper();
    }

    /**
     * Resolves the provider fresh on each call, so a provider registered after this wrapper was
     * first used is still reached; the result may be null, which every forwarding method checks.
     */
    private SdkMainService getSdk() {
        return SdkRegistry.getProvider(SdkMainService.class).get();
    }

    /**
     * This and the following methods up to requestSingerInfo have empty bodies: they never reach
     * the registered service, and any callback passed in is never invoked.
     */
    public void requestBossTeamInfo(BossTeamMarker marker) {

    }

    public void getRecentBeanFanList(Context context, long kugouId, NetworkCallbacks.ListCallback callback) {

    }

    public void skipFansTeamHomePage(Context context, long myId, long kugouId, long roomId, String nickName, boolean isFromRoom, boolean showAnim, String sourtceId) {

    }

    public void getGuardSelfInfo(Context context, boolean forRoom, long targetId, BeanFanCallback<GuardDetailEntity> callback) {

    }

    public void getFansCount(long myId, NetworkCallbacks.NetworkCallback callback) {

    }

    public void getLittleGuardSelfInfo(Context context, boolean forRoom, long starKuGouId, long targetId, BeanFanCallback<LittleGuardDetailEntity> callback) {

    }

    public void getLittleGuardCount(Context context, long starKuGouId, NetworkCallbacks.NetworkCallback matchedCallBack) {

    }

    public void requestMvLiveReviewList(Context context, long kugouId, int pageIndex, int pageSize, NetworkCallbacks.RequestCallback2 mRequestCallback) {

    }

    public void showMedalWall(Context context, long targetStarId, long userId, int medalId, HashMap<String, Object> extend) {

    }

    public void setBossTeamInfo(BossTeamInfoEntity bossTeamInfoEntity) {

    }

    public void showCancelFollowDialog(Context context, int starCategory, int starDegree, int sublistId, String starName, MainMarker marker) {

    }

    /**
     * All openBrowser overloads and openBrowserWithSales do nothing here; the url is not opened.
     */
    public void openBrowser(Context context, String url) {

    }

    public void openBrowser(Context context, String url, String title, boolean is_show_share, boolean is_show_input, boolean is_show_link) {

    }

    public void openBrowser(Context context, String url, boolean ignoreNet) {

    }

    public void openBrowserWithSales(Context context, String url, String title, boolean showTitleBar, String salesPlatformSrcId, String salesChnanelNo) {

    }

    public void openMvPlayActivity(Context context, List<Long> list, int position, int from, long playingRoomId) {

    }

    public void showH5VipMall(Context context, int currentTabId) {

    }

    public void requestNewGroupMessage(NetworkCallbacks.NetworkCallback<TeamHasNewMsgEntity> networkCallback) {

    }

    public void requestSingerInfo(Context context, long requestId, long userId, NetworkCallbacks.RequestCallback2 requestCallback) {

    }

    /**
     * Returns 0 whatever the registered service knows, unlike getCurrentRoomId below, which asks
     * the service.
     */
    public long getCurrentStarUserId() {
        return 0;
    }

    /**
     * Same fixed 0 as getCurrentStarUserId.
     */
    public long getCurrentStarKugouId() {
        return 0;
    }

    @Override
    public long getCurrentRoomId() {
        // Yields 0 when no service is registered, so callers cannot tell that case from a room id
        // of 0.
        SdkMainService mainService = getSdk();
        if (mainService != null)
            return mainService.getCurrentRoomId();
        return 0;
    }

    @Override
    public void showEmoticonVipDialog(Context context) {
        SdkMainService mainService = getSdk();
        // A null context makes the call a silent no-op rather than passing null on.
        if (mainService != null && context != null)
            mainService.showEmoticonVipDialog(context);
    }

    @Override
    public void showReportActivity(Activity activity, long objId, long bizId, int type) {
        SdkMainService mainService = getSdk();
        // Skips the report page when the activity is null or no service is registered.
        if (mainService != null && activity != null)
            mainService.showReportActivity(activity, objId, bizId, type);
    }

    @Override
    public RoomMarker createBatchSearchSongAndRedPackageHelper() {
        SdkMainService mainService = getSdk();
        if (mainService != null)
            return mainService.createBatchSearchSongAndRedPackageHelper();
        // Null when no service is registered; callers must handle a missing helper.
        return null;
    }

    @Override
    public EmoticonLayout createEmoticonPanel(Context context) {
        SdkMainService mainService = getSdk();
        // Unlike showEmoticonVipDialog, the context is not checked here and is passed on even if
        // null.
        if (mainService != null)
            return mainService.createEmoticonPanel(context);
        return null;
    }

    @Override
    public SpannableString getTransformText(Context context, boolean isVipUser, TextView textView, String content) {
        SdkMainService mainService = getSdk();
        if (mainService != null)
            return mainService.getTransformText(context, isVipUser, textView, content);
        // Null rather than the plain content when no service is registered, so callers must fall
        // back themselves.
        return null;
    }

    @Override
    public String replaceVipEmoticon(Context context, boolean isVipUser, String content) {
        SdkMainService mainService = getSdk();
        if (mainService != null)
            return mainService.replaceVipEmoticon(context, isVipUser, content);
        // Without a service the content is replaced by an empty string, not returned unchanged.
        return "";
    }

    @Override
    public void showMessageCenter(Context context) {
        SdkMainService mainService = getSdk();
        if (mainService != null && context != null)
            mainService.showMessageCenter(context);
    }

    @Override
    public int getSongRecommendNoDataDrawable() {
        SdkMainService mainService = getSdk();
        if (mainService != null)
            return mainService.getSongRecommendNoDataDrawable();
        // 0 is not a valid Android resource id, so callers should treat it as no drawable.
        return 0;
    }

    @Override
    public void requestLocationPermission(Activity activity, LocationPermissionCallback callback) {
        SdkMainService mainService = getSdk();
        // When skipped, the callback is never invoked, so a caller waiting on it gets no answer.
        if (mainService != null && activity != null)
            mainService.requestLocationPermission(activity, callback);
    }

    @Override
    public void requestPermissions(Activity activity, int requestCode, String hintContent, PermissionCallback callback, String... permissions) {
        SdkMainService mainService = getSdk();
        if (mainService != null && activity != null)
            mainService.requestPermissions(activity, requestCode, hintContent, callback, permissions);
    }

    @Override
    public void recharge(Activity activity, boolean isHalfWebOpen, long fxFrom) {
        SdkMainService mainService = getSdk();
        // The activity is not checked for null here, unlike the permission methods above.
        if (mainService != null)
            mainService.recharge(activity, isHalfWebOpen, fxFrom);
    }

    @Override
    public void startLogin(Activity activity, int requestCode) {
        SdkMainService mainService = getSdk();
        // No null check on the activity; only the missing-service case is skipped.
        if (mainService != null)
            mainService.startLogin(activity, requestCode);
    }

    @Override
    public ILabelDialogDelegate createLabelDialogDelegate(Activity activity) {
        SdkMainService mainService = getSdk();
        if (mainService != null)
            return mainService.createLabelDialogDelegate(activity);
        // Null when no service is registered.
        return null;
    }

    /**
     * Always null; the registered service is not asked.
     */
    public AlbumGuideDelegate createAlbumGuideDelegate(Activity activity, boolean homePut, boolean fxMakeMoney) {
        return null;
    }

    /**
     * Always null; the registered service is not asked.
     */
    public BrowserDialog createWebLogicDelegate(Activity activity, Bundle bundle) {
        return null;
    }

    /**
     * Empty body: no dialog is opened.
     */
    public void openBeanFanWebDialog(boolean isGuardian, Context context, String targetKuGouId, String targetStarId, String targetStarName, String selfKugouId, boolean isLittleGuard, String entry, int dialogType, String redirectUrl, boolean referTwnParams) {
    }

    @Override
    public void doOpenMPOrEnterRoomAction(Context context, String appid, int sourceType, int fromType, String path, long customData, String name, Runnable sendRoomRunnable) {
        SdkMainService mainService = getSdk();
        if (mainService != null)
            mainService.doOpenMPOrEnterRoomAction(context, appid, sourceType, fromType, path, customData, name, sendRoomRunnable);
    }

    @Override
    public void doMPRefuseRequest(Context context, long kugouId, int sourceType, Runnable doRefuseAtomRunnable) {
        SdkMainService mainService = getSdk();
        if (mainService != null)
            mainService.doMPRefuseRequest(context, kugouId, sourceType, doRefuseAtomRunnable);
    }

    @Override
    public void doMPImStateRequest(Context context, List<Long> userIds, List<Object> roomObjs, Runnable mNext) {
        SdkMainService mainService = getSdk();
        if (mainService != null)
            mainService.doMPImStateRequest(context, userIds, roomObjs, mNext);
    }

    @Override
    public void doEnterRoomForMatchGame(Context context, int roomType, String gameId) {
        SdkMainService mainService = getSdk();
        if (mainService != null)
            mainService.doEnterRoomForMatchGame(context, roomType, gameId);
    }

    @Override
    public void miniProgramRefuseInvite(Activity context, long kugouid, int sourceType, NetworkCallbacks.RequestCallback<Boolean> callback) {
        SdkMainService mainService = getSdk();
        // The callback gets no result when there is no service.
        if (mainService != null)
            mainService.miniProgramRefuseInvite(context, kugouid, sourceType, callback);
    }

    @Override
    public boolean isBeginLive() {
        SdkMainService mainService = getSdk();
        if (mainService != null)
            return mainService.isBeginLive();
        // False both when not live and when no service is registered.
        return false;
    }

    @Override
    public void showNormalDialog(Context context, CharSequence title, CharSequence message, CharSequence ok, CharSequence cancel, boolean canceledOnTouchOutside, Runnable okButtonClickRunnable, Runnable cancelButtonClickRunnable) {
        SdkMainService mainService = getSdk();
        if (mainService != null && context != null)
            mainService.showNormalDialog(context, title, message, ok, cancel, canceledOnTouchOutside, okButtonClickRunnable, cancelButtonClickRunnable);
    }

    @Override
    public boolean isOnMicInPartyRoom() {
        SdkMainService mainService = getSdk();
        if (mainService != null)
            return mainService.isOnMicInPartyRoom();
        // False when no service is registered.
        return false;
    }

    @Override
    public void checkStoragePermission(Activity context, PermissionCallback callback) {
        SdkMainService mainService = getSdk();
        // The callback is not invoked when the activity is null or no service is registered.
        if (mainService != null && context != null)
            mainService.checkStoragePermission(context, callback);
    }

    @Override
    public void chooseImageMaterial(Context context, boolean isChooseOne, MaterialPickCallback callback) {
        SdkMainService mainService = getSdk();
        // Skipped on a null context; the pick callback then never fires.
        if (mainService != null && context != null)
            mainService.chooseImageMaterial(context, isChooseOne, callback);
    }

    @Override
    public void chooseVideoMaterial(Context context, boolean isChooseOne, MaterialPickCallback callback) {
        SdkMainService mainService = getSdk();
        // Same guards and silent skip as chooseImageMaterial.
        if (mainService != null && context != null)
            mainService.chooseVideoMaterial(context, isChooseOne, callback);
    }

    @Override
    public SimpleExifPictureInfo getExtPictureInfo(String picturePath) {
        SdkMainService mainService = getSdk();
        if (mainService != null)
            return mainService.getExtPictureInfo(picturePath);
        // Null when no service is registered.
        return null;
    }

    @Override
    public int getExifOrientation(String packageName) {
        SdkMainService mainService = getSdk();
        if (mainService != null)
            return mainService.getExifOrientation(packageName);
        // 0 when no service is registered.
        return 0;
    }

    @Override
    public void startImMediaBrowseActivity(Context context, List<MediaEntity> mMediaEntities, int mCurrentIndex) {
        SdkMainService mainService = getSdk();
        // Skipped on a null context; the list and index are passed on as they are.
        if (mainService != null && context != null)
            mainService.startImMediaBrowseActivity(context, mMediaEntities, mCurrentIndex);
    }

    @Override
    public WebDialog createCommonWebViewDialog(Activity activity, boolean halfScreen, boolean autoResizeUnderKeyborad) {
        SdkMainService mainService = getSdk();
        if (mainService != null)
            return mainService.createCommonWebViewDialog(activity, halfScreen, autoResizeUnderKeyborad);
        // Null when no service is registered.
        return null;
    }

    @Override
    public SdkPageCallback createC2cGiftStore(Activity activity, int source) {
        SdkMainService mainService = getSdk();
        if (mainService != null)
            return mainService.createC2cGiftStore(activity, source);
        return null;
    }

    @Override
    public ImageSaveCallback createPhotoUploadHelper(Context context) {
        SdkMainService mainService = getSdk();
        // Null on a null context as well as on a missing service.
        if (mainService != null && context != null)
            return mainService.createPhotoUploadHelper(context);
        return null;
    }

    @Override
    public ToastCallback createFxToast() {
        SdkMainService mainService = getSdk();
        if (mainService != null)
            return mainService.createFxToast();
        // Null when no service is registered; callers must check before showing a toast.
        return null;
    }

    @Override
    public boolean isRunningFloatService() {
        SdkMainService mainService = getSdk();
        // False when no service is registered.
        if (mainService != null)
            return mainService.isRunningFloatService();
        return false;
    }

    /**
     * Always null; no name is taken from the service.
     */
    public String getName() {
        return null;
    }
}
