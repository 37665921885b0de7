/*
 * Connects the live-streaming layer to the host app: each LiveAppDelegate call either forwards its
 * arguments to a static helper (mostly AccountJumpHelper or the FARouterManager singleton),
 * returns a shared singleton, or builds a new helper, fragment or dialog for the caller. A few
 * methods assemble routing Bundles from fixed string keys and then open a page through the router.
 * Others read global state such as the login session, the live cache, the voice-call state or the
 * top activity instead of keeping their own. The web debug methods write a preference and, when
 * asked, send an IPC request to the separate web process.
 */
package com.zaltatro.fanxing.common.base.livebase;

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
import android.text.TextUtils;

import com.zaltatro.common.route.ShortVideoRouter;
import com.zaltatro.common.route.module.shortvideo.IPreviewStateListener;
import com.zaltatro.common.route.module.shortvideo.ISessionManager;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.host.MainPageNavigator;
import com.zaltatro.fanxing.allinone.adapter.host.ModuleProvider;
import com.zaltatro.fanxing.allinone.adapter.photo.PhotoSelectProvider;
import com.zaltatro.fanxing.allinone.adapter.resource.ResourcesIdProvider;
import com.zaltatro.fanxing.allinone.adapter.taskcenter.IRewardVideoDelegate;
import com.zaltatro.fanxing.allinone.adapter.hostapp.HostAppAdapter;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.common.share.ShareMessageTemplates;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.user.helper.ParentModeHelper;
import com.zaltatro.fanxing.allinone.common.utils.DeviceUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.allinone.provider.component.ComponentAdapterFactory;
import com.zaltatro.fanxing.allinone.provider.component.ComponentRouteProvider;
import com.zaltatro.fanxing.allinone.provider.emoticon.EmoticonProviderImpl;
import com.zaltatro.fanxing.allinone.provider.resource.ResourcesIdProviderImpl;
import com.zaltatro.fanxing.allinone.provider.partyroom.PartyShareDialog;
import com.zaltatro.fanxing.allinone.provider.user.UserProviderImpl;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.EmoticonHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.msgcenter.ui.ChatTab;
import com.zaltatro.fanxing.allinone.watch.msgcenter.ui.VoiceCallDialogDelegate;
import com.zaltatro.fanxing.allinone.watch.player.BasePlayerHost;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.bo.TaskCenterGetRewardBO;
import com.zaltatro.fanxing.allinone.watch.taskcenter.cache.FirstAnchorCache;
import com.zaltatro.fanxing.common.base.FxApplication;
import com.zaltatro.fanxing.common.helper.OaidReporter;
import com.zaltatro.fanxing.common.oaid.OaidHelper;
import com.zaltatro.fanxing.common.rcv.widget.RcvScanFaceFragment;
import com.zaltatro.fanxing.common.user.RcvBindPhoneFragment;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.levelicon.init.BaseInitHelper;
import com.zaltatro.fanxing.core.common.liveroom.FxCoreLiveActivity;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil;
import com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil.CropOptions;
import com.zaltatro.fanxing.core.hotfix.HotFixManager;
import com.zaltatro.fanxing.core.modul.browser.debug.WebDebugState;
import com.zaltatro.fanxing.core.modul.browser.helper.WebViewConfig;
import com.zaltatro.fanxing.core.modul.user.helper.AppUsageTracker;
import com.zaltatro.fanxing.core.modul.user.info.UserInfoService;
import com.zaltatro.fanxing.core.modul.user.login.LoginDispatcher;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.flutter.FlutterChannelKit;
import com.zaltatro.fanxing.liveapi.account.AccountSession;
import com.zaltatro.fanxing.liveapi.group.LiveBridge;
import com.zaltatro.fanxing.livebase.ActivityProviderCallback;
import com.zaltatro.fanxing.livebase.HotFixService;
import com.zaltatro.fanxing.livebase.LiveAppDelegate;
import com.zaltatro.fanxing.livebase.LiveMarker;
import com.zaltatro.fanxing.livebase.LiveWebProviderDelegate;
import com.zaltatro.fanxing.livebase.OaidHolder;
import com.zaltatro.fanxing.livebase.PageLifecycle;
import com.zaltatro.fanxing.livebase.PlayStatusHelper;
import com.zaltatro.fanxing.livebase.PrShareDelegate;
import com.zaltatro.fanxing.livebase.UPPayAssist;
import com.zaltatro.fanxing.livebase.VideoCoverChooseCallback;
import com.zaltatro.fanxing.livebase.WXEntry;
import com.zaltatro.fanxing.livebase.report.LogReporter;
import com.zaltatro.fanxing.livebase.category.CategoryListCallback;
import com.zaltatro.fanxing.livebase.category.CategoryPanel;
import com.zaltatro.fanxing.liveimpl.WebIpcBridgeImpl;
import com.zaltatro.fanxing.modul.absstar.ui.AbsStarDecorateActivity;
import com.zaltatro.fanxing.modul.absstar.ui.AbsStarSetDetailActivity;
import com.zaltatro.fanxing.modul.auth.livestart.RecordEntranceController;
import com.zaltatro.fanxing.modul.auth.sign.AuthSignController;
import com.zaltatro.fanxing.modul.auth.sign.AuthSignControllerImpl;
import com.zaltatro.fanxing.modul.authv2.strategy.AuthStrategy;
import com.zaltatro.fanxing.modul.authv2.strategy.RealNameStrategy;
import com.zaltatro.fanxing.modul.dynamics.DynamicsOperator;
import com.zaltatro.fanxing.modul.dynamics.entity.PhotoEntity;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicsModuleImpl;
import com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity.MaterialItem;
import com.zaltatro.fanxing.modul.kgdiversion.KgDiversionManager;
import com.zaltatro.fanxing.modul.mainframe.adapter.HomeListAdapter;
import com.zaltatro.fanxing.modul.mainframe.bi.MainFrameHelper;
import com.zaltatro.fanxing.modul.mainframe.delegate.CertificationGiftDelegate;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListConfigEntity;
import com.zaltatro.fanxing.modul.mainframe.event.ChannelEvent;
import com.zaltatro.fanxing.modul.mainframe.event.TabSwitchEvent2;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeAnchorExposureHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeListHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.homelist.HomeListUiTypeHelper;
import com.zaltatro.fanxing.modul.mainframe.ui.HomeActivity;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;
import com.zaltatro.fanxing.modul.mainframe.ui.VoiceCallInviteHelper;
import com.zaltatro.fanxing.modul.me.helper.UpdateChecker;
import com.zaltatro.fanxing.modul.me.ui.ExclusiveSignLoadingActivity;
import com.zaltatro.fanxing.modul.mobilelive.teampk.helper.TeamPkUrlProvider;
import com.zaltatro.fanxing.modul.mobilelive.user.helper.VideoCoverHelper;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.MobileLiveStudioActivity;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.UploadStarCoverActivity;
import com.zaltatro.fanxing.modul.msgcenter.delegate.VoiceCallDialogDelegateImpl;
import com.zaltatro.fanxing.modul.msgcenter.helper.VoiceCallState;
import com.zaltatro.fanxing.modul.setting.ui.SettingMessageActivity;
import com.zaltatro.fanxing.modul.taskcenter.reward.RewardVideoDelegate;
import com.zaltatro.fanxing.modul.taskcenter.helper.RewardVideoSupport;
import com.zaltatro.fanxing.modul.taskcenter.rewardipc.ContainerProcessManager;
import com.zaltatro.fanxing.push.helper.NotificationHelper;
import com.zaltatro.fanxing.push.helper.PushConfigHelper;
import com.zaltatro.fanxing.push.huawei.HuaweiPushSupport;
import com.zaltatro.fanxing.push.oppo.OppoPushSupport;
import com.zaltatro.fanxing.push.vivo.VivoPushSupport;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing.shortvideo.player.ShortVideoPlayerHost;
import com.zaltatro.fanxing.shortvideo.protocol.ShortVideoProtocol;
import com.zaltatro.fanxing.shortvideo.search.ui.ShortVideoSearchPanel;
import com.zaltatro.fanxing.splash.privacy.PrivacyUtil;
import com.zaltatro.fanxing.splash.ui.CheckPermissionActivity;
import com.zaltatro.fanxing.web.ipc.core.WebIpcClient;
import com.zaltatro.fanxing.wxapi.WXEntryActivity;
import com.zaltatro.fanxing.wxapi.WXPayEntryActivity;
import com.zaltatro.shortvideo.draft.entity.VideoDraft;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Has no fields, so calls can come in any order and from any number of callers. It extends
 * ComponentRouteProvider and uses the inherited getApplication() and getTopActivity() wherever it
 * needs the application or the current screen.
 */
public class LiveApplicationDelegateImpl extends ComponentRouteProvider implements LiveAppDelegate {

    /**
     * Each call builds a new LiveActivityDelegate, so a caller that needs one shared delegate must
     * keep the returned object itself.
     */
    @Override
    public ActivityProviderCallback getActivityProviderDelegate() {
        return new LiveActivityDelegate();
    }


    /**
     * Like the other provider getters here, this allocates a new LiveWebProviderImpl on every call
     * instead of caching one.
     */
    @Override
    public LiveWebProviderDelegate getLiveWebProviderDelegate() {
        return new LiveWebProviderImpl();
    }

    /**
     * Returns a new ComponentRouteProvider rather than this object, even though this class extends
     * that type. State set on the returned provider is therefore not seen through this delegate.
     */
    @Override
    public MainPageNavigator getApplicationProvider() {
        return new ComponentRouteProvider();
    }

    /**
     * The host adapter is a new UserProviderImpl per call, so any state it holds lives only as
     * long as the caller keeps it.
     */
    @Override
    public HostAppAdapter getUserProvider() {
        return new UserProviderImpl();
    }

    /**
     * Returns a new ComponentAdapterFactory on each call.
     */
    @Override
    public ModuleProvider getComponentFactory() {
        return new ComponentAdapterFactory();
    }


    /**
     * Returns a new resource id provider per call.
     */
    @Override
    public ResourcesIdProvider getResourcesIdProvider() {
        return new ResourcesIdProviderImpl();
    }

    @Override
    public EmoticonHelper getEmoticonProvider() {
        return new EmoticonProviderImpl();
    }

    /**
     * The player host is bound to the given activity and media context. A new host is built per
     * call, so each list that asks for one gets its own.
     */
    @Override
    public BasePlayerHost getShortVideoListDelegate(Activity activity, MediaContext mediaContext) {
        return new ShortVideoPlayerHost(activity, mediaContext);
    }

    /**
     * Unlike most getters in this class, this returns the DynamicsModuleImpl singleton, so every
     * caller works on the same operator.
     */
    @Override
    public DynamicsOperator getDynamicsOperator() {
        return DynamicsModuleImpl.getInstance();
    }

    /**
     * Opens the page registered under pageId through the router singleton with no extras. The
     * overload below also passes a Bundle.
     */
    @Override
    public void startActivityWithPageId(Context context, int pageId) {
        FARouterManager.getInstance().startActivity(context, pageId);
    }

    @Override
    public void startActivityWithPageId(Context context, int pageId, Bundle bundle) {
        FARouterManager.getInstance().startActivity(context, pageId, bundle);
    }

    /**
     * Builds a login service from the inherited application. The application must already be set,
     * because it is read at call time and never cached.
     */
    @Override
    public AccountSession getLoginService() {
        return LoginDispatcher.createLoginService(this.getApplication());
    }

    /**
     * The Fragment overload calls openLoginForResult, while the Activity overload below calls
     * startLoginForResult. Both pass the request code through unchanged.
     */
    public void startLoginForResult(Fragment fragment, int i) {
        AccountJumpHelper.openLoginForResult(fragment, i);
    }

    @Override
    public void startLoginForResult(Activity activity, int requestCode) {
        AccountJumpHelper.startLoginForResult(activity, requestCode);
    }

    @Override
    public String getFxDeviceId() {
        return AccountJumpHelper.getFxDeviceId();
    }

    @Override
    public void startLogin(Activity activity, int i) {
        AccountJumpHelper.startLogin(activity, i);
    }

    @Override
    public void startLogin(Context baseActivity, boolean isToForeground) {
        AccountJumpHelper.startLogin(baseActivity, isToForeground);
    }

    /**
     * Asks the short-video session manager to loadDrafts, passing the clean flag as given. Only
     * onDraftSaved is overridden on the adapter, so every other session event keeps the adapter's
     * default handling.
     */
    @Override
    public void saveDraft(boolean clean, IPreviewStateListener listener) {
        ShortVideoRouter.getModules().sessionManager.loadDrafts(clean, new ISessionManager.SessionListenerAdapter(){
            @Override
            public void onDraftSaved(boolean success, VideoDraft mDrafts) {
                // A null listener is allowed. The save result is then simply dropped.
                if(listener != null){
                    listener.onToggle(success);
                }
            }
        });
    }

    /**
     * The hot-fix service is the HotFixManager singleton, so every caller shares one instance.
     */
    @Override
    public HotFixService getHotFixService() {
        return HotFixManager.getInstance();
    }

    @Override
    public void showBrowser(Context context, String url) {
        AccountJumpHelper.showBrowser(context, url);
    }

    /**
     * All eight payment arguments go through unchanged. Range checks on fromType, source or
     * payType are left to the helper.
     */
    @Override
    public void startRecharge(Context context, int fromType, int source, long starKugouid, long obtaincode, boolean skipHostMode, boolean isEnterPy, int payType) {
        AccountJumpHelper.startRecharge(context, fromType, source, starKugouid, obtaincode, skipHostMode, isEnterPy, payType);
    }

    @Override
    public void handleWebNotification(Context context, JSONObject content) {
        AccountJumpHelper.handleWebNotification(context, content);
    }

    @Override
    public void showMainPage(Context context, int focusHometabIndex, Bundle args) {
        AccountJumpHelper.showMainPage(context, focusHometabIndex, args);
    }

    public void showSelectPhotoPage(Activity activity, int reqCode, boolean neddResponse) {
        AccountJumpHelper.showSelectPhotoPage(activity, reqCode, neddResponse);
    }

    @Override
    public void showSelectPhotoPage(Activity activity, int reqCode, boolean needResult, PhotoSelectProvider.PermissionCallback permissionCallback) {
        AccountJumpHelper.showSelectPhotoPage(activity, reqCode, needResult, permissionCallback);
    }

    @Override
    public void showRechargeRecordActivity(Context context) {
        AccountJumpHelper.showRechargeRecordActivity(context);
    }

    /**
     * Starts the pay entry activity with an explicit intent. The request JSON goes in as params1,
     * the contract type as params2, and "pay_app_type" is fixed. The activity must be non-null
     * because startActivity is called on it directly.
     */
    @Override
    public void startWXPayEntryActivity(Activity activity, String params1, String params2) {
        Intent intent = new Intent(activity, WXPayEntryActivity.class);
        intent.putExtra("pay_app_type", "player2");
        intent.putExtra("pay_req_json_str", params1);
        intent.putExtra("pay_auto", params1);
        intent.putExtra("contractType", params2);
        activity.startActivity(intent);
    }

    /**
     * Passes crash-reporting setup to the application singleton's own initializer.
     */
    @Override
    public void initBugly() {
        FxApplication.getFxApplication().initBugly();
    }

    /**
     * Web-process startup work is done by the application implementation's initWebProcess, so it
     * runs only when the web process calls this entry point.
     */
    @Override
    public void onCreateForWebProcess() {
        FxApplication.getAppImpl().initWebProcess();
    }

    /**
     * Looks up a development H5 host by environment name through AccountJumpHelper.
     */
    public String getDevH5EnvHost(String envName) {
        return AccountJumpHelper.getDevH5EnvHost(envName);
    }

    public String getDevReqId() {
        return AccountJumpHelper.getDevReqId();
    }


    @Override
    public void showBuyMount(Context context, int tabType, String value, String url, int kugouId, int displayPriceType) {
        AccountJumpHelper.showBuyMount(context, tabType, value, url, kugouId, displayPriceType);
    }

    /**
     * Runs BaseInitHelper.init with the context given; this class never calls it on its own.
     */
    @Override
    public void initBaseInitHelper(Context context) {
        BaseInitHelper.init(context);
    }

    /**
     * The answer comes from HomeAnchorExposureHelper.isNewTabEnabled, so flipping that new-tab
     * switch also changes whether the follow view counts as shown in one page.
     */
    @Override
    public boolean isShowFollowInOne() {
        return HomeAnchorExposureHelper.isNewTabEnabled();
    }

    @Override
    public String getTeamPKRankUrl() {
        return TeamPkUrlProvider.getTeamPKRankUrl();
    }

    /**
     * Only builds the intent for the core live activity. The caller must start it.
     */
    public Intent getIntentForFxCoreLiveActivity(Context context, boolean isLandscape, String url) {
        return FxCoreLiveActivity.newViewIntent(context, isLandscape, url);
    }

    @Override
    public ShareMessageTemplates getShareMessageTemplates(Activity activity) {
        return AccountJumpHelper.getShareMessageTemplates(activity);
    }

    @Override
    public boolean isTestDynamicRes() {
        return AccountJumpHelper.isTestDynamicRes();
    }

    @Override
    public void showUpdateBirthdayActivity(Context context, String url) {
        AccountJumpHelper.showUpdateBirthdayActivity(context, url);
    }

    @Override
    public void startRecharge(Context context) {
        AccountJumpHelper.startRecharge(context);
    }

    @Override
    public void showBrowser(Context context, String url, boolean hideCenterTitle) {
        AccountJumpHelper.showBrowser(context, url, hideCenterTitle);
    }

    @Override
    public void startDynamicEditActivity(Context context, PhotoEntity photoEntity) {
        AccountJumpHelper.startDynamicEditActivity(context, photoEntity);
    }

    @Override
    public void startDynamicEditActivity(Context context, String path, String source, int type) {
        AccountJumpHelper.startDynamicEditActivity(context, path,source,type);
    }

    @Override
    public void startDynamicEditActivityFromMaterial(Context context, ArrayList<MaterialItem> materialItemList) {
        AccountJumpHelper.startDynamicEditActivityFromMaterial(context, materialItemList);
    }

    @Override
    public boolean shouldShowUserInfoWhenOffline(Context context, long userId, boolean isFromFlowDetail) {
        return AccountJumpHelper.shouldShowUserInfoWhenOffline(context, userId, isFromFlowDetail);
    }

    @Override
    public void startTopicClassifyPage(Activity activity, int key, String title) {
        AccountJumpHelper.startTopicClassifyPage(activity, key, title);
    }

    @Override
    public void showMvPlayActivity(Context context, List<Long> roomId, int position, int withBalanceGift, long jumpId) {
        AccountJumpHelper.showMvPlayActivity(context, roomId, position, withBalanceGift, jumpId);
    }

    @Override
    public void showMvPlayActivity(Context context, long kugouId) {
        AccountJumpHelper.showMvPlayActivity(context, kugouId);
    }

    @Override
    public String getDevelopSettingActivity() {
        return AccountJumpHelper.getDevelopSettingActivity();
    }

    @Override
    public void openLiveDialog(Activity activity) {
        AccountJumpHelper.openLiveDialog(activity);
    }

    @Override
    public void showSettings(Context context, boolean hideCenterTitle) {
        AccountJumpHelper.showSettings(context, hideCenterTitle);
    }

    @Override
    public void showSettings(Context context) {
        AccountJumpHelper.showSettings(context);
    }

    @Override
    public void showSalesBrowser(Context context, String url, boolean hideCenterTitle, String rightBtnText, String rightBtnScheme) {
        AccountJumpHelper.showSalesBrowser(context, url, hideCenterTitle, rightBtnText, rightBtnScheme);
    }

    @Override
    public void showHistorySeenUser(Context context) {
        AccountJumpHelper.showHistorySeenUser(context);
    }

    public void showManagerUserActivity(Context context) {
        AccountJumpHelper.showManagerUserActivity(context);
    }

    public void showManagerUser(Context context) {
        AccountJumpHelper.showManagerUser(context);
    }

    @Override
    public void showUserInfoByKugouId(Context context, long kugouId, boolean fromTask) {
        AccountJumpHelper.showUserInfoByKugouId(context, kugouId, fromTask);
    }

    @Override
    public void AudioChoiceActivity(Context context, String platfrom) {
        AccountJumpHelper.AudioChoiceActivity(context, platfrom);
    }

    public boolean isPendantShowing() {
        return KgDiversionManager.getInstance().isPendantShowing();
    }

    @Override
    public void enterScannerActivity(Activity activity) {
        AccountJumpHelper.enterScannerActivity(activity);
    }

    @Override
    public void showBrowser(Context context, String url, Intent backIntent) {
        AccountJumpHelper.showBrowser(context, url, backIntent);
    }


    /**
     * Reads the notification switch from a static on SettingMessageActivity, with no context
     * needed.
     */
    @Override
    public boolean isNotifySwitch() {
        return SettingMessageActivity.isNotifyEnabled();
    }

    @Override
    public void openAuthForResult(Context context, boolean needResultCB, int realName, String from, int userType) {
        AccountJumpHelper.openAuthForResult(context, needResultCB, realName, from, userType);
    }

    @Override
    public void showBrowser(Context context, String url, String titleStr) {
        AccountJumpHelper.showBrowser(context, url, titleStr);
    }

    @Override
    public void showMvPlayActivity(Context context, List<Long> roomId, int position, int kugouId) {
        AccountJumpHelper.showMvPlayActivity(context, roomId, position, kugouId);
    }

    public void showMvPlayActivity(Context context, List<Long> roomId, int position, long jumpId) {
        AccountJumpHelper.showMvPlayActivity(context, roomId, position, jumpId);
    }

    @Override
    public void startLoginWithEntrance(Activity activity, int entrance, int i) {
        AccountJumpHelper.startLoginWithEntrance(activity, entrance, i);
    }

    @Override
    public void checkAndExitLivingRoom() {
        AccountJumpHelper.checkAndExitLivingRoom();
    }


    /**
     * A new RecordEntranceController is created for each upload and is not kept after startUpload
     * returns.
     */
    public void startupLoadVideo(Activity baseActivity, Bundle args) {
        RecordEntranceController controller = new RecordEntranceController(baseActivity);
        controller.startUpload(args);
    }

    @Override
    public void enterScannerActivityNoResult(Activity activity, boolean isFullScreen) {
        AccountJumpHelper.enterScannerActivityNoResult(activity, isFullScreen);
    }


    /**
     * The four flags go through to UpdateChecker unchanged.
     */
    @Override
    public void checkUpdate(Activity context, boolean auto, boolean force, boolean refershBadge) {
        UpdateChecker.checkUpdate(context, auto, force, refershBadge);
    }

    public void openBrowser(Context context, Bundle bundle, Uri url) {
        AccountJumpHelper.openBrowser(context, bundle, url);
    }

    public void registerLifeCycle(Application application) {

    }

    @Override
    public String getProxyUrl(String url) {
        // The proxy is fetched from the application on every call, then asked to rewrite the given
        // url.
        return FxApplication.getProxy(getApplication()).getProxyUrl(url);
    }

    @Override
    public void startDynamicEditActivity(Context context, int key) {
        AccountJumpHelper.startDynamicEditActivity(context, key);
    }

    /**
     * Default crop options are computed from the application on each call, then passed with the
     * request code. The next overload also forwards openGallery.
     */
    @Override
    public void showSelectPhotoPageWithDefaultOption(Activity activity, int reqCode, boolean neddResponse) {
        CropOptions option = TakingUserImageUtil.getDefaultOption(getApplication());
        AccountJumpHelper.showSelectPhotoPage(activity, reqCode, neddResponse, option);
    }

    @Override
    public void showSelectPhotoPageWithDefaultOption(Activity activity, int reqCode, boolean neddResponse, boolean openGallery) {
        CropOptions option = TakingUserImageUtil.getDefaultOption(getApplication());
        AccountJumpHelper.showSelectPhotoPage(activity, reqCode, neddResponse, openGallery, option);
    }

    @Override
    public boolean isWxEntryAlreadyOpen() {
        return WXEntryActivity.isAlreadyOpen();
    }

    @Override
    public void showBrowser(Context context, String url, String title, boolean hideCenterTitle) {
        AccountJumpHelper.showBrowser(context, url, title, hideCenterTitle);
    }

    /**
     * Shows the Download service notification whatever service is passed in; only the service
     * object changes between calls.
     */
    @Override
    public void showBackgroundServiceNotification(Service service) {
        NotificationHelper.show(service, NotificationHelper.ServiceNotification.Download);
    }

    /**
     * Acts only when the context is a MainFrameActivity. For any other activity the call does
     * nothing.
     */
    @Override
    public void parseHomeTabFocusName(Activity context, BaseFragment fragment) {
        if(context instanceof MainFrameActivity){
            MainFrameHelper.parseHomeTabFocusName(fragment);
        }
    }

    /**
     * Activity and Fragment overloads pass caller-supplied crop options. This differs from the
     * WithDefaultOption variants, which build the options themselves.
     */
    @Override
    public void showSelectPhotoPage(Activity activity, int reqCode, boolean neddResponse, CropOptions cropOptions) {
        AccountJumpHelper.showSelectPhotoPage(activity, reqCode, neddResponse, cropOptions);
    }

    @Override
    public void showSelectPhotoPage(Fragment fragment, int reqCode, boolean neddResponse, CropOptions cropOptions) {
        AccountJumpHelper.showSelectPhotoPage(fragment, reqCode, neddResponse, cropOptions);
    }

    public void showBrowser(Context context, String url, boolean onlyTitle, boolean floatWindow, boolean fullScreen) {
        AccountJumpHelper.showBrowser(context, url, onlyTitle, floatWindow, fullScreen);
    }

    @Override
    public void openAuth(Context context, boolean needResultCB, int realName, String desc) {
        AccountJumpHelper.openAuth(context, needResultCB, realName, desc);
    }

    @Override
    public void showUserInfo(Context context, long kugouId) {
        AccountJumpHelper.showUserInfo(context, kugouId);
    }

    /**
     * Each search result panel is a new ShortVideoSearchPanel tied to the activity, the kugou id
     * and the channel id.
     */
    @Override
    public CategoryPanel getSearchResultDelegate(Activity activity, int kugouId, int channelId) {
        return new ShortVideoSearchPanel(activity, kugouId, channelId);
    }

    /**
     * The room history request is answered by HomeListHelper.loadCategoryStars, which delivers
     * results through the callback rather than a return value.
     */
    @Override
    public void requestRoomHistory(Context context, CategoryListCallback callback) {
        HomeListHelper.loadCategoryStars(context,callback);
    }

    /**
     * A new ShortVideoProtocol is built per request. The path for the hash arrives later through
     * callback2.
     */
    public void getShortVideoPath(Context context, String hash, RequestCallback2 callback2) {
        ShortVideoProtocol protocol = new ShortVideoProtocol(context);
        protocol.requestPath(hash, callback2);
    }

    @Override
    public boolean isHomeStyleUiType(String styleType) {
        return HomeListUiTypeHelper.isCardUiType(styleType);
    }

    /**
     * Only a HomeListAdapter can report full-span positions. Any other adapter, and a null one
     * (instanceof is false for null), gives false.
     */
    @Override
    public boolean isPositionViewTypeFillInLine(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int position) {
        if(adapter instanceof HomeListAdapter){
            return ((HomeListAdapter)adapter).isFullSpanItem(position);
        }
        return false;
    }

    /**
     * Falls back to one column for any adapter that is not a HomeListAdapter. With one column
     * every item fills its row anyway.
     */
    @Override
    public int getHomeListSpanCount(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        if(adapter instanceof HomeListAdapter){
            return ((HomeListAdapter)adapter).getSpanCount2();
        }
        return 1;
    }

    /**
     * The callback is used only on the not-logged-in branch. When login info exists,
     * refreshUserInfo is started without it.
     */
    @Override
    public void asyncUpdateUserInfo(Context context, HostAppAdapter.ResultCallback mResultCallback) {
        if(UserSession.hasLoginInfo() ){
            UserInfoService.getInstance().refreshUserInfo();
        }else if(mResultCallback != null){
            // Without login info, a non-null callback gets a fixed not-logged-in message with code
            // 600099 and tag "E6". A null callback means nothing is reported.
            mResultCallback.onResult("未登录", 600099,"E6");
        }
    }

    @Override
    public boolean haveAgreedPrivacy() {
        return PrivacyUtil.isAgreed();
    }

    @Override
    public boolean isBackground(Context context) {
        return AppUsageTracker.isAppInBackground(context);
    }

    @Override
    public boolean canShowLiveForecast() {
        // True only while a mobile live is running and the top activity is none of the four
        // studio, decoration, detail or cover-upload pages. For example, living with HomeActivity
        // on top gives true, and living with UploadStarCoverActivity on top gives false. Each
        // instanceof check asks AccountJumpHelper for the top activity again.
        return MobileLiveStaticCache.isLiving() && !(AccountJumpHelper.getTopActivity() instanceof MobileLiveStudioActivity)
                && !(AccountJumpHelper.getTopActivity() instanceof AbsStarDecorateActivity)
                && !(AccountJumpHelper.getTopActivity() instanceof AbsStarSetDetailActivity)
                && !(AccountJumpHelper.getTopActivity() instanceof UploadStarCoverActivity);
    }

    /**
     * Uses the inherited getTopActivity. canShowLiveForecast above asks AccountJumpHelper instead.
     */
    @Override
    public boolean isMobileLiveStudioActivity() {
        return getTopActivity() instanceof MobileLiveStudioActivity;
    }

    @Override
    public void startMdidActionFromDeepLink() {
        // Starts the OAID reporter singleton with the fixed argument 2, used for the deep-link
        // path.
        OaidReporter.getInstance().start(2);
    }

    @Override
    public void startShortVideoActivity(Context context, String channel, String refer, String from, int roomId) {
        AccountJumpHelper.startShortVideoActivity(context, channel, refer, from, roomId);
    }

    /**
     * The query parameters are read from data directly, so data must be non-null. The IM action
     * and index 1 are always set.
     */
    @Override
    public Bundle getSchemeUriArgForImMain(Uri data) {
        Bundle args = new Bundle();
        args.putString("extra_action", "action_open_im_msg_home");
        args.putInt("key_im_index", 1);
        String fromKugouId = data.getQueryParameter("imChatFromKugouId");
        String toKugouId = data.getQueryParameter("imChatToKugouId");
        // Both ids are needed. For example, imChatFromKugouId=5 with an empty imChatToKugouId adds
        // neither key, and the page opens at the message home without a chat target.
        if(!TextUtils.isEmpty(fromKugouId) && !TextUtils.isEmpty(toKugouId)){
            args.putString("key_im_chat_from_kugou_id", fromKugouId);
            args.putString("key_im_chat_to_kugou_id", toKugouId);
        }
        return args;
    }

    @Override
    public Bundle getSchemeUriArgForHomeList(ClassifyTabEntity mEntity, HomeListConfigEntity mConfigEntity, int mSubChannel) {
        // The tab entity goes in as a Parcelable and the config as a Serializable. mSubChannel is
        // stored under "KEY_ARID", and the other entries are fixed defaults: enter source 1, zero
        // top room and live-type filter, empty tag name.
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_CLASSIFY_TAB", mEntity);
        bundle.putSerializable("KEY_HOME_LIST_CONFIG", mConfigEntity);
        bundle.putInt("KEY_ENTER_SOURCE", 1);
        bundle.putInt("KEY_ARID", mSubChannel);
        bundle.putInt("KEY_TOP_ROOM_ID", 0);
        bundle.putInt("KEY_LIVE_TYPE_FILTER", 0);
        bundle.putString("KEY_TAG_NAME", "");
        bundle.putString("extra_action", "key_action_open_home_list_page");
        return bundle;
    }

    @Override
    public void executeAuthSignController(Activity activity) {
        // A new controller runs on each call. Silent mode is applied before start so the run picks
        // it up, and only while the web debug state is enabled.
        AuthSignController controller = new AuthSignControllerImpl(activity);
        if (WebDebugState.isEnabled()) {
            controller.setSilent(true);
        }
        controller.start();
    }

    @Override
    public Dialog getVideoCoverLoadingDialog(Activity activity) {
        // The loading dialog is built by VideoCoverHelper from the activity and a fixed integer
        // argument. The caller decides when to show or dismiss it.
        return VideoCoverHelper.createLoadingDialog(activity, 491153471);
    }

    @Override
    public void showVideoCoverChooseLogic(Activity activity, VideoCoverChooseCallback callback) {
        VideoCoverHelper.showChooseLogic(activity, callback);
    }

    @Override
    public void clearImageLoaderMemoryCache() {
        AccountJumpHelper.clearImageLoaderMemoryCache();
    }

    @Override
    public void receiveVoiceCallInviteFromOffline(String json, long userId) {
        // The raw invite JSON and the user id go unparsed to VoiceCallInviteHelper.
        VoiceCallInviteHelper.handleInvite(json, userId);
    }

    @Override
    public Bundle getIMHomeMsgBundle(Bundle args, String target, long userId) {
        // A caller-supplied bundle is changed in place and returned, so existing values under
        // these four keys are overwritten. A null args gets a new Bundle. For example, args
        // holding key_im_index 0 comes back holding 1.
        Bundle bundle = args;
        if(bundle == null){
            bundle = new Bundle();
        }
        bundle.putString("extra_action", "action_open_im_msg_home");
        bundle.putInt("key_im_index", 1);
        bundle.putLong("key_im_target_kugou_id", userId);
        bundle.putString("key_im_connect_id", target);
        return bundle;
    }

    /**
     * Each call creates a new fragment instance, so one instance is never shared between
     * containers.
     */
    @Override
    public Fragment getRcvScanFaceFragment() {
        return new RcvScanFaceFragment();
    }

    @Override
    public Fragment getRcvBindPhoneFragment() {
        return new RcvBindPhoneFragment();
    }

    @Override
    public LiveBridge getWebIPCUtil() {
        // The IPC bridge is the shared WebIpcBridgeImpl.INSTANCE.
        return WebIpcBridgeImpl.INSTANCE;
    }

    @Override
    public boolean isRewardVideoSupport() {
        return RewardVideoSupport.isSupported();
    }

    /**
     * Every path sets main_tabhost_index to subtabIndex and opens the page with the fixed router
     * id. Only index 0 gets the channel and a nested extra_datas bundle, and only index 2 gets the
     * IM index.
     */
    @Override
    public void taskCenterJumpMain(Context context, int subtabIndex, String key) {
        Bundle args = new Bundle();
        if(subtabIndex == 0){
            Bundle datas = new Bundle();
            args.putInt("mainSubTabCid", 3002);//频道id
            // The constant-first equals handles a null key, which then just skips the room jump.
            if("enterRoom".equals(key)){
                // The room jump depends on the cached first anchor for channel 3002. With no
                // cached anchor, datas stays empty but is still attached under extra_datas.
                CategoryAnchorItem anchorItem = FirstAnchorCache.get(3002);
                if (anchorItem != null) {
                    datas.putString("extra_action", "action_open_liveroom");
                    datas.putInt("KEY_FROM_OUT_REFERER", 2388);//来源
                    datas.putSerializable("KEY_SOURCE_KEY", Source.TASK_CENTER_MAIN_LIVE);//来源
                    // The room id is stored as a String. For example, an anchor with room id 123
                    // produces "123".
                    datas.putString("KEY_ROOMID", String.valueOf(anchorItem.getRoomId()));//房间id
                }
            }
            args.putBundle("extra_datas", datas);
        }
        if(2 == subtabIndex){
            args.putInt("key_im_index", 1);
        }

        args.putInt("main_tabhost_index", subtabIndex);
        FARouterManager.getInstance().startActivity(context, 643111985, args);
        
    }

    @Override
    public void taskCenterJumpByCid(Context context, int channelId) {
        // The default-tab switch is posted first, so the channel event lands after the tab change.
        // A channelId of 0 or less only switches the tab.
        EventBus.getDefault().post(new TabSwitchEvent2(TabSwitchEvent2.DEFAULT_TAB));
        if(channelId > 0){
            ChannelEvent channelEvent = new ChannelEvent(channelId);
            // The channel event is posted with refresh turned off, so switching channel from the
            // task center does not ask for a reload.
            channelEvent.setRefresh(false);
            EventBus.getDefault().post(channelEvent);
        }
        // Only an Activity context is finished. Other contexts are left as they are after the
        // events are posted.
        if(context instanceof Activity){
            ((Activity) context).finish();
        }
    }

    @Override
    public IRewardVideoDelegate getRewardVideoDelegate(Activity activity, TaskCenterGetRewardBO bo, int from) {
        // Each reward flow gets its own RewardVideoDelegate built from the activity, the reward BO
        // and the from value.
        return new RewardVideoDelegate(activity, bo, from);
    }

    @Override
    public void stopRewardIpcService() {
        // Stops the reward IPC service through the ContainerProcessManager singleton's
        // stopService2.
        ContainerProcessManager.getInstance().stopService2();
    }

    @Override
    public void resolveNotificationIntent(Context context, Intent intent) {
        // Only retargets the intent's component to CheckPermissionActivity; its action and extras
        // are kept. The caller is responsible for starting it.
        intent.setClass(context, CheckPermissionActivity.class);
    }

    @Override
    public boolean isImVoiceCallIng() {
        // A voice call counts as in progress exactly while the static VoiceCallState.userInfo is
        // non-null.
        return VoiceCallState.userInfo != null;
    }

    @Override
    public boolean isParentalPatternOpen(Activity context) {
        // Unverified users always get false. For verified users, parent mode is checked before the
        // watch limit, and either case shows a dialog and returns true.
        if (UserSession.isVerified()) {
            if (ParentModeHelper.isParentModeEnabled()) {
                // The fully qualified YoungModeHelper is called with the fixed mode argument 1.
                com.zaltatro.fanxing.core.modul.user.youngmode.YoungModeHelper.showDialog(context, 1);
                return true;
            }else if(ParentModeHelper.getInstance().isWatchLimited()){
                ParentModeHelper.showWatchLimitDialog(context, context.getResources().getString(R.string.fx_young_mode_watch_limit_text), new ParentModeHelper.ParentModeCallback() {
                    @Override
                    public void onExit() {
                       // The lambda captures the activity parameter. The null check keeps either
                       // exit path from throwing if it was null.
                       if(context != null){
                           context.finish();
                       }
                    }

                    @Override
                    public void onExitWithTransition() {
                        if(context != null){
                            context.finish();
                            // Passing 0 and 0 after finish turns off the exit animation for this
                            // path.
                            context.overridePendingTransition(0, 0);
                        }
                    }
                });
                return true;
            }
        }
        return false;
    }

    @Override
    public WXEntry getWXEntry() {
        // Returns a new WxApiImpl per call.
        return new WxApiImpl();
    }

    @Override
    public VoiceCallDialogDelegate getVoiceCallDialogDelegate(Activity activity, ChatTab chatTab) {
        // Each voice call dialog delegate is built for the given activity and chat tab.
        return new VoiceCallDialogDelegateImpl(activity, chatTab);
    }

    @Override
    public void initRounterMap(HashMap<String, String> instanceMap) {
    }

    @Override
    public UPPayAssist getUPPayAssistEx() {
        // Each call returns a new UnionPayImpl helper.
        return new UnionPayImpl();
    }


    @Override
    public void startExclusiveSignLoadingActivity(Context context) {
        // ExclusiveSignLoadingActivity.launch starts the activity, with the given context as the
        // launching context.
        ExclusiveSignLoadingActivity.launch(context);
    }

    @Override
    public void setWebViewDebugModeEnable(Context context, boolean enable, boolean resetWebView) {
        // The WebView debug flag is set on a ThreadHelper worker, while the preference write below
        // runs at once on the calling thread. The two can finish in either order.
        ThreadHelper.execute(new Runnable() {
            @Override
            public void run() {
                WebViewConfig.setDebugEnabled(enable);
            }
        });
        // The flag is kept in preferences under "enable_html_debug".
        SpHelper.put(context, "enable_html_debug", enable);
        if(resetWebView){
            // With resetWebView, the same flag is sent as an "htmlDebugEnable" request to the
            // separate web process named in toProcess.
            WebIpcClient.newRequest("web", "htmlDebugEnable")
                    .put("enable", enable)
                    .toProcess("com.zaltatro.fanxing.kucy:web");

        }
    }

    @Override
    public void setWebViewDebugEnvironment(Context context, int environmentCode, boolean resetWebView) {
        // The environment code is kept under "list_html_environment". The IPC request always sends
        // enable as true together with the environment, so choosing an environment also carries a
        // debug-on flag to the web process.
        SpHelper.put(context, "list_html_environment", environmentCode);
        if(resetWebView){
            WebIpcClient.newRequest("web", "htmlDebugEnable")
                    .put("enable", true)
                    .put("environment", environmentCode)
                    .toProcess("com.zaltatro.fanxing.kucy:web");
        }
    }

    @Override
    public LogReporter getCrashReporter() {
        // The crash reporter is the shared BuglyCrashReporter.INSTANCE.
        return BuglyCrashReporter.INSTANCE;
    }

    @Override
    public int getPushChannel() {
        // vendor push services take precedence over the generic channels
        int channel;
        // The first vendor check that passes decides the channel. For example, if the first vendor
        // check fails and the second passes, the result is 6 and the third check is never run.
        if (HuaweiPushSupport.isSupported()) {
            channel = 5;
        } else if (OppoPushSupport.isSupported()) {
            channel = 6;
        } else if (VivoPushSupport.isSupported()) {
            channel = 7;
        } else if (DeviceUtils.isSupportedDevice() && PushConfigHelper.isPushEnabled()) {
            channel = 4;
        } else {
            channel = 3;
        }
        return channel;
    }


    @Override
    public void setupPluginDownloader() {
         // The plugin downloader is set up by the application implementation's
         // initPluginDownloader.
         FxApplication.getAppImpl().initPluginDownloader();
    }

    @Override
    public AuthStrategy getAliAuthStrategy() {
        // Each call returns a new RealNameStrategy as the auth strategy.
        return new RealNameStrategy();
    }

    @Override
    public void registerFlutterChannelKit(Context context, String customMate) {
        // Registers the Flutter channel kit for the given context and customMate string.
        FlutterChannelKit.registerChannel(context, customMate);
    }

    @Override
    public PlayStatusHelper getPlayStatusHelper(Activity activity) {
        // RecordEntranceController also serves as the play status helper; a new one is built per
        // activity call.
        return new RecordEntranceController(activity);
    }

    @Override
    public void getOaidASync(OaidHolder.OaidCallback callback) {
        // The OAID arrives later through the callback, not as a return value.
        OaidHelper.getInstance().requestOaid(callback);
    }

    @Override
    public void collapseSideBar(Activity activity) {
        // MainFrameActivity is checked first and gets showMenuBadge, HomeActivity gets
        // selectDefaultTab, and any other activity is left unchanged.
        if(activity instanceof MainFrameActivity){
            ((MainFrameActivity)activity).showMenuBadge();
        }else if(activity instanceof HomeActivity){
            ((HomeActivity)activity).selectDefaultTab();
        }
    }

    @Override
    public void openAuthForResultWithFragment(Fragment fragment, boolean needResultCB, int realName, String from, String homeTabFocusName, int userType) {
        // The fragment variant passes homeTabFocusName through with the auth arguments.
        AccountJumpHelper.openAuthForResultWithFragment(fragment, needResultCB, realName, from, homeTabFocusName, userType);
    }

    @Override
    public PageLifecycle getMainMeCertificationGiftDelegate(Activity activity, PageLifecycle.LifecycleCallback callback) {
        // Each page gets its own CertificationGiftDelegate, which reports back through the
        // lifecycle callback given.
        return new CertificationGiftDelegate(activity, callback);
    }

    @Override
    public PrShareDelegate createPrShareDelegate(Activity activity, MediaContext mediaContext, BaseContextHolder baseDialog) {
        // The party share dialog is also the returned PrShareDelegate. It is attached to a
        // non-null holder before being returned, while a null holder leaves it unattached.
        PartyShareDialog dialog = new PartyShareDialog(activity, mediaContext);
        if(baseDialog != null){
            baseDialog.attach(dialog);
        }
        return dialog;
    }

    @Override
    public int getAppLauncherIcon() {
        // Returns the launcher drawable resource id from R.
        return R.drawable.fx_ic_launcher;
    }

    public LiveMarker getKukuBindMobileHelper() {

        return  null;
    }
}
