/*
 * Acts as the process-wide factory behind the POFactory interface, handing out the ad delegates,
 * views, preloaders and helpers the plugin asks for. The class initializer first tries to load the
 * native turingau library, logging and continuing if that fails. It then builds the single
 * instance, whose constructor sets up ConfigManager, the app-context helpers and the app
 * environment, and runs debug setup when console logging is on. Most getters construct a new
 * implementation object on every call; the preloader, splash-preloader and downloader-config
 * getters instead return what the respective getInstance methods give. getActivityDelegate turns
 * an alias string into the activity delegate for that screen.
 */
package com.qq.e.comm.plugin;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.pi.ACTD;
import com.qq.e.comm.pi.ADPLI;
import com.qq.e.comm.pi.IEGRVADI;
import com.qq.e.comm.pi.LOG;
import com.qq.e.comm.pi.NADI;
import com.qq.e.comm.pi.NEADI;
import com.qq.e.comm.pi.NEADVI;
import com.qq.e.comm.pi.NUADI;
import com.qq.e.comm.pi.POFactory;
import com.qq.e.comm.pi.SOI;
import com.qq.e.comm.pi.SVSD;
import com.qq.e.comm.pi.TADLDI;
import com.qq.e.comm.pi.TGEPI;
import com.qq.e.comm.pi.TGSPPI;
import com.qq.e.comm.pi.TGSPVI;
import com.qq.e.comm.pi.TangramExposureCallback;
import com.qq.e.comm.pi.UBVI;
import com.qq.e.comm.pi.UIADI;
import com.qq.e.comm.pi.UTI;
import com.qq.e.comm.pi.WRI;
import com.qq.e.comm.plugin.banner.UnifiedBannerViewDelegateImpl;
import com.qq.e.comm.plugin.browser.InnerBrowserActivityDelegate;
import com.qq.e.comm.plugin.canvas.CanvasActivityDelegate;
import com.qq.e.comm.plugin.core.AppContextBinder;
import com.qq.e.comm.plugin.core.AppContextInitializer;
import com.qq.e.comm.plugin.core.update.ConfigUpdateHandler;
import com.qq.e.comm.plugin.debug.DebugInitializer;
import com.qq.e.comm.plugin.download.ApkDownloadServiceDelegate;
import com.qq.e.comm.plugin.download.config.tangram.TangramDownloaderConfigImpl;
import com.qq.e.comm.plugin.downloadmanage.DownloadManageActivityDelegate;
import com.qq.e.comm.plugin.intersitial2.UnifiedInterstitialADDelegateImpl;
import com.qq.e.comm.plugin.intersitial2.fullscreen.FullScreenInterstitialActivityDelegate;
import com.qq.e.comm.plugin.nativead.NativeADDelegateImpl;
import com.qq.e.comm.plugin.nativead.NativeExpressADDelegateImpl;
import com.qq.e.comm.plugin.nativead.NativeExpressADViewImpl;
import com.qq.e.comm.plugin.nativeunified.FullScreenDetailActivityDelegate;
import com.qq.e.comm.plugin.nativeunified.NativeUnifiedADManager;
import com.qq.e.comm.plugin.nativeunified.VideoCeilingActivityDelegate;
import com.qq.e.comm.plugin.preload.AdPreloader;
import com.qq.e.comm.plugin.report.WebReporterImpl;
import com.qq.e.comm.plugin.report.config.ReportConfig;
import com.qq.e.comm.plugin.rewardvideo.RewardPageActivityDelegate;
import com.qq.e.comm.plugin.rewardvideo.RewardVideoADDelegateImpl;
import com.qq.e.comm.plugin.rewardvideo.RewardVideoActivityDelegate;
import com.qq.e.comm.plugin.setting.ConfigManager;
import com.qq.e.comm.plugin.tangram.AdTriggerImpl;
import com.qq.e.comm.plugin.tangram.TangramAdLoaderImpl;
import com.qq.e.comm.plugin.tangramsplash.SplashAdViewImpl;
import com.qq.e.comm.plugin.tangramsplash.SplashPreloaderImpl;
import com.qq.e.comm.plugin.tangramsplash.material.SplashMaterialChecker;
import com.qq.e.comm.plugin.tgsplash.SplashOrderImpl;
import com.qq.e.comm.plugin.util.AppEnvironment;
import com.qq.e.comm.plugin.util.ExposureChecker;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.tg.banner2.UnifiedBannerADListener;
import com.qq.e.tg.banner2.UnifiedBannerView;
import com.qq.e.tg.download.interfaces.ITGDC;
import com.qq.e.tg.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.tg.nativ.ADSize;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

public class POFactoryImpl implements POFactory {
    /**
     * Public alias strings naming activity screens; getActivityDelegate matches its alias argument
     * against most of them.
     */
    public static final String FULL_SCREEN_DETAIL = "fullScreenDetail";
    public static final String TANGRAMREWARD_VIDEO = "tangramrewardVideo";
    public static final String TANGRAMRewardPageAD = "tangramRewardPageAd";
    public static final String InnerBrowser = "innerBrowser";
    public static final String InterstitialFullScreen = "interstitialFullScreen";
    public static final String VIDEO_CEILING = "videoCeiling";
    public static final String GDT_CANVAS = "gdtCanvas";
    public static final String DownloadManage = "downloadManage";
    public static final String POPUPAPKDetail = "popupAPKDetail";

    /**
     * Assigned once in the static block below, after the native-library attempt, so getInstance
     * hands back the same object on every call.
     */
    private static final POFactory instance;
    static {
    	/*
    	 * load libturingau
    	 */
        try {
        	// Runs before the instance is built. A failure of any Throwable kind is only logged,
        	// so the factory is still constructed without the library.
        	System.loadLibrary("turingau");
        } catch (Throwable e) {
            GDTLogger.e("load libturingau so error.", e);
        }
        instance = new POFactoryImpl();
    }
    
    public static POFactory getInstance() {
        return instance;
    }

    /**
     * Runs once, from the static initializer. It reads the app context from GDTADManager and calls
     * getApplicationContext on it directly, so GDTADManager must already hold a context when this
     * class is first loaded. ConfigManager is initialized before any of the context-based setup.
     */
    private POFactoryImpl() {
        ConfigManager.getInstance().init();
        Context c = GDTADManager.getInstance().getAppContext();

        // The application context is wrapped and checked so that the two context initializers run
        // only when it is non-null. AppEnvironment below still receives the original context
        // either way.
        WeakReference<Context> wrContext = new WeakReference<Context>(c.getApplicationContext());
        if (wrContext.get() != null) {
            AppContextInitializer.INSTANCE.init(wrContext.get());
            AppContextBinder.INSTANCE.bind(wrContext.get());
        }

        AppEnvironment.init(c);

        // Debug setup runs only when console logging is on. StubVisitorBridge reports false for
        // SDK version codes below 120, so hosts older than that never run it.
        if (StubVisitorBridge.getInstance().isConsoleLogEnabled()) {
            DebugInitializer.init();
        }

    }

    @Override
    public ADPLI getAdPreloader() {
        // Unlike most getters here, this returns whatever AdPreloader.getInstance gives instead of
        // constructing a new object.
        return AdPreloader.getInstance();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.qq.e.comm.pi.POFactory#getNativeADDelegate(android.content.Context, java.lang.String, java.lang.String,
     * com.qq.e.comm.adevent.ADListener)
     */
    @Override
    public NADI getNativeADDelegate(Context context, String appId, String placementId, ADListener listener) {
        // Each native, express, reward-video, banner and interstitial getter builds a new delegate
        // per call from the caller's arguments. Nothing is cached in this factory.
        return new NativeADDelegateImpl(context, appId, placementId, listener);
    }

    @Override
    public NUADI getNativeAdManagerDelegate(Context context, String appId, String placementId, ADListener listener) {
        return new NativeUnifiedADManager(context, appId, placementId, listener);
    }

    @Override
    public NEADI getNativeExpressADDelegate(Context context, ADSize adSize,String appId, String placementId,
            ADListener adListener) {
        return new NativeExpressADDelegateImpl(context, adSize, appId, placementId, adListener);
    }

    @Override
    public NEADVI getNativeExpressADView(NEADI nativeExpressADDelegate, Context context, ViewGroup container,
            ADSize adSize, String appId, String placementId, JSONObject intentParams,
            HashMap<String, JSONObject> extraParams) {
        return new NativeExpressADViewImpl(nativeExpressADDelegate, context, container, adSize, appId, placementId, intentParams, extraParams);
    }

    @Override
    public IEGRVADI gettangramrewardVideoADDelegate(Context context, String appId, String placementId, ADListener listener) {
        return new RewardVideoADDelegateImpl(context, appId, placementId, listener);
    }

    /**
     * Both config overloads forward to ConfigManager; the two-argument form passes a null
     * listener.
     */
    @Override
    public void config(int key, String value, ADListener listener) {
        ConfigManager.getInstance().config(key, value, listener);
    }

    @Override
    public void config(int key, String value) {
        ConfigManager.getInstance().config(key, value, null);
    }

    @Override
    public void onGdtConfigUpdateDone() {
        // Runs the config-update handler before reloading ReportConfig; the failure callback below
        // only logs and reloads nothing.
        GDTLogger.i("onGdtConfigUpdateDone function call");
        ConfigUpdateHandler.onConfigUpdated();
        ReportConfig.INSTANCE.reload();

    }

    @Override
    public void onGdtConfigUpdateFailed() {
        GDTLogger.i("onGdtConfigUpdateFailed function call");
    }

    @Override
    public UBVI getUnifiedBannerViewDelegate(UnifiedBannerView view, Activity activity, String appId, String posId,
            UnifiedBannerADListener listener) {
        return new UnifiedBannerViewDelegateImpl(view, activity, appId, posId, listener);
    }

    @Override
    public UIADI getUnifiedInterstitialADDelegate(Activity activity, String appId, String posId,
            UnifiedInterstitialADListener listener) {
        return new UnifiedInterstitialADDelegateImpl(activity, appId, posId, listener);
    }

    /**
     * A new download-service delegate is built for each call and bound to the given Service.
     */
    @Override
    public SVSD getAPKDownloadServiceDelegate(Service service) {
        return new ApkDownloadServiceDelegate(service);
    }

    @Override
    public LOG getLogger() {
        return null;
    }

    @Override
    public WRI getWebReporterDelegate(String reportUrl, long pollingInterval) {
        return new WebReporterImpl(reportUrl, pollingInterval);
    }

    @Override
    public SOI getSplashOrderDelegate() {
        return new SplashOrderImpl();
    }

    @Override
    public TADLDI getTangramAdLoaderDelegate(Context context, String placementId) {
        return new TangramAdLoaderImpl(context, placementId);
    }

    @Override
    public UTI getTangramAdTriggerDelegate() {
        return new AdTriggerImpl();
    }

    @Override
    public TGSPVI getTangramSplashAdView(Context context, String appId, String placementId) {
        return new SplashAdViewImpl(context, appId, placementId);
    }

    @Override
    public TGSPPI getTangramSplashPreloader() {
        // Returns the result of SplashPreloaderImpl.getInstance rather than a new preloader,
        // unlike the splash view getter above.
        return SplashPreloaderImpl.getInstance();
    }

    @Override
    public TGEPI getTangramExposureChecker(JSONObject adJO, WeakReference<TangramExposureCallback> wrCallback) {
        // The callback arrives already wrapped in a WeakReference and is handed on unchanged, so
        // this factory holds no strong reference to it.
        return new ExposureChecker(adJO, wrCallback);
    }

    @Override
    public void checkPreloadSplashMaterial() {
        SplashMaterialChecker.check(2);
    }

    @Override
    public ACTD getActivityDelegate(String alias, Activity activity) {
        // Compares the alias with eight of the constants above in turn and builds a new delegate
        // bound to the given activity. Each comparison is called on the constant, so a null alias
        // matches nothing and does not throw.
        if (InnerBrowser.equals(alias)) {
            return new InnerBrowserActivityDelegate(activity);
        } else if (DownloadManage.equals(alias)) {
            return new DownloadManageActivityDelegate(activity);

        } else if (TANGRAMREWARD_VIDEO.equals(alias)) {
            return new RewardVideoActivityDelegate(activity);
        } else if (VIDEO_CEILING.equals(alias)) {
            return new VideoCeilingActivityDelegate(activity);
        } else if (GDT_CANVAS.equals(alias)) {
            return new CanvasActivityDelegate(activity);
        } else if (TANGRAMRewardPageAD.equals(alias)) {

            return new RewardPageActivityDelegate(activity);
        } else if (InterstitialFullScreen.equals(alias)) {
            return new FullScreenInterstitialActivityDelegate(activity);
        } else if (FULL_SCREEN_DETAIL.equals(alias)) {
            return new FullScreenDetailActivityDelegate(activity);
        }
        // Reached for a null alias and for any alias without a branch above, popupAPKDetail
        // included, so callers must be ready for a null delegate.
        return null;
    }

    @Override
    public ITGDC getTangramDownloaderConfigure() {
        // Returns the result of TangramDownloaderConfigImpl.getInstance rather than constructing a
        // new configuration object.
        return TangramDownloaderConfigImpl.getInstance();
    }
}
