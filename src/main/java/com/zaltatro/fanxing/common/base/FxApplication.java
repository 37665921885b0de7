/*
 * Bootstraps every process of a Tinker-hosted app. onBaseContextAttached runs first: it installs
 * multidex, injects the live-base delegate and sets up plugins, and in the main process also
 * installs Tinker, push and startup timers. onCreate then branches on shouldInit(), which is true
 * when the process name equals the package name. The main process gets full SDK, router, Flutter
 * and monitoring setup, with Bugly and FxAppImpl gated on privacy consent. Web, mini-program and
 * reward-video processes get smaller subsets and their own uncaught-exception handlers. Static
 * fields expose the instance, the Application and FxAppImpl, and ApplicationController turns
 * page-jump and photo requests into activity launches.
 */
package com.zaltatro.fanxing.common.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.UserManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.system.Os;
import android.text.TextUtils;
import android.util.Log;
import android.view.Choreographer;

import com.bumptech.glide.Glide;
import com.fanxing.faplugin.core.FAPluginEventCallbacks;
import com.fanxing.faplugin.core.FAPluginManager;
import com.fanxing.faplugin.core.PluginConfig;
import com.fanxing.faplugin.core.entity.PluginInfo;
import com.fanxing.faplugin.core.util.PluginLogger;
import com.zaltatro.apm.crash.record.CrashExtraRecorder;
import com.zaltatro.apm.crash.record.CrashRecorder;
import com.zaltatro.common.app.monitor.AppMonitor;
import com.zaltatro.common.luban.Luban;
import com.zaltatro.common.luban.OnCompressListener;
import com.zaltatro.common.memory.MemoryWatcher;
import com.zaltatro.common.memory.HeapDumpManager;
import com.zaltatro.common.memory.MemoryLeakMonitor;
import com.zaltatro.common.permission.PermissionConfig;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;
import com.zaltatro.fanxing.allinone.base.famp.apm.MPApmTracker;
import com.zaltatro.fanxing.allinone.base.famp.core.env.MPEnv;
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.util.MPCrashReporter;
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.util.MPProcessHelper;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.base.fawatchdog.memory.MemoryInfoUtils;
import com.zaltatro.fanxing.allinone.base.fawatchdog.report.WatchdogReporter;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.ack.WebViewAckConfig;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.ack.WebViewAckManager;
import com.zaltatro.fanxing.allinone.base.image.glide4.Glide4ImageLoader;
import com.zaltatro.fanxing.allinone.base.process.ProcessManager;
import com.zaltatro.fanxing.allinone.base.process.ProcessNames;
import com.zaltatro.fanxing.allinone.base.process.util.ProcessEnableChecker;
import com.zaltatro.fanxing.allinone.base.push.core.PushManager;
import com.zaltatro.fanxing.allinone.browser.h5.crash.H5CrashChecker;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseInitializer;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.browser.h5.wrapper.H5WrapperManager;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.lifecycle.AppLifecycleMonitor;
import com.zaltatro.fanxing.allinone.common.log.LogReporter;
import com.zaltatro.fanxing.allinone.common.login.LoginHelper;
import com.zaltatro.fanxing.allinone.common.utils.EnvDetectUtils;
import com.zaltatro.fanxing.allinone.common.utils.ProcessNameUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.common.utils.UtilsInitializer;
import com.zaltatro.fanxing.allinone.common.utils.kugou.KugouLog;
import com.zaltatro.fanxing.allinone.hookcheck.HookDetector;
import com.zaltatro.fanxing.allinone.hookcheck.stack.HookStackChecker;
import com.zaltatro.fanxing.allinone.sdk.impl.SdkMainImpl;
import com.zaltatro.fanxing.allinone.sdk.user.FAUserSdk;
import com.zaltatro.fanxing.allinone.watch.common.share.ShareLoginHelper;
import com.zaltatro.fanxing.allinone.watch.gift.service.GiftAnimationManager;
import com.zaltatro.fanxing.allinone.watch.tmeland.PhotoCallback;
import com.zaltatro.fanxing.msgcenter.FAImSdk;
import com.zaltatro.fanxing.base.behavior.BehaviorRecorder;
import com.zaltatro.fanxing.common.base.startup.StartupInitializer;
import com.zaltatro.fanxing.common.base.stub.StubManager;
import com.zaltatro.fanxing.common.monitor.MonitorConfig;
import com.zaltatro.fanxing.common.signature.SignatureUtils;
import com.zaltatro.fanxing.common.support.AntiHijackingLifecycleHandler;
import com.zaltatro.fanxing.core.common.glide.FxByteBufferBitmapDecoder;
import com.zaltatro.fanxing.core.common.glide.FxDownsampler;
import com.zaltatro.fanxing.core.common.glide.FxImageModel;
import com.zaltatro.fanxing.core.common.glide.FxImageModelLoader;
import com.zaltatro.fanxing.core.common.glide.FxStreamBitmapDecoder;
import com.zaltatro.fanxing.core.common.glide.HttpUrlLoader;
import com.zaltatro.fanxing.core.common.glide.ImageLoadMonitor;
import com.zaltatro.fanxing.core.common.glide.ImageLoadReporter;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.levelicon.PageRouter;
import com.zaltatro.fanxing.core.common.page.PageHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.common.test.FxMockInterfaceProxy;
import com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil;
import com.zaltatro.fanxing.core.hotfix.tinker.TinkerManager;
import com.zaltatro.fanxing.core.modul.browser.helper.NativeCrashReporter;
import com.zaltatro.fanxing.core.modul.browser.helper.WebCrashHandler;
import com.zaltatro.fanxing.core.modul.browser.helper.WebEventBridge;
import com.zaltatro.fanxing.core.modul.browser.helper.WebViewConfig;
import com.zaltatro.fanxing.core.modul.photo.ui.PhotoSelectActivity;
import com.zaltatro.fanxing.core.modul.user.helper.AppUsageTracker;
import com.zaltatro.fanxing.core.modul.user.helper.PermissionActivityMain;
import com.zaltatro.fanxing.core.modul.user.helper.PermissionActivityMiniApp;
import com.zaltatro.fanxing.core.modul.user.helper.PermissionActivityWeb;
import com.zaltatro.fanxing.core.videocache.VideoCacheProxy;
import com.zaltatro.fanxing.flutter.FlutterManager;
import com.zaltatro.fanxing.hook.NativeMemoryDetector;
import com.zaltatro.fanxing.liveapi.LiveApiLocator;
import com.zaltatro.fanxing.livebase.AppLifecycleDispatcher;
import com.zaltatro.fanxing.livebase.LiveAppDelegate;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.livebase.apibinding.AccountApiBinder;
import com.zaltatro.fanxing.livebase.apibinding.DynamicApiBinder;
import com.zaltatro.fanxing.livebase.apibinding.GroupApiBinder;
import com.zaltatro.fanxing.livebase.apibinding.InformationApiBinder;
import com.zaltatro.fanxing.livebase.apibinding.LiveApiBootstrap;
import com.zaltatro.fanxing.livebase.apibinding.ShortVideoApiBinder;
import com.zaltatro.fanxing.livebase.apibinding.StartLiveApiBinder;
import com.zaltatro.fanxing.modul.category.ui.HaveSeenActivity;
import com.zaltatro.fanxing.modul.category.ui.RoomManagerActivity;
import com.zaltatro.fanxing.modul.history.HistoryRecordActivity;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;
import com.zaltatro.fanxing.modul.me.entity.FxMount;
import com.zaltatro.fanxing.modul.me.helper.GlobalMsgManager;
import com.zaltatro.fanxing.modul.me.ui.BuyMountActivity;
import com.zaltatro.fanxing.modul.me.ui.SystemMsgActivity;
import com.zaltatro.fanxing.modul.myfollow.ui.MyFollowActivity;
import com.zaltatro.fanxing.modul.ranking.ui.RankActivity;
import com.zaltatro.fanxing.modul.setting.ui.SettingMainActivity;
import com.zaltatro.fanxing.modul.taskcenter.rewardipc.ProcessNameUtil;
import com.zaltatro.fanxing.modul.taskcenter.rewardipc.RewardVideoCrashHandler;
import com.zaltatro.fanxing.router.FARouterConfig;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing.splash.privacy.PrivacyUtil;
import com.zaltatro.fanxing.web.ipc.util.ProcessUtils;
import com.zaltatro.framework.hack.SystemHackerManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.WebView;
import com.tencent.tinker.entry.ApplicationLike;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

public class FxApplication extends ApplicationLike implements com.zaltatro.fanxing.allinone.base.famp.core.context.MPPlayerInitializer {
    /**
     * Not final: ApplicationController.applyProperties overwrites it when the loaded properties
     * contain a "UMENG_APPKEY" key, so readers should not cache the initial value.
     */
    public static String UMENG_APPKEY = AppConfig.getSdkAppKey();
    private static final String TAG = "FxApplication";
    /**
     * Assigned in onCreate, not at attach time, so getFxApplication() and getProxy() see null
     * until onCreate has started.
     */
    private static FxApplication sFxApplication;
    /**
     * Set to SystemClock.elapsedRealtime() in onBaseContextAttached; the crash callback passes it
     * to StubManager.onElapsed for native crashes in the Juxing build.
     */
    private static long startTimestamp;
    private long mLastRecordTime;
    private int mFrames;
    /**
     * Makes initBugly() run at most once per instance, because initAppImpl, the web-process
     * branch, the mini-program branch and the reward-video branch can each call it.
     */
    private boolean mIsInitBugly = false;
    private Choreographer mChoreographer;
    /**
     * Created in the constructor, so it exists before onBaseContextAttached and onCreate run;
     * static so getAppImpl() can reach it from other classes.
     */
    private static FxAppImpl sAppImpl;

    public static FxApplication getFxApplication() {
        return sFxApplication;
    }

    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Tinker's parameters go unchanged to ApplicationLike; the only extra work is building
     * FxAppImpl around the real Application.
     */
    public FxApplication(Application application, int tinkerFlags,
                         boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime,
                         long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag,
                applicationStartElapsedTime, applicationStartMillisTime,
                tinkerResultIntent);
        sAppImpl = new FxAppImpl(application);
    }

    @Override
    public void onCreate() {
        // The trace opens before super.onCreate so the parent's work is timed too; each branch
        // below closes it with endTrace at its end.
        MPApmTracker.instance.beginTrace("appCreate");
        super.onCreate();
        Logger.debug(TAG, ProcessNameUtils.getProcessName(getContext()));
        if (AppEnv.isFanxing()) {
            SystemHackerManager.startHack(getApplication());
        }
        // These loggers are switched off before any SDK below initialises, so startup code logs
        // nothing through them.
        KugouLog.setEnabled(false);

        FaLogger.setEnabled(false);
        PluginLogger.setEnabled(false);

        sFxApplication = this;

        // The context holder is filled before the WebView, live-module and SDK setup that follows,
        // in every process.
        AppContextHolder.init(getApplication());
        // Runs for every process but returns early unless shouldInit() holds, so the WebView cache
        // cleanup only happens in the main process.
        arm64WebViewCompat();
        MPEnv.getInstance().setDebugMode(false);
        MPEnv.getInstance().setLogEnabled(false);
        // Runs in every process, before the main/child branch, so each process applies its WebView
        // data-directory suffix and debug setting regardless of role.
        WebViewConfig.applyDataDirectorySuffix(getApplication());
        WebViewConfig.enableDebugIfAllowed(getApplication());
        H5WrapperManager.init();
        initWebViewAck();
        // Listeners are registered here in every process, after onBaseContextAttached has already
        // called AppLifecycleDispatcher.attach.
        initLiveModule();

        if (AppEnv.isFanxing()) {
            SignatureUtils.verifyAppSignature(getApplication());
        }
        // Main process only: shouldInit() compares the process name with the package name.
        if (shouldInit()) {
            PermissionConfig.setPermissionActivity(PermissionActivityMain.class);
            // elapsedRealtime is both logged and handed to the APM start-time metric, so both
            // share one base value.
            long total_time = SystemClock.elapsedRealtime();
            Log.d("Start", "Start time: " + total_time);
            ApmDataEnum.APM_APP_START_TIME.startTimeConsuming(total_time);
            // Calls the static UserManager.get(Context) through reflection on API 17+ and drops
            // the result; any Throwable, such as the method being absent, is swallowed so startup
            // carries on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    Method method = UserManager.class.getMethod("get", Context.class);
                    method.setAccessible(true);
                    method.invoke(null, getApplication());
                } catch (Throwable e) {
                }
            }

            // The ApplicationController must be installed before the SDK registrations and
            // initializers that follow, since they may route through AccountJumpHelper.
            onSetApplicationController();
            SdkMainImpl.registerSdk();
            FAUserSdk.registerSdk();
            FAImSdk.init();
            UtilsInitializer.init();
            BaseInitializer.init();
            // Umeng is initialised only in the Fanxing build.
            if (AppEnv.isFanxing()) {
                onSetUmeng();
            }
            CommonInitializer.init(getApplication());
            FARouterManager.getInstance().init();
            //初始化flutter
            initFlutter();
            // Inside the main-process branch this check also holds, because the main process is
            // not the mini-program process.
            if (!MPProcessHelper.isMPProcess(getApplication())) {
                GlobalMsgManager.INSTANCE.init();
            }
            com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramLauncher.registerOpener();
            AppLifecycleMonitor.getInstance().init(getApplication());
            // Bugly and FxAppImpl start only after privacy consent is recorded; if consent is
            // missing here, initAppImpl is public and can be called later, and its Bugly part will
            // still run only once.
            if (PrivacyUtil.isAgreed()) {
                Logger.debug("hyh", "FxApplication: onCreate: init");
                initAppImpl();
            }
            initMonitor();
            initRouterInterceptor();
            // Process management is optional and depends on a runtime switch read from the
            // context.
            if (ProcessEnableChecker.isEnabled(getContext())) {
                ProcessManager.getInstance().init(getContext(), ProcessNames.CONFIG);
            }

            // Goes through this class's registerActivityLifecycleCallbacks, which forwards to the
            // real Application; the hint text comes from a string resource.
            sFxApplication.registerActivityLifecycleCallbacks(new AntiHijackingLifecycleHandler(
                    com.zaltatro.shortvideo.common.utils.ResourceUtils.getString(
                            R.string.fx_activity_anti_hijack_hint)));
            // Reached only if nothing above threw, so a failed step leaves the "appCreate" trace
            // open.
            MPApmTracker.instance.endTrace("appCreate");
        } else {//子进程初始化
            // Child processes: the web and mini-program processes get the full
            // ApplicationController, while any other child process gets a plain PageRouter.
            if (ProcessUtils.isWebProcess()) {
                onSetApplicationController();
            } else if (MPProcessHelper.isMPProcess(getApplication())) {
                onSetApplicationController();
                SdkMainImpl.registerSdk();
            } else {
                AccountJumpHelper.setController(new PageRouter(getApplication()));
            }
            // Mini-program process setup: its own crash handler and Bugly, then the image loader
            // and Glide pipeline customised before any image is requested there.
            if (getApplication() != null && MPProcessHelper.isMPProcess(getApplication())) {
                Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
                initBugly();
                ImageLoader.init(new Glide4ImageLoader(getApplication()));
                ImageLoader.with(getApplication()).register(new ImageLoadMonitor());
                ImageLoader.with(getApplication()).register(new ImageLoadReporter());
                Glide glide = Glide.get(getApplication());
                // Replaces Glide's default GlideUrl to InputStream loader, so every URL fetch in
                // this process goes through HttpUrlLoader.
                glide.getRegistry().replace(com.bumptech.glide.load.model.GlideUrl.class, InputStream.class, new HttpUrlLoader.Factory(getApplication()));

                // One FxDownsampler, built from Glide's own header parsers, bitmap pool and array
                // pool, is shared by both decoders below.
                FxDownsampler bitmapDownDec = new FxDownsampler(
                        glide.getRegistry().getImageHeaderParsers(), getApplication().getResources().getDisplayMetrics(), glide.getBitmapPool(), glide.getArrayPool());
                FxStreamBitmapDecoder streamBitmapDecoder = new FxStreamBitmapDecoder(bitmapDownDec, glide.getArrayPool());
                FxByteBufferBitmapDecoder byteBufferBitmapDecoder = new FxByteBufferBitmapDecoder(bitmapDownDec);
                // prepend puts these decoders ahead of Glide's built-in Bitmap decoders for
                // ByteBuffer and InputStream sources, so they are tried first.
                glide.getRegistry().prepend("Bitmap", ByteBuffer.class, Bitmap.class, byteBufferBitmapDecoder);
                glide.getRegistry().prepend("Bitmap", InputStream.class, Bitmap.class, streamBitmapDecoder);
                // append adds FxImageModel as a new model type loaded as an InputStream, after any
                // existing loaders.
                glide.getRegistry().append(FxImageModel.class, InputStream.class, new FxImageModelLoader.Factory());
                // Registers this instance as the player initializer; initPlayerForMP later
                // forwards to FxAppImpl inside this process only.
                MPProcessHelper.setPlayerInitializer(getFxApplication());
                PermissionConfig.setPermissionActivity(PermissionActivityMiniApp.class);
            }

            // Gift animation setup runs in every child process, whatever its role.
            GiftAnimationManager.getInstance().init(getApplication());
            if (!MPProcessHelper.isMPProcess(getApplication())) {
                GlobalMsgManager.INSTANCE.init();
            }
            // The web process repeats part of the main-process init (common, base, router) and
            // installs WebCrashHandler as the default handler.
            if (ProcessUtils.isWebProcess()) {
                CommonInitializer.init(getApplication());
                WebEventBridge.getInstance().init();
                Thread.setDefaultUncaughtExceptionHandler(new WebCrashHandler());
                BaseInitializer.init();
                FARouterManager.getInstance().init();
                PermissionConfig.setPermissionActivity(PermissionActivityWeb.class);
                // Bugly and the web-process part of FxAppImpl follow the same consent rule as the
                // main process.
                if (PrivacyUtil.isAgreed()) {
                    initBugly();
                    sAppImpl.initWebProcess();
                }
            }
            // The reward-video process gets its own handler and Bugly; the crash callback treats
            // its native crashes separately.
            if (ProcessNameUtil.isRewardVideoProcess()) {
                Thread.setDefaultUncaughtExceptionHandler(new RewardVideoCrashHandler());
                initBugly();
            }
            // Always reached in the child branch unless a step above threw, closing the trace
            // opened at the top.
            MPApmTracker.instance.endTrace("appCreate");
        }
    }

    /**
     * Acts only in the main process on API 26 or 27 (Android 8.0/8.1), on a 64-bit runtime, and
     * only when the config flag is on.
     */
    private void arm64WebViewCompat() {
        if (!shouldInit() || (Build.VERSION.SDK_INT != 26 && Build.VERSION.SDK_INT != 27) || !AccountJumpHelper.is64Bit()) {
            return;
        }
        final boolean needArm64WebViewCompat = AppConstants.needArm64WebViewCompat();
        FaLogger.info(TAG, "arm64WebViewCompat needArm64WebViewCompat:" + needArm64WebViewCompat);
        if (!needArm64WebViewCompat) {
            return;
        }
        // On a background thread it clears the WebViewChromiumPrefs preferences and deletes the
        // GPUCache folder under the app's webview directory; any exception is dropped, so a failed
        // cleanup never stops startup.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File appWebViewDir = FxApplication.getContext().getDir("webview", Context.MODE_PRIVATE);
                    FxApplication.getContext().getSharedPreferences("WebViewChromiumPrefs", Context.MODE_PRIVATE).edit().clear().apply();
                    File webViewCacheDir = new File(appWebViewDir, "GPUCache");
                    boolean isExist = webViewCacheDir != null && webViewCacheDir.exists();
                    FaLogger.info(TAG, "arm64WebViewCompat appWebViewCacheDir:" + webViewCacheDir.getAbsolutePath() + "  isExist:" + isExist);
                    SpUtils.deleteDir(webViewCacheDir.getAbsolutePath());
                } catch (Exception e) {
                }
            }
        }).start();
    }

    private void initRouterInterceptor() {
        FARouterConfig.INSTANCE.preInit();
    }

    /**
     * The memory watcher and the leak monitor both start in the main process, and the leak monitor
     * schedules its report for an idle moment.
     */
    private void initMonitor() {
        MemoryWatcher.INSTANCE.init(getApplication());
        MemoryLeakMonitor.INSTANCE.init(getApplication());
        MemoryLeakMonitor.INSTANCE.scheduleIdleReport();
    }

    /**
     * Bugly starts before FxAppImpl.init so crashes during that init are reported; only the Bugly
     * part is guarded against a second run, so each call still reaches sAppImpl.init().
     */
    public void initAppImpl() {
        initBugly();
        sAppImpl.init();
    }

    /**
     * Loads the delegate by class name through LiveApiLocator and casts it; a class that is not a
     * LiveAppDelegate fails here with ClassCastException. Called from onBaseContextAttached in
     * every process.
     */
    private void initLiveBase() {
        LiveDelegateHolder.inject((LiveAppDelegate) LiveApiLocator.createInstance(
                "com.zaltatro.fanxing.common.base.livebase.LiveApplicationDelegateImpl"
        ));
    }

    /**
     * Each binder is added before AppLifecycleDispatcher.init() runs, so all seven are registered
     * when init and the later low-memory and trim callbacks go out.
     */
    private void initLiveModule() {
        AppLifecycleDispatcher.INSTANCE.addListener(new AccountApiBinder());
        AppLifecycleDispatcher.INSTANCE.addListener(new DynamicApiBinder());
        AppLifecycleDispatcher.INSTANCE.addListener(new GroupApiBinder());
        AppLifecycleDispatcher.INSTANCE.addListener(new InformationApiBinder());
        AppLifecycleDispatcher.INSTANCE.addListener(new LiveApiBootstrap());
        AppLifecycleDispatcher.INSTANCE.addListener(new ShortVideoApiBinder());
        AppLifecycleDispatcher.INSTANCE.addListener(new StartLiveApiBinder());
        AppLifecycleDispatcher.INSTANCE.init();
    }

    /**
     * 初始化flutter
     */
    private void initFlutter() {
        FlutterManager.getInstance().init(getApplication());
    }

    public static FxAppImpl getAppImpl() {
        return sAppImpl;
    }

    private void startMonitor() {
        try {
            if (shouldInit()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    AppMonitor.getInstance().setConfig(new MonitorConfig(
                            getApplication()));
                    AppMonitor.getInstance().start();
                }
            }
        } catch (Exception e) {
            Log.d("zlx_monitor", "err: ");
        }
    }

    private void initWebViewAck() {

        // The anonymous config reads AppConstants on every call, so changes to the white list or
        // the enabled flag apply without setting a new config.
        WebViewAckManager.setConfig(new WebViewAckConfig() {
            @Override
            public List<String> getWhiteList() {
                return AppConstants.getWebViewAckWhiteList();
            }

            @Override
            public boolean isEnabled() {
                return AppConstants.isWebViewAckEnabled();
            }
        });
    }

    /**
     * Returns true only in the main process, whose name equals the package name; a null process
     * name compares unequal, so that process is treated as a child. Each call looks the name up
     * again and logs it.
     */
    private boolean shouldInit() {
        String packageName = getApplication().getPackageName();
        String currentPkgName = ProcessNameUtils.getProcessName(getApplication());
        Logger.debug(TAG, "currentPkgName is main Thread" + packageName.equals(currentPkgName));
        return (packageName.equals(currentPkgName));
    }

    /**
     * Builds a Bugly strategy with a crash callback, channel and version label, then starts
     * CrashReport; later calls return at once because of mIsInitBugly.
     */
    public void initBugly() {
        if (mIsInitBugly) {
            return;
        }
        mIsInitBugly = true;
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplication());
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {

            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String stackTrace) {
                // Juxing build only: on native crashes, reports the time since attach, taken from
                // startTimestamp, to StubManager.
                if (crashType == CRASHTYPE_NATIVE && AppEnv.isJuxing()) {
                    StubManager.getInstance().onElapsed(startTimestamp);
                }
                // Native crash in the mini-program process: report it, schedule the process kill
                // 10 ms later and attach no extras.
                if (MPProcessHelper.isMPProcess(AccountJumpHelper.getContext()) && crashType == CRASHTYPE_NATIVE) {
                    FaLogger.debug("FAMP", "bugly onCrashHandleStart isMPProcess");
                    MPCrashReporter.reportCrash(2);
                    FxApplication.this.killCurrentProcess(10);
                    return null;
                }
                // Marks a native crash as web-related when it happens in the web process, or when
                // H5CrashChecker matches the message and stack.
                boolean webFlag = crashType == CRASHTYPE_NATIVE
                        && (ProcessUtils.isWebProcess() || H5CrashChecker.isH5Crash(errorMessage, stackTrace));
                if (webFlag) {
                    // In the web process the last opened URL is reported and the process killed;
                    // elsewhere the native crash SDK is initialised. In both cases the map is
                    // still built below.
                    if (ProcessUtils.isWebProcess()) {
                        NativeCrashReporter.reportLastOpenUrl();
                        FxApplication.this.killCurrentProcess(10);
                    } else {
                        NativeCrashReporter.initCrashSdk();
                    }
                }
                // Native crash in the reward-video process: only its crash rate is reported and no
                // extras are attached.
                if (ProcessNameUtil.isRewardVideoProcess() && crashType == CRASHTYPE_NATIVE) {
                    Logger.debug("RewardVideoProcess", "bugly onCrashHandleStart isMPProcess");
                    RewardVideoCrashHandler.reportCrashRate(CRASHTYPE_NATIVE);
                    return null;
                }

                Log.d("FXCrash", "Crash, crashType=" + crashType + ", errorType=" + errorType);
                // Grouped as (flag && (detect result 2 || hook stack found)) ||
                // HookDetector.isHooked, so a hooked app is tagged type 5 and gets no extras even
                // when the flag is off.
                if (FxConfig.isLogCrashXposedMsgEnabled() && (EnvDetectUtils.getDetectResult() == 2
                        || HookStackChecker.check(AccountJumpHelper.getContext(), stackTrace)) || HookDetector.isHooked(getApplication())) {
                    CrashRecorder.getInstance().setCrashType(5);
                    Log.d("FXCrash", "Crash =  特殊崩溃");
                    return null;
                }
                // Native crashes save the crash record and a JSON behaviour snapshot before the
                // map is built.
                if (crashType == CRASHTYPE_NATIVE) {
                    CrashRecorder.getInstance().setCrashType(2);
                    CrashRecorder.getInstance().save();
                    CrashExtraRecorder.getInstance().saveBehavior(BehaviorRecorder.INSTANCE.toJson2());
                    Log.d("FXCrash", "Native crash saved.");
                }
                // LinkedHashMap keeps the keys in insertion order in the report.
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("kugouId", String.valueOf(UserSession.getKugouId()));
                map.put("64bit", AccountJumpHelper.is64Bit() ? "64" : "32");
                map.put("x5crashInfo", WebView.getCrashExtraMessage(getApplication()));
                map.put("patchVersion", AppFacade.getPatchId() + "");
                map.put("kfd", AppFacade.getIMEI());
                map.put("thread_counts", Thread.getAllStackTraces().size() + "");
                // Adds a "memory" entry only when detailed memory info is available; see
                // getMemory.
                getMemory(map);
                // The file-descriptor count and /proc status and limits are read at crash time for
                // this pid.
                map.put("FD_SIZE", getFDSize());
                map.put("proc_status", showFileContent("/proc/" + android.os.Process.myPid() + "/status"));
                map.put("proc_limits", showFileContent("/proc/" + android.os.Process.myPid() + "/limits"));
                map.put("leakObjs", HeapDumpManager.INSTANCE.getLeakKeys());
                map.put("git_version", AccountJumpHelper.getGitVersion());
                map.put("behavior", BehaviorRecorder.INSTANCE.getSummary());
                map.put("brand", Build.BRAND);
                map.put("manufacturer", Build.MANUFACTURER);
                map.put("product", Build.PRODUCT);
                map.put("buglyRom", com.tencent.bugly.crashreport.common.info.b.d(getApplication()));

                // Only web-related native crashes carry the last opened URL.
                if (webFlag) {
                    map.put("last_web_open_url", H5CrashChecker.getLastOpenUrl());
                }

                // The native leak summary is added only while the detector is enabled, started and
                // not yet stopped.
                if (FxConfig.isNativeMemDetectEnabled() && NativeMemoryDetector.getInstance().isStarted() && !NativeMemoryDetector.getInstance().isStopped()) {
                    map.put("so_leak_memory", NativeMemoryDetector.getInstance().getLeakMemoryInfo());
                }

                FxMockInterfaceProxy.INSTANCE.recordCrash(crashType, errorType, errorMessage, stackTrace);

                return map;
            }

            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String stackTrace) {
                return null;
            }
        });

        strategy.setAppChannel(String.valueOf(AccountJumpHelper.getChannel()));

        // Version label example: name "5.0" and git "abc" give "5.0_abc" in the main process,
        // "MP_5.0_abc" in the mini-program or reward-video process, and "WEB_5.0_abc" in the web
        // process, where the web prefix overrides.
        String version = AccountJumpHelper.getVersionName();

        //小程序进程    或者奖励视频独立进程 bugly 上传
        if (MPProcessHelper.isMPProcess(AccountJumpHelper.getContext()) || ProcessNameUtil.isRewardVideoProcess()) {
            version = "MP_" + AccountJumpHelper.getVersionName();
        }
        version = ProcessUtils.isWebProcess() ? "WEB_" + AccountJumpHelper.getVersionName() : version;
        strategy.setAppVersion(version + "_" + AccountJumpHelper.getGitVersion());
        CrashReport.setIsDevelopmentDevice(getApplication(), false);
        // Uses FxAppImpl.BUGLY_APP_ID and marks the device as not a development device before
        // starting the report SDK.
        CrashReport.initCrashReport(getApplication(), FxAppImpl.BUGLY_APP_ID, false, strategy);

        // The Juxing build starts StubManager only after Bugly is up.
        if (AppEnv.isJuxing()) {
            StubManager.getInstance().init(getApplication());
        }
    }

    /**
     * Sleeps for the given milliseconds on a new thread, then kills its own pid, so the crash
     * callback returns at once and the process dies after the delay.
     */
    private void killCurrentProcess(long time) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(time);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }).start();
    }

    /**
     * Writes "memory" only when debugMemoryInfos has at least one entry. The value gives max Java
     * heap in MB, e.g. 536870912 bytes / 1024 / 1024 = 512.0, plus current use on API 23+.
     * totalPss is scaled to bytes on the info object, not in the map.
     */
    private void getMemory(LinkedHashMap<String, String> kvs) {
        MemoryInfoUtils.MemoryInfo memoryInfo = MemoryInfoUtils.getMemoryInfo(FanxingAppFacade.getApplication(), android.os.Process.myPid());
        if (memoryInfo != null && memoryInfo.debugMemoryInfos != null && memoryInfo.debugMemoryInfos.length >= 1) {
            memoryInfo.totalPss = memoryInfo.debugMemoryInfos[0].getTotalPss() * 1024;
            StringBuilder sb = new StringBuilder();
            sb.append("Java Heap Max : ").append(Runtime.getRuntime().maxMemory() / 1024.0f / 1024.0f).append(" MB\r\n");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                sb.append("Current used  : ").append(MemoryInfoUtils.getUsedMemoryDesc(AccountJumpHelper.getContext()));
            }
            kvs.put("memory", sb.toString());
        }
    }

    /**
     * 根据文件路径获取文件内容
     *
     * @param filePath 文件路径
     */
    private String showFileContent(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        try {
            RandomAccessFile rf = new RandomAccessFile(filePath, "r");
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = rf.readLine()) != null) {
                sb.append(line).append("\r\n");
            }
            rf.close();
            Logger.debug("hjf", sb.toString());
            return sb.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "file not found";
        } catch (IOException e) {
            e.printStackTrace();
            return "fail";
        }
    }

    /**
     * Counts entries in /proc/<pid>/fd, e.g. 12 gives "FDSize : 12\n". If the flag is on and the
     * count is at least 700, it appends sorted readlink targets (API 21+ only) and sorted thread
     * names. Any exception, such as listFiles returning null, yields "error".
     */
    private String getFDSize() {
        try {
            File file = new File("/proc/" + android.os.Process.myPid() + "/fd");
            File[] files = file.listFiles();
            int count = files.length;
            StringBuilder builder = new StringBuilder();
            builder.append("FDSize : " + count).append("\n");
            if (FxConfig.isCollectFdCrashMsgEnabled() && count >= 700) {
                List<String> files2 = new ArrayList<String>();
                for (int i = 0; i < count; i++) {
                    try {
                        // Below API 21 no targets are read, so the FD section prints only its
                        // start and end markers.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            files2.add(Os.readlink(files[i].getAbsolutePath()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Collections.sort(files2);
                builder.append("==== FD start ====").append("\n");
                for (String item : files2) {
                    builder.append(item).append("\n");
                }
                builder.append("==== FD end ====").append("\n");
                List<String> threads = new ArrayList<String>();
                Thread crrent = Thread.currentThread();
                Map<Thread, StackTraceElement[]> ts = Thread.getAllStackTraces();
                if (ts != null && ts.size() != 0) {
                    Iterator<Thread> it = ts.keySet().iterator();
                    while (it.hasNext()) {
                        Thread t = it.next();
                        String tname = t.getName();
                        threads.add(tname);
                    }
                }
                Collections.sort(threads);
                builder.append("==== Thread start ====").append("\n");
                for (String item : threads) {
                    builder.append(item).append("\n");
                }
                builder.append("==== Thread end ====");

            }
            String msg = builder.toString();
            Log.d("hjf", "fd size : " + msg);
            return msg;
        } catch (Exception e) {
        }
        return "error";
    }

    /**
     * Builds the video cache proxy on first use and keeps it on the instance; returns null before
     * onCreate has set sFxApplication.
     */
    public static VideoCacheProxy getProxy(Context context) {
        FxApplication application = FxApplication.sFxApplication;
        if (application == null) {
            return null;
        }
        if (application.proxy == null) {
            application.proxy = application.newProxy();
        }
        return FxApplication.sFxApplication.proxy;
    }

    private VideoCacheProxy newProxy() {
        // The cache size is 67108864 = 64 × 1024 × 1024.
        return new VideoCacheProxy.Builder(getApplication()).maxCacheSize(67108864L).build();
    }

    /**
     * Used by the main, web and mini-program processes; other child processes set a plain
     * PageRouter instead.
     */
    public void onSetApplicationController() {
        AccountJumpHelper.setController(new ApplicationController(getApplication()));
    }

    public void onSetUmeng() {
        UmengInitHelper.init();
    }

    /**
     * The signal goes to AccountJumpHelper and the live-module dispatcher first, then to the
     * watchdog flagged with true.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        AccountJumpHelper.onLowMemory();
        AppLifecycleDispatcher.INSTANCE.onLowMemory();
        Logger.warn(TAG, "--->onLowMemory");
        WatchdogReporter.getInstance().onMemoryWarning(true);
    }

    /**
     * Every level is forwarded first; UI_HIDDEN also records that the app went to the background,
     * and COMPLETE reports a watchdog memory warning flagged with false.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        AccountJumpHelper.onTrimMemory(level);
        AppLifecycleDispatcher.INSTANCE.onTrimMemory(level);
        switch (level) {
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE:
                Logger.info(TAG, "-->onTrimMemory:TRIM_MEMORY_RUNNING_MODERATE");
                break;
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
                Logger.info(TAG, "-->onTrimMemory:TRIM_MEMORY_RUNNING_LOW");
                break;
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
                Logger.info(TAG, "-->onTrimMemory:TRIM_MEMORY_RUNNING_CRITICAL");
                break;
            case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:
                Logger.info(TAG, "-->onTrimMemory:TRIM_MEMORY_UI_HIDDEN");
                AppUsageTracker.onAppBackground();
                break;
            case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
                Logger.info(TAG, "-->onTrimMemory:TRIM_MEMORY_BACKGROUND");
                break;
            case ComponentCallbacks2.TRIM_MEMORY_MODERATE:
                Logger.info(TAG, "-->onTrimMemory:TRIM_MEMORY_MODERATE");
                break;
            case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
                Logger.info(TAG, "-->onTrimMemory:TRIM_MEMORY_COMPLETE");
                WatchdogReporter.getInstance().onMemoryWarning(false);
                break;
            default:
                Logger.info(TAG, "-->onTrimMemory:" + level);
                break;
        }
    }

    private static final String NATIVE_CRASH_FLAG = "native_crash_flag";
    private VideoCacheProxy proxy;
    /**
     * Set first thing in onBaseContextAttached, so getContext() works earlier than
     * getFxApplication().
     */
    private static Application sContext;

    public static Application getContext() {
        return sContext;
    }

    /**
     * MultiDex is installed before any class from a secondary dex is used. Child processes stop
     * after the live-base and plugin setup, so Tinker, push, watchdog staging and dispatcher
     * attach run only in the main process.
     */
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        sContext = getApplication();
        startTimestamp = SystemClock.elapsedRealtime();
        android.support.multidex.MultiDex.install(base);
        TinkerManager.setApplicationLike(this);
        initLiveBase();
        if (!shouldInit()) {
            pluginInit();
            return;
        }

        // Tinker is installed only in the main process.
        TinkerManager.installTinker(base);
        WatchdogReporter.getInstance().recordStage(1, startTimestamp);

        ApmDataEnum.APM_APP_COLD_START_TIME_NEW.startTimeConsuming();
        TraceLog.init();

        PushManager.INSTANCE.init(base);
        // In the main process plugins start after push, and before Juxing startup init and
        // dispatcher attach.
        pluginInit();
        if (AppEnv.isJuxing()) {
            StartupInitializer.INSTANCE.init(base, getApplication());
        }
        AppLifecycleDispatcher.INSTANCE.attach(base);
    }

    /**
     * Plugin install and load failures are sent through LogReporter, carrying the result name or
     * the plugin name.
     */
    private void pluginInit() {
        PluginConfig config = new PluginConfig();
        config.setEventCallbacks(new FAPluginEventCallbacks(getApplication()) {
            @Override
            public void onInstallFailed(String name, InstallResult result) {
                LogReporter.report("plugin", "安装失败", "errorCode: " + result.name());
            }

            @Override
            public void onLoadFailed(PluginInfo info) {
                LogReporter.report("plugin", "加载失败", "plugin: " + info.getName());
            }
        });
        FAPluginManager.INSTANCE.init(getApplication(), config);
    }

    /**
     * ApplicationLike is not itself an Application, so callbacks are registered on the wrapped
     * Application.
     */
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        Application app = getApplication();
        app.registerActivityLifecycleCallbacks(callback);
    }

    @Override
    public void initPlayerForMP() {
        if (getApplication() != null && MPProcessHelper.isMPProcess(getApplication())) {
            getAppImpl().initPlayerForMP();
        }
    }

    private void mockRecordCrash(int crashType, String errorType, String errorMessage, String stackTrace) {
    }

    /**
     * PageRouter subclass that turns the router's abstract events into activity launches, mostly
     * through FARouterManager page ids plus an extras bundle.
     */
    protected static class ApplicationController extends PageRouter {

        public ApplicationController(Application app) {
            super(app);
        }

        /**
         * The parent is applied first; a null Properties is tolerated, and the key is only
         * overwritten when present.
         */
        @Override
        protected void applyProperties(Properties properties) {
            super.applyProperties(properties);

            if (properties == null) {
                return;
            }

            if (properties.containsKey("UMENG_APPKEY")) {
                UMENG_APPKEY = properties.getProperty("UMENG_APPKEY", UMENG_APPKEY);
            }
        }

        @Override
        public PageHelper getPageHelper(Activity activity) {
            return new FxPageHelper(activity);
        }

        @Override
        public LoginHelper getLoginHelper(Activity activity) {
            return new ShareLoginHelper(activity);
        }

        @Override
        public void jumpByPageType(Context context, boolean goForward, JSONObject jsonObject) {
            super.jumpByPageType(context, goForward, jsonObject);
        }

        /**
         * Looks at the first of up to 20 running tasks and returns true only when its top and base
         * activities belong to this package and the top one is MainFrameActivity. On Android 5.0+
         * getRunningTasks returns only the caller's own tasks.
         */
        @Override
        public boolean isEnabledForContext(Context context) {
            String contextPkgName = context.getPackageName();

            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(20);

            if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
                ActivityManager.RunningTaskInfo root = runningTaskInfos.get(0);

                String topActivityName = root.topActivity.getPackageName();
                String baseActivityName = root.baseActivity.getPackageName();
                if (topActivityName.equals(contextPkgName)
                        && baseActivityName.equals(contextPkgName)) {
                    // 顶层Activity与底层Activity都属于本app时，说明app在主进程是存活的
                    String mainFrameActivityCls = MainFrameActivity.class.getName();
                    return mainFrameActivityCls.equals(root.topActivity.getClassName());
                }
            }

            return false;
        }

        /**
         * Packs the arguments into an FxMount, with vipDay stored as pricePerMonth. Only the
         * intent's extras reach the router call.
         */
        @Override
        public void onShareEvent(Context cxt, int vipId, String picpath, String vipName, int vipDay, int rich_limit) {
            Intent intent = new Intent(cxt, BuyMountActivity.class);
            if (!(cxt instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            FxMount data = new FxMount();
            data.setMountId(vipId);
            data.setIcon(picpath);
            data.setShopImage(picpath);
            data.setMountName(vipName);
            data.setPricePerMonth(vipDay);
            data.setRichLevelLimit(rich_limit);

            intent.putExtra("EXTRA_MOUNT_ITEM_DATA", data);
            FARouterManager.getInstance().startActivity(cxt, 233129253, intent.getExtras());
        }

        @Override
        public void onContextEventF(Context context) {
        }

        /**
         * Launched directly, not through the router; SINGLE_TOP reuses an existing
         * SystemMsgActivity at the top of the task.
         */
        @Override
        public void onContextEventB(Context context) {
            Intent intent = new Intent(context, SystemMsgActivity.class);
            if (!(context instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            context.startActivity(intent);

        }

        /**
         * With a login button, the settings page opens through the router with
         * FLAG_ACTIVITY_NEW_TASK and no extras; otherwise SettingMainActivity.launch is called
         * with false.
         */
        @Override
        public void onContextBoolEvent(Context context, boolean hasLoginBtn) {
            if (hasLoginBtn) {
                Intent intent = new Intent(context, SettingMainActivity.class);
                if (!(context instanceof Activity))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                FARouterManager.getInstance().startActivity(context, 123215426, null, null
                        , new int[]{Intent.FLAG_ACTIVITY_NEW_TASK});
            } else {
                SettingMainActivity.launch(context, false);
            }
        }

        /**
         * roomId is sent as the rank type extra.
         */
        @Override
        public void onContextIntBoolEvent(Context context, int roomId, boolean isGandan) {
            Intent intent = new Intent(context, RankActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("RANK_TYPE_EXTRA", roomId);
            FARouterManager.getInstance().startActivity(context, 845117442, intent.getExtras());
        }

        /**
         * The same rank page as above, with isGift added as RANK_IS_KUMAO.
         */
        @Override
        public void onContextIntBoolsEvent(Context context, int roomId, boolean isGandan, boolean isGift) {
            Intent intent = new Intent(context, RankActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("RANK_TYPE_EXTRA", roomId);
            intent.putExtra("RANK_IS_KUMAO", isGift);
            FARouterManager.getInstance().startActivity(context, 845117442, intent.getExtras());
        }

        /**
         * The rank page gets room id, album id and the star's id as three extras.
         */
        @Override
        public void onRoomEvent(Context context, int roomId, long albumId, long starKugouId) {
            Intent intent = new Intent(context, RankActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("RANK_TYPE_EXTRA", roomId);
            intent.putExtra("RANK_ALBUMID_EXTRA", albumId);
            intent.putExtra("RANK_STAR_KUGOUID_EXTRA", starKugouId);
            FARouterManager.getInstance().startActivity(context, 845117442, intent.getExtras());
        }

        @Override
        public void onContextIntEvent(Context context, int tabIndex) {
            Intent intent = new Intent(context, MyFollowActivity.class);
            if (!(context instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("page_index_key", tabIndex);

            FARouterManager.getInstance().startActivity(context, 312008563, intent.getExtras());
        }

        /**
         * The router receives only the page id, with no extras.
         */
        @Override
        public void onContextEventC(Context context) {
            Intent intent = new Intent(context, HistoryRecordActivity.class);
            if (!(context instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            FARouterManager.getInstance().startActivity(context, 659435047);
        }

        /**
         * Started directly with a custom action, so the target activity can tell this entry point
         * apart.
         */
        @Override
        public void onContextEventD(Context context) {
            Intent intent = new Intent(context, HaveSeenActivity.class);
            if (!(context instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("com.zaltatro.fanxing.ACTION_MANAGER");
            context.startActivity(intent);
        }

        /**
         * key_is_star carries UserSession.isInRoom() at launch time.
         */
        @Override
        public void onContextEventE(Context context) {
            Intent intent = new Intent(context, RoomManagerActivity.class);
            if (!(context instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("key_is_star", UserSession.isInRoom());
            FARouterManager.getInstance().startActivity(context, 639712149, intent.getExtras());
        }

        /**
         * CLEAR_TOP removes activities above an existing MainFrameActivity so it comes back with
         * the requested tab index.
         */
        @Override
        public void onContextIntEventB(Context context, int tabIndex) {
            Intent intent = new Intent(context, MainFrameActivity.class);
            if (!(context instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("main_tabhost_index", tabIndex);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            context.startActivity(intent);
        }

        /**
         * Shortcut for onContextIntEventB with tab index 3.
         */
        @Override
        public void onContextEventH(Context context) {

            onContextIntEventB(context, 3);
        }

        /**
         * Shortcut for onContextIntEventB with tab index 0.
         */
        @Override
        public void onContextEventG(Context context) {
            onContextIntEventB(context, 0);
        }

        /**
         * The string must parse as a long: "12345" opens that user's page, while "abc" or null is
         * silently ignored.
         */
        @Override
        public void onContextStringEvent(Context context, String url) {
            try {
                long kugouId = Long.parseLong(url);
                AccountJumpHelper.jumpToUserInfo(context, kugouId);
            } catch (Exception e) {
            }
        }

        /**
         * Same parsing rule as above, and the room id is passed along to the in-room user page.
         */
        @Override
        public void onContextStringIntEvent(Context context, String kugouId, int roomId) {
            try {
                long longKugouId = Long.parseLong(kugouId);
                AccountJumpHelper.jumpToUserInfoInRoom(context, longKugouId, roomId);
            } catch (Exception e) {
            }
        }

        /**
         * The result comes back to the caller's onActivityResult under requestCode.
         */
        @Override
        public void onPhotoSelected(Activity activity, int requestCode, boolean noTailorSpace) {
            activity.startActivityForResult(
                    PhotoSelectActivity.newIntent(activity, noTailorSpace), requestCode);
        }

        @Override
        public void onPhotoCropStart(Activity activity, int requestCode, boolean noTailorSpace, TakingUserImageUtil.CropOptions options) {
            activity.startActivityForResult(
                    PhotoSelectActivity.newCropIntent(activity, noTailorSpace, options), requestCode);
        }

        @Override
        public void onActivityPhotoCrop(Activity activity, int requestCode, boolean noTailorSpace, TakingUserImageUtil.CropOptions options) {
            activity.startActivityForResult(
                    PhotoSelectActivity.newCropIntentWithFlag(activity, noTailorSpace, true, options), requestCode);

        }

        /**
         * Returns without launching if the fragment is not attached to an activity; the result
         * goes to the fragment, not the activity.
         */
        @Override
        public void onFragmentPhotoCrop(Fragment fragment, int requestCode, boolean noTailorSpace, TakingUserImageUtil.CropOptions options) {
            FragmentActivity fragmentActivity = fragment.getActivity();
            if (fragmentActivity == null) {
                return;
            }
            fragment.startActivityForResult(PhotoSelectActivity.newCropIntent(fragmentActivity, noTailorSpace, options), requestCode);
        }

        @Override
        public void onPhotoCropWithFlags(Activity activity, int requestCode, boolean acceptCrop, boolean needSize, TakingUserImageUtil.CropOptions options) {
            activity.startActivityForResult(
                    PhotoSelectActivity.newCropIntentWithSize(activity, acceptCrop, needSize, options), requestCode);
        }

        @Override
        public void onPhotoCropWithOptions(Activity activity, int requestCode, boolean isxgb, boolean acceptCrop, boolean needSize, TakingUserImageUtil.CropOptions options) {
            activity.startActivityForResult(
                    PhotoSelectActivity.newCropIntentWithOptions(activity, isxgb, acceptCrop, needSize, options), requestCode);
        }

        /**
         * The crop intent gets the file URI as its data before it is started.
         */
        @Override
        public void onUriReady(Activity activity, Uri fileUri, int requestCode) {
            Intent intent = TakingUserImageUtil.getCropIntent(activity);
            intent.setData(fileUri);
            activity.startActivityForResult(intent, requestCode);
        }

        /**
         * Compresses the bitmap to a file through Luban. On success the file is decoded and passed
         * to onPhotoTaken; if no file is produced or compression fails, onCancel is called. A null
         * callback is allowed.
         */
        @Override
        public void onBitmapReady(final Activity activity, Bitmap bitmap, final PhotoCallback callback) {
            Luban.with(activity).a(Luban.CompressSourceMode.MODE_BITMAP).load(bitmap).ignoreBy(200).setCompressListener(new OnCompressListener<File>() {
                @Override
                public void onError(Throwable e) {
                    if (callback != null) {
                        callback.onCancel();
                    }
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(File obj) {
                    Bitmap bmo = null;
                    if (obj != null && obj.isFile()) {
                        long size = obj.length();
                        // Integer division truncates, so a file of 1536 bytes logs as "1kb".
                        Logger.print("portrait:" + "upload file size: " + (size / 1024) + "kb");
                        // decodeFile can return null, and that null is passed on to onPhotoTaken.
                        bmo = BitmapFactory.decodeFile(obj.getAbsolutePath());
                        if (callback != null) {
                            callback.onPhotoTaken(bmo);
                        }
                    } else if (callback != null) {
                        callback.onCancel();
                    }
                }
            }).launch();
        }
    }

}
