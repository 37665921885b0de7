/*
 * Declares the services a host application provides to the live module. These cover opening host
 * screens such as login, browser, recharge, photo picking, dynamic editing and auth. They also
 * hand out host-side helpers, delegates and factories, and answer questions about host state such
 * as privacy consent or background status. It extends MainPageNavigator and also returns one from
 * getApplicationProvider. Results that are not returned arrive through callback parameters such as
 * OaidCallback, ResultCallback and CategoryListCallback. LiveDelegateHolder keeps one instance of
 * it for lookup.
 */
package com.zaltatro.fanxing.livebase;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.zaltatro.common.route.module.shortvideo.IPreviewStateListener;
import com.zaltatro.fanxing.allinone.adapter.photo.PhotoSelectProvider;
import com.zaltatro.fanxing.allinone.adapter.host.MainPageNavigator;
import com.zaltatro.fanxing.allinone.adapter.resource.ResourcesIdProvider;
import com.zaltatro.fanxing.allinone.adapter.taskcenter.IRewardVideoDelegate;
import com.zaltatro.fanxing.allinone.adapter.hostapp.HostAppAdapter;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.common.share.ShareMessageTemplates;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.EmoticonHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.msgcenter.ui.ChatTab;
import com.zaltatro.fanxing.allinone.watch.msgcenter.ui.VoiceCallDialogDelegate;
import com.zaltatro.fanxing.allinone.watch.player.BasePlayerHost;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.bo.TaskCenterGetRewardBO;
import com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil;
import com.zaltatro.fanxing.livebase.category.CategoryListCallback;
import com.zaltatro.fanxing.livebase.category.CategoryPanel;
import com.zaltatro.fanxing.modul.dynamics.DynamicsOperator;
import com.zaltatro.fanxing.modul.dynamics.entity.PhotoEntity;
import com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity.MaterialItem;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListConfigEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 宿主 Application 委托接口
 */
public interface LiveAppDelegate extends MainPageNavigator {
    void setWebViewDebugEnvironment(Context context, int env, boolean isEnable);

    void setWebViewDebugModeEnable(Context context, boolean enable, boolean isEnable);

    void onCreateForWebProcess();

    boolean haveAgreedPrivacy();

    void initBugly();

    void initBaseInitHelper(Context context);

    Application getApplication();

    /**
     * The return type is the interface this one extends, so an implementation may return itself or
     * a separate navigator.
     */
    MainPageNavigator getApplicationProvider();

    void setupPluginDownloader();

    /**
     * 获取推送渠道 ID
     */
    int getPushChannel();

    /**
     * 获取启动器图标资源 ID
     */
    int getAppLauncherIcon();

    PlayStatusHelper getPlayStatusHelper(Activity activity);

    void startMdidActionFromDeepLink();

    /**
     * Nothing is returned; the OAID arrives later through onSuccess as a string, or through
     * onFailure with a message and an int code.
     */
    void getOaidASync(OaidHolder.OaidCallback oaidCallback);

    /**
     * 是否是 移动直播 开播页
     */
    boolean isMobileLiveStudioActivity();

    String getProxyUrl(String originUrl);

    /**
     * 清理图片内存缓存
     */
    void clearImageLoaderMemoryCache();

    com.zaltatro.fanxing.liveapi.group.LiveBridge getWebIPCUtil();

    LiveWebProviderDelegate getLiveWebProviderDelegate();

    String getTeamPKRankUrl();

    Dialog getVideoCoverLoadingDialog(Activity activity);

    HotFixService getHotFixService();

    boolean isImVoiceCallIng();

    void receiveVoiceCallInviteFromOffline(String rtcInfo, long callerId);

    void registerFlutterChannelKit(Context context, String channel);

    void showHistorySeenUser(Context context);

    /**
     * The showSelectPhotoPage overloads differ by host and final argument: an Activity with a
     * PermissionCallback here, an Activity with CropOptions, or a Fragment with CropOptions.
     */
    void showSelectPhotoPage(Activity thisObj, int type, boolean hasFillterLogo, PhotoSelectProvider.PermissionCallback callback);

    void resolveNotificationIntent(Context context, Intent intent);

    void showBackgroundServiceNotification(Service service);

    void AudioChoiceActivity(Context context, String string);

    @Override
    void startDynamicEditActivity(Context context, int type);

    void saveDraft(boolean publishMode, IPreviewStateListener listener);

    /**
     * Login entry points differ by arguments. This one takes a source int and the next a Context
     * with a boolean. startLoginWithEntrance adds a login type, and startLoginForResult takes a
     * request code.
     */
    void startLogin(Activity activity, int from);

    void startLogin(Context context, boolean flag);

    void startLoginWithEntrance(Activity activity, int from, int loginType);

    void collapseSideBar(Activity activity);

    /**
     * The three booleans are positional, in the order checkInstalled, notifyIfNone, isAuto, and
     * the compiler does not check which is which.
     */
    void checkUpdate(Activity activity, boolean checkInstalled, boolean notifyIfNone, boolean isAuto);

    void startShortVideoActivity(Context context, String videoPath, String coverPath, String data, int type);

    void showSelectPhotoPage(Activity activity, int type, boolean isParams, TakingUserImageUtil.CropOptions crop);

    void startDynamicEditActivity(Context context, PhotoEntity photoEntity);

    /**
     * The overloads take the content alone, or add an Intent, a checkLogin flag, a title, or both
     * title and checkLogin. A call such as showBrowser(ctx, url, null) does not compile, because
     * null fits both the Intent and the String overloads.
     */
    void showBrowser(Context context, String content);

    void showBrowser(Context context, String content, Intent intent);

    void showBrowser(Context context, String content, boolean checkLogin);

    void showBrowser(Context context, String content, String title);

    void executeAuthSignController(Activity activity);

    void checkAndExitLivingRoom();

    void showBrowser(Context context, String content, String title, boolean checkLogin);

    /**
     * The argument order differs from showBrowser: checkLogin comes before title here, followed by
     * an extra string.
     */
    void showSalesBrowser(Context context, String content, boolean checkLogin, String title, String extra);

    void startTopicClassifyPage(Activity activity, int sourcePage, String nextTitle);

    void showMainPage(Context context, int requestCode, Bundle bundle);

    void startActivityWithPageId(Context context, int pageId);

    void startActivityWithPageId(Context context, int pageId, Bundle bundle);

    void taskCenterJumpMain(Context context, int postId, String contentId);

    void taskCenterJumpByCid(Context context, int cid);

    void startExclusiveSignLoadingActivity(Context context);

    /**
     * kugouId is a String here, while showUserInfoByKugouId and shouldShowUserInfoWhenOffline take
     * Kugou ids as long, so callers convert between them.
     */
    void showBuyMount(Context context, int source, String from, String kugouId, int loveStarNum, int rank);

    /**
     * The result comes back through HostAppAdapter.ResultCallback rather than a return value.
     */
    void asyncUpdateUserInfo(Context context, HostAppAdapter.ResultCallback callback);
    CategoryPanel getSearchResultDelegate(Activity activity, int type, int from);

    EmoticonHelper getEmoticonProvider();

    void requestRoomHistory(Context context, CategoryListCallback callback);

    IRewardVideoDelegate getRewardVideoDelegate(Activity activity, TaskCenterGetRewardBO tcDataBean, int clientType);

    VoiceCallDialogDelegate getVoiceCallDialogDelegate(Activity activity, ChatTab voiceName);

    boolean isShowFollowInOne();

    void startDynamicEditActivityFromMaterial(Context context, ArrayList<MaterialItem> arrayList);

    void stopRewardIpcService();

    void initRounterMap(HashMap<String, String> stringStringHashMap);

    String getDevelopSettingActivity();

    void showSettings(Context context);

    /**
     * After the context come seven positional values typed int, int, long, long, boolean, boolean,
     * int. An int silently widens into either long slot, so a swapped argument can still compile.
     * The overload below takes only the Context.
     */
    void startRecharge(Context context, int isLandscape, int isPortraitOne, long isPortraitTwo, long shortVideoCloudSwitcher, boolean mUseCustomRecorder, boolean havePlacementSort, int aid);

    void startRecharge(Context context);

    boolean isWxEntryAlreadyOpen();

    /**
     * Returns the ActivityProviderCallback, whose methods each take the FAActivityProvider an
     * event belongs to.
     */
    ActivityProviderCallback getActivityProviderDelegate();

    /**
     * Completion is signalled through VideoCoverChooseCallback.onProcessFinish, which takes no
     * arguments, so no chosen cover is passed back through it.
     */
    void showVideoCoverChooseLogic(Activity activity, VideoCoverChooseCallback callback);

    void startWXPayEntryActivity(Activity activity, String string, String string2);

    Bundle getIMHomeMsgBundle(Bundle bundle, String from, long typeId);

    boolean isHomeStyleUiType(String uiType);

    /**
     * Both overloads take the id list and then two ints. These are named source and index here,
     * but position and type in the other overload, which also adds fromKugouId, so the ints mean
     * different things depending on the overload called.
     */
    void showMvPlayActivity(Context context, List<Long> mvId, int source, int index);

    void showRechargeRecordActivity(Context context);

    boolean canShowLiveForecast();

    void openLiveDialog(Activity activity);

    boolean isNotifySwitch();

    void showMvPlayActivity(Context context, List<Long> mvIds, int position, int type, long fromKugouId);

    void handleWebNotification(Context context, JSONObject obj);

    void showUpdateBirthdayActivity(Context context, String birthday);

    boolean shouldShowUserInfoWhenOffline(Context context, long bottomHostKugouId, boolean nextIsGangRoom);

    void showUserInfoByKugouId(Context context, long kugouId, boolean flag);

    boolean isParentalPatternOpen(Activity activity);

    /**
     * The adapter parameter is exactly RecyclerView.Adapter<RecyclerView.ViewHolder>. Because Java
     * generics are invariant, an adapter typed with a ViewHolder subclass must be cast before it
     * is passed; getHomeListSpanCount has the same rule.
     */
    boolean isPositionViewTypeFillInLine(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter,
            int position);

    void enterScannerActivity(Activity activity);

    void startLoginForResult(Activity activity, int requestCode);

    String getFxDeviceId();

    void enterScannerActivityNoResult(Activity activity, boolean isFrontCamera);

    PageLifecycle getMainMeCertificationGiftDelegate(Activity activity, PageLifecycle.LifecycleCallback callback);

    int getHomeListSpanCount(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter);

    Bundle getSchemeUriArgForImMain(Uri entranceUri);

    Bundle getSchemeUriArgForHomeList(ClassifyTabEntity entity, HomeListConfigEntity configEntity, int position);

    BasePlayerHost getShortVideoListDelegate(Activity mThis, MediaContext ctx);

    void parseHomeTabFocusName(Activity thisObj, BaseFragment home);

    ShareMessageTemplates getShareMessageTemplates(Activity activity);

    UPPayAssist getUPPayAssistEx();

    PrShareDelegate createPrShareDelegate(Activity activity, MediaContext mMediaContext, BaseContextHolder contextHolder);

    boolean isTestDynamicRes();

    ResourcesIdProvider getResourcesIdProvider();

    com.zaltatro.fanxing.allinone.adapter.host.ModuleProvider getComponentFactory();

    HostAppAdapter getUserProvider();

    Fragment getRcvScanFaceFragment();

    Fragment getRcvBindPhoneFragment();

    com.zaltatro.fanxing.livebase.report.LogReporter getCrashReporter();

    WXEntry getWXEntry();

    boolean isRewardVideoSupport();

    DynamicsOperator getDynamicsOperator();

    void showSelectPhotoPageWithDefaultOption(Activity activity, int maxPhotoCount, boolean isDynamic, boolean singlePhotoShowAll);

    void showSettings(Context context, boolean checkPhotoStoragePermission);

    boolean isBackground(Context context);

    com.zaltatro.fanxing.liveapi.account.AccountSession getLoginService();

    void showSelectPhotoPageWithDefaultOption(Activity activity, int maxPhotoCount, boolean isDynamic);

    void startDynamicEditActivity(Context context, String textContent, String mediaPath, int entrance);

    com.zaltatro.fanxing.modul.authv2.strategy.AuthStrategy getAliAuthStrategy();

    void showSelectPhotoPage(Fragment fragment, int maxPhotoCount, boolean isDynamic, TakingUserImageUtil.CropOptions cropSize);

    /**
     * There are three auth entry points: this one, openAuthForResult which adds a request code,
     * and a Fragment-based variant that also takes an orderId before the request code.
     */
    void openAuth(Context context, boolean isReal, int source, String url);

    void openAuthForResult(Context context, boolean isReal, int source, String url, int requestCode);

    void openAuthForResultWithFragment(Fragment fragment, boolean isReal, int source, String url, String orderId, int requestCode);
}
