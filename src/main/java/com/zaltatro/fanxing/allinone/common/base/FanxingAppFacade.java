/*
 * Gives the rest of the module one static entry point for host-app services: identity and device
 * values, login, page navigation, browsers, media players, galleries and photo tools. Most methods
 * forward to a MainPageNavigator that is fetched once, when the class is first initialised. A few
 * go elsewhere: network state goes to NetworkUtils, location to LiveHallLocationManager, party
 * rooms and the native star profile to FARouterManager, dynamic publishing to LiveDelegateHolder's
 * delegate, and games to a SquareRoomListProtocol request. Overloads mostly fill fixed defaults
 * before calling one wider adapter method. The alias block at the end routes to those primaries,
 * so a change to a primary reaches each of its aliases.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.entity.FullScreenActivityParams;
import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.adapter.host.MainPageNavigator;
import com.zaltatro.fanxing.allinone.adapter.module.ModuleAdapter;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.DefaultUrls;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.module.mobilelive.SingerInfoEntity;
import com.zaltatro.fanxing.allinone.common.module.mv.MvStatusInfo;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.user.entity.PhotoInfo;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.watch.category.entity.OpenHomeListActivityEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.RoomStarsInfo;
import com.zaltatro.fanxing.allinone.watch.mv.entity.MvPassParam;
import com.zaltatro.fanxing.allinone.watch.mv.entity.MvVideoEntity;
import com.zaltatro.fanxing.allinone.watch.radio.entity.RadioPlayerParamsEntity;
import com.zaltatro.fanxing.allinone.watch.tmeland.PhotoCallback;
import com.zaltatro.fanxing.core.modul.user.helper.BoolResultListener;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.PhotoEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.square.SquareRoomListProtocol;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareGameRoomListEntity;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramRoomUtils;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class FanxingAppFacade {
    /** The party room list page, as the router names it. */
    private static final int PAGE_PARTY_ROOM_LIST = 398501289;

    /**
     * Resolved once, when the class is first initialised, and never reassigned in this class. The
     * provider must already hold its main-page navigator by then, because most methods below
     * dereference this field without a check.
     */
    private static MainPageNavigator appAdapter = AdapterProvider.getInstance().getMainPageNavigator();
    /**
     * Cached the same way, but through AdapterBase's provider, a separate lookup from
     * appAdapter's. getModuleAdapter hands out this reference rather than asking the provider
     * again.
     */
    private static ModuleAdapter moduleAdapter = AdapterBase.getProvider().getModuleAdapter();

    public static boolean isDevelopMode() {
        return appAdapter.isDevelopMode();
    }

    /**
     * T is inferred from defData, so the caller gets back the type it offered as default with no
     * cast at the call site. Which of the two values comes back is left to the adapter.
     */
    public static <T> T findDevelopTestData(String testKey, T defData) {
        return appAdapter.findDevelopTestData(testKey, defData);
    }

    public static boolean isNoFxAppEntrance() {
        return appAdapter.isNoFxAppEntrance();
    }

    public static boolean openFanxing(Activity activity, long pageType, Dialog dialog) {
        return appAdapter.openFanxing(activity, pageType, dialog);
    }

    public static String getAppName() {
        return appAdapter.getAppName();
    }

    public static Bitmap getAppIcon() {
        return appAdapter.getAppIcon();
    }

    /**
     * getContext and getAppContext in the alias block both return this same Application object.
     */
    public static Application getApplication() {
        return appAdapter.getApplication();
    }

    public static int getChannelId() {
        return appAdapter.getChannelId();
    }

    public static int getAppId() {
        return appAdapter.getAppId();
    }

    public static String getAppKey() {
        return appAdapter.getAppKey();
    }

    public static int getSocketPlatId() {
        return appAdapter.getSocketPlatId();
    }

    public static String getRSAKey() {
        return appAdapter.getRSAKey();
    }

    /**
     * getClientId, getClientIdKumao and getRoomClientId are three separate adapter calls; nothing
     * here derives one from another, so use the one the target request expects.
     */
    public static int getClientId() {
        return appAdapter.getClientId();
    }

    public static int getClientIdKumao() {
        return appAdapter.getClientIdKumao();
    }

    public static int getRoomClientId() {
        return appAdapter.getRoomClientId();
    }

    public static int getPlatform() {
        return appAdapter.getPlatform();
    }

    /**
     * getDevice and getDeviceId in the alias block both route here, so they reach this deprecated
     * path even though they carry no annotation themselves.
     */
    @Deprecated
    public static String getFxDeviceId() {
        return appAdapter.getFxDeviceId();
    }

    public static String getUUID() {
        return appAdapter.getUUID();
    }

    public static String getMID() {
        return appAdapter.getMID();
    }

    public static String getAndroidId() {
        return appAdapter.getAndroidId();
    }

    /**
     * A separate adapter call from getAndroidId; the facade does not compute either value from the
     * other.
     */
    public static String getOriAndroidId() {
        return appAdapter.getOriAndroidId();
    }


    public static int getVersionCode() {
        return appAdapter.getVersionCode();
    }

    public static String getGitVersion() {
        return appAdapter.getGitVersion();
    }

    public static String getIMEI() {
        return appAdapter.getIMEI();
    }


    public static int getPatchId() {
        return appAdapter.getPatchId();
    }

    /**
     * Unlike the identity getters, network state comes straight from NetworkUtils rather than from
     * the host adapter, so it does not depend on which navigator is installed.
     */
    public static NetworkInfo getNetworkInfo() {
        return NetworkUtils.getNetworkInfo();
    }

    public static boolean isNetworkConnected() {
        return NetworkUtils.isNetworkConnected();
    }


    /** Locates the device again, so the cached city and position are fresh. */
    public static void refreshLocation(Context context) {
        // Starts a locate on the manager instance for this context and returns at once; the
        // outcome lands in that manager, not in any value returned here.
        com.zaltatro.fanxing.allinone.watch.livehall.location.LiveHallLocationManager.getInstance(context).startLocate();
    }

    public static ModuleAdapter getModuleAdapter() {
        // Returns the reference cached at class initialisation; the provider is not consulted
        // again.
        return moduleAdapter;
    }

    public static int getColor(android.content.Context context, int resId) {
        // Looks the colour up through the context's own resources, so an id those resources do not
        // know raises Resources.NotFoundException. The single-argument Resources.getColor applies
        // no theme.
        return context.getResources().getColor(resId);
    }

    public static void logout(Context context) {
        appAdapter.logout(context);
    }

    public static void startLogin(Context activity) {
        appAdapter.startLogin(activity);
    }

    public static void startLoginForResult(Context activity, int requestCode) {
        // Same as startLogin, except that requestCode is passed on so the caller can match the
        // outcome to its request.
        appAdapter.startLoginForResult(activity, requestCode);
    }

    public static void startLoginActivityWithEntrance(Context activity, int entrance) {
        appAdapter.startLoginActivityWithEntrance(activity, entrance);
    }

    public static Activity getTopActivity() {
        return appAdapter.getTopActivity();
    }

    /**
     * Entries are weak references, so get() on any entry can return null once its activity has
     * been collected; check before use.
     */
    public static List<WeakReference<Activity>> getActivityStack() {
        return appAdapter.getActivityStack();
    }

    public static void jumpFragmentActivity(Context context, Bundle bundle) {
        appAdapter.jumpFragmentActivity(context, bundle);
    }

    public static void startBindPhoneActivity(Activity context, Intent intent, int type, int fromType) {
        appAdapter.startBindPhoneActivity(context, intent, type, fromType);
    }

    public static void startHtmlScanActivity(Context context) {
        appAdapter.startHtmlScanActivity(context);
    }

    public static void startRecharge(Context context, MediaContext media) {
        // The short form passes only media through and fills every other recharge argument with
        // zero or false: type 0, source 0, amount 0, voucherId 0, isGift false, isDiscount false
        // and fromType 0.
        appAdapter.startRecharge(context, 0, 0, 0L, media, 0L, false, false, 0);
    }

    public static void startRecharge(Context context, int type, int source, long amount, MediaContext media, long voucherId, boolean isGift, boolean isDiscount, int fromType) {
        appAdapter.startRecharge(context, type, source, amount,
                media, voucherId, isGift, isDiscount, fromType);
    }

    public static void startRechargeForGift(Context context, Bundle bundle) {
        // The bundle is handed on as is; its keys are for the adapter to define.
        appAdapter.startRechargeForGift(context, bundle);
    }

    public static void showUserInfo(Context context, long starKugouId) {

        // master is fixed at 2 here; the other showUserInfo overloads let the caller choose it.
        appAdapter.showUserInfo(context, starKugouId, 2);
    }


    public static void showUserInfo(Context context, long kugouId, int master) {
        appAdapter.showUserInfo(context, kugouId, master);
    }

    public static void showUserInfo(Context context, long kugouId, int master, boolean keepLast, boolean isProgramPlay) {
        appAdapter.showUserInfo(context, kugouId, master, keepLast, isProgramPlay);
    }

    public static void showUserInfo(Context context, long kugouId, int master, boolean keepLast,
                                    boolean isProgramPlay, RoomStarsInfo starsInfo) {
        appAdapter.showUserInfo(context, kugouId, master, keepLast, isProgramPlay, starsInfo);
    }

    public static void showUserInfoByKugouId(Context context, long kugouId, int master, int fromType) {
        // A sibling overload further down takes a boolean isIdentity in place of this int
        // fromType; each calls its own adapter overload.
        appAdapter.showUserInfoByKugouId(context, kugouId, master, fromType);
    }

    public static void showAdvise(Context context) {
        appAdapter.showAdvise(context);
    }

    public static void showH5Mall(Context context) {
        appAdapter.showH5Mall(context);
    }

    public static void showBrowser(Context context, String url) {
        // Expands to the six-argument adapter call with keepLast false, the fourth slot false (the
        // slot showBrowserKeepFinish fills from keepFinish) and true in both trailing slots.
        appAdapter.showBrowser(context, url, false, false, true, true);
    }

    public static void openH5Mall(Context context) {
        // Calls the same adapter method as showH5Mall and adds nothing to it.
        appAdapter.showH5Mall(context);
    }

    public static void showH5VipMall(Context context) {
        appAdapter.showH5VipMall(context);
    }

    public static void showBrowser(Context context, String url, boolean isKeepLast) {
        appAdapter.showBrowser(context, url, isKeepLast, false, true, true);
    }

    public static void showBrowser(Context context, String url, boolean keepLast, boolean keepPlay) {
        // This overload departs from the other url-first ones: the fifth slot is false instead of
        // true, and the sixth carries keepPlay. For example, showBrowser(ctx, url, true, false)
        // passes (url, true, false, false, false).
        appAdapter.showBrowser(context, url, keepLast, false, false, keepPlay);
    }

    public static void showBrowserKeepFinish(Context context, String url, boolean keepLast, boolean keepFinish) {
        // The only overload that lets the caller set the fourth slot. For example,
        // showBrowserKeepFinish(ctx, url, false, true) passes (url, false, true, true, true).
        appAdapter.showBrowser(context, url, keepLast, keepFinish, true, true);
    }

    public static void showBrowser(Context context,
                                   String title,
                                   String url,
                                   boolean needHead,
                                   String postUrl,
                                   String postParm) {
        // Takes the title before the url and adds a head flag plus a post target and its
        // parameters, all forwarded exactly as given.
        appAdapter.showBrowser(context, title, url, needHead, postUrl, postParm);
    }

    public static void showBrowser(Context context, String url, String title, boolean keepLast, boolean isPlay, boolean isShowRight, boolean isUseSSl) {
        // Takes url then title, while the six-boolean-free overload below takes title then url.
        // Both are Strings, so swapping them still compiles and silently shows the wrong page.
        appAdapter.showBrowser(context, url, title, keepLast, isPlay, isShowRight, isUseSSl);
    }

    public static void showBrowser(Context context, String title, String url, boolean keepLast, boolean isPlay, boolean isShow) {
        // Title comes first here. openWebPage(context, url, title, ...) in the alias block
        // reorders its arguments to fit this overload.
        appAdapter.showBrowser(context, title, url, keepLast, isPlay, isShow);
    }

    public static void showFullBrowser(Context context,
                                       String title,
                                       String url) {
        appAdapter.showFullBrowser(context, title, url);
    }

    public static void showServiceBrowser(Context context) {
        appAdapter.showServiceBrowser(context);
    }

    public static void showRankHourDetail(Context context, boolean isRank) {
        appAdapter.showRankHourDetail(context, isRank);
    }

    public static void showMvShareActivity(Context context, MvStatusInfo mvStatusInfo) {
        appAdapter.showMvShareActivity(context, mvStatusInfo);
    }

    public static void showReportActivity(Context context, long targetId, int type) {
        appAdapter.showReportActivity(context, targetId, type);
    }

    public static void showReportActivity(Context context, long targetId, int type, RoomStarsInfo starsInfo) {
        appAdapter.showReportActivity(context, targetId, type, starsInfo);
    }

    public static void showReportActivity(Context context, Bundle args) {
        appAdapter.showReportActivity(context, args);
    }

    public static void startPkRoomListActivity(Context context, String kugouId) {
        appAdapter.startPkRoomListActivity(context, kugouId);
    }

    public static void startTopicUnionPage(Activity context, int fromType, String kugouId) {
        // Both topic-union entry points share one adapter method. This one passes fromType, sets
        // type to 0 and puts the kugouId in the string slot. startTopicUnionPageByType instead
        // sets fromType to 0 and passes the caller's type with a tag name in that same slot.
        appAdapter.startTopicUnionPage(context, fromType, 0, kugouId);
    }

    public static void startTopicUnionPageByType(Activity context, int type, String tagName) {
        appAdapter.startTopicUnionPage(context, 0, type, tagName);
    }

    public static void showUpdateUserInfoActivity(Activity context) {
        appAdapter.showUpdateUserInfoActivity(context);
    }

    public static void showHomeActivity(Context context) {
        appAdapter.showHomeActivity(context);
    }

    public static void showMainFrameActivity(Context context, Intent intent) {
        appAdapter.showMainFrameActivity(context, intent);
    }

    public static void showH5SongTicket(Context context, String ticketLink) {
        appAdapter.showH5SongTicket(context, ticketLink);
    }

    public static void startDynamicsActivity(Context context) {
        appAdapter.startDynamicsActivity(context);
    }

    /** The party rooms' home: the list of party rooms. */
    public static void openPartyRoomHome(Context context) {
        // Navigates through the router by page number rather than through the host adapter, so it
        // does not use appAdapter.
        FARouterManager.getInstance().startActivity(context, PAGE_PARTY_ROOM_LIST);
    }

    /**
     * Enters the first room that now plays the game, with the game's other rooms to slide through;
     * a toast tells when none can be had.
     */
    public static void startGame(final Context context, final String gameCode, String gameName, final String fromSource) {
        // The request is asynchronous: startGame returns before any room opens, and exactly one of
        // the three callbacks below runs later.
        new SquareRoomListProtocol(gameCode).loadRooms(gameCode, 1, 0, false,
                new NetworkCallbacks.RequestCallback<MPSquareGameRoomListEntity>() {
                    @Override
                    public void onSuccess(MPSquareGameRoomListEntity entity) {
                        // A null entity, a null list and an empty list all end like a failed
                        // request: the retry toast appears and no navigation happens.
                        if (entity == null || entity.roomList == null || entity.roomList.isEmpty()) {
                            // The toast uses the Application from getContext, not the caller's
                            // context, so it does not need the calling screen to still be alive.
                            FxToast.show(getContext(), "网络异常，请重试。");
                            return;
                        }
                        // Opens the first room and hands over the whole list. With three rooms
                        // returned, the user lands in room 0 and rooms 1 and 2 stay reachable;
                        // fromSource passes through unchanged.
                        MiniProgramRoomUtils.openSquareGameRoom(context, entity.roomList.get(0), entity.roomList, fromSource);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        // errorCode and errorMessage are not shown; a server failure gives the
                        // same toast as an empty result.
                        FxToast.show(getContext(), "网络异常，请重试。");
                    }

                    @Override
                    public void onNetworkError() {
                        // A network error gets the identical toast, so the user cannot tell it
                        // apart from a server failure.
                        FxToast.show(getContext(), "网络异常，请重试。");
                    }
                });
    }

    public static void showSingleMvPlay(Context context, long mvHash) {
        // The full chain: albumId becomes 0, then the hash goes into a one-item list at position 0
        // with fromType 0, then the five-argument showMvPlayList, which defaults toComment to
        // true.
        showSingleMvPlay(context, mvHash, 0L);
    }

    public static void showSingleMvPlay(Context context, long mvHash, long albumId) {
        // Arrays.asList gives a fixed-size list holding one Long, so adding to it throws
        // UnsupportedOperationException; position 0 selects its only item.
        showMvPlayList(context, Arrays.asList(mvHash), 0, 0, albumId);
    }

    public static void showSingleMvPlay(Context context, long mvHash, long albumId, boolean toComment) {
        // Passes toComment straight through, bypassing the five-argument overload's default of
        // true.
        showMvPlayList(context, Arrays.asList(mvHash), 0, 0, albumId, toComment);
    }

    public static void showShortVideoPlayActivity(Context context, String bangId, List list, long opusId) {
        // list is a raw List, so its element type is not checked at compile time.
        appAdapter.showShortVideoPlayActivity(context, bangId, list, opusId);
    }

    public static void showMvPlayList(Context context, List<Long> opusIdList, int position, int fromType, long albumId) {
        // Defaults toComment to true before reaching the adapter.
        showMvPlayList(context, opusIdList, position, fromType, albumId, true);
    }

    public static void showMvPlayList(Context context, List<Long> opusIdList, int position, int fromType, long albumId, boolean toComment) {
        appAdapter.showMvPlayActivity(context, opusIdList, position, fromType, albumId, toComment);
    }

    public static void showMvPlayListWithOrder(Context context, List<Long> opusIdList, List<Integer> orderList, int position, int fromType, long albumId) {
        // orderList travels beside opusIdList to a separate adapter overload that takes both
        // lists; toComment is not part of this path.
        appAdapter.showMvPlayActivity(context, opusIdList, orderList, position, fromType, albumId);
    }

    public static void showMvPlayList(Context context, List<MvVideoEntity> mvVideoList, int position,
                                      int fromType, long albumId, MvPassParam mvPassParam) {
        // This variant carries full MvVideoEntity objects plus an MvPassParam instead of bare opus
        // ids.
        appAdapter.showMvPlayActivity(context, mvVideoList, position, fromType, albumId, mvPassParam);
    }

    public static void showMyFollowsList(Context context, int type) {
        appAdapter.showMyFollowsList(context, type);
    }

    public static void startProxyApplyPage(Context context) {
        appAdapter.startProxyApplyPage(context);
    }

    public static void startSongSquareMain(Context context) {
        appAdapter.startSongSquareMain(context);
    }

    public static void startMainFrameSVPage(Context context) {
        appAdapter.startMainFrameSVPage(context);
    }

    public static void startSingerInfoDetailActivity(Activity context, SingerInfoEntity singerInfoEntity) {
        appAdapter.startSingerInfoDetailActivity(context, singerInfoEntity);
    }

    public static void updateCoins() {
        appAdapter.updateCoins();
    }

    public static void showUserInfoByKugouId(Context context, long kugouId, int master, boolean isIdentity) {
        appAdapter.showUserInfoByKugouId(context, kugouId, master, isIdentity);
    }

    public static String getDefaultDownloadFxAppUrl() {
        return appAdapter.getDefaultDownloadFxAppUrl();
    }

    public static Intent getFxEntranceIntent(Context context) {
        return appAdapter.getFxEntranceIntent(context);
    }

    public static void showDynamicsFullScreenActivity(Context context, List<DynamicsDetailEntity.DynamicsItem> itemList, FullScreenActivityParams params) {
        appAdapter.showDynamicsFullScreenActivity(context, itemList, params);
    }

    public static void startFullScreenActivity(Context context, List<DynamicsDetailEntity.DynamicsItem> itemList, FullScreenActivityParams params) {
        // A second name for showDynamicsFullScreenActivity, with identical arguments.
        showDynamicsFullScreenActivity(context, itemList, params);
    }

    public static void showSVAudioCollection(Context context, DynamicsDetailEntity.DynamicsShortVideo info, int isOnline, int sourceType) {
        appAdapter.showSVAudioCollection(context, info, isOnline, sourceType);
    }

    public static void showUserHightLightVideoEditActivity(Context context, int kugouId, int sourceType) {
        appAdapter.showUserHightLightVideoEditActivity(context, kugouId, sourceType);
    }

    public static void startAllHighLightActivity(Context context) {
        appAdapter.startAllHighLightActivity(context);
    }

    public static void showStarProfile(Context context, long starId, long kugouId, int master, HashMap<String, Object> hashMap) {
        // The native page is used only when AppConstants enables it; otherwise the profile opens
        // as a web page built from the configured URL.
        if (AppConstants.isStarProfileNativeEnabled()) {
            // A null map is replaced by a new one. A non-null map is written into directly, so the
            // caller's own map gains the userId and kugouId entries.
            if (hashMap == null) {
                hashMap = new HashMap<>();
            }
            // starId is stored under the key userId, while kugouId keeps its own name. master is
            // not placed in this branch's data.
            hashMap.put("userId", starId);
            hashMap.put("kugouId", kugouId);
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_extra_data", hashMap);
            // The whole map travels as one Serializable extra under key_extra_data to the router
            // page number given here.
            FARouterManager.getInstance().startActivity(context, 347555592, bundle);
        } else {
            // The server config is consulted first. DefaultUrls supplies the base when the config
            // value is null or empty.
            String baseUrl = FxConfigManager.getInstance().getUrl(ApiPaths.STAR_PROFILE_URL);
            if (TextUtils.isEmpty(baseUrl)) {
                baseUrl = DefaultUrls.STAR_PROFILE_URL;
            }
            StringBuilder paramBuilder = new StringBuilder();
            paramBuilder.append("starId=").append(starId)
                    .append("&").append("kugouId=").append(kugouId)
                    .append("&").append("master=").append(master);
            // The join depends on the base's form. A base without '?' gets '?' and then the
            // params. A base with '?' that ends in '&' gets the params directly. Any other base
            // with '?' gets '&' first. For example, with starId 5, kugouId 7 and master 2,
            // /star/profile becomes /star/profile?starId=5&kugouId=7&master=2, and
            // /star/profile?t=1 becomes /star/profile?t=1&starId=5&kugouId=7&master=2.
            String url = baseUrl.contains("?") ? (baseUrl.endsWith("&") ? baseUrl + paramBuilder.toString() : baseUrl + "&" + paramBuilder)
                    : baseUrl + "?" + paramBuilder.toString();

            // keepLast is false; the remaining flags take the three-argument showBrowser defaults.
            showBrowser(context, url, false);
        }
    }


    public static void jumpKugouVipPage(Activity activity) {
        appAdapter.jumpKugouVipPage(activity);
    }

    public static void h5LoadUrl(Object baseViewToken, Object webView, String url) {
        // Both tokens are typed Object, so the compiler checks nothing about them here; the
        // adapter's proxy method decides what they must be.
        appAdapter.h5LoadUrlProxy(baseViewToken, webView, url);
    }

    public static void showStarDiamondKingModifyActivity(Context context) {
        appAdapter.showStarDiamondKingModifyActivity(context);
    }

    public static void showMvOpusListActivity(Context context, long targetKugouId, long srcKugouId) {
        appAdapter.showMvOpusListActivity(context, targetKugouId, srcKugouId);
    }

    public static void showLiveForecastSettingActivity(Context context, int fromType) {
        appAdapter.showLiveForecastSettingActivity(context, fromType);
    }

    public static void handleSoundEffectAdapterContent(int pos, TextView view) {
        // Fills view for list position pos; handleSoundEffectAdapterClick below receives the same
        // pos when that entry is tapped.
        appAdapter.handleSoundEffectAdapterContent(pos, view);
    }

    public static void handleSoundEffectAdapterClick(Context context, int pos) {
        appAdapter.handleSoundEffectAdapterClick(context, pos);
    }

    public static void openAuth(Context mContext, int channel, boolean clearSession, int fromType, final String provider) {
        // All five auth arguments pass through unchanged.
        appAdapter.openAuth(mContext, channel, clearSession, fromType, provider);
    }

    public static void showHighLightPlayActivity(Context context, DynamicsDetailEntity.DynamicsItem item,
                                                 DynamicsDetailEntity.StarInfo starInfo, String tab) {
        // Defaults toComplaint to true.
        showHighLightPlayActivity(context, item, starInfo, tab, true);
    }

    public static void showHighLightPlayActivity(Context context, DynamicsDetailEntity.DynamicsItem item,
                                                 DynamicsDetailEntity.StarInfo starInfo, String tab, boolean toComplaint) {
        appAdapter.showHighLightPlayActivity(context, item, starInfo, tab, toComplaint);
    }

    public static void showHighLightListPlayActivity(Context context,
                                                     ArrayList<DynamicsDetailEntity.DynamicsItem> dynamicList, int index,
                                                     String tab, boolean toComplaint) {
        // index picks the starting item within dynamicList.
        appAdapter.showHighLightListPlayActivity(context, dynamicList, index, tab, toComplaint);
    }

    public static void showOcPlaybackPlayActivity(Context context, int albumId, String sourceTag) {
        appAdapter.showOcPlaybackPlayActivity(context, albumId, sourceTag);
    }

    public static void startDynamicEditActivity(Context context, ArrayList<PhotoEntity> photoList) {
        appAdapter.startDynamicEditActivity(context, photoList);
    }

    public static void startDynamicEditActivity(Context context, int type) {
        appAdapter.startDynamicEditActivity(context, type);
    }

    public static void startDynamicSettingActivity(Context context) {
        appAdapter.startDynamicSettingActivity(context);
    }

    public static boolean isDynamicPhoneBindEnable() {
        return appAdapter.isDynamicPhoneBindEnable();
    }

    public static int getPhoneBindStatus() {
        return appAdapter.getPhoneBindStatus();
    }

    public static void checkPhoneAndStartDynamicEdit(Activity context, int type) {
        // Passes a null listener, so a caller of this form gets no result callback from here.
        appAdapter.checkPhoneAndStartDynamicEdit(context, type, null);
    }

    public static void checkPhoneAndStartDynamicEdit(Activity context, int type, final BoolResultListener resultListener) {
        appAdapter.checkPhoneAndStartDynamicEdit(context, type, resultListener);
    }

    public static void startPhotoMultiSelectForResultBeginFolderMode(Activity context, int chooseType, int from, int requestCode) {
        appAdapter.startPhotoMultiSelectForResultBeginFolderMode(context, chooseType, from, requestCode);
    }

    public static void startHomeListActivityFromGameHero(Context context, int tabPosition, int subTabPosition, String tabSortType,
                                                         String subTabSortType, int from) {
        appAdapter.startHomeListActivityFromGameHero(context, tabPosition, subTabPosition, tabSortType, subTabSortType, from);
    }

    public static void startHomeListActivityFromAllGameHeroList(Context context, int tabPosition, int subTabPosition, String tabSortType,
                                                                String subTabSortType, int from) {
        appAdapter.startHomeListActivityFromAllGameHeroList(context, tabPosition, subTabPosition, tabSortType, subTabSortType, from);
    }

    public static void startHomeListActivityCommon(Context context, OpenHomeListActivityEntity entity) {
        appAdapter.startHomeListActivityCommon(context, entity);
    }

    public static void showMessageCenter(Context context) {
        appAdapter.showMessageCenter(context);
    }

    public static void jumpSvMessageCenter(Context context, Bundle args) {
        appAdapter.jumpSvMessageCenter(context, args);
    }

    public static void showRadioPlayerActivity(Context context, RadioPlayerParamsEntity entity) {
        appAdapter.showRadioPlayerActivity(context, entity);
    }

    public static int getSignType() {
        return appAdapter.getSignType();
    }

    public static void showMainPage(Context context, int from) {
        appAdapter.showMainPage(context, from);
    }

    public static void startPhotoGalleryActivity(Context context, List<String> url, List<Pair<Integer, Integer>> size,
                                                 List<Pair<Integer, Integer>> point, int index, int position, boolean bottomTip, boolean back) {
        appAdapter.startPhotoGalleryActivity(context, url, size, point, index, position, bottomTip, back);
    }

    public static void startPhotoGalleryActivity(Context context, ArrayList<PhotoInfo> photoList, int from,
                                                 int index, boolean forbidDownload,
                                                 boolean ifSinglePic, boolean openForProfile, int kugouId) {
        // This form adds kugouId. The seven-argument form near the alias block calls a separate
        // adapter overload without it.
        appAdapter.startPhotoGalleryActivity(context, photoList, from, index, forbidDownload, ifSinglePic, openForProfile, kugouId);
    }

    public static void startRecentVisitorActivity(Context context, int visitorNum) {
        appAdapter.startRecentVisitorActivity(context, visitorNum);
    }

    public static void startSvPlayerActivityFromLiveShortVideo(Context context, String bangId, long opusId) {
        appAdapter.startSvPlayerActivityFromLiveShortVideo(context, bangId, opusId);
    }

    public static void showDynamicTopicDetail(Context context, String topicId, int type) {
        // fromType is fixed at 0. openTopicPage instead fixes topicType at 0 and passes the
        // caller's fromType.
        startDynamicTopicDetailActivity(context, topicId, type, 0);
    }

    public static void startDynamicTopicDetailActivity(Context context, String topicId, int topicType, int fromType) {
        appAdapter.startDynamicTopicDetailActivity(context, topicId, topicType, fromType);
    }

    public static void clearHomeRoomBiData() {
        appAdapter.clearHomeRoomBiData();
    }

    public static void showSettingPage(Context context) {
        appAdapter.showSettingPage(context);
    }

    public static void showMPSquarePage(Context context, String from) {
        appAdapter.showMPSquarePage(context, from);
    }

    public static void showMPFastEnterRoomPage(Context context, String from) {
        appAdapter.showMPFastEnterRoomPage(context, from);
    }


    public static void showMPMatchPage(Context context, String title, String content, String source) {
        appAdapter.showMPMatchPage(context, title, content, source);
    }

    public static void showAddPlaySongActivity(Context context) {
        appAdapter.showAddPlaySongActivity(context);
    }

    public static boolean isForeground() {
        return appAdapter.isForeground();
    }

    /** A short video played to its end is reported as completed; off unless the config turns it on (1). */
    public static boolean isCompletionReportEnabled() {
        // Any value other than exactly 1 leaves the report off, including a missing key, which
        // reads as 0. For example, a configured 2 is off.
        return FxConfig.ConfigReader.getInt("sv_completion_report_enable", 0) == 1;
    }

    public static boolean is64Bit() {
        return appAdapter.is64Bit();
    }

    public static void jumpKuwo(String roomId, String ApplyId) {
        appAdapter.jumpKuwo(roomId, ApplyId);
    }


    public static void cancelImageLoad(Context context, ImageView iv) {
        appAdapter.cancelImageLoad(context, iv);
    }


    public static Class<?> getLiveRoomDynamicFrgClz() {
        return appAdapter.getLiveRoomDynamicFrgClz();
    }

    public static void startPhotoGalleryActivity(Context context, ArrayList<PhotoInfo> photoList, int from,
                                                 int index, boolean forbidDownload,
                                                 boolean ifSinglePic, boolean openForProfile) {
        // Same as the eight-argument form above, minus kugouId.
        appAdapter.startPhotoGalleryActivity(context, photoList, from, index, forbidDownload, ifSinglePic, openForProfile);
    }

    /**
     * 语音拨号
     */
    public static void jumpVoiceCall(Context context) {
        // Only this method tests appAdapter for null. When it is null the voice call is skipped
        // and the caller gets no sign of it.
        if (null != appAdapter) {
            appAdapter.jumpVoiceCall(context);
        }
    }

    // 进入选择图片界面
    public static void showTMELandSelectPhotoPage(Activity activity, int requestCode, boolean crop, boolean cropWithVideo) {
        appAdapter.showTMELandSelectPhotoPage(activity, requestCode, crop, cropWithVideo);
    }
    // 进入剪裁界面
    public static void showTMELandCropImagePage(Activity activity, Uri uri, int requestCode) {
        appAdapter.showTMELandCropImagePage(activity, uri, requestCode);
    }
    // 压缩图片
    public static void compressBitmap(Activity activity, Bitmap bitmap, PhotoCallback callback) {
        // The result reaches the caller only through callback; the method returns nothing.
        appAdapter.compressBitmap(activity, bitmap, callback);
    }

    /* 以下为同一能力的其他名字 */

    public static Context getContext() {
        // Returns the Application, not an Activity, so the value outlives every screen;
        // startGame's toasts use it.
        return getApplication();
    }

    public static Context getAppContext() {
        // Returns the same object as getContext.
        return getApplication();
    }

    public static int getChannel() {
        return getChannelId();
    }

    public static int getVersion() {
        // getVersion and getClientVersion both return the integer version code, not
        // getGitVersion's string.
        return getVersionCode();
    }

    public static int getClientVersion() {
        return getVersionCode();
    }

    public static String getDevice() {
        // Goes through the deprecated getFxDeviceId; getDeviceId below follows the same path.
        return getFxDeviceId();
    }

    public static String getDeviceId() {
        return getFxDeviceId();
    }

    public static String getMid() {
        return getMID();
    }

    public static int getPlatformId() {
        return getPlatform();
    }

    public static boolean isNetworkAvailable() {
        // Gives the same answer as isNetworkConnected, read from NetworkUtils.
        return isNetworkConnected();
    }

    public static void openWebPage(Context context, String url) {
        // Identical to showBrowser(context, url), so keepLast is false and the trailing slots are
        // true.
        showBrowser(context, url);
    }

    /** A link that the server hands out, opened in the app's browser. */
    public static void openLink(Context context, String link) {
        // Uses the same default browser flags as openWebPage(context, url).
        showBrowser(context, link);
    }

    public static void openWebPage(Context context, String url, boolean keepLast) {
        // keepLast goes to the three-argument showBrowser; every other flag keeps that overload's
        // defaults.
        showBrowser(context, url, keepLast);
    }

    /** A page of the room's more tab whose ext params hold its link, opened in the app's browser. */
    public static void openPage(Activity activity, String link, int fromType) {
        // A null link and an empty link are treated alike by TextUtils.isEmpty: nothing opens and
        // the method returns quietly.
        if (!android.text.TextUtils.isEmpty(link)) {
            showBrowser(activity, link);
        }
    }

    /** The topic page of the dynamics, by the topic id that the more tab's ext params hold. */
    public static void openTopicPage(Activity activity, String topicId, int fromType) {
        // topicType is fixed at 0, the reverse of showDynamicTopicDetail, which fixes fromType at
        // 0.
        startDynamicTopicDetailActivity(activity, topicId, 0, fromType);
    }

    public static void openUrl(Activity activity, String url, boolean keepLast, boolean keepPlay) {
        // keepLast and keepPlay reach the four-argument showBrowser, which puts false in its own
        // fifth slot.
        showBrowser(activity, url, keepLast, keepPlay);
    }

    public static void openWebPage(Context context, String url, String title, boolean keepLast, boolean isPlay, boolean isShow) {
        // Takes url before title but calls the title-first six-argument showBrowser, swapping the
        // two into that order.
        showBrowser(context, title, url, keepLast, isPlay, isShow);
    }

    /** Opens the page that explains the hot dynamics, when the config names one. */
    public static void openHotTip(Context context) {
        String url = AppConstants.getDynamicsHotTipUrl();
        // A null or empty config URL makes this a no-op.
        if (!android.text.TextUtils.isEmpty(url)) {
            openWebPage(context, url);
        }
    }

    /** Opens the page that publishes a dynamic; from tells where it was opened from. */
    public static void openDynamicPublish(Context context, int from) {
        // Unlike the facade's own startDynamicEditActivity, this goes through LiveDelegateHolder's
        // delegate rather than appAdapter, so it depends on that holder having a delegate. from
        // fills the delegate method's int argument.
        LiveDelegateHolder.getDelegate().startDynamicEditActivity(context, from);
    }

    public static void openLogin(Context context) {
        startLogin(context);
    }

    public static void openHomePage(Context context) {
        showHomeActivity(context);
    }

    public static void startMessageCenter(Context context) {
        showMessageCenter(context);
    }

    public static void startReportActivity(Context context, long targetId, int type) {
        // Reaches the three-argument showReportActivity, so no RoomStarsInfo is sent.
        showReportActivity(context, targetId, type);
    }

    public static void openUserHomepage(Context context, long userId, int master, boolean keepLast) {
        // userId fills the kugouId slot, and isProgramPlay is fixed at false.
        showUserInfo(context, userId, master, keepLast, false);
    }

    public static void openRadio(Context context, RadioPlayerParamsEntity entity) {
        // Passes entity through to showRadioPlayerActivity unchanged.
        showRadioPlayerActivity(context, entity);
    }
}
