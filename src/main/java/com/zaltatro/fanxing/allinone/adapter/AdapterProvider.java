package com.zaltatro.fanxing.allinone.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.adapter.appinfo.AppInfoAdapter;
import com.zaltatro.fanxing.allinone.adapter.badge.BadgeAdapter;
import com.zaltatro.fanxing.allinone.adapter.bossteam.create.IFABossTeamCreate;
import com.zaltatro.fanxing.allinone.adapter.bridge.BridgeAdapter;
import com.zaltatro.fanxing.allinone.adapter.component.ActivityComponent;
import com.zaltatro.fanxing.allinone.adapter.databridge.DataBridge;
import com.zaltatro.fanxing.allinone.adapter.gift.DiyPartProcessor;
import com.zaltatro.fanxing.allinone.adapter.gift.GiftFilter;
import com.zaltatro.fanxing.allinone.adapter.host.FloatingManager;
import com.zaltatro.fanxing.allinone.adapter.host.MainPageNavigator;
import com.zaltatro.fanxing.allinone.adapter.host.ModuleProvider;
import com.zaltatro.fanxing.allinone.adapter.network.IFAKrcProtocol;
import com.zaltatro.fanxing.allinone.adapter.player.PlayerAdapter;
import com.zaltatro.fanxing.allinone.adapter.roommore.RoomMoreAdapter;
import com.zaltatro.fanxing.allinone.adapter.share.ShareLauncher;
import com.zaltatro.fanxing.allinone.adapter.statistics.StatisticsAdapter;
import com.zaltatro.fanxing.allinone.adapter.stats.Releasable;
import com.zaltatro.fanxing.allinone.adapter.stats.StatsListener;
import com.zaltatro.fanxing.allinone.adapter.taskcenter.TaskCenterAdapter;
import com.zaltatro.fanxing.allinone.adapter.web.BitmapJsonCallback;
import com.zaltatro.fanxing.allinone.adapter.web.PermissionChecker2;
import com.zaltatro.fanxing.allinone.adapter.web.WebViewCallback;
import com.zaltatro.fanxing.allinone.browser.BrowserCallback;
import com.zaltatro.fanxing.allinone.common.base.BaseHost;
import com.zaltatro.fanxing.allinone.common.browser.h5.wrapper.FAWebView;
import com.zaltatro.fanxing.allinone.common.storage.StorageHelper;
import com.zaltatro.fanxing.allinone.provider.AdapterProviderFactory;
import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom.LiveRoomAgent;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.IFKillDragonGameType;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.LibGDXStage;
import com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics.delegate.DynamicsDelegate;
import com.zaltatro.fanxing.modul.dynamics.DynamicsConfig;
import com.zaltatro.fanxing.modul.dynamics.DynamicsHelper;
import com.zaltatro.fanxing.modul.dynamics.DynamicTipHelper;
import com.zaltatro.fanxing.modul.dynamics.DynamicsMerger;
import com.zaltatro.fanxing.modul.dynamics.DynamicsPanel;

/**
 * Extends AdapterBase to reuse its host checks. Its instance is separate from the one
 * AdapterBase.getProvider returns.
 */
public class AdapterProvider extends AdapterBase {


    /**
     * volatile for the same double-checked locking as AdapterBase.provider.
     */
    private static volatile AdapterProviderApi instance;

    public static AdapterProviderApi getInstance() {
        if (instance != null) {
            return instance;
        }
        // Deliberately the AdapterBase.class lock, shared with getProvider, so the two factories
        // never run at the same time.
        synchronized (AdapterBase.class) {
            if (instance == null) {
                // Built once as long as the factory returns non-null. A null result is retried on
                // the next call.
                instance = AdapterProviderFactory.create();
            }
        }
        return instance;
    }

    /** Whether the host's adapters can be had (the factory gives one). */
    public static boolean isReady() {
        return getInstance() != null;
    }

    /** Whether the host can open the new contract (signing) pages: true once its adapters can be had. */
    public static boolean isNewContractSupported() {
        return isReady();
    }

    /** Whether the host can't order the gift panel by recommendation: it hands out no adapters. */
    public static boolean isRecommendGiftUnsupported() {
        return !isReady();
    }

    /** Whether a party room's host checks the real name in the app (a partner app asks for the app's auth page): the main app does. */
    public static boolean supportsHostRealName() {
        return isMainApp();
    }

    /** Whether the live module runs in the main app, not in a partner app that embeds it. */
    public static boolean isMainApp() {
        return AppEnv.isFanxing();
    }

    /** Whether the host can share (it hands out a share launcher). */
    public static boolean isShareEnabled() {
        return isReady() && getInstance().getShareLauncher() != null;
    }

    /** Whether the host runs the floating live window itself (it hands out a floating manager). */
    public static boolean isHostFloatingEnabled() {
        return isReady() && getInstance().getFloatingManager() != null;
    }

    // The room's chat asks these about the host: the main app shows the full room (its right
    // panel, icon container and queue bar, the new rich-level icons); a partner app that embeds the
    // live module runs the simple, restricted room.
    public static boolean isEnabled() {
        return isReady();
    }

    public static boolean isFanxingApp() {
        return isMainApp();
    }

    public static boolean useNewRichLevelIcon() {
        return isMainApp();
    }

    public static boolean hasRightPanel() {
        return isMainApp();
    }

    public static boolean isContainerShown() {
        return isMainApp();
    }

    public static boolean isQueueBarShown() {
        return isMainApp();
    }

    public static boolean isSimpleMode() {
        return !isMainApp();
    }

    public static boolean isRestrictedMode() {
        return !isMainApp();
    }

    /** Whether a limited room's jump may open the music app: nothing in the tree gives it a meaning, so it keeps the code's default (off). */
    public static boolean isHostAppEnabled() {
        return false;
    }


    /** Whether the debug tools are on for the app. */
    public interface DebugChecker {
        boolean isDebugEnabled(Context context);
    }

    /**
     * Extends AdapterApi, so the object from getInstance also serves every base service.
     */
    public interface AdapterProviderApi extends AdapterApi {

        Bundle buildBundle(long requireId, long otherId, int specialRoomType, String specialTitle, String roomType, boolean addRoomType);

        WebViewCallback createBrowserCallback(BrowserCallback browserCallback, FAWebView webView);

        MainPageNavigator getMainPageNavigator();

        StatsListener createStatsListener(StatsListener.StatsCallback params);

        ActivityComponent createCustomAdapter(Activity context, ActivityComponent.Callback callback);

        IFKillDragonGameType createKillDragonGame(LibGDXStage stage);

        DynamicsDelegate createDynamics(BaseHost host, Fragment fragment);

        DynamicsPanel createDynamicsPanel(Activity activity);


        BitmapJsonCallback createBitmapJsonCallback(BrowserCallback callback, FAWebView webView);

        DataBridge getDataBridge();

        PermissionChecker2 getPermissionChecker();

        StatisticsAdapter getStatisticsAdapter();

        IFAKrcProtocol getKrcProtocol();

        /**
         * AdapterFacade reads this once, when it is first built. A null here makes every facade
         * getter return null.
         */
        ModuleProvider getModuleProvider();

        /** The task center's adapter, which the module provider supplies. */
        default TaskCenterAdapter getTaskCenterAdapter() {
            ModuleProvider provider = getModuleProvider();
            return provider == null ? null : provider.getTaskCenterAdapter();
        }

        /** The arguments of a star's information page, as buildBundle makes them. */
        default Bundle createStarArgs(long requireId, long otherId, int specialRoomType, String specialTitle, String roomType, boolean addRoomType) {
            return buildBundle(requireId, otherId, specialRoomType, specialTitle, roomType, addRoomType);
        }

        /** Tells whether the host runs as a debug build, which shows the debug tools. */
        default DebugChecker getDebugChecker() {
            return new DebugChecker() {
                @Override
                public boolean isDebugEnabled(Context context) {
                    return context != null
                            && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                }
            };
        }

        /** Reports a dynamic (the more menu's tip-off). */
        default DynamicTipHelper getDynamicTipHelper() {
            return new DynamicTipHelper();
        }

        /** The host's floating live window manager; null for a host without one. */
        default FloatingManager getFloatingManager() {
            return null;
        }

        /** Lays the status bar over a page whose top view was padded for it (fitStatusBar). */
        default StatusBarAdapter getStatusBarAdapter() {
            return new StatusBarAdapter();
        }

        /** The host's pictures for the pages' states (no network...). */
        default ImageAdapter getImageAdapter() {
            return new ImageAdapter();
        }

        default IFKillDragonGameType getKillDragonGameType(LibGDXStage stage) {
            return createKillDragonGame(stage);
        }

        /** The short video tab's fragment, the first of the information page's fragments. */
        default Class<? extends Fragment> getShortVideoFragmentClass() {
            return getFragmentClassOne();
        }

        /** The song tab's fragment: the page that createStarArgs builds the arguments for. */
        default Class<? extends Fragment> getSongFragmentClass() {
            return getFragmentClassTwo();
        }

        /** Makes the mini programs' mic adapters: the module provider does. */
        default ModuleProvider getMicAdapterFactory() {
            return getModuleProvider();
        }

        /** The host's short-video part (told of deleted videos); a host without one keeps NONE. */
        default com.zaltatro.fanxing.allinone.adapter.video.ShortVideoHelper getShortVideoHelper() {
            return com.zaltatro.fanxing.allinone.adapter.video.ShortVideoHelper.NONE;
        }

        BridgeAdapter getBridgeAdapter();

        Class<? extends Fragment> getFragmentClassOne();

        Class<? extends Fragment> getFragmentClassTwo();

        GiftFilter getGiftFilter();

        BadgeAdapter getBadgeAdapter();

        RoomMoreAdapter getRoomMoreAdapter();

        IFABossTeamCreate getBossTeamCreate();

        ShareLauncher getShareLauncher();

        PlayerAdapter getPlayerAdapter();

        DiyPartProcessor getDiyPartProcessor();

        DynamicsHelper getDynamicsHelper();

        /** How the dynamics feed pages lay out in this host. */
        default DynamicsConfig getDynamicsConfig() {
            return new DynamicsConfig();
        }

        /** The dynamics kept on the device that the feeds merge into their first page. */
        default DynamicsMerger getDynamicsMerger() {
            return DynamicsMerger.getInstance();
        }

        AppInfoAdapter getAppInfoAdapter();

        Releasable getReleasable();

        LiveRoomAgent getLiveRoomAgent();

        StorageHelper getStorage();

        com.zaltatro.fanxing.allinone.adapter.network.NetworkClient createNetworkClient(android.content.Context context, com.zaltatro.fanxing.allinone.common.network.http.BusinessDispatcher businessDispatcher, boolean logLevel, boolean disableDns);

        com.zaltatro.fanxing.allinone.adapter.service.ServiceAdapter getServiceAdapter();

        com.zaltatro.fanxing.allinone.adapter.basic.BasicAdapter getBasicAdapter();

        com.zaltatro.fanxing.allinone.adapter.module.SessionHelper createSessionHelper(android.content.Context context);

        com.zaltatro.fanxing.allinone.adapter.module.PromptProvider createPromptProvider(android.content.Context context);

        com.zaltatro.fanxing.allinone.adapter.media.DisplayProvider getDisplayProvider();

        com.zaltatro.fanxing.allinone.adapter.pageload.PageLoadAdapter getPageLoadProvider();

        com.zaltatro.fanxing.allinone.watch.liveroom.hepler.EmoticonHelper getEmoticonProvider2();

        com.zaltatro.fanxing.allinone.adapter.cloudlist.CloudListAdapter getCloudListAdapter();

        com.zaltatro.fanxing.allinone.adapter.account.AccountAdapter getAccountProvider();

        com.zaltatro.fanxing.allinone.adapter.view.ViewHelper createViewHelper(android.content.Context context);

        com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics.api.DynamicsHelper createDynamicsHelper(com.zaltatro.fanxing.allinone.common.base.BaseHost host, android.support.v4.app.Fragment fragment);

        com.zaltatro.fanxing.modul.dynamics.DynamicsOperator getDynamicsOperator2();

        com.zaltatro.fanxing.modul.dynamics.DynamicsDelegate createDynamicsDelegate(android.app.Activity activity);

        com.zaltatro.fanxing.allinone.adapter.permission.PermissionAdapter getUserHelper();

        com.zaltatro.fanxing.allinone.adapter.network.NetworkInterceptor getNetworkInterceptor();

        com.zaltatro.fanxing.allinone.adapter.task.LiveTaskProvider getLiveTaskProvider();

    }

}
