/*
 * Supplies the live module's host services through AppFactory, an implementation of the adapter
 * provider interface that holds no fields of its own. Each method follows one of a few paths: it
 * builds a new implementation on every call, returns the object a getInstance() method gives,
 * forwards to the delegate that LiveDelegateHolder holds at the moment of the call, or returns
 * null or false. Any shared state therefore lives in those singletons and that delegate, never in
 * the factory. IFAImProvider.ImFactory extends AppFactory, so every answer given here also holds
 * for it unless it overrides the method.
 */
package com.zaltatro.fanxing.allinone.provider;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.zaltatro.allinone.watch.dynamic.card.StarInfoDialogDelegate;
import com.zaltatro.common.download.MvCacheDownloader;
import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.adapter.appinfo.AppInfoAdapter;
import com.zaltatro.fanxing.allinone.adapter.bossteam.create.IFABossTeamCreate;
import com.zaltatro.fanxing.allinone.adapter.web.BitmapJsonCallback;
import com.zaltatro.fanxing.allinone.adapter.web.PermissionChecker2;
import com.zaltatro.fanxing.allinone.adapter.browser.WebViewBridge;
import com.zaltatro.fanxing.allinone.adapter.cloudlist.CloudListAdapter;
import com.zaltatro.fanxing.allinone.adapter.download.DownloadHelper;
import com.zaltatro.fanxing.allinone.adapter.download.DownloadManager2;
import com.zaltatro.fanxing.allinone.adapter.emoticon.EmoticonAdapter;
import com.zaltatro.fanxing.allinone.adapter.feature.FlagChecker;
import com.zaltatro.fanxing.allinone.adapter.follow.FollowAdapter;
import com.zaltatro.fanxing.allinone.adapter.gift.DiyPartProcessor;
import com.zaltatro.fanxing.allinone.adapter.gift.GiftFilter;
import com.zaltatro.fanxing.allinone.adapter.host.AppHostAdapter;
import com.zaltatro.fanxing.allinone.adapter.host.FloatingManager;
import com.zaltatro.fanxing.allinone.adapter.host.LoadingViewContract;
import com.zaltatro.fanxing.allinone.adapter.host.ModuleProvider;
import com.zaltatro.fanxing.allinone.adapter.host.StateProvider;
import com.zaltatro.fanxing.allinone.adapter.host.StringPairChecker;
import com.zaltatro.fanxing.allinone.adapter.navigation.ActivityLauncher;
import com.zaltatro.fanxing.allinone.adapter.media.DisplayProvider;
import com.zaltatro.fanxing.allinone.adapter.media.MediaAdapter;
import com.zaltatro.fanxing.allinone.adapter.module.ModuleAdapter;
import com.zaltatro.fanxing.allinone.adapter.module.PromptProvider;
import com.zaltatro.fanxing.allinone.adapter.network.IFAKrcProtocol;
import com.zaltatro.fanxing.allinone.adapter.pageload.PageLoadAdapter;
import com.zaltatro.fanxing.allinone.adapter.player.IFxPlayer;
import com.zaltatro.fanxing.allinone.adapter.permission.PermissionAdapter;
import com.zaltatro.fanxing.allinone.adapter.roomui.RoomUiProvider;
import com.zaltatro.fanxing.allinone.adapter.share.ShareLauncher;
import com.zaltatro.fanxing.allinone.adapter.statistics.StatisticsAdapter;
import com.zaltatro.fanxing.allinone.adapter.stats.StatsListener;
import com.zaltatro.fanxing.allinone.adapter.threadpool.ThreadPoolAdapter;
import com.zaltatro.fanxing.allinone.adapter.toast.ToastAdapter;
import com.zaltatro.fanxing.allinone.adapter.hostapp.HostAppAdapter;
import com.zaltatro.fanxing.allinone.browser.BrowserCallback;
import com.zaltatro.fanxing.allinone.common.base.BaseHost;
import com.zaltatro.fanxing.allinone.common.browser.h5.wrapper.FAWebView;
import com.zaltatro.fanxing.allinone.common.network.http.BusinessDispatcher;
import com.zaltatro.fanxing.allinone.common.storage.DefaultStorageHelper;
import com.zaltatro.fanxing.allinone.provider.account.AccountProvider;
import com.zaltatro.fanxing.allinone.provider.bossteam.BossTeamCreateProvider;
import com.zaltatro.fanxing.allinone.provider.component.FARedLoadingPrtUIHandlerProvider;
import com.zaltatro.fanxing.allinone.provider.emoticon.EmoticonAdapterImpl;
import com.zaltatro.fanxing.allinone.provider.launcher.FragmentActivityLauncher;
import com.zaltatro.fanxing.allinone.provider.media.MediaProvider;
import com.zaltatro.fanxing.allinone.provider.player.FxPlayerClient;
import com.zaltatro.fanxing.allinone.provider.liveroom.LiveRoomUiProvider;
import com.zaltatro.fanxing.allinone.provider.share.ShareProvider;
import com.zaltatro.fanxing.allinone.provider.toast.ToastProvider;
import com.zaltatro.fanxing.allinone.provider.webjump.WebJumpProvider;
import com.zaltatro.fanxing.allinone.watch.browser.helper.ShareHelper;
import com.zaltatro.fanxing.allinone.watch.cloudlist.CloudListProvider;
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatController;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.IFKillDragonGameType;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.KillDragonGameType;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.LibGDXStage;
import com.zaltatro.fanxing.allinone.watch.killdragon.agent.KillDragonAgent;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.EmoticonHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.player.BasePlayerHost;
import com.zaltatro.fanxing.core.modul.user.helper.PermissionManager;
import com.zaltatro.fanxing.liveapi.LiveApiLocator;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.modul.dynamics.DynamicsDelegate;
import com.zaltatro.fanxing.modul.dynamics.delegate.DynamicsMoreMenu;
import com.zaltatro.fanxing.modul.information.ui.InformationFragment;
import com.zaltatro.fanxing.shortvideo.player.core.ShortVideoPlayerChecker;
import com.zaltatro.fanxing.util.FAStoragePathUtil;

import rx.Subscription;

public class FAAppProvider {

    public static final int FANXING = 0;
    public static final int KUGOU = 1;

    /**
     * Creates a new AppFactory on every call; since the factory carries no state, two instances
     * give the same answers and reach the same singletons and delegate.
     */
    public static AppFactory getFactory() {
        return new AppFactory();
    }

    /**
     * Implements AdapterProviderApi. Methods that return new objects hand each caller a private
     * instance, so nothing set on one adapter is seen through another call; methods backed by
     * getInstance() or the delegate hand every caller the same shared object.
     */
    public static class AppFactory implements com.zaltatro.fanxing.allinone.adapter.AdapterProvider.AdapterProviderApi {
        @Override
        public com.zaltatro.fanxing.allinone.adapter.network.NetworkClient createNetworkClient(Context context, BusinessDispatcher businessDispatcher, boolean logLevel, boolean disableDns) {
            // A new client per call; the context, dispatcher and both flags pass through
            // unchanged, so what the log and DNS flags do is decided by the client, not by this
            // factory.
            return new com.zaltatro.fanxing.allinone.provider.network.NetworkClientImpl(context, businessDispatcher, logLevel, disableDns);
        }

        @Override
        public AppHostAdapter getAppHostAdapter() {
            // Forwards to getMainPageNavigator(), so a subclass that overrides that method also
            // changes what this one returns.
            return getMainPageNavigator();
        }

        @Override
        public com.zaltatro.fanxing.allinone.adapter.host.MainPageNavigator getMainPageNavigator() {
            // The holder is read on each call rather than cached, so the navigator returned
            // follows whichever delegate the holder has at that moment; getAppHostAdapter()
            // depends on this method too.
            return LiveDelegateHolder.getDelegate().getApplicationProvider();
        }

        @Override
        public ModuleAdapter getModuleAdapter() {
            return new com.zaltatro.fanxing.allinone.provider.module.ModuleAdapterImpl();
        }

        @Override
        public com.zaltatro.fanxing.allinone.adapter.service.ServiceAdapter getServiceAdapter() {
            return new com.zaltatro.fanxing.allinone.provider.service.ServiceAdapterImpl();
        }

        /**
         * Not marked as an override, so this method only exists on AppFactory and its subclasses;
         * it builds a recharge provider bound to the given activity and view callback on every
         * call.
         */
        public com.zaltatro.fanxing.allinone.adapter.recharge.RechargeAdapter createPlaybackHelper(Activity activity, com.zaltatro.fanxing.allinone.adapter.recharge.RechargeAdapter.RechargeCallback viewCallback) {
            return new com.zaltatro.fanxing.allinone.provider.recharge.RechargeProvider(activity, viewCallback);
        }

        @Override
        public com.zaltatro.fanxing.allinone.adapter.basic.BasicAdapter getBasicAdapter() {
            return new com.zaltatro.fanxing.allinone.provider.basic.BasicAdapterImpl();
        }

        @Override
        public com.zaltatro.fanxing.allinone.adapter.module.SessionHelper createSessionHelper(Context context) {
            // The context is handed to the session helper, which is built fresh each time, so
            // callers that need one shared session helper must keep the returned object.
            return new com.zaltatro.fanxing.allinone.provider.module.SessionHelperImpl(context);
        }

        @Override
        public PromptProvider createPromptProvider(Context context) {
            return new com.zaltatro.fanxing.allinone.provider.module.PromptProviderImpl(context);
        }

        @Override
        public WebViewBridge createBrowserCallback(BrowserCallback callback, FAWebView webview) {
            // Pairs the browser callback with its web view; createBitmapJsonCallback() builds a
            // separate object from the same two arguments, so one page can end up with two objects
            // over the same web view.
            return new com.zaltatro.fanxing.allinone.provider.browser.WebViewBridgeImpl(callback, webview);
        }

        @Override
        public PermissionChecker2 getPermissionChecker() {
            // A new stateless checker per call; the context passed to checkPermission() plays no
            // part in the result.
            return new PermissionChecker2() {
                @Override
                public boolean checkPermission(Context context) {
                    // checks against the application context, not the given one
                    return com.zaltatro.fanxing.allinone.common.browser.BrowserPermissionUtil.hasPermission(AppEnv.getContext());
                }
            };
        }

        @Override
        public StatisticsAdapter getStatisticsAdapter() {
            // The statistics adapter is a new WebJumpProvider per call, so any counters or state
            // it keeps start empty for each caller.
            return new WebJumpProvider();
        }

        @Override
        public IFAKrcProtocol getKrcProtocol() {
            return new com.zaltatro.fanxing.allinone.provider.network.KrcProtocolImpl();
        }

        @Override
        public com.zaltatro.fanxing.allinone.adapter.registry.ObjectRegistry getObjectRegistry() {
            return new com.zaltatro.fanxing.allinone.provider.registry.ObjectRegistryImpl();
        }

        @Override
        public DisplayProvider getDisplayProvider() {
            return new com.zaltatro.fanxing.allinone.provider.media.DisplayProviderImpl();
        }

        @Override
        public HostAppAdapter getHostAppAdapter() {
            // Like getMainPageNavigator(), this reads the delegate at call time; the host app
            // adapter is the delegate's user provider.
            return LiveDelegateHolder.getDelegate().getUserProvider();
        }

        @Override
        public DownloadManager2 getDownloadManager() {
            return new com.zaltatro.fanxing.allinone.provider.download.DownloadProvider();
        }

        @Override
        public ThreadPoolAdapter getThreadPool() {
            // Unlike most adapters here, the thread pool comes from getInstance(), so all callers
            // submit work to the object that method returns rather than to a pool of their own.
            return com.zaltatro.fanxing.allinone.provider.thread.ThreadPoolProvider.getInstance();
        }

        @Override
        public ToastAdapter getToast() {
            return new ToastProvider();
        }

        /**
         * No subscription object is ever produced: the method always returns null, so callers must
         * not expect to unsubscribe anything.
         */
        @Override
        public Subscription createSubscription(Activity activity, ViewGroup container, com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaPlayerContract.Callback delegate) {
            // With a null delegate nothing is signalled; otherwise onPlayerReady() fires
            // synchronously, before this method returns, with a new default player each time.
            if (delegate != null) {
                delegate.onPlayerReady(new com.zaltatro.fanxing.allinone.watch.liveroominone.media.DefaultMediaPlayer());
            }
            return null;
        }

        @Override
        public LoadingViewContract createLoadingView(Context context) {
            // The loading view is built against the given context, so it should be an activity or
            // view context when the view is shown in a window.
            return new FARedLoadingPrtUIHandlerProvider(context);
        }

        @Override
        public EmoticonAdapter getEmoticonAdapter() {
            return new EmoticonAdapterImpl();
        }

        @Override
        public FollowAdapter getFollowAdapter() {
            return new com.zaltatro.fanxing.allinone.provider.follow.FollowProvider();
        }

        @Override
        public PageLoadAdapter getPageLoadProvider() {
            return new com.zaltatro.fanxing.allinone.provider.network.PageLoadProvider();
        }

        @Override
        public Class<? extends Fragment> getFragmentClassOne() {
            // The fragment class comes from the short video API found through LiveApiLocator at
            // call time, so it follows whichever API that locator returns.
            return LiveApiLocator.getShortVideoApi().getSvTabFragmentClass();
        }

        @Override
        public Class<? extends Fragment> getFragmentClassTwo() {
            return InformationFragment.class;
        }

        @Override
        public Bundle buildBundle(long kugouStarId, long userId, int subPageType, String starJumpSource, String source, boolean flag) {
            // All six arguments go straight to InformationFragment.createArguments(), so the
            // bundle matches the class returned by getFragmentClassTwo(); both must change
            // together.
            return InformationFragment.createArguments(kugouStarId, userId, subPageType, starJumpSource, source, flag);
        }

        @Override
        public EmoticonHelper getEmoticonProvider2() {
            // Read from the delegate at call time, like the other delegate-backed methods.
            return LiveDelegateHolder.getDelegate().getEmoticonProvider();
        }

        @Override
        public GiftFilter getGiftFilter() {
            return new com.zaltatro.fanxing.allinone.provider.gift.GiftFilterImpl();
        }

        @Override
        public DownloadHelper getDownloadHelper() {
            // Download helper work is done by a new MvCacheDownloader per call.
            return new MvCacheDownloader();
        }

        @Override
        public ShareLauncher getShareLauncher() {
            return new ShareProvider();
        }

        @Override
        public RoomUiProvider getRoomUi() {
            // Returns the LiveRoomUiProvider singleton, so room UI state is shared by every
            // caller.
            return LiveRoomUiProvider.getInstance();
        }

        @Override
        public IFABossTeamCreate getBossTeamCreate() {
            return new BossTeamCreateProvider();
        }

        @Override
        public CloudListAdapter getCloudListAdapter() {
            return new CloudListProvider();
        }

        public com.zaltatro.fanxing.allinone.adapter.resource.ResourcesIdProvider getResourceIdProvider() {
            // Not marked as an override; the resource id provider is read from the delegate on
            // each call.
            return LiveDelegateHolder.getDelegate().getResourcesIdProvider();
        }

        @Override
        public MediaAdapter getMediaAdapter() {
            return new MediaProvider();
        }

        @Override
        public ModuleProvider getModuleProvider() {
            // The module provider is the delegate's component factory, read at call time.
            return LiveDelegateHolder.getDelegate().getComponentFactory();
        }

        @Override
        public DiyPartProcessor getDiyPartProcessor() {
            return new com.zaltatro.fanxing.allinone.provider.gift.DiyPartProcessorImpl();
        }

        @Override
        public AppInfoAdapter getAppInfoAdapter() {
            // A new anonymous adapter per call; both strings are computed on each get call, not
            // stored when the adapter is made.
            return (new AppInfoAdapter() {
                @Override
                public String getPrimaryText() {
                    // Primary text is the storage path reported by FAStoragePathUtil at the time
                    // of the call.
                    return FAStoragePathUtil.getStoragePath();
                }

                @Override
                public String getSecondaryText() {
                    // Appends ".fileprovider" to the package name, which gives the usual form of a
                    // FileProvider authority; for a package "a.b" the result is
                    // "a.b.fileprovider".
                    return com.zaltatro.fanxing.allinone.base.process.core.ProcessUtil.getPackageName()+".fileprovider";
                }
            });
        }

        @Override
        public com.zaltatro.fanxing.allinone.adapter.account.AccountAdapter getAccountProvider() {
            return new AccountProvider();
        }

        @Override
        public IFxPlayer createPlayer(Context context) {
            // The given context is not passed on; a new FxPlayerClient is created on every call.
            return new FxPlayerClient();
        }

        @Override
        public BasePlayerHost createPlayerHost(Activity activity, MediaContext context) {
            // Forwards the activity and media context to the delegate, which decides what player
            // host to build.
            return LiveDelegateHolder.getDelegate().getShortVideoListDelegate(activity,context);
        }

        @Override
        public com.zaltatro.fanxing.allinone.adapter.view.ViewHelper createViewHelper(Context context) {
            return new com.zaltatro.fanxing.allinone.provider.view.ViewHelperImpl(context);
        }

        @Override
        public StringPairChecker getStringPairChecker() {
            // When AppEnv.isKuwo() is true the caller gets null, so any caller must check for null
            // before use; otherwise each call builds a new ShortVideoPlayerChecker.
            if (AppEnv.isKuwo()) {
                return null;
            }
            return new ShortVideoPlayerChecker();
        }

        @Override
        public com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics.api.DynamicsHelper createDynamicsHelper(BaseHost host, Fragment fragment) {
            // Binds a new StarInfoDialogDelegate to the given host and fragment, so it should not
            // outlive that fragment.
            return new StarInfoDialogDelegate(host, fragment);
        }

        @Override
        public com.zaltatro.fanxing.modul.dynamics.DynamicsOperator getDynamicsOperator2() {
            return LiveDelegateHolder.getDelegate().getDynamicsOperator();
        }

        @Override
        public DynamicsDelegate createDynamicsDelegate(Activity activity) {
            // A new more-menu delegate per call, tied to the given activity.
            return new DynamicsMoreMenu(activity);
        }

        @Override
        public PermissionAdapter getUserHelper() {
            // The user helper is a new PermissionManager each time.
            return new PermissionManager();
        }

        @Override
        public ActivityLauncher getActivityLauncher() {
            return new FragmentActivityLauncher();
        }

        @Override
        public com.zaltatro.fanxing.allinone.adapter.navigation.Navigator getNavigator() {
            // The app's pages are activities of their own: the closed page's finish() already went
            // back, and no host stack is left to pop.
            return new com.zaltatro.fanxing.allinone.adapter.navigation.Navigator() {
                @Override
                public void back() {
                }
            };
        }

        @Override
        public StatsListener createStatsListener(StatsListener.StatsCallback callback) {
            // Wraps the given callback in a new stats listener per call.
            return new com.zaltatro.fanxing.allinone.watch.stats.core.StatsListenerImpl(callback);
        }

        @Override
        public IFKillDragonGameType createKillDragonGame(LibGDXStage stage) {
            // Each game object wraps the stage it is given; the stage is not shared between calls
            // unless the caller passes the same one.
            return new KillDragonGameType(stage);
        }

        @Override
        public com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom.LiveRoomAgent getLiveRoomAgent() {
            // The live room agent is a new KillDragonAgent on every call.
            return new KillDragonAgent();
        }

        @Override
        public com.zaltatro.fanxing.allinone.common.storage.StorageHelper getStorage() {
            return new DefaultStorageHelper();
        }

        @Override
        public BitmapJsonCallback createBitmapJsonCallback(BrowserCallback callback, FAWebView webview) {
            // ShareHelper receives the same callback and web view that createBrowserCallback()
            // takes.
            return new ShareHelper(callback, webview);
        }

        @Override
        public FloatingManager getFloatingManager() {
            // Floating state is shared through the FloatController singleton.
            return FloatController.getInstance();
        }

        @Override
        public com.zaltatro.fanxing.allinone.adapter.network.NetworkInterceptor getNetworkInterceptor() {
            // No network interceptor is supplied; callers get null and must handle it.
            return null;
        }

        @Override
        public boolean isFeatureEnabled() {
            // The feature flag is fixed at false, whatever the runtime state.
            return false;
        }

        @Override
        public StateProvider getStateProvider() {
            // Null, like the other unsupplied services; callers must check before use.
            return null;
        }

        @Override
        public FlagChecker getFlagChecker() {
            return null;
        }

        @Override
        public com.zaltatro.fanxing.allinone.adapter.task.LiveTaskProvider getLiveTaskProvider() {
            return null;
        }

        @Override
        public com.zaltatro.fanxing.allinone.adapter.stats.Releasable getReleasable() {
            return null;
        }
    

        @Override
        public com.zaltatro.fanxing.allinone.adapter.player.PlayerAdapter getPlayerAdapter() {
            // A new player on each call, bound to the application.
            return new com.zaltatro.fanxing.core.player.ProxyPlayer(AppEnv.getContext());
        }

        // Services that the app does not supply.

        @Override
        public com.zaltatro.fanxing.allinone.adapter.media.MediaHelper getMediaHelper() {
            return null;
        }

        @Override
        public com.zaltatro.fanxing.allinone.adapter.network.NetworkHelper getNetworkHelper() {
            return null;
        }

        @Override
        public com.zaltatro.fanxing.allinone.adapter.session.SessionStore getSessionStore() {
            return null;
        }

        @Override
        public com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomHelper getLiveRoomHelper() {
            return null;
        }

        @Override
        public com.zaltatro.fanxing.allinone.adapter.layout.LayoutAdapter getLayoutAdapter() {
            return null;
        }

        @Override
        public com.zaltatro.fanxing.allinone.adapter.module.PageLauncher getLauncher() {
            return null;
        }

        @Override
        public com.zaltatro.fanxing.allinone.adapter.network.NetworkAdapter createNetworkAdapter(android.content.Context context, com.zaltatro.fanxing.allinone.common.network.http.RequestParams params, boolean preSend, boolean useShowLoading) {
            // All four arguments are ignored and null is returned, so no request is built or sent
            // here.
            return null;
        }

        @Override
        public com.zaltatro.fanxing.allinone.adapter.resource.ResourceSource createResourceSource(android.content.Context context) {
            return null;
        }

        @Override
        public com.zaltatro.fanxing.allinone.adapter.resource.ResourceCache createResourceCache(android.content.Context context) {
            return null;
        }

        @Override
        public com.zaltatro.fanxing.allinone.adapter.image.ImageCache createImageCache(android.content.Context context) {
            return null;
        }

        @Override
        public com.zaltatro.fanxing.allinone.adapter.custom.CustomAdapter getCustomAdapter() {
            return null;
        }


        @Override
        public com.zaltatro.fanxing.allinone.adapter.component.ActivityComponent createCustomAdapter(android.app.Activity context, com.zaltatro.fanxing.allinone.adapter.component.ActivityComponent.Callback callback) {
            return null;
        }

        @Override
        public com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics.delegate.DynamicsDelegate createDynamics(com.zaltatro.fanxing.allinone.common.base.BaseHost host, android.support.v4.app.Fragment fragment) {
            return null;
        }

        @Override
        public com.zaltatro.fanxing.modul.dynamics.DynamicsPanel createDynamicsPanel(android.app.Activity activity) {
            return null;
        }

        @Override
        public com.zaltatro.fanxing.allinone.adapter.databridge.DataBridge getDataBridge() {
            return null;
        }

        @Override
        public com.zaltatro.fanxing.allinone.adapter.bridge.BridgeAdapter getBridgeAdapter() {
            return null;
        }

        @Override
        public com.zaltatro.fanxing.allinone.adapter.badge.BadgeAdapter getBadgeAdapter() {
            return null;
        }

        @Override
        public com.zaltatro.fanxing.allinone.adapter.roommore.RoomMoreAdapter getRoomMoreAdapter() {
            return null;
        }

        @Override
        public com.zaltatro.fanxing.modul.dynamics.DynamicsHelper getDynamicsHelper() {
            return null;
        }
    }
}
