/*
 * Holds the process-wide AdapterApi that the live module asks for host services, which
 * AdapterBaseFactory makes lazily on the first getProvider call. It also offers static checks of
 * the build: the package name, the factory's host type number, the app type from AppEnv and flags
 * from AdapterConfig. AdapterApi lists what an implementation must hand out: shared helpers
 * through getters, and per-page objects through create methods that take a Context or Activity.
 */
package com.zaltatro.fanxing.allinone.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.adapter.custom.CustomAdapter;
import com.zaltatro.fanxing.allinone.adapter.player.IFxPlayer;
import com.zaltatro.fanxing.allinone.adapter.download.DownloadHelper;
import com.zaltatro.fanxing.allinone.adapter.download.DownloadManager2;
import com.zaltatro.fanxing.allinone.adapter.emoticon.EmoticonAdapter;
import com.zaltatro.fanxing.allinone.adapter.feature.FlagChecker;
import com.zaltatro.fanxing.allinone.adapter.follow.FollowAdapter;
import com.zaltatro.fanxing.allinone.adapter.hostapp.HostAppAdapter;
import com.zaltatro.fanxing.allinone.adapter.image.ImageCache;
import com.zaltatro.fanxing.allinone.adapter.layout.LayoutAdapter;
import com.zaltatro.fanxing.allinone.adapter.media.MediaAdapter;
import com.zaltatro.fanxing.allinone.adapter.media.MediaHelper;
import com.zaltatro.fanxing.allinone.adapter.navigation.ActivityLauncher;
import com.zaltatro.fanxing.allinone.adapter.navigation.Navigator;
import com.zaltatro.fanxing.allinone.adapter.host.AppHostAdapter;
import com.zaltatro.fanxing.allinone.adapter.host.LoadingViewContract;
import com.zaltatro.fanxing.allinone.adapter.module.PageLauncher;
import com.zaltatro.fanxing.allinone.adapter.host.StringPairChecker;
import com.zaltatro.fanxing.allinone.adapter.network.NetworkAdapter;
import com.zaltatro.fanxing.allinone.adapter.network.NetworkHelper;
import com.zaltatro.fanxing.allinone.adapter.registry.ObjectRegistry;
import com.zaltatro.fanxing.allinone.adapter.module.ModuleAdapter;
import com.zaltatro.fanxing.allinone.adapter.resource.ResourceCache;
import com.zaltatro.fanxing.allinone.adapter.resource.ResourceSource;
import com.zaltatro.fanxing.allinone.adapter.roomui.RoomUiProvider;
import com.zaltatro.fanxing.allinone.adapter.session.SessionStore;
import com.zaltatro.fanxing.allinone.adapter.host.StateProvider;
import com.zaltatro.fanxing.allinone.adapter.threadpool.ThreadPoolAdapter;
import com.zaltatro.fanxing.allinone.adapter.toast.ToastAdapter;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.network.http.RequestParams;
import com.zaltatro.fanxing.allinone.provider.AdapterBaseFactory;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaPlayerContract;
import com.zaltatro.fanxing.allinone.watch.player.BasePlayerHost;

import rx.Subscription;

public class AdapterBase {


    /**
     * Volatile, so a thread that sees it non-null under the double-checked locking in getProvider
     * also sees the fully built provider.
     */
    private static volatile AdapterApi provider;

    /**
     * The fast path reads without locking. The lock on AdapterBase.class, which
     * AdapterProvider.getInstance also takes, lets only one thread call the factory. If the
     * factory returns null, the field stays null and each later call locks and asks the factory
     * again.
     */
    public static AdapterApi getProvider() {
        if (provider != null) {
            return provider;
        }
        synchronized (AdapterBase.class) {
            if (provider == null) {
                provider = AdapterBaseFactory.create();
            }
        }
        return provider;
    }


    /**
     * True only when the configured package name equals this exact string; a null package name
     * gives false, because equals is called on the literal.
     */
    public static boolean isSpecialApp() {
        return "com.zaltatro.fanxing.kucy".equals(AppConfig.getPackageName());
    }

    /**
     * Compares the factory's host type with 1; isAppTypeZero compares it with 0, so both are false
     * for any other value.
     */
    public static boolean isAppTypeOne() {
        return AdapterBaseFactory.getHostType() == 1;
    }

    /**
     * kuwo则为true
     */
    public static boolean isPluginEnabled() {
        // AppEnv maps its fixed type name to FANXING, so in the build shown this returns false.
        return AppEnv.isKuwo();
    }

    public static boolean isHostApp() {
        return AdapterConfig.isHostApp();
    }

    public static boolean isLiteMode() {
        return AdapterConfig.isLiteMode();
    }

    /** Whether rooms are entered with the default refer (0) instead of the page's own. */
    public static boolean useDefaultRefer() {
        return AdapterConfig.isReferDisabled();
    }

    public static boolean isAppTypeZero() {
        return AdapterBaseFactory.getHostType() == 0;
    }

    /**
     * Implemented by the object the factory makes; getters hand out shared helpers, while create
     * methods take the page's Context or Activity.
     */
    public interface AdapterApi {

        ObjectRegistry getObjectRegistry();

        /** The monitor of the playing stream's state, one for the app. */
        default StreamStateMonitor getStreamStateMonitor() {
            return StreamStateMonitor.INSTANCE;
        }

        MediaHelper getMediaHelper();

        NetworkHelper getNetworkHelper();

        ThreadPoolAdapter getThreadPool();

        ToastAdapter getToast();

        RoomUiProvider getRoomUi();

        SessionStore getSessionStore();

        EmoticonAdapter getEmoticonAdapter();

        FollowAdapter getFollowAdapter();

        DownloadManager2 getDownloadManager();

        DownloadHelper getDownloadHelper();

        StringPairChecker getStringPairChecker();

        boolean isFeatureEnabled();

        LiveRoomHelper getLiveRoomHelper();

        ActivityLauncher getActivityLauncher();

        Navigator getNavigator();

        StateProvider getStateProvider();

        FlagChecker getFlagChecker();

        LayoutAdapter getLayoutAdapter();

        PageLauncher getLauncher();

        /**
         * The preSend and useShowLoading values go to the implementation as given, along with the
         * request params and the context.
         */
        NetworkAdapter createNetworkAdapter(Context context, RequestParams params, boolean preSend, boolean useShowLoading);

        ResourceSource createResourceSource(Context context);

        BasePlayerHost createPlayerHost(Activity host, MediaContext context);

        /** A video player of its own for the page of this context. */
        IFxPlayer createPlayer(Context context);

        /**
         * The caller owns the returned rx Subscription and may unsubscribe it; the listener
         * receives the player's callbacks.
         */
        Subscription createSubscription(Activity host, ViewGroup container, MediaPlayerContract.Callback listener);

        ResourceCache createResourceCache(Context context);

        LoadingViewContract createLoadingView(Context context);

        ImageCache createImageCache(Context context);


        /**
         * These last five getters hand out adapters grouped by area; AdapterProvider's
         * AdapterProviderApi extends this interface with more.
         */
        AppHostAdapter getAppHostAdapter();

        ModuleAdapter getModuleAdapter();

        CustomAdapter getCustomAdapter();

        MediaAdapter getMediaAdapter();

        HostAppAdapter getHostAppAdapter();

    }

}
