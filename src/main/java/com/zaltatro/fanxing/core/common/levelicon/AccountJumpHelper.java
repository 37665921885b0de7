/*
 * Static hub that keeps process-wide state and turns many caller-facing jump names into a handful
 * of starters. Lifecycle hooks (update, onActivityCreated, onActivityDestroyed) feed a weak
 * top-activity reference and a weak activity stack, which getTopActivity and the live-room checks
 * read. setController installs the PageController that supplies the context, main handler, channel
 * id and the controller-backed pages; each such jump silently does nothing until it is set. Web
 * pages funnel into the private startBrowser, class-name pages into start or startPage, profiles
 * into startUserInfo, logins into LoginLauncher, rooms into FALiveRoomRouter and numbered pages
 * into FARouterManager. Each starter adds FLAG_ACTIVITY_NEW_TASK when it is handed a non-Activity
 * context.
 */
package com.zaltatro.fanxing.core.common.levelicon;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.bumptech.glide.Glide;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.user.helper.UserSessionHelper;
import com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil;
import com.zaltatro.fanxing.core.modul.browser.entity.CommonTabEntity;
import com.zaltatro.fanxing.allinone.common.user.refresh.UserInfoRefresher;
import com.zaltatro.fanxing.core.modul.user.helper.BoolResultListener;
import com.zaltatro.fanxing.core.modul.user.helper.LoginLauncher;
import com.zaltatro.fanxing.core.protocol.login.LogoutProtocol;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Process-wide access to the application, the activity stack and the page jumps. The application
 * sets its page router at start; the jumps that the router knows are handed to it.
 */
public class AccountJumpHelper {
    // The pages are named, not linked, so that this class stands before the pages do.
    private static final String BROWSER_PAGE = "com.zaltatro.fanxing.core.modul.browser.ui.BrowserActivity";
    private static final String MAIN_PAGE = "com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity";
    private static final String USER_INFO_PAGE = "com.zaltatro.fanxing.modul.information.ui.UserInformationNewActivity";
    private static final String FANS_PAGE = "com.zaltatro.fanxing.core.modul.information.ui.FansListActivity";
    private static final String TASK_CENTER_PAGE = "com.zaltatro.fanxing.allinone.watch.taskcenter.ui.TaskCenterActivity";
    private static final String MODIFY_PASSWORD_PAGE = "com.zaltatro.fanxing.core.modul.user.ui.ModifyPassActivity";
    private static final String NEW_DEVICE_PAGE = "com.zaltatro.fanxing.core.modul.user.ui.NewDeviceVerifyActivity";
    private static final String LOGIN_PAGE = "com.zaltatro.fanxing.core.module.user.ui.flavor.LoginActivity";
    private static final String LOGIN_GUIDE_PAGE = "com.zaltatro.fanxing.modul.mainframe.helper.loginguide.LoginMainGuideActivity";
    private static final String LIVE_ROOM_PAGE = "com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity";
    private static final String FRAGMENT_CONTAINER_PAGE = "com.zaltatro.fanxing.modul.dynamics.ui.FxFragmentContainerActivity2";
    private static final String DYNAMICS_PAGE = "com.zaltatro.fanxing.modul.dynamics.ui.DynamicsActivity";
    private static final String DYNAMIC_DETAIL_PAGE = "com.zaltatro.fanxing.modul.dynamics.ui.DynamicDetailActivity";
    private static final String DYNAMIC_EDIT_PAGE = "com.zaltatro.fanxing.modul.dynamics.ui.DynamicEditActivity";
    private static final String TOPIC_DETAIL_PAGE = "com.zaltatro.fanxing.modul.dynamics.ui.TopicDetailActivity";
    private static final String RECENT_VISITOR_PAGE = "com.zaltatro.fanxing.modul.msgcenter.ui.RecentVisitorListActivity";
    private static final String UPDATE_BIRTHDAY_PAGE = "com.zaltatro.fanxing.modul.mainframe.ui.UpdateBirthdayInfoActivity";
    private static final String LIVE_ASSISTANT_PAGE = "com.zaltatro.fanxing.modul.information.ui.LiveHelperActivity";
    private static final String LIVE_LIMIT_PAGE = "com.zaltatro.fanxing.modul.mobilelive.user.ui.LiveLimitDialogActivity";

    /**
     * Installed by setController and null until then; every jump that goes through it does nothing
     * while it is null. getContext and getMainHandler prefer it over the local fallbacks.
     */
    private static PageController controller;
    /**
     * Fallback context used when the controller has no app. It is filled by setController, by
     * update(Context) and, if still null, by the first onActivityCreated.
     */
    private static Context appContext;
    /**
     * Weak, so a destroyed activity can be collected; set by update with an Activity and cleared
     * by update(Object) with that same object.
     */
    private static WeakReference<Activity> topActivity;
    /**
     * Weak references in creation order, guarded by locking the list itself; entries whose
     * activity was collected are pruned only during onActivityDestroyed.
     */
    private static final List<WeakReference<Activity>> activityStack = new ArrayList<>();
    /**
     * Created lazily on the main looper and used only while no controller is set.
     */
    private static Handler mainHandler;

    public static void setController(PageController router) {
        // A null router clears the controller but keeps appContext; a router whose getApp() is
        // null is installed without touching appContext.
        controller = router;
        if (router != null && router.getApp() != null) {
            appContext = router.getApp();
        }
    }

    // --- application and activities ---

    public static void update(Context context) {
        // An Activity only becomes the top one; appContext is left as it was.
        if (context instanceof Activity) {
            topActivity = new WeakReference<>((Activity) context);
        } else if (context != null) {
            // Any other context is stored by its application context, or by itself when that is
            // null.
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** Called when an activity goes away: it stops being the top one. */
    public static void update(Object leaving) {
        // Identity check, so only the current top is cleared. Overloading picks update(Context)
        // for any argument whose static type is a Context, so this form is reached only with an
        // argument typed as Object.
        if (topActivity != null && topActivity.get() == leaving) {
            topActivity = null;
        }
    }

    public static void onActivityCreated(Activity activity) {
        synchronized (activityStack) {
            // Appended at the end, so the newest activity is last; getTopActivity scans from that
            // end.
            activityStack.add(new WeakReference<>(activity));
        }
        // Only the first activity seen fills appContext, and only when nothing set it earlier.
        if (appContext == null && activity != null) {
            appContext = activity.getApplicationContext();
        }
    }

    public static void onActivityDestroyed(Activity activity) {
        synchronized (activityStack) {
            // Removes every reference to this activity plus any already-collected ones, comparing
            // by identity.
            Iterator<WeakReference<Activity>> it = activityStack.iterator();
            while (it.hasNext()) {
                Activity a = it.next().get();
                if (a == null || a == activity) {
                    it.remove();
                }
            }
        }
    }

    public static List<WeakReference<Activity>> getActivityStack() {
        synchronized (activityStack) {
            // Returns a copy so callers can iterate without the lock; the WeakReference objects
            // themselves are shared.
            return new ArrayList<>(activityStack);
        }
    }

    public static int getActivityCount() {
        synchronized (activityStack) {
            // The count may include references whose activity was collected but not yet pruned.
            return activityStack.size();
        }
    }

    public static Activity getTopActivity() {
        // Lookup order: first the reference set by update(Context), even if that activity is
        // finishing. Then the newest non-finishing activity in the stack, then AppContextHolder's
        // current context when it is an Activity, else null.
        Activity top = topActivity != null ? topActivity.get() : null;
        if (top != null) {
            return top;
        }
        synchronized (activityStack) {
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                Activity a = activityStack.get(i).get();
                if (a != null && !a.isFinishing()) {
                    return a;
                }
            }
        }
        // The other pages (the main frame, login, settings) are followed by the app's holder.
        Context current = AppContextHolder.getCurrentContext();
        return current instanceof Activity ? (Activity) current : null;
    }

    public static boolean isMainActivityShowing(Context context) {
        Activity top = getTopActivity();
        // Exact class-name match against MAIN_PAGE, so a subclass of the main frame does not
        // count.
        return top != null && MAIN_PAGE.equals(top.getClass().getName());
    }

    public static Context getContext() {
        // The controller's app wins whenever it is non-null; appContext serves before
        // setController or when getApp() returns null.
        if (controller != null && controller.getApp() != null) {
            return controller.getApp();
        }
        return appContext;
    }

    public static Context getAppContext() {
        Context context = getContext();
        // Application context of getContext(), or that context itself when it has none; null only
        // when no context was ever recorded.
        return context != null && context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Application getApplication() {
        Context context = getAppContext();
        // Null when no context is recorded or when the recorded one is not an Application.
        return context instanceof Application ? (Application) context : null;
    }

    public static Handler getMainHandler() {
        // With a controller its handler is returned as given, and the local fallback is never
        // made.
        if (controller != null) {
            return controller.getMainHandler();
        }
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void onBaseActivityDispatchTouchEvent(Activity activity, MotionEvent event) {
        if (controller != null) {
            controller.onBaseActivityDispatchTouchEvent(activity, event);
        }
    }

    public static void onLowMemory() {
        // Low memory drops Glide's whole memory cache, a harder step than the level-based trim in
        // onTrimMemory.
        clearImageLoaderMemoryCache();
    }

    public static void onTrimMemory(int level) {
        Context context = getAppContext();
        if (context != null) {
            // Glide uses the level to decide how much of its memory cache and bitmap pool to
            // release.
            Glide.get(context).trimMemory(level);
        }
    }

    public static void clearImageLoaderMemoryCache() {
        Context context = getAppContext();
        if (context != null) {
            Glide.get(context).clearMemory();
        }
    }

    // --- app and device info ---

    private static PackageInfo packageInfo() {
        // Null when no context is recorded or the package manager cannot find this app, so the
        // version getters fall back to "" or 0.
        Context context = getAppContext();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionCode : 0;
    }

    /** The build's git revision, from the manifest meta-data GIT_VERSION; "" when it has none. */
    public static String getGitVersion() {
        Context context = getAppContext();
        if (context == null) {
            return "";
        }
        try {
            // GET_META_DATA is needed or metaData stays null; String.valueOf also covers values
            // that the manifest stores as numbers.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData != null ? info.metaData.get("GIT_VERSION") : null;
            return value != null ? String.valueOf(value) : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The build's sub-channel, from the manifest meta-data SUB_CHANNEL_ID; "" when it has none. */
    public static String getSubChannelId() {
        Context context = getAppContext();
        if (context == null) {
            return "";
        }
        try {
            // Same lookup as getGitVersion, under the SUB_CHANNEL_ID key.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData != null ? info.metaData.get("SUB_CHANNEL_ID") : null;
            return value != null ? String.valueOf(value) : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The device's key that signed requests carry (the device id). */
    public static String getDeviceKey() {
        // Same value as getDeviceId, getFxDeviceId, getUuid, getMID and getUUID: all of them read
        // AppConfig.getDeviceId().
        return getDeviceId();
    }

    /** The app's key that signs requests. */
    public static String getSignKey() {
        return AppConfig.getAppKey();
    }

    /**
     * Shows the build's and device's debug facts (version, channel, git revision, device id);
     * withUser adds the session's user and kugou ids.
     */
    public static void showDebugInfo(Activity activity, boolean withUser) {
        // A finishing activity gets no dialog, since a window can no longer be attached to it.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        StringBuilder info = new StringBuilder();
        // The lines read "version: <name> (<code>)", "channel: <channel id>:<sub channel>", "git:
        // <revision>" and "device: <id>"; missing values show as "" or 0.
        info.append("version: ").append(getVersionName()).append(" (").append(getVersionCode()).append(")\n");
        info.append("channel: ").append(getChannelId()).append(":").append(getSubChannelId()).append("\n");
        info.append("git: ").append(getGitVersion()).append("\n");
        info.append("device: ").append(getDeviceId());
        if (withUser) {
            // Appended only with withUser, each on its own line after the device line.
            info.append("\nuserId: ").append(UserSession.getUserId()).append("\nkugouId: ").append(UserSession.getKugouId());
        }
        new android.app.AlertDialog.Builder(activity).setMessage(info.toString()).setPositiveButton("OK", null).show();
    }

    public static boolean is64Bit() {
        // SUPPORTED_64_BIT_ABIS is non-empty when the device supports at least one 64-bit ABI,
        // even if this process itself runs 32-bit.
        return Build.SUPPORTED_64_BIT_ABIS != null && Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }

    public static int getChannel() {
        return getChannelId();
    }

    public static int getChannelId() {
        // 0 while no controller is set; getChannel and showDebugInfo read the same value.
        return controller != null ? controller.getConferenceChannelId() : 0;
    }

    public static int getPlatformId() {
        return AppConfig.getPlatformId();
    }

    public static String getDeviceId() {
        return AppConfig.getDeviceId();
    }

    public static String getFxDeviceId() {
        return AppConfig.getDeviceId();
    }

    // --- session ---

    public static boolean isLoggedIn() {
        return UserSession.isLoggedIn();
    }

    /**
     * Volatile, so a flag written by the login dispatcher on one thread is seen by readers on
     * another.
     */
    private static volatile boolean loggingIn;

    /** Set by the login dispatcher while a login request is out. */
    public static void setLoggingIn(boolean inProgress) {
        loggingIn = inProgress;
    }

    public static boolean isLoggingIn() {
        return loggingIn;
    }

    public static long getKugouId() {
        return UserSession.getKugouId();
    }

    public static long getAccountId() {
        return UserSession.getKugouId();
    }

    /** The user parameter that statistics events carry: the kugou id, 0 when logged out. */
    public static String getStatisticsParam() {
        // A logged-out user gives "0"; a logged-in one gives getKugouId() as decimal text, for
        // example "123".
        return String.valueOf(isLoggedIn() ? getKugouId() : 0);
    }

    // --- login ---

    public static void startLogin(Context context) {
        // Each call builds a new LoginLauncher, so options never carry over between calls; the
        // login overloads differ only in the setters applied before startLogin.
        LoginLauncher.newInstance().startLogin(context);
    }

    public static void startLogin(Context context, int source) {
        LoginLauncher.newInstance().setSource(source).startLogin(context);
    }

    public static void startLoginForResult(Context context, int requestCode) {
        LoginLauncher.newInstance().setRequestCode(requestCode).startLogin(context);
    }

    public static void startLoginActivity(Context context, int source) {
        startLogin(context, source);
    }

    public static void startKugouLogin(Context context) {
        LoginLauncher.newInstance().setOpenToKugou(true).startLogin(context);
    }

    public static void startLoginToKugou(Context context) {
        startKugouLogin(context);
    }

    public static void jumpToLogin(Context context) {
        startLogin(context);
    }

    public static void jumpToLoginPage(Context context, int source) {
        startLogin(context, source);
    }

    public static void gotoLogin(Context context) {
        startLogin(context);
    }

    public static void toLogin(Context context) {
        startLogin(context);
    }

    public static void openLogin(Context context) {
        startLogin(context);
    }

    public static void openLogin(Context context, int source) {
        startLogin(context, source);
    }

    public static void openLoginPage(Context context) {
        startLogin(context);
    }

    // --- web pages ---

    private static void startBrowser(Context context, Uri uri, Bundle extras) {
        // Drops a null context, a null URI and a URI whose text is empty; anything else opens
        // BROWSER_PAGE with the URI as its data.
        if (context == null || uri == null || TextUtils.isEmpty(uri.toString())) {
            return;
        }
        // setClassName(Context, String) takes the package from the context, so the named class
        // must exist in this app or startActivity throws ActivityNotFoundException.
        Intent intent = new Intent().setClassName(context, BROWSER_PAGE);
        intent.setData(uri);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
            // throws on Android, so application and service contexts get the flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static void startBrowser(Context context, String url, Bundle extras) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Uri.parse does no validation, so any non-empty text goes to the page as it is.
        startBrowser(context, Uri.parse(url), extras);
    }

    public static void openUrl(Context context, String url) {
        startBrowser(context, url, null);
    }

    /** With outside set, the URL goes to the system browser. */
    public static void openUrl(Context context, String url, boolean outside) {
        // Without a controller the outside request falls back to the in-app browser; false is
        // passed on as the controller's third argument.
        if (outside && controller != null) {
            controller.openUrlInBrowser(context, url, false);
        } else {
            startBrowser(context, url, null);
        }
    }

    public static void openUrlWithTitle(Context context, String url) {
        startBrowser(context, url, null);
    }

    public static void jumpToUrl(Context context, String url) {
        startBrowser(context, url, null);
    }

    public static void openH5(Context context, String url) {
        startBrowser(context, url, null);
    }

    /** The check page of a web verification; its answer comes back to the activity under requestCode. */
    public static void startVerifyForResult(Activity activity, String url, int requestCode) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        // No NEW_TASK flag here: the result can come back only to an activity started in the
        // caller's own task.
        activity.startActivityForResult(new Intent().setClassName(activity, BROWSER_PAGE).setData(Uri.parse(url)),
                requestCode);
    }

    /** The same as openVerifyPage. */
    public static void startThirdVerify(Activity activity, String json, String username) {
        openVerifyPage(activity, json, username);
    }

    /** The phone-binding page, with the source that opened it. */
    public static void startBindPhone(Activity activity, int source) {
        com.zaltatro.fanxing.allinone.common.user.UserSession.startBindPhone(activity, source, null);
    }

    public static void openActivityUrl(Context context, String url, boolean canGoBack) {
        // Each web helper builds a new Bundle for its options; the keys are the extra names that
        // the browser page reads.
        Bundle extras = new Bundle();
        extras.putBoolean("can_go_back", canGoBack);
        startBrowser(context, url, extras);
    }

    public static void openWebWithSource(Context context, String url, String source) {
        Bundle extras = new Bundle();
        extras.putString("KEY_FROM_SOURCE", source);
        startBrowser(context, url, extras);
    }

    public static void openWebPage(Context context, String url) {
        startBrowser(context, url, null);
    }

    /** The page that a tip's link points at (an application form, a result query). */
    public static void openTipPage(Activity activity, String url) {
        // Adds a null check on the activity to the checks that startBrowser makes.
        if (activity == null || android.text.TextUtils.isEmpty(url)) {
            return;
        }
        startBrowser(activity, url, null);
    }

    /** The free-flow (no data charge) service page, at the address that the config gives. */
    public static void openFreeFlowPage(Activity activity) {
        String url = AppConstants.getFreeFlowUrl();
        // An unset config URL opens nothing.
        if (activity != null && !TextUtils.isEmpty(url)) {
            startBrowser(activity, url, null);
        }
    }

    /** The short video rank board, an H5 page at the address that the config gives. */
    public static void startVideoBoard(Activity activity) {
        openVideoBoard(activity);
    }

    public static void openVideoBoard(Activity activity) {
        // The rank board address comes from HttpConfigManager by key, not from ConfigProvider; an
        // empty result opens nothing.
        String url = com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager.getInstance()
                .getUrl(com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys.superVideoRank);
        if (activity != null && !TextUtils.isEmpty(url)) {
            startBrowser(activity, url, null);
        }
    }

    /** The face score page of the home page's module row. */
    public static void openFaceScore(Context context) {
        // Linked by class object, unlike the pages named by string, and started through
        // startWithIntent with a fresh intent.
        startWithIntent(context, com.zaltatro.fanxing.modul.mainframe.ui.FaceScoreActivity.class, null);
    }

    /** The red packet square of the home page's module row. */
    public static void openRedPacketSquare(Context context) {
        startWithIntent(context, com.zaltatro.fanxing.modul.mainframe.ui.RedPacketSquareActivity.class, null);
    }

    /** The star VIP center, an H5 page at the address that the config gives. */
    public static void openVipCenter(Context context) {
        // An unset VIP address reaches startBrowser as empty text and opens nothing.
        openUrl(context, com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager.getInstance()
                .getUrl(com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys.starVipIndex));
    }

    /** The help page for login problems, at the address that the config gives. */
    public static void openProblemPage(Context context) {
        String url = AppConstants.getHelpUrl();
        if (context != null && !TextUtils.isEmpty(url)) {
            startBrowser(context, url, null);
        }
    }

    public static void openWebPage(Context context, Bundle extras, Uri uri) {
        startBrowser(context, uri, extras);
    }

    public static void openWebPage(Context context, String url, String title, boolean canUpdateTitle, boolean fullScreen, boolean showLeft) {
        startWebPage(context, url, title, canUpdateTitle, fullScreen, showLeft);
    }

    public static void startWebPage(Context context, Bundle extras, Uri uri) {
        startBrowser(context, uri, extras);
    }

    public static void startWebPage(Context context, String url, String title, boolean canUpdateTitle, boolean fullScreen, boolean showLeft) {
        Bundle extras = new Bundle();
        // The title goes only when non-empty; the three flags always go, so the page sees explicit
        // false values.
        if (!TextUtils.isEmpty(title)) {
            extras.putString("KEY_SET_DEFAULT_TITLE", title);
        }
        extras.putBoolean("KEY_IS_CAN_UPDATE_TITLE", canUpdateTitle);
        extras.putBoolean("KEY_FULL_SCREEN_NO_TITLE", fullScreen);
        extras.putBoolean("show_left_button", showLeft);
        startBrowser(context, url, extras);
    }

    public static void showBrowser(Context context, String url) {
        startBrowser(context, url, null);
    }

    public static void showBrowser(Context context, String url, boolean hideCenterTitle) {
        Bundle extras = new Bundle();
        // Inverted: hideCenterTitle true writes false to KEY_IS_CAN_UPDATE_TITLE.
        extras.putBoolean("KEY_IS_CAN_UPDATE_TITLE", !hideCenterTitle);
        startBrowser(context, url, extras);
    }

    public static void showBrowser(Context context, String url, String title, boolean hideCenterTitle) {
        Bundle extras = new Bundle();
        // Here the title is put even when null or empty, unlike in startWebPage.
        extras.putString("KEY_SET_DEFAULT_TITLE", title);
        extras.putBoolean("KEY_IS_CAN_UPDATE_TITLE", !hideCenterTitle);
        startBrowser(context, url, extras);
    }

    // --- pages that the router opens ---

    public static void openJumpPage(Context context, boolean goForward, JSONObject json) {
        if (controller != null) {
            // The controller picks the page from the JSON; with no controller the jump is dropped.
            controller.jumpByPageType(context, goForward, json);
        }
    }

    public static void showMainPage(Context context, int tabIndex) {
        if (controller != null) {
            // tabIndex goes to the controller's int event; this two-argument form passes no
            // bundle, unlike the three-argument showMainPage.
            controller.onContextIntEventB(context, tabIndex);
        }
    }

    public static void showMessageCenter(Context context) {
        if (controller != null) {
            controller.onContextEventB(context);
        }
    }

    public static void showSettings(Context context) {
        // Defaults to no login button.
        showSettings(context, false);
    }

    public static void showSettings(Context context, boolean hasLoginButton) {
        if (controller != null) {
            controller.onContextBoolEvent(context, hasLoginButton);
        }
    }

    public static void showMyFollowsList(Context context, int tabIndex) {
        if (controller != null) {
            controller.onContextIntEvent(context, tabIndex);
        }
    }

    public static void openHistoryRecord(Context context) {
        if (controller != null) {
            controller.onContextEventC(context);
        }
    }

    public static void showManagerUser(Context context) {
        if (controller != null) {
            controller.onContextEventD(context);
        }
    }

    public static void showManagerUserActivity(Context context) {
        if (controller != null) {
            controller.onContextEventE(context);
        }
    }

    public static void openRankPage(Context context, int rankType, boolean gandan) {
        if (controller != null) {
            // The two rank forms call different controller events; the four-argument one adds the
            // gift flag.
            controller.onContextIntBoolEvent(context, rankType, gandan);
        }
    }

    public static void openRankPage(Context context, int rankType, boolean gandan, boolean gift) {
        if (controller != null) {
            controller.onContextIntBoolsEvent(context, rankType, gandan, gift);
        }
    }

    public static void showRankDetail(Context context, int rankType, boolean outside) {
        // outside travels as the gandan flag of openRankPage.
        openRankPage(context, rankType, outside);
    }

    public static void showBuyMount(Context context, int mountId, String picPath, String name, int pricePerMonth, int richLimit) {
        if (controller != null) {
            // All mount details go to the controller's onShareEvent unchanged.
            controller.onShareEvent(context, mountId, picPath, name, pricePerMonth, richLimit);
        }
    }

    public static void showSelectPhotoPage(Activity activity, int requestCode, boolean noTailorSpace) {
        if (controller != null) {
            controller.onPhotoSelected(activity, requestCode, noTailorSpace);
        }
    }

    public static void startPhotoCrop(Activity activity, int requestCode, boolean noTailorSpace, TakingUserImageUtil.CropOptions options) {
        if (controller != null) {
            controller.onPhotoCropStart(activity, requestCode, noTailorSpace, options);
        }
    }

    public static void startPhotoCropV2(Activity activity, int requestCode, boolean noTailorSpace, TakingUserImageUtil.CropOptions options) {
        if (controller != null) {
            controller.onActivityPhotoCrop(activity, requestCode, noTailorSpace, options);
        }
    }

    // --- user pages ---

    /** By the user's fanxing user id, which the live delegate's callers hand on (the page's KEY_USER_ID). */
    public static void showUserInfo(Context context, long userId) {
        // This two-argument form treats the number as a user id, while the three-argument
        // showUserInfo and most other aliases treat it as a kugouId, so mixing the two opens the
        // wrong profile.
        showUserInfoByUserId(context, userId);
    }

    /** Opens the user page by the user's kugou id (the page's kugId). */
    public static void showUserInfoByKugouId(Context context, long kugouId) {
        startUserInfo(context, "kugId", kugouId);
    }

    /** Opens the user page by the user's fanxing user id (the page's KEY_USER_ID). */
    public static void showUserInfoByUserId(Context context, long userId) {
        startUserInfo(context, "KEY_USER_ID", userId);
    }

    private static void startUserInfo(Context context, String idKey, long id) {
        // A missing context or an id of 0 or below opens nothing.
        if (context == null || id <= 0) {
            return;
        }
        Intent intent = new Intent().setClassName(context, USER_INFO_PAGE);
        // The id goes as a long extra under idKey, so the page tells the id kind by the key alone.
        intent.putExtra(idKey, id);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void showUserInfo(Context context, long kugouId, boolean fromSearch) {
        showUserInfoByKugouId(context, kugouId);
    }

    public static void jumpToUserInfo(Context context, long kugouId) {
        showUserInfoByKugouId(context, kugouId);
    }

    public static void jumpToUserInfoInRoom(Context context, long kugouId, int roomId) {
        showUserInfoByKugouId(context, kugouId);
    }

    public static void openUserHome(Context context, long kugouId, boolean fromSearch) {
        showUserInfoByKugouId(context, kugouId);
    }

    public static void startUserPage(Context context, long kugouId, int from, boolean fromSearch) {
        showUserInfoByKugouId(context, kugouId);
    }

    // --- the same jumps under the names that other callers use ---

    public static Activity getCurrentActivity() {
        return getTopActivity();
    }

    public static Context getTopContext() {
        // Falls back to the application context when no activity is known, so callers cannot
        // assume an Activity.
        Activity top = getTopActivity();
        return top != null ? top : getContext();
    }

    public static Context getCurrentContext() {
        return getTopContext();
    }

    public static List<WeakReference<Activity>> getActivityReferences() {
        return getActivityStack();
    }

    public static boolean isNetworkAvailable() {
        Context context = getAppContext();
        if (context == null) {
            return false;
        }
        // getActiveNetworkInfo needs ACCESS_NETWORK_STATE; a missing manager or no active network
        // reads as offline.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static boolean hasLoggedIn() {
        return UserSession.isLoggedIn();
    }

    public static boolean isLogin() {
        return UserSession.isLoggedIn();
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    public static String getVersion() {
        return getVersionName();
    }

    public static int getClientVersion() {
        return getVersionCode();
    }

    public static String getAndroidId() {
        Context context = getAppContext();
        if (context == null) {
            return "";
        }
        // ANDROID_ID can come back null; that is turned into "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    public static String getUuid() {
        return AppConfig.getDeviceId();
    }

    /** Starts the login page for a source; the page reports back under requestCode. */
    public static void startLogin(Context context, int requestCode, int source) {
        // Three ints: requestCode is the second argument and source the third. startLogin(Context,
        // int), with one int, sets only the source.
        LoginLauncher.newInstance().setRequestCode(requestCode).setSource(source).startLogin(context);
    }

    public static void startLoginActivity(Context context) {
        startLogin(context);
    }

    public static void startLoginForResult(Fragment fragment, int requestCode) {
        // Hands the fragment itself to LoginLauncher rather than its activity.
        LoginLauncher.newInstance().setRequestCode(requestCode).startLogin(fragment);
    }

    public static void openWebPage(Context context, String url, boolean canUpdateTitle, boolean fullScreen, boolean showLeft) {
        startWebPage(context, url, null, canUpdateTitle, fullScreen, showLeft);
    }

    /** The page with its back button. */
    public static void openWebPage(Context context, String url, String title, boolean canUpdateTitle, boolean fullScreen) {
        // This five-argument form always shows the back button.
        startWebPage(context, url, title, canUpdateTitle, fullScreen, true);
    }

    /**
     * The game live's cast to the star's computer over the WLAN (page 442533445); wireless tells
     * it that the computer is reached over the WLAN rather than its cable.
     */
    public static void startScreenCast(Activity activity, boolean wireless) {
        Bundle extras = new Bundle();
        extras.putBoolean("mobile_game_cast_wireless", wireless);
        // The page is reached through FARouterManager by its router id, with the wireless flag as
        // its only extra.
        com.zaltatro.fanxing.router.FARouterManager.getInstance().startActivity(activity, 442533445, extras);
    }

    public static void startWebPage(Context context, String url) {
        startBrowser(context, url, null);
    }

    public static void openWeb(Context context, Bundle extras, Uri uri) {
        startBrowser(context, uri, extras);
    }

    public static void openUserInfo(Context context, long fxUserId) {
        showUserInfoByUserId(context, fxUserId);
    }

    public static void openUserPage(Context context, long kugouId) {
        showUserInfoByKugouId(context, kugouId);
    }

    public static void openUserHomePage(Context context, long kugouId) {
        showUserInfoByKugouId(context, kugouId);
    }

    public static void openUserProfile(Context context, long kugouId) {
        showUserInfoByKugouId(context, kugouId);
    }

    public static void openFollowList(Context context, int tabIndex) {
        showMyFollowsList(context, tabIndex);
    }

    public static void startFollowList(Context context, int tabIndex) {
        showMyFollowsList(context, tabIndex);
    }

    public static void openHistory(Context context) {
        openHistoryRecord(context);
    }

    public static void startWatchHistory(Context context) {
        openHistoryRecord(context);
    }

    public static void openRank(Context context, int rankType, boolean gandan) {
        openRankPage(context, rankType, gandan);
    }

    public static void startRankList(Context context, int rankType, boolean gandan) {
        openRankPage(context, rankType, gandan);
    }

    public static void openMainTab(Context context, int rankType, boolean gandan, boolean gift) {
        openRankPage(context, rankType, gandan, gift);
    }

    public static void startSettings(Context context) {
        showSettings(context);
    }

    public static void startMessageCenter(Context context) {
        showMessageCenter(context);
    }

    public static void startManageRooms(Context context) {
        showManagerUser(context);
    }

    public static void startRoomManagers(Context context) {
        showManagerUserActivity(context);
    }

    public static void startPhotoSelect(Activity activity, int requestCode, boolean noTailorSpace, TakingUserImageUtil.CropOptions options) {
        startPhotoCrop(activity, requestCode, noTailorSpace, options);
    }

    public static void startTakeImage(Activity activity, int requestCode, boolean noTailorSpace, TakingUserImageUtil.CropOptions options) {
        startPhotoCrop(activity, requestCode, noTailorSpace, options);
    }

    public static void startTakingUserImage(Activity activity, int requestCode, boolean acceptCrop, boolean needSize, TakingUserImageUtil.CropOptions options) {
        if (controller != null) {
            controller.onPhotoCropWithFlags(activity, requestCode, acceptCrop, needSize, options);
        }
    }

    public static void startPickImage(Activity activity, int requestCode, boolean acceptCrop, boolean needSize, TakingUserImageUtil.CropOptions options) {
        startTakingUserImage(activity, requestCode, acceptCrop, needSize, options);
    }

    // --- the pages that the deep-link router (PageRouter) opens ---

    private static void start(Context context, Intent intent) {
        // Shared starter for explicit intents. A null context opens nothing, and the caller's
        // intent gets NEW_TASK added in place when the context is not an Activity.
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A highlight clip (vlog) card of a dynamics list: the detail page of its dynamic, which loads
     * the dynamic and its star by the ids (the page's ids-only entry).
     */
    public static void openVlog(Activity activity, String dynamicId, long kugouId, int liveStatus, String userLogo,
                                String vlogTitle, String vlogTime, boolean isFollowList) {
        if (activity == null || TextUtils.isEmpty(dynamicId)) {
            return;
        }
        Intent intent = new Intent().setClassName(activity, DYNAMIC_DETAIL_PAGE);
        // The type and IS_FROM_MSG_LIST are the same for every vlog card; the page loads the rest
        // by the two ids.
        intent.putExtra("DYNAMIC_TYPE", 11);
        intent.putExtra("IS_FROM_MSG_LIST", true);
        intent.putExtra("DYNAMIC_ID", dynamicId);
        intent.putExtra("STAR_KUGOU_ID", kugouId);
        start(activity, intent);
    }

    public static void openHomePage(Context context) {
        showMainPage(context, 0);
    }

    /** The main frame on its "me" tab. */
    public static void openPersonalCenter(Context context) {
        if (controller != null) {
            controller.onContextEventH(context);
        }
    }

    public static void openMyFollows(Context context) {
        showMyFollowsList(context, 0);
    }

    public static void openFollowList(Context context) {
        showMyFollowsList(context, 0);
    }

    /** The logged-in user's own fans. */
    public static void openFansList(Context context) {
        if (context != null) {
            start(context, new Intent().setClassName(context, FANS_PAGE));
        }
    }

    public static void openSettings(Context context) {
        showSettings(context);
    }

    public static void openNotifications(Context context) {
        showMessageCenter(context);
    }

    public static void openTaskCenter(Context context) {
        if (context != null) {
            start(context, new Intent().setClassName(context, TASK_CENTER_PAGE));
        }
    }

    /** The page that asks whether the star may go live; it posts its answer as a LiveStatusEvent. */
    public static void requestLiveLimit(Context context) {
        if (context != null) {
            start(context, new Intent().setClassName(context, LIVE_LIMIT_PAGE));
        }
    }

    /** The star's live assistant page. */
    public static void openAssistantPage(Context context) {
        if (context != null) {
            start(context, new Intent().setClassName(context, LIVE_ASSISTANT_PAGE));
        }
    }

    public static void openTaskCenter(Context context, int source) {
        if (context != null) {
            // The source goes under KEY_ENTER_TASK_CENTER_SOURCE; the one-argument form sends
            // none.
            start(context, new Intent().setClassName(context, TASK_CENTER_PAGE).putExtra("KEY_ENTER_TASK_CENTER_SOURCE", source));
        }
    }

    public static void openRankPage(Context context) {
        openRankPage(context, 0, false);
    }

    public static void openRedirectUrl(Context context, String url) {
        startBrowser(context, url, null);
    }

    public static void openLoginWithEntrance(Context context, int source) {
        startLogin(context, source);
    }

    // --- account ---

    /**
     * Ends the session on this device: the server is told (LogoutProtocol, with the user's id and
     * token), then the next request carries no login. The pages and parts hear of the logout
     * (UserStateEvent 260).
     */
    public static void logout(Context context) {
        // The user id and token are read before clearSession, so the logout request still carries
        // them.
        long userId = UserSession.getUserId();
        new LogoutProtocol(context).setUserId(userId).setToken(UserSession.getToken()).execute();
        // The local session is cleared in this order: session data, the logged-in flag, then the
        // helper's stored state; only then does the event announce the logout.
        UserSession.clearSession();
        UserSession.setLoggedIn(false);
        UserSessionHelper.clear(context);
        EventBus2.getDefault().post(new UserStateEvent(UserStateEvent.LOGOUT, (int) userId, false));
    }

    public static void startModifyPassword(Context context) {
        if (context != null) {
            start(context, new Intent().setClassName(context, MODIFY_PASSWORD_PAGE));
        }
    }

    /** The new-device check that the login answer asked for; its JSON names the account. */
    public static void openVerifyPage(Context context, String json, String username) {
        // Empty or malformed JSON opens nothing. JSON without "userid" still opens the page with
        // an empty id, since optString yields "".
        if (context == null || TextUtils.isEmpty(json)) {
            return;
        }
        String userId;
        try {
            userId = new JSONObject(json).optString("userid");
        } catch (org.json.JSONException e) {
            return;
        }
        start(context, new Intent().setClassName(context, NEW_DEVICE_PAGE).putExtra("userid", userId));
    }

    public static void jumpToQuickLogin(Context context) {
        startLogin(context);
    }

    public static void startLoginWithExtras(Context context, int source, Bundle extras) {
        if (context == null) {
            return;
        }
        // Opens LOGIN_PAGE directly instead of going through LoginLauncher, so none of the
        // launcher's options apply.
        Intent intent = new Intent().setClassName(context, LOGIN_PAGE);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Put after the extras, so source overrides any key.login.source that they carry.
        intent.putExtra("key.login.source", source);
        start(context, intent);
    }

    public static void startLoginGuide(Context context) {
        if (context != null) {
            start(context, new Intent().setClassName(context, LOGIN_GUIDE_PAGE));
        }
    }

    // --- more ways to the same pages ---

    public static void startWebPageWithExtras(Context context, Bundle extras, Uri uri) {
        startBrowser(context, uri, extras);
    }

    public static void startByUri(Context context, Bundle extras, Uri uri) {
        startBrowser(context, uri, extras);
    }

    public static void jumpTo(Context context, String url, Intent intent) {
        // Only the given intent's extras are used; its action, data and component are not.
        startBrowser(context, url, intent != null ? intent.getExtras() : null);
    }

    public static void open(Context context, String url, Intent intent) {
        jumpTo(context, url, intent);
    }

    public static void openAndroidUrl(Context context, String url) {
        startBrowser(context, url, null);
    }

    public static void startWithIntent(Context context, Class<?> page, Intent intent) {
        if (context == null || page == null) {
            return;
        }
        // The caller's intent is reused and its component overwritten, so the same object changes
        // for the caller too.
        Intent target = intent != null ? intent : new Intent();
        target.setClass(context, page);
        start(context, target);
    }

    public static void pickAndCropImage(Activity activity, int requestCode, boolean noTailorSpace, TakingUserImageUtil.CropOptions options) {
        startPhotoCrop(activity, requestCode, noTailorSpace, options);
    }

    public static void pickImage(Activity activity, int requestCode, boolean isxgb, boolean acceptCrop, boolean needSize, TakingUserImageUtil.CropOptions options) {
        if (controller != null) {
            // All flags and options reach the controller's onPhotoCropWithOptions unchanged.
            controller.onPhotoCropWithOptions(activity, requestCode, isxgb, acceptCrop, needSize, options);
        }
    }

    // --- device ids ---

    /** The phone's IMEI where the system still gives it to apps; else "". */
    @SuppressWarnings("deprecation")
    public static String getIMEI() {
        Context context = getAppContext();
        if (context == null) {
            return "";
        }
        try {
            // getDeviceId throws SecurityException without READ_PHONE_STATE and, from Android 10,
            // for ordinary apps; both cases end in "".
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager != null ? manager.getDeviceId() : null;
            return imei != null ? imei : "";
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }

    public static String getMID() {
        return AppConfig.getDeviceId();
    }

    public static String getUUID() {
        return AppConfig.getDeviceId();
    }

    public static String getOriAndroidId() {
        return getAndroidId();
    }

    // --- developer settings: a release build has none ---

    public static boolean isDevelopMode() {
        Context context = getAppContext();
        // FLAG_DEBUGGABLE comes from the built manifest, so any debuggable build counts as develop
        // mode.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDevelopItemEnable(String name) {
        // Fixed false, so no develop item is ever on.
        return false;
    }

    public static <T> T findDevelopTestData(String itemName, T defValue) {
        // Always the default, so getDevEnvHost returns its host unchanged and getDevH5EnvHost and
        // getDevReqId return "".
        return defValue;
    }

    public static boolean isTestDynamicRes() {
        return false;
    }

    // --- more page forms ---

    public static void openBrowser(Context context, Bundle extras, Uri uri) {
        startBrowser(context, uri, extras);
    }

    public static void openLoginForResult(Fragment fragment, int requestCode) {
        startLoginForResult(fragment, requestCode);
    }

    public static void showMainPage(Context context, int tabIndex, Bundle args) {
        if (controller != null) {
            // The three-argument showMainPage goes to openMainFrame with its bundle; the short
            // video, sub page and live-menu jumps use this form.
            controller.openMainFrame(context, tabIndex, args);
        }
    }

    public static void showUserInfoByKugouId(Context context, long kugouId, boolean fromTask) {
        showUserInfoByKugouId(context, kugouId);
    }

    /** A web page with tabs; it opens on the first tab. */
    public static void startTabWebPage(Context context, ArrayList<CommonTabEntity> tabs, String source) {
        // Needs at least one tab and a non-null first entry; the first tab's url opens, and an
        // empty url opens nothing.
        if (tabs == null || tabs.isEmpty() || tabs.get(0) == null) {
            return;
        }
        Bundle extras = new Bundle();
        // The whole tab list goes as a parcelable list for the page to build its tabs from.
        extras.putParcelableArrayList("KEY_COMMON_TAB_DATA", tabs);
        if (!TextUtils.isEmpty(source)) {
            extras.putString("KEY_FROM_SOURCE", source);
        }
        startBrowser(context, tabs.get(0).url, extras);
    }

    public static void openTabPage(Context context, ArrayList<CommonTabEntity> tabs, String source) {
        startTabWebPage(context, tabs, source);
    }

    // --- the forms that the providers and the deep-link router use ---

    public static void startLoginDialog(Context context, int loginChannel) {
        // loginChannel goes on as the login source.
        startLogin(context, loginChannel);
    }

    public static void startLoginDialogWithEntrance(Context context, int loginChannel, int entrance) {
        startLogin(context, entrance);
    }

    public static void startLoginActivityWithEntrance(Context context, int entrance) {
        startLogin(context, entrance);
    }

    /** Started for a result under the entrance, with the login type as its source. */
    public static void startLoginWithEntrance(Activity activity, int entrance, int loginType) {
        // entrance becomes the request code and loginType the source of the three-int startLogin.
        startLogin(activity, entrance, loginType);
    }

    /**
     * Holds one listener at a time: a second openLoginWithCallback before onLoginFinished replaces
     * the first, which then never hears a result.
     */
    private static BoolResultListener loginResultListener;

    /** Opens the login page; the listener hears whether the login that follows succeeded. */
    public static void openLoginWithCallback(Activity activity, int source, BoolResultListener listener) {
        loginResultListener = listener;
        // A null activity falls back to the application context.
        startLogin(activity != null ? activity : getAppContext(), source);
    }

    /** The login dispatcher tells how a login ended. */
    public static void onLoginFinished(boolean success) {
        // Read and cleared before the call, so each listener hears one result, and a listener that
        // starts a new login can register again.
        BoolResultListener listener = loginResultListener;
        loginResultListener = null;
        if (listener != null) {
            listener.onResult(success);
        }
    }

    /** The phone login page, with the number that the code was sent to. */
    public static void openPhoneLogin(Activity activity, String mobileNumber, boolean fromThirdParty) {
        LoginLauncher.newInstance().setMobileNumber(mobileNumber).setForceMobileQuickLogin(true).startLogin(activity);
    }

    public static void showBrowserWithExtras(Context context, Bundle extras, Uri uri) {
        startBrowser(context, uri, extras);
    }

    public static void showFullBrowser(Context context, String url, String shareUrl) {
        Bundle extras = new Bundle();
        // Full screen is forced; the share URL goes only when non-empty.
        extras.putBoolean("KEY_FULL_SCREEN_NO_TITLE", true);
        if (!TextUtils.isEmpty(shareUrl)) {
            extras.putString("KEY_SHARE_URL", shareUrl);
        }
        startBrowser(context, url, extras);
    }

    public static void showBrowserWithTitle(Context context, String url, String title, boolean showHeadbar, boolean showShareButton, boolean animationSlideIn) {
        Bundle extras = new Bundle();
        if (!TextUtils.isEmpty(title)) {
            extras.putString("KEY_SET_DEFAULT_TITLE", title);
        }
        // Inverted: showHeadbar false writes true to KEY_FULL_SCREEN_NO_TITLE.
        extras.putBoolean("KEY_FULL_SCREEN_NO_TITLE", !showHeadbar);
        extras.putBoolean("KEY_SHOW_SHARE_BUTTON", showShareButton);
        startBrowser(context, url, extras);
    }

    public static void showSalesBrowser(Context context, String url, boolean hideCenterTitle, String rightBtnText, String rightBtnScheme) {
        Bundle extras = new Bundle();
        extras.putBoolean("KEY_IS_CAN_UPDATE_TITLE", !hideCenterTitle);
        // Both right-button values are put even when null.
        extras.putString("KEY_RIGHT_BUTTON_TEXT", rightBtnText);
        extras.putString("KEY_RIGHT_BUTTON_SCHEME", rightBtnScheme);
        startBrowser(context, url, extras);
    }

    public static void showH5SongTicket(Context context, String url) {
        startBrowser(context, url, null);
    }

    /** The appeal page that the bind answer named, for the request that was refused. */
    public static void openWebAppeal(Activity activity, String url, String requestToken) {
        // An empty URL opens nothing; a null activity passes on to startBrowser, which drops it.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        // The token joins the query as "token" only when non-empty, and parameters already there
        // are kept: a=1 becomes a=1&token=t.
        if (!TextUtils.isEmpty(requestToken)) {
            uri = uri.buildUpon().appendQueryParameter("token", requestToken).build();
        }
        startBrowser(activity, uri, null);
    }

    /** A page that a fragment makes: the bundle names it ("extra_fragment") and its title. */
    public static void startFragmentActivity(Context context, Bundle args) {
        // Both the context and args are required.
        if (context == null || args == null) {
            return;
        }
        // All of args go as extras; the page reads its fragment and title from them.
        start(context, new Intent().setClassName(context, FRAGMENT_CONTAINER_PAGE).putExtras(args));
    }

    public static void openFragmentPage(Context context, Bundle args) {
        startFragmentActivity(context, args);
    }

    public static void openContainer(Context context, Bundle args) {
        startFragmentActivity(context, args);
    }

    public static void startDynamicsActivity(Context context) {
        if (context != null) {
            start(context, new Intent().setClassName(context, DYNAMICS_PAGE));
        }
    }

    public static void startDynamicEditActivity(Context context, int from) {
        if (context != null) {
            // from goes under KEY_DYNAMIC_EDIT_FROM.
            start(context, new Intent().setClassName(context, DYNAMIC_EDIT_PAGE).putExtra("KEY_DYNAMIC_EDIT_FROM", from));
        }
    }

    public static void startDynamicEditActivityFrom(Context context, int from) {
        startDynamicEditActivity(context, from);
    }

    public static void startDynamicTopicDetailActivity(Context context, String topic, int source, int tabIndex) {
        // An empty topic opens nothing; tabIndex picks the page's starting tab.
        if (context == null || TextUtils.isEmpty(topic)) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("key_dynamic_topic_content", topic);
        extras.putInt("key_dynamic_topic_source", source);
        extras.putInt("key_dynamic_topic_index", tabIndex);
        start(context, new Intent().setClassName(context, TOPIC_DETAIL_PAGE).putExtras(extras));
    }

    public static void openTopicPage(Context context, String topicContent, int source) {
        startDynamicTopicDetailActivity(context, topicContent, source, 0);
    }

    public static void startRecentVisitorActivity(Context context, int source) {
        if (context != null) {
            start(context, new Intent().setClassName(context, RECENT_VISITOR_PAGE).putExtra("key_recent_visitor_jump_source", source));
        }
    }

    public static void showUpdateBirthdayActivity(Context context, String birthday) {
        if (context != null) {
            // The birthday text is passed as given, null included.
            start(context, new Intent().setClassName(context, UPDATE_BIRTHDAY_PAGE).putExtra("DATA_BIRTHDAY", birthday));
        }
    }

    public static void showHistorySeenUser(Context context) {
        openHistoryRecord(context);
    }

    public static void openUserCard(Context context, long kugouId) {
        showUserInfoByKugouId(context, kugouId);
    }

    public static void startUserHomePage(Context context, long kugouId, int source, int from) {
        showUserInfoByKugouId(context, kugouId);
    }

    public static void showUserInfoByKugouIdWithFlag(Context context, long kugouId, int source, boolean flag) {
        showUserInfoByKugouId(context, kugouId);
    }

    public static void showUserInfoWithOptions(Context context, long kugouId, int source, boolean fromSearch, boolean inRoom) {
        showUserInfoByKugouId(context, kugouId);
    }

    /** AppFacade's user pages (showUserInfoV2, startUserInfoActivity, openUserPage) hand on a user id. */
    public static void showUserInfoV2(Context context, long userId, int source, boolean fromSearch, boolean inRoom, Bundle extras) {
        showUserInfoByUserId(context, userId);
    }

    /** Asks the server for the user's info again. */
    public static void updateFxUserInfo(Context context) {
        UserInfoRefresher.getInstance().refresh();
    }

    public static void updateCoins(Context context) {
        UserInfoRefresher.getInstance().refreshCoins();
    }

    /** This is the app, not the live SDK inside another app. */
    public static boolean isSDK() {
        return false;
    }

    public static boolean isUserCenterOnTop() {
        Activity top = getTopActivity();
        // Both checks use getTopActivity, so a top activity set by update wins over the stack even
        // when it is finishing.
        return top != null && USER_INFO_PAGE.equals(top.getClass().getName());
    }

    public static boolean isLiveRoomOnTop() {
        Activity top = getTopActivity();
        return top != null && LIVE_ROOM_PAGE.equals(top.getClass().getName());
    }

    /** Closes the live room where one is open. */
    public static void checkAndExitLivingRoom() {
        // Iterates a snapshot, so finish() callbacks that edit the stack cannot disturb the loop;
        // every unfinished live room in the stack is finished, not only the top one.
        for (WeakReference<Activity> ref : getActivityStack()) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing() && LIVE_ROOM_PAGE.equals(activity.getClass().getName())) {
                activity.finish();
            }
        }
    }

    /** The phone's model, as the heartbeat reports it. */
    public static String getDevice() {
        // "" is returned if MODEL is null.
        return Build.MODEL != null ? Build.MODEL : "";
    }

    // --- the pages behind the deep-link page types and the mount pages ---

    private static final String RECHARGE_PAGE = "com.zaltatro.fanxing.core.modul.recharge.ui.RechargeActivity";
    /**
     * Like the pages above, these are started by class name within this app's package.
     */
    private static final String RECHARGE_FOR_GIFT_PAGE = "com.zaltatro.fanxing.core.modul.recharge.ui.RechargeForGiftActivity";
    private static final String WALLET_PAGE = "com.zaltatro.fanxing.modul.mystarbeans.ui.BeansInfoActivity";
    private static final String MV_PLAY_PAGE = "com.zaltatro.fanxing2.allinone.watch.mv.ui.NewMvPlayActivity";
    private static final String ALBUM_PAGE = "com.zaltatro.fanxing.modul.information.ui.DigitalAlbumActivity";
    private static final String SONG_CHOOSE_PAGE = "com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.SongSquareChooseActivity";
    private static final String STAR_CARD_PAGE = "com.zaltatro.fanxing.modul.me.ui.StarCardListActivity";
    private static final String MY_MOUNT_PAGE = "com.zaltatro.fanxing.core.modul.mount.ui.MountMyListActivity";

    public static void openRecharge(Context context) {
        if (context != null) {
            start(context, new Intent().setClassName(context, RECHARGE_PAGE));
        }
    }

    /** The coin center is where coins are bought: the recharge page. */
    public static void openCoinCenter(Context context) {
        openRecharge(context);
    }

    public static void openGiftPage(Context context, int tabIndex) {
        Bundle args = new Bundle();
        // tab_index is the only value this form puts; the Bundle form passes any args on.
        args.putInt("tab_index", tabIndex);
        openGiftPage(context, args);
    }

    public static void openGiftPage(Context context, Bundle args) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent().setClassName(context, RECHARGE_FOR_GIFT_PAGE);
        // Null args open the page without extras.
        if (args != null) {
            intent.putExtras(args);
        }
        start(context, intent);
    }

    public static void openWallet(Context context) {
        if (context != null) {
            start(context, new Intent().setClassName(context, WALLET_PAGE));
        }
    }

    public static void openFeedback(Context context) {
        // Feedback goes through FanxingAppFacade, not through the showAdvise below, which opens
        // advise_url.
        com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade.showAdvise(context);
    }

    /** The main frame on the tab that the sub page id names; the flag goes along in its extras. */
    public static void openSubPageWithFlag(Context context, int subPageId, boolean flag) {
        // subPageId serves as the main frame's tab index, with the flag carried in the bundle.
        Bundle args = new Bundle();
        args.putBoolean("sub_page_flag", flag);
        showMainPage(context, subPageId, args);
    }

    public static void openRoomEntity(Context context, com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity entity) {
        if (context == null || entity == null) {
            return;
        }
        // A fresh router that gets only the list entry.
        com.zaltatro.fanxing.router.FALiveRoomRouter.obtain().setLiveRoomListEntity(entity).enter(context);
    }

    /** Enters the room; isMobile picks the mobile room type over the PC one. */
    public static void openRoomWithFlag(Context context, com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity entity,
                                        boolean isMobile, com.zaltatro.fanxing.enterproxy.Source source) {
        if (context == null || entity == null) {
            return;
        }
        // isMobile picks the room type; the source is set only when given.
        com.zaltatro.fanxing.router.FALiveRoomRouter router = com.zaltatro.fanxing.router.FALiveRoomRouter.obtain()
                .setLiveRoomListEntity(entity).setLiveRoomType(isMobile);
        if (source != null) {
            router.setFAKeySource(source);
        }
        router.enter(context);
    }

    public static void openMvDetail(Context context, long mvId) {
        // Ids of 0 or below open nothing, which also covers text ids that parseLong turned into 0.
        if (context != null && mvId > 0) {
            start(context, new Intent().setClassName(context, MV_PLAY_PAGE).putExtra("mvId", mvId));
        }
    }

    public static void openAlbumPage(Context context) {
        // Opens the logged-in user's own albums: source 0, album 0 and getKugouId() as the star.
        openAlbumByIds(context, 0, 0L, getKugouId());
    }

    public static void openAlbumByIds(Context context, int source, long albumId, long starKugouId) {
        if (context == null) {
            return;
        }
        // The three values go as long, long and int extras.
        Intent intent = new Intent().setClassName(context, ALBUM_PAGE)
                .putExtra("KEY_KUGOU_ID", starKugouId)
                .putExtra("KEY_ALBUM_ID", albumId)
                .putExtra("KEY_SOURCE", source);
        start(context, intent);
    }

    public static void openSongSearch(Context context, Bundle args) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent().setClassName(context, SONG_CHOOSE_PAGE);
        if (args != null) {
            intent.putExtras(args);
        }
        start(context, intent);
    }

    public static void openSongPlayHome(Context context) {
        com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade.startSongSquareMain(context);
    }

    /**
     * A page given by its router id ("pageId"); the other values of the object go along as string
     * extras.
     */
    public static void openParamsPage(Context context, JSONObject params) {
        // Needs both the context and params.
        if (context == null || params == null) {
            return;
        }
        // A missing or zero pageId opens nothing. For example, {"pageId":5,"tab":2} starts router
        // page 5 with tab="2".
        int pageId = params.optInt("pageId", 0);
        if (pageId == 0) {
            return;
        }
        Bundle args = new Bundle();
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!"pageId".equals(key)) {
                // Every value goes as text through optString, so numbers and nested objects arrive
                // as their string forms.
                args.putString(key, params.optString(key));
            }
        }
        com.zaltatro.fanxing.router.FARouterManager.getInstance().startActivity(context, pageId, args);
    }

    /**
     * An anchor who is off air in an ordinary room: while the config lets no one into such rooms
     * ("offline_room_enter_enabled" 0), the anchor's profile opens instead and true comes back.
     */
    public static boolean shouldShowUserInfoWhenOffline(Context context, long userId, boolean commonOfflineRoom) {
        // False unless this is a common offline room and the config value is not 1. A missing key
        // reads as 1, so by default rooms open as usual.
        if (!commonOfflineRoom || com.zaltatro.fanxing.allinone.common.constant.ConfigProvider.getInt("offline_room_enter_enabled", 1) == 1) {
            return false;
        }
        // Opens by user id through the two-argument showUserInfo, not by kugouId.
        showUserInfo(context, userId);
        return true;
    }

    /**
     * Opens the real-name form (page 727221256) with the auth type and the phone number to fill in.
     * The special-user flag does not change the form.
     */
    public static void startRealNameAuth(Context context, boolean specialUser, int authType, String phoneNumber) {
        if (context == null) {
            return;
        }
        Bundle args = new Bundle();
        // The auth type and phone number are the only extras; a null phone number goes as null.
        args.putInt("auth_type", authType);
        args.putString("PHONE_NUMBER", phoneNumber);
        com.zaltatro.fanxing.router.FARouterManager.getInstance().startActivity(context, 727221256, args);
    }

    public static void openStartCard(Context context, long kugouId, int source, boolean fromRoom, boolean isStar) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent().setClassName(context, STAR_CARD_PAGE)
                .putExtra("KEY_KUGOU_ID", kugouId)
                .putExtra("KEY_SOURCE", source)
                .putExtra("KEY_FROM_ROOM", fromRoom)
                .putExtra("KEY_IS_STAR", isStar);
        start(context, intent);
    }

    /** The recharge web page, at the configured recharge URL. */
    public static void openBrowserPage(Context context) {
        // An unset recharge URL opens nothing.
        startBrowser(context, com.zaltatro.fanxing.allinone.common.constant.FxConfig.getRechargeUrl(), null);
    }

    public static void jumpToMyMount(Context context) {
        if (context != null) {
            start(context, new Intent().setClassName(context, MY_MOUNT_PAGE));
        }
    }

    // --- the pages that an outside launch asks the main frame for ---

    private static final String PARENT_MODE_PAGE = "com.zaltatro.fanxing.core.modul.user.ui.ParentModeDetailActivity";
    /** The page that turns the parent mode on or off (the router's 772138583). */
    private static final String PARENT_MODE_SWITCH_PAGE = "com.zaltatro.fanxing.core.modul.user.ui.ParentModeSwitchActivity";

    /** Opens the parent-mode switch page; its result comes back to activity under requestCode. */
    public static void startParentModeSettingForResult(Activity activity, int requestCode) {
        if (activity != null) {
            // Started for a result, so no NEW_TASK flag is added.
            activity.startActivityForResult(new Intent().setClassName(activity, PARENT_MODE_SWITCH_PAGE), requestCode);
        }
    }
    private static final String TOPIC_COLLECTION_PAGE = "com.zaltatro.fanxing.shortvideo.topiccollection.ui.TopicCollectionActivity";
    /** The main frame's short video tab. */
    private static final int SHORT_VIDEO_TAB = 1;

    /**
     * Enters a room of the home list: key is the entry key (follow, hour rank, hot...), the
     * recommend source and channel flag go to the room, roomId is the room the list was playing.
     */
    public static void enterRoom(Activity activity, com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity entity,
                                 String entryType, String key, int recommendSource, boolean isChannelRoom,
                                 boolean hasRedPacket, long roomId, boolean coverShortVideo) {
        if (activity == null || entity == null) {
            return;
        }
        // Every value goes to a fresh FALiveRoomRouter builder; the three plain values ride as
        // named params.
        com.zaltatro.fanxing.router.FALiveRoomRouter.obtain().setLiveRoomListEntity(entity)
                .setKeySource(key)
                .setEnterRoomRecSource(recommendSource)
                .setIsOfficialChannelRoom(isChannelRoom)
                .setCurrentPlayRoomId(roomId)
                .setParam("KEY_ENTRY_TYPE", entryType)
                .setParam("KEY_HAS_RED_PACKET", hasRedPacket)
                .setParam("KEY_COVER_SHORT_VIDEO", coverShortVideo)
                .enter(activity);
    }

    /**
     * Enters a room of a category list (the big card list): the category key and id go to the room
     * as its category source, the card's states (PK, time machine, games, the card's tag, the entry
     * it came from) as parameters.
     */
    public static void enterRoom(Activity activity, com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity entity,
                                 String categoryKey, int categoryId,
                                 com.zaltatro.fanxing.core.modul.livehall.entity.ListState state) {
        if (activity == null || entity == null) {
            return;
        }
        com.zaltatro.fanxing.router.FALiveRoomRouter router = com.zaltatro.fanxing.router.FALiveRoomRouter.obtain()
                .setLiveRoomListEntity(entity)
                .setCategorySource(categoryId, categoryKey);
        // Without a state only the list entry and the category source reach the room.
        if (state != null) {
            router.setParam("KEY_IS_PK", state.isPk())
                    .setParam("KEY_IS_TIME_MACHINE", state.isTimeMachine())
                    .setParam("KEY_TIME_MACHINE_TYPE", state.getTimeMachineType())
                    .setParam("KEY_DRAW_AND_GUESS", state.isDrawAndGuess())
                    .setParam("KEY_SING_AND_GUESS", state.isSingAndGuess())
                    .setParam("KEY_FROM_BIG_CARD", state.isFromBigCard())
                    .setParam("KEY_TAG_NAME", state.getTagName())
                    .setParam("KEY_ENTER_SOURCE", state.getEnterSource());
        }
        router.enter(activity);
    }

    /**
     * Enters a room of a class list: the class key and id go to the room as its category source,
     * the card's room state (params) and the star of a playback card as parameters.
     */
    public static void enterLiveRoom(Activity activity, com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity entity,
                                     String categoryKey, int categoryId,
                                     com.zaltatro.fanxing.core.modul.livehall.entity.RoomOpenParams params,
                                     long starKugouId, boolean coverShortVideo) {
        if (activity == null || entity == null) {
            return;
        }
        // A room entered from a list: the room reports its enter and exit (RoomEnterExitReporter).
        com.zaltatro.fanxing.allinone.watch.liveroominone.bi.RoomEnterExitReporter.setEnterExitEnabled(true);
        // A fresh router with the category source; the open params and the star id ride as named
        // params.
        com.zaltatro.fanxing.router.FALiveRoomRouter.obtain().setLiveRoomListEntity(entity)
                .setCategorySource(categoryId, categoryKey)
                .setParam("KEY_ROOM_OPEN_PARAMS", params)
                .setParam("KEY_STAR_KUGOU_ID", starKugouId)
                .setParam("KEY_COVER_SHORT_VIDEO", coverShortVideo)
                .enter(activity);
    }

    /**
     * The refer code and source of a room entered from a class list: {Integer refer, Source}; the
     * source is the one the class key names when fromList, the refer its code (default the class id).
     */
    public static Object[] getReferSource(String categoryKey, int categoryId, boolean fromList) {
        // fromList picks the Source whose suffix is the class key; otherwise the source is OTHER.
        com.zaltatro.fanxing.enterproxy.Source source = fromList
                ? com.zaltatro.fanxing.enterproxy.Source.fromSuffix(categoryKey)
                : com.zaltatro.fanxing.enterproxy.Source.OTHER;
        int refer = com.zaltatro.fanxing.allinone.watch.common.socket.ReferHelper.getReferCode(source, categoryId);
        // Returned as {Integer, Source} in that order, so callers cast by position.
        return new Object[]{refer, source};
    }

    /** Enters the room that args name by KEY_KUGOUID and KEY_ROOMID (numbers as text). */
    public static void enterRoom(Activity activity, Bundle args) {
        // Both the activity and args are required.
        if (activity == null || args == null) {
            return;
        }
        try {
            // Missing keys read as "0" and still build an entry; only text that is not a number,
            // including text with spaces, ends the jump.
            long kugouId = Long.parseLong(args.getString("KEY_KUGOUID", "0"));
            long roomId = Long.parseLong(args.getString("KEY_ROOMID", "0"));
            openLiveRoom(activity, com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomListBuilder
                    .build(kugouId, roomId, "", ""));
        } catch (NumberFormatException e) {
            // The args name no room.
        }
    }

    /** Enters the room of a list entry (a tapped module or card). */
    public static void openLiveRoom(Context context, com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity entity) {
        if (context == null || entity == null) {
            return;
        }
        com.zaltatro.fanxing.router.FALiveRoomRouter.obtain().setLiveRoomListEntity(entity).enter(context);
    }

    /**
     * Enters the room that the launch extras name ("KEY_ROOMID", "KEY_KUGOUID"), or a random room
     * when their kind is "action_open_random_liveroom"; "KEY_FROM_OUT_REFERER" is the refer.
     */
    public static void openLiveRoom(Context context, Bundle extras) {
        // Both a context and extras are required.
        if (context == null || extras == null) {
            return;
        }
        // A missing refer reads as 0.
        int refer = extras.getInt("KEY_FROM_OUT_REFERER", 0);
        // The random-room case is checked first and needs no ids.
        if ("action_open_random_liveroom".equals(extras.getString("KEY_ROOM_KIND"))) {
            com.zaltatro.fanxing.router.FALiveRoomRouter.obtain().setRefer(refer).enterRandom(context);
            return;
        }
        // parseLong turns missing or bad text into 0, which stops the jump here; a bad kugou id
        // only becomes 0.
        long roomId = parseLong(extras.getString("KEY_ROOMID"));
        if (roomId <= 0) {
            return;
        }
        long kugouId = parseLong(extras.getString("KEY_KUGOUID"));
        com.zaltatro.fanxing.router.FALiveRoomRouter.obtain()
                .setLiveRoomListEntity(com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory
                        .create(kugouId, roomId, "", extras.getString("KEY_NICK_NAME")))
                .setRefer(refer).enter(context);
    }

    public static void openMv(Context context, String mvId) {
        // Text ids go through parseLong; bad text becomes 0, which openMvDetail drops.
        openMvDetail(context, parseLong(mvId));
    }

    /** A short video topic's collection page. */
    public static void openSvTopic(Context context, String topicId, String title) {
        // An empty topic id opens nothing; the id goes under key.topic.collection.id.
        if (context == null || TextUtils.isEmpty(topicId)) {
            return;
        }
        start(context, new Intent().setClassName(context, TOPIC_COLLECTION_PAGE).putExtra("key.topic.collection.id", topicId));
    }

    public static void openCollectionTopic(Context context, int collectionId, String title) {
        // The int id becomes text for openSvTopic.
        openSvTopic(context, String.valueOf(collectionId), title);
    }

    public static void openCollectionById(Context context, int collectionId, String name) {
        openSvTopic(context, String.valueOf(collectionId), name);
    }

    /** A special collection is one of the song square's pages. */
    public static void openCollectionSpecial(Context context, int source, boolean fromPush) {
        openSongPlayHome(context);
    }

    /** A short video's sound, or a short video, opens on the main frame's short video tab. */
    public static void openSvAudio(Context context, String audioId, String userAudioId, String audioHash, int source, int from) {
        // All three audio values go as strings, null included, to the short video tab.
        Bundle args = new Bundle();
        args.putString("KEY_SV_AUDIO_ID", audioId);
        args.putString("KEY_SV_USER_AUDIO_ID", userAudioId);
        args.putString("KEY_SV_AUDIO_HASH", audioHash);
        showMainPage(context, SHORT_VIDEO_TAB, args);
    }

    /** The detail of a short video's sound: its audio ids open as in openSvAudio. */
    public static void startAudioDetail(Context context, com.zaltatro.fanxing.shortvideo.song.entity.AudioEntity audio, int source, int from) {
        // An audio_id of 0 or below goes as null. audio must not be null, which
        // showSVAudioCollection checks before it calls this.
        openSvAudio(context, audio.audio_id > 0 ? String.valueOf(audio.audio_id) : null, audio.user_audio_id, null, source, from);
    }

    public static void openSvPlayer(Context context, String videoId, String cover, String playUrl, int from) {
        // The id, cover, link and source go to the short video tab.
        Bundle args = new Bundle();
        args.putString("KEY_SV_VIDEO_ID", videoId);
        args.putString("KEY_SV_VIDEO_GIF", cover);
        args.putString("KEY_SV_VIDEO_LINK", playUrl);
        args.putInt("KEY_SV_VIDEO_FROM", from);
        showMainPage(context, SHORT_VIDEO_TAB, args);
    }

    public static void openMyAlbum(Context context, int tab, long albumId, String albumName, String starUserId,
                                   String nickName, long userId, int isStarAlbum) {
        // starUserId is parsed, with bad text giving 0; tab goes as the source.
        openAlbumByIds(context, tab, albumId, parseLong(starUserId));
    }

    public static void openAlbumTopList(Context context, int source, long mainCategoryId, long subCategoryId) {
        openAlbumByIds(context, source, mainCategoryId, 0L);
    }

    /** The albums can be looked at without a login when the server allows it. */
    public static boolean isAlbumAccessible(Context context) {
        // ConfigProvider gives 0 for a missing key, so these gates stay off unless the server sets
        // exactly 1.
        return com.zaltatro.fanxing.allinone.common.constant.ConfigProvider.getInt("album_guest_access", 0) == 1;
    }

    public static boolean isAdDisabled() {
        return com.zaltatro.fanxing.allinone.common.constant.ConfigProvider.getInt("home_ad_disable", 0) == 1;
    }

    /** The logged-in account is a Kugou account. */
    public static boolean isKugouAccount() {
        // Needs both login info and a positive getKugouId().
        return UserSession.hasLoginInfo() && UserSession.getKugouId() > 0;
    }

    public static boolean isVipTaskEnabled() {
        return com.zaltatro.fanxing.allinone.common.constant.ConfigProvider.getInt("kugou_vip_task_enable", 0) == 1;
    }

    /** The app runs in its restricted (review) mode, as the server sets it. */
    public static boolean isRestrictedMode() {
        return com.zaltatro.fanxing.allinone.common.constant.ConfigProvider.getInt("app_restricted_mode", 0) == 1;
    }

    /** A long press on the mine tab opens the settings (with their developer items), in developer mode only. */
    public static boolean isMineLongClickEnabled() {
        // Same answer as isDevelopMode, so only debuggable builds enable the long press.
        return isDevelopMode();
    }

    public static String getMineLongClickTarget() {
        return "com.zaltatro.fanxing.modul.setting.ui.SettingMainActivity";
    }

    /** A logged-in user is not shown the login guide. */
    public static boolean shouldSkipLoginGuide() {
        return isLoggedIn();
    }

    /**
     * Opens the parent-mode detail page; the switch page above is reached only for a result.
     */
    public static void startYoungModePage(Context context) {
        if (context != null) {
            start(context, new Intent().setClassName(context, PARENT_MODE_PAGE));
        }
    }

    /**
     * The login dialog page over the main frame, with the login guide's popup, the carrier's masked
     * number, its business type and entrance.
     */
    public static void showLoginDialog(Context context, com.zaltatro.fanxing.modul.mainframe.entity.GuideLoginInfoEntity info,
                                       String encryptNumber, int bizType, int entrance) {
        if (context == null) {
            return;
        }
        // The dialog's intent comes from LoginDialogActivity.createIntent; biz and entrance are
        // added on top, then start adds NEW_TASK for non-Activity contexts.
        Intent intent = com.zaltatro.fanxing.core.modul.user.ui.LoginDialogActivity.createIntent(context, info, encryptNumber, true);
        intent.putExtra("biz", bizType);
        intent.putExtra("key_extra_entrance", entrance);
        start(context, intent);
    }

    // --- the jumps of the live side's delegate (LiveApplicationDelegateImpl, ComponentRouteProvider) ---

    private static final String SEARCH_PAGE = "com.zaltatro.fanxing.modul.search.ui.SearchActivity";
    private static final String HIGHLIGHT_PAGE = "com.zaltatro.fanxing.modul.dynamics.ui.HighLightPlayActivity";
    private static final String SV_PLAYER_PAGE = "com.zaltatro.fanxing.shortvideo.player.ui.SVPlayerActivity";
    private static final String CROP_PAGE = "com.zaltatro.fanxing.core.modul.crop.CropImageActivity";
    private static final String RADIO_PLAYER_PAGE = "com.zaltatro.fanxing.modul.radio.ui.RadioPlayerActivity";
    private static final String DEVELOP_SETTING_PAGE = "com.zaltatro.fanxing.modul.setting.ui.DevelopSettingActivity";

    /**
     * Shared by the delegate's jumps: a null context opens nothing, and null extras are allowed.
     */
    private static void startPage(Context context, String page, Bundle extras) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent().setClassName(context, page);
        if (extras != null) {
            intent.putExtras(extras);
        }
        start(context, intent);
    }

    /** A page that the server names by a config key; nothing opens while the key is unset. */
    private static void showConfigBrowser(Context context, String key) {
        // An unset key reads as "", which startBrowser drops, so the page simply does not open.
        showBrowser(context, com.zaltatro.fanxing.allinone.common.constant.ConfigProvider.getString(key, ""));
    }

    // --- the "me" page's entries ---

    /** The daily sign-in page (NewSignInActivity). */
    public static void startSignIn(Activity activity) {
        com.zaltatro.fanxing.router.FARouterManager.getInstance().startActivity(activity, 712058572);
    }

    /** The star beans withdraw page (StarbeansWithdrawActivity). */
    public static void startIncomeWithdraw(Activity activity) {
        com.zaltatro.fanxing.router.FARouterManager.getInstance().startActivity(activity, 132755149);
    }

    /** The user's income page, an H5 page at the address that the config gives. */
    public static void startMyIncome(Context context) {
        // The income, records, mall, service, advise, proxy, scanner and HTML scan pages all open
        // from their config keys through showConfigBrowser.
        showConfigBrowser(context, "my_income_url");
    }

    /** The user's guardians (MyGuardianActivity); star: the user has a room, so the page lists the room's guardians. */
    public static void startGuardList(Activity activity, boolean star) {
        Bundle args = new Bundle();
        args.putBoolean("is_star", star);
        // is_star is the only extra; the router id names the page.
        com.zaltatro.fanxing.router.FARouterManager.getInstance().startActivity(activity, 925121694, args);
    }

    /** The VIP page at the address that the config gives; pageType: open or renew (VipUtils). */
    public static void startVipPage(Context context, int pageType) {
        // The type is appended to the configured URL's query, and parameters already there are
        // kept: a=1 becomes a=1&type=2 for pageType 2.
        String url = com.zaltatro.fanxing.allinone.common.constant.ConfigProvider.getString("h5_vip_url", "");
        if (!TextUtils.isEmpty(url)) {
            showBrowser(context, Uri.parse(url).buildUpon().appendQueryParameter("type", String.valueOf(pageType)).toString());
        }
    }

    public static void startLogin(Context context, boolean isToForeground) {
        startLogin(context);
    }

    public static void startRecharge(Context context) {
        openRecharge(context);
    }

    public static void startRecharge(Context context, int fromType, int source, long starKugouId, long obtainCode,
                                     boolean skipHostMode, boolean isEnterPy, int payType) {
        // Every value goes into the bundle, so the page receives zeros and false explicitly rather
        // than missing keys.
        Bundle args = new Bundle();
        args.putInt("KEY_FROM_TYPE", fromType);
        args.putInt("KEY_SOURCE", source);
        args.putLong("KEY_STAR_KUGOU_ID", starKugouId);
        args.putLong("KEY_OBTAIN_CODE", obtainCode);
        args.putBoolean("KEY_SKIP_HOST_MODE", skipHostMode);
        args.putBoolean("KEY_IS_ENTER_PY", isEnterPy);
        args.putInt("KEY_PAY_TYPE", payType);
        // Opens RECHARGE_PAGE through startPage with these extras; the plain startRecharge reaches
        // the same page through openRecharge without them.
        startPage(context, RECHARGE_PAGE, args);
    }

    public static void startRechargeForGift(Context context, Bundle args) {
        startPage(context, RECHARGE_FOR_GIFT_PAGE, args);
    }

    public static void startRechargeForExternal(Context context) {
        openRecharge(context);
    }

    public static void showRechargeRecordActivity(Context context) {
        showConfigBrowser(context, "recharge_record_url");
    }

    /** A web notification carries the link to open in its "url". */
    public static void handleWebNotification(Context context, JSONObject content) {
        if (content != null) {
            // optString gives "" when "url" is missing, so such a notification opens nothing.
            showBrowser(context, content.optString("url"));
        }
    }

    public static void jumpShowPage(Context context, boolean goForward, JSONObject json) {
        openJumpPage(context, goForward, json);
    }

    public static void showSelectPhotoPage(Activity activity, int requestCode, boolean needResult,
                                           com.zaltatro.fanxing.allinone.adapter.photo.PhotoSelectProvider.PermissionCallback callback) {
        showSelectPhotoPage(activity, requestCode, needResult);
    }

    public static void showSelectPhotoPage(Activity activity, int requestCode, boolean noTailorSpace, TakingUserImageUtil.CropOptions options) {
        startPhotoCrop(activity, requestCode, noTailorSpace, options);
    }

    public static void showSelectPhotoPage(Activity activity, int requestCode, boolean noTailorSpace, boolean openGallery,
                                           TakingUserImageUtil.CropOptions options) {
        startPhotoCrop(activity, requestCode, noTailorSpace, options);
    }

    public static void showSelectPhotoPage(Fragment fragment, int requestCode, boolean noTailorSpace, TakingUserImageUtil.CropOptions options) {
        // fragment must not be null; a detached fragment gives a null activity, which reaches the
        // controller as it is.
        startPhotoCrop(fragment.getActivity(), requestCode, noTailorSpace, options);
    }

    public static void showTMELandSelectPhotoPage(Activity activity, int maxCount, boolean isCircleCrop, boolean isSingle) {
        showSelectPhotoPage(activity, maxCount, !isCircleCrop);
    }

    public static void showTMELandCropImagePage(Activity activity, Uri uri, int ratioType) {
        if (activity != null && uri != null) {
            // Needs both the activity and the uri; ratioType goes as ratio_type.
            start(activity, new Intent().setClassName(activity, CROP_PAGE).setData(uri).putExtra("ratio_type", ratioType));
        }
    }

    /** The bitmap is compressed as JPEG and handed back decoded; a missing one cancels. */
    public static void compressBitmap(Activity activity, android.graphics.Bitmap bitmap,
                                      com.zaltatro.fanxing.allinone.watch.tmeland.PhotoCallback callback) {
        // Without a callback nothing happens; a null bitmap reports onCancel instead of a photo.
        if (callback == null) {
            return;
        }
        if (bitmap == null) {
            callback.onCancel();
            return;
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // The bitmap is encoded as JPEG at quality 80 and decoded back, so the returned bitmap is
        // a new object without alpha; decodeByteArray may still give null.
        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        byte[] data = out.toByteArray();
        callback.onPhotoTaken(android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length));
    }

    public static void showBrowser(Context context, String url, String title) {
        showBrowser(context, url, title, false);
    }

    public static void showBrowser(Context context, String url, Intent backIntent) {
        Bundle extras = new Bundle();
        // A null backIntent is put as a null parcelable.
        extras.putParcelable("KEY_BACK_INTENT", backIntent);
        startBrowser(context, url, extras);
    }

    public static void showBrowser(Context context, String url, boolean showMoreBtn, boolean needBackBtn, boolean isNewNavi) {
        Bundle extras = new Bundle();
        extras.putBoolean("KEY_SHOW_MORE_BTN", showMoreBtn);
        extras.putBoolean("show_left_button", needBackBtn);
        extras.putBoolean("KEY_IS_NEW_NAVI", isNewNavi);
        startBrowser(context, url, extras);
    }

    public static void showBrowserWithBackTo(Context context, String url, boolean backTo, String isNewNavi, String backToTarget) {
        Bundle extras = new Bundle();
        extras.putBoolean("KEY_BACK_TO", backTo);
        extras.putString("KEY_IS_NEW_NAVI", isNewNavi);
        extras.putString("fanxing_back_to", backToTarget);
        startBrowser(context, url, extras);
    }

    public static void showH5Mall(Context context) {
        showConfigBrowser(context, "h5_mall_url");
    }

    public static void showH5VipMall(Context context) {
        showConfigBrowser(context, "h5_vip_mall_url");
    }

    public static void showServiceBrowser(Context context) {
        showConfigBrowser(context, "service_url");
    }

    public static void showAdvise(Context context) {
        showConfigBrowser(context, "advise_url");
    }

    public static void startProxyApplyPage(Context context) {
        showConfigBrowser(context, "proxy_apply_url");
    }

    public static void openZMAuth(Context context, String channel, int quality) {
        startRealNameAuth(context, false, quality, null);
    }

    public static void openAuth(Context context, boolean needResultCB, int realName, String desc) {
        startRealNameAuth(context, false, realName, null);
    }

    public static void openAuthForResult(Context context, boolean needResultCB, int realName, String from, int userType) {
        startRealNameAuth(context, userType != 0, realName, null);
    }

    public static void openAuthForResultWithFragment(Fragment fragment, boolean needResultCB, int realName, String from,
                                                     String homeTabFocusName, int userType) {
        // fragment must not be null; its activity goes on as the context.
        openAuthForResult(fragment.getActivity(), needResultCB, realName, from, userType);
    }

    public static String getDevH5EnvHost(String envName) {
        return findDevelopTestData("h5_env_host_" + envName, "");
    }

    public static String getDevEnvHost(String host) {
        return findDevelopTestData("env_host_" + host, host);
    }

    public static String getDevReqId() {
        return findDevelopTestData("req_id", "");
    }

    public static String getDevelopSettingActivity() {
        return DEVELOP_SETTING_PAGE;
    }

    /** The host gives no share texts of its own: the live side's defaults stand. */
    public static com.zaltatro.fanxing.allinone.common.share.ShareMessageTemplates getShareMessageTemplates(Activity activity) {
        return null;
    }

    public static void startDynamicEditActivity(Context context, com.zaltatro.fanxing.modul.dynamics.entity.PhotoEntity photo) {
        ArrayList<com.zaltatro.fanxing.modul.dynamics.entity.PhotoEntity> list = new ArrayList<>();
        // Wraps the single photo in a list for the list form.
        list.add(photo);
        startDynamicEditActivity(context, list);
    }

    public static void startDynamicEditActivity(Context context, ArrayList<com.zaltatro.fanxing.modul.dynamics.entity.PhotoEntity> photos) {
        if (context != null) {
            // ArrayList is Serializable, so putExtra stores the list through its Serializable
            // overload.
            start(context, new Intent().setClassName(context, DYNAMIC_EDIT_PAGE).putExtra("dynamic_photos", photos));
        }
    }

    public static void startDynamicEditActivity(Context context, String path, String source, int type) {
        if (context != null) {
            start(context, new Intent().setClassName(context, DYNAMIC_EDIT_PAGE)
                    .putExtra("KEY_PATH", path).putExtra("KEY_SOURCE", source).putExtra("KEY_TYPE", type));
        }
    }

    public static void startDynamicEditActivityFromMaterial(Context context,
                                                           ArrayList<com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity.MaterialItem> items) {
        if (context != null) {
            start(context, new Intent().setClassName(context, DYNAMIC_EDIT_PAGE).putExtra("KEY_MATERIAL_ITEMS", items));
        }
    }

    /** Editing a dynamic asks for a login first; the listener hears whether the page opened. */
    public static void checkPhoneAndStartDynamicEdit(Activity activity, int from, BoolResultListener listener) {
        // A logged-out user gets the login page instead and the listener hears false; the listener
        // is called after the page or login has been started.
        boolean ok = isLoggedIn();
        if (ok) {
            startDynamicEditActivity(activity, from);
        } else {
            startLogin(activity);
        }
        if (listener != null) {
            listener.onResult(ok);
        }
    }

    public static void startTopicClassifyPage(Activity activity, int key, String title) {
        // title goes on as the topic text and key as the source; the tab is 0.
        openTopicPage(activity, title, key);
    }

    public static void startTopicUnionPage(Activity activity, int act, int topicId, String bonusTips) {
        // The topic id, as text, becomes the topic content and act the source.
        openTopicPage(activity, String.valueOf(topicId), act);
    }

    public static void showMvPlayActivity(Context context, long mvId) {
        openMvDetail(context, mvId);
    }

    public static void showMvPlayActivityById(Context context, long mvId) {
        openMvDetail(context, mvId);
    }

    public static void showMvPlayActivity(Context context, List<Long> mvIds, int index, int start) {
        // Fills the missing start or jump id with 0 and calls the five-argument form.
        showMvPlayActivity(context, mvIds, index, start, 0L);
    }

    public static void showMvPlayActivity(Context context, List<Long> mvIds, int index, long jumpId) {
        showMvPlayActivity(context, mvIds, index, 0, jumpId);
    }

    public static void showMvPlayActivity(Context context, List<Long> mvIds, int index, int start, long otherKugouId, boolean enabled) {
        showMvPlayActivity(context, mvIds, index, start, otherKugouId);
    }

    public static void showMvPlayActivityWithTypes(Context context, List<Long> mvIds, List<Integer> mvTypes, int index, int start, long otherKugouId) {
        showMvPlayActivity(context, mvIds, index, start, otherKugouId);
    }

    public static void showMvPlayActivityWithEntities(Context context, List<com.zaltatro.fanxing.allinone.watch.mv.entity.MvVideoEntity> mvs,
                                                      int index, int start, long otherKugouId,
                                                      com.zaltatro.fanxing.allinone.watch.mv.entity.MvPassParam passParam) {
        // index must fall inside the list; only that entry's videoId, parsed to a long, goes to
        // the player.
        if (context == null || mvs == null || index < 0 || index >= mvs.size()) {
            return;
        }
        start(context, new Intent().setClassName(context, MV_PLAY_PAGE).putExtra("mvId", parseLong(mvs.get(index).videoId))
                .putExtra("start", start).putExtra("otherKugouId", otherKugouId));
    }

    /** The list's mv at the index opens in the mv player; the others follow it. */
    public static void showMvPlayActivity(Context context, List<Long> mvIds, int index, int start, long otherKugouId) {
        // An index outside the list opens nothing.
        if (context == null || mvIds == null || index < 0 || index >= mvIds.size()) {
            return;
        }
        // Unboxing copies the ids into a long[]; a null element throws NullPointerException.
        long[] ids = new long[mvIds.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = mvIds.get(i);
        }
        // The id at index opens first, and the full array goes along as mvIds.
        start(context, new Intent().setClassName(context, MV_PLAY_PAGE).putExtra("mvId", ids[index])
                .putExtra("mvIds", ids).putExtra("start", start).putExtra("otherKugouId", otherKugouId));
    }

    public static void showMvShareActivity(Context context, com.zaltatro.fanxing.allinone.common.module.mv.MvStatusInfo info) {
        if (context != null && info != null) {
            start(context, new Intent().setClassName(context, MV_PLAY_PAGE).putExtra("mvStatusInfo", info));
        }
    }

    public static void showUserInfo(Context context, long kugouId, int source) {
        showUserInfoByKugouId(context, kugouId);
    }

    public static void showUserInfoByKugouId(Context context, long kugouId, int source, int top) {
        showUserInfoByKugouId(context, kugouId);
    }

    public static void showUserInfoWithStarsInfo(Context context, long kugouId, int source, boolean showFollow, boolean showLive,
                                                 com.zaltatro.fanxing.allinone.watch.liveroom.entity.RoomStarsInfo info) {
        showUserInfoByKugouId(context, kugouId);
    }

    public static void showReportActivity(Context context, long kugouId, int source) {
        Bundle args = new Bundle();
        // Builds the bundle that the report URL's query is made from.
        args.putLong("KEY_KUGOU_ID", kugouId);
        args.putInt("KEY_SOURCE", source);
        showReportActivityWithBundle(context, args);
    }

    public static void showReportActivityWithStarsInfo(Context context, long kugouId, int source,
                                                       com.zaltatro.fanxing.allinone.watch.liveroom.entity.RoomStarsInfo info) {
        showReportActivity(context, kugouId, source);
    }

    /** Reports are made on the report web page, with the arguments as its query. */
    public static void showReportActivityWithBundle(Context context, Bundle args) {
        // An unset report_url opens nothing.
        String url = com.zaltatro.fanxing.allinone.common.constant.ConfigProvider.getString("report_url", "");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (args != null) {
            for (String key : args.keySet()) {
                // Each value becomes text via String.valueOf: KEY_KUGOU_ID 5 and KEY_SOURCE 2 give
                // ?KEY_KUGOU_ID=5&KEY_SOURCE=2, in the bundle's key order.
                builder.appendQueryParameter(key, String.valueOf(args.get(key)));
            }
        }
        startBrowser(context, builder.build(), null);
    }

    public static void showSearchActivityWithDefaultKeyword(Context context, String keyword, String hint, String showTitleBar, int source) {
        Bundle args = new Bundle();
        args.putString("KEY_DEFAULT_KEYWORD", keyword);
        args.putString("KEY_HINT", hint);
        args.putInt("KEY_SOURCE", source);
        startPage(context, SEARCH_PAGE, args);
    }

    public static void startAllHighLightActivity(Context context) {
        startPage(context, HIGHLIGHT_PAGE, null);
    }

    public static void showHighLightPlayActivity(Context context, com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity.DynamicsItem item,
                                                 com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity.StarInfo star,
                                                 String startPosition, boolean recordPosition) {
        ArrayList<com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity.DynamicsItem> list = new ArrayList<>();
        list.add(item);
        // The single item is list entry 0, so it is also the one played.
        Bundle args = highlightArgs(list, 0, startPosition, recordPosition);
        // The page fills in the item's star from here when the item comes without one.
        args.putParcelable("key_extra_dynamicitem_starinfo", star);
        startPage(context, HIGHLIGHT_PAGE, args);
    }

    public static void showHighLightListPlayActivity(Context context, ArrayList<com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity.DynamicsItem> list,
                                                     int position, String startPosition, boolean recordPosition) {
        startPage(context, HIGHLIGHT_PAGE, highlightArgs(list, position, startPosition, recordPosition));
    }

    /** The highlight page plays the item at position ("key_extra_dynamicitem"). */
    private static Bundle highlightArgs(ArrayList<com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity.DynamicsItem> list,
                                        int position, String startPosition, boolean recordPosition) {
        // An out-of-range position still stores the list and position, but no
        // key_extra_dynamicitem.
        Bundle args = new Bundle();
        args.putSerializable("KEY_LIST", list);
        args.putInt("KEY_POSITION", position);
        args.putString("KEY_START_POSITION", startPosition);
        args.putBoolean("KEY_RECORD_POSITION", recordPosition);
        if (list != null && position >= 0 && position < list.size()) {
            args.putParcelable("key_extra_dynamicitem", list.get(position));
        }
        return args;
    }

    public static void showOcPlaybackPlayActivity(Context context, int objectId, String score) {
        Bundle args = new Bundle();
        args.putInt("KEY_OBJECT_ID", objectId);
        args.putString("KEY_SCORE", score);
        startPage(context, HIGHLIGHT_PAGE, args);
    }

    public static void startShortVideoActivity(Context context) {
        // A null bundle opens the tab with no extra values.
        showMainPage(context, SHORT_VIDEO_TAB, null);
    }

    public static void startShortVideoActivity(Context context, String channel, String refer, String from, int roomId) {
        Bundle args = new Bundle();
        args.putString("KEY_SV_CHANNEL", channel);
        args.putString("KEY_SV_REFER", refer);
        args.putString("KEY_SV_FROM", from);
        args.putInt("KEY_SV_ROOM_ID", roomId);
        showMainPage(context, SHORT_VIDEO_TAB, args);
    }

    public static void startOpusListActivity(Context context) {
        startShortVideoActivity(context);
    }

    public static void startSvPlayerActivityFromLiveShortVideo(Context context, String videoId, long kugouId) {
        Bundle args = new Bundle();
        args.putString("KEY_SV_VIDEO_ID", videoId);
        args.putLong("KEY_KUGOU_ID", kugouId);
        startPage(context, SV_PLAYER_PAGE, args);
    }

    public static void showSVAudioCollection(Context context, com.zaltatro.fanxing.shortvideo.song.entity.AudioEntity audio, int source, int from) {
        // A null audio opens nothing.
        if (audio != null) {
            startAudioDetail(context, audio, source, from);
        }
    }

    public static void showAddPlaySongActivity(Context context) {
        openSongSearch(context, null);
    }

    public static void startSongSquareMain(Context context) {
        openSongPlayHome(context);
    }

    public static void startSingerInfoDetailActivity(Activity activity,
                                                     com.zaltatro.fanxing.allinone.common.module.mobilelive.SingerInfoEntity singer) {
        Bundle args = new Bundle();
        // The singer goes as a Serializable extra to the song choose page.
        args.putSerializable("KEY_SINGER_INFO", singer);
        openSongSearch(activity, args);
    }

    public static void showRadioPlayerActivity(Context context, com.zaltatro.fanxing.allinone.watch.radio.entity.RadioPlayerParamsEntity params) {
        // The player reads its start state from the cache that the params are loaded into.
        if (params != null && params.loadParamsIntoCache()) {
            // The page opens only when the params were loaded into the cache.
            startPage(context, RADIO_PLAYER_PAGE, null);
        }
    }

    /** The main frame opens its live menu for the starLive extra. */
    public static void openLiveDialog(Activity activity) {
        Bundle args = new Bundle();
        // Tab 0 with starLive set to true.
        args.putBoolean("starLive", true);
        showMainPage(activity, 0, args);
    }

    public static void AudioChoiceActivity(Context context, String platform) {
        Bundle args = new Bundle();
        args.putString("KEY_PLATFORM", platform);
        openSongSearch(context, args);
    }

    public static void enterScannerActivity(Activity activity) {
        enterScannerActivityNoResult(activity, false);
    }

    public static void enterScannerActivityNoResult(Activity activity, boolean isFullScreen) {
        // Both scanner forms open the page named by scanner_url.
        showConfigBrowser(activity, "scanner_url");
    }

    public static Class<?> getLiveRoomDynamicFrgClz() {
        return com.zaltatro.fanxing.modul.dynamics.ui.DynamicsFragment.class;
    }

    // --- the host's jumps of the live side's component provider (FxComponentProvider) ---

    private static final String LIVE_ROOM_LIST_KEY = "MOBILE_LIVE_ROOM";
    private static final String VIDEO_CARD_PAGE = "com.zaltatro.fanxing.videocard.ui.VideoCardPlayerActivity";

    /** A develop-mode watch request is logged while develop mode is on. */
    public static void devWatch(Object changeReq) {
        // Logged with android.util.Log only in develop mode, using the argument's toString.
        if (isDevelopMode()) {
            android.util.Log.d("AccountJumpHelper", "devWatch " + changeReq);
        }
    }

    public static void startHtmlScanActivity(Context context) {
        showConfigBrowser(context, "html_scan_url");
    }

    /**
     * Public overload that shares its name with the private Bundle form; a boolean third argument
     * selects this one.
     */
    public static void startBrowser(Context context, String url, boolean hideCenterTitle) {
        showBrowser(context, url, hideCenterTitle);
    }

    /** As above, in the browser page of the given router path with the browser style that the config gives. */
    public static void startBrowser(Context context, String url, boolean hideCenterTitle, String path, int browserStyle) {
        Bundle extras = new Bundle();
        // hideCenterTitle is inverted as in showBrowser; path and style travel as extras for the
        // page.
        extras.putBoolean("KEY_IS_CAN_UPDATE_TITLE", !hideCenterTitle);
        extras.putString("KEY_ROUTER_PATH", path);
        extras.putInt("KEY_BROWSER_STYLE", browserStyle);
        startBrowser(context, url, extras);
    }

    public static void openAuth(Context context, int roomId, boolean showAlert, int pageType, String id) {
        startRealNameAuth(context, false, pageType, null);
    }

    public static void startVideoCardPlayActivity(Context context, int kugouId, int videoId) {
        Bundle args = new Bundle();
        // The int kugouId widens into a long extra, and the video id goes as text.
        args.putLong("key.kugou.id", kugouId);
        args.putString("KEY_SV_VIDEO_ID", String.valueOf(videoId));
        startPage(context, VIDEO_CARD_PAGE, args);
    }

    /** The room list that a room was entered with stays at hand for the room page (see below). */
    public static void afterEnterFALiveRoom(Context context, com.zaltatro.fanxing.media.ILiveRoomListEntity entity) {
        if (entity != null) {
            // Each entry overwrites the last one under MOBILE_LIVE_ROOM; a null entry leaves the
            // cached one in place.
            com.zaltatro.fanxing.allinone.common.cache.DataCache.put(LIVE_ROOM_LIST_KEY, entity);
        }
    }

    /** The room list of a room page's intent: carried in it across processes, else the one kept. */
    public static com.zaltatro.fanxing.media.ILiveRoomListEntity handleFALiveRoomListEntity(Intent intent) {
        // A null intent goes straight to the cache.
        if (intent != null) {
            // The class loader is set before reading, so the parcelable entity class can be found
            // when the extras are unparcelled.
            intent.setExtrasClassLoader(com.zaltatro.fanxing.media.ILiveRoomListEntity.class.getClassLoader());
            Object carried = intent.getParcelableExtra(LIVE_ROOM_LIST_KEY);
            if (carried instanceof com.zaltatro.fanxing.media.ILiveRoomListEntity) {
                return (com.zaltatro.fanxing.media.ILiveRoomListEntity) carried;
            }
        }
        // The intent's entry wins; otherwise the cache is read, and this call does not clear it.
        Object kept = com.zaltatro.fanxing.allinone.common.cache.DataCache.get(LIVE_ROOM_LIST_KEY);
        return kept instanceof com.zaltatro.fanxing.media.ILiveRoomListEntity ? (com.zaltatro.fanxing.media.ILiveRoomListEntity) kept : null;
    }

    private static long parseLong(String value) {
        // Null or empty gives 0; surrounding spaces are trimmed, so " 42 " gives 42 while "4a"
        // gives 0.
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
