/*
 * Static helpers for unit conversion, screen and window measurements, status bar and soft keyboard
 * handling, device and app details, timestamps and file paths. Conversions and screen sizes read
 * density and metrics through private helpers that fall back to system resources when the context
 * is null, so they also work without a Context. Many public methods are plain aliases of one
 * another. The only shared state is START_TIME, set when the class initialises, and a uuid created
 * on first use.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.List;
import java.util.UUID;

/**
 * 屏幕、尺寸、软键盘、设备与应用信息相关的工具方法
 */
public class DisplayUtils {

    /** 进程启动时间，用于计算应用活跃时长 */
    private static final long START_TIME = SystemClock.elapsedRealtime();
    /** 设备支持状态：0 支持，1 即将不支持，2 不再支持 */
    public static final int DEVICE_SUPPORTED = 0;
    public static final int DEVICE_DEPRECATED = 1;
    public static final int DEVICE_UNSUPPORTED = 2;

    /**
     * Created on first call to getUuid and held only in this static field, so a new process gets a
     * new value.
     */
    private static String uuid;

    /**
     * Protected so that DisplayUtil can extend this class.
     */
    protected DisplayUtils() {
    }

    /* ---------------- 尺寸换算 ---------------- */

    private static float density(Context context) {
        // The null branch lets conversions run without a Context, as DisplayUtil.DpToPx does by
        // passing null.
        if (context == null) {
            return Resources.getSystem().getDisplayMetrics().density;
        }
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 10dp at
        // density 2.75 is 27.5, which becomes 28. The cast truncates toward zero, so -10dp gives
        // -27.
        return (int) (dp * density(context) + 0.5f);
    }

    /**
     * This method and the next four forward unchanged to dip2px.
     */
    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dp2Pixel(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int pxToDip(Context context, float px) {
        // The inverse of dip2px with the same rounding: 28px at density 2.75 is about 10.18, which
        // becomes 10.
        return (int) (px / density(context) + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity includes the user's font scale, so sp sizes grow with the system font
        // setting: 14sp at a scaled density of 3.3 is 46.2, which becomes 46.
        float scaled = context == null ? Resources.getSystem().getDisplayMetrics().scaledDensity
                : context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaled + 0.5f);
    }

    /* ---------------- 屏幕尺寸 ---------------- */

    private static DisplayMetrics metrics(Context context) {
        if (context == null) {
            return Resources.getSystem().getDisplayMetrics();
        }
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        // These are the resource display metrics, which can leave out system bars; realSize gives
        // the full display size.
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * screenWidth, screenWidthPx and getDisplayWidth forward to getScreenWidth; getDisplayHeight
     * forwards to getScreenHeight.
     */
    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int screenWidthPx(Context context) {
        return getScreenWidth(context);
    }

    public static int getDisplayWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getDisplayHeight(Context context) {
        return getScreenHeight(context);
    }

    public static int getWindowWidth(Context context) {
        // The decor view has a size only after its first layout, so an early call, for example
        // during onCreate, falls back to the screen width. Non-Activity contexts always get the
        // screen width.
        if (context instanceof Activity) {
            View decor = ((Activity) context).getWindow().getDecorView();
            if (decor.getWidth() > 0) {
                return decor.getWidth();
            }
        }
        return getScreenWidth(context);
    }

    public static int getWindowHeight(Context context) {
        if (context instanceof Activity) {
            View decor = ((Activity) context).getWindow().getDecorView();
            if (decor.getHeight() > 0) {
                return decor.getHeight();
            }
        }
        return getScreenHeight(context);
    }

    /** 内容区宽度：横竖屏都取较短的一边 */
    public static int getContentWidth(Context context) {
        // The shorter side in either orientation: 1080x2340 and 2340x1080 both give 1080.
        return Math.min(getScreenWidth(context), getScreenHeight(context));
    }

    private static Point realSize(Context context) {
        // Starts from the metrics size, so a null context or a missing WindowManager or display
        // still gives a value. getRealSize then overwrites it with the full display size, system
        // bars included.
        Point point = new Point(getScreenWidth(context), getScreenHeight(context));
        WindowManager wm = context == null ? null : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            if (display != null) {
                display.getRealSize(point);
            }
        }
        return point;
    }

    public static int getRealScreenWidth(Context context) {
        return realSize(context).x;
    }

    public static int getRealScreenHeight(Context context) {
        return realSize(context).y;
    }

    public static int getRealWidth(Context context) {
        return getRealScreenWidth(context);
    }

    public static int getRealHeight(Context context) {
        return getRealScreenHeight(context);
    }

    /** 返回 {宽, 高} */
    public static int[] getScreenSize(Context context) {
        return new int[]{getScreenWidth(context), getScreenHeight(context)};
    }

    public static int getDensityDpi(Context context) {
        return metrics(context).densityDpi;
    }

    public static boolean isLandscape(Context context) {
        // A null context counts as not landscape.
        return context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** 全面屏：高宽比大于 1.86 */
    public static boolean isTallScreen(Context context) {
        // The width comes from the metrics and the height from the real display. For example, 1080
        // and 2340 give about 2.17, above 1.86, so true; 1080 and 1920 give about 1.78, so false.
        // The w > 0 check avoids dividing by zero.
        int w = getContentWidth(context);
        int h = Math.max(getRealScreenWidth(context), getRealScreenHeight(context));
        return w > 0 && h * 1f / w > 1.86f;
    }

    public static boolean isNotchScreen(Context context) {
        // Needs a tall screen and a status bar taller than 24dp. At density 3 the limit is 72px,
        // so an 80px status bar passes.
        return isTallScreen(context) && getStatusBarHeight(context) > dip2px(context, 24);
    }

    public static int getLandscapePanelWidth(Context context) {
        // Half of the longer side, by integer division: 2340 gives 1170.
        return Math.max(getScreenWidth(context), getScreenHeight(context)) / 2;
    }

    public static int getLandscapeDialogWidth(Context context) {
        // Both dialog widths equal the content width, so they come out the same in either
        // orientation.
        return getContentWidth(context);
    }

    public static int getPortraitDialogWidth(Context context) {
        return getContentWidth(context);
    }

    /* ---------------- 状态栏、导航栏 ---------------- */

    private static int dimen(Context context, String name) {
        // getIdentifier looks in the framework's "android" package and returns 0 when the name is
        // unknown; only a positive id is read, otherwise the result is 0.
        Resources res = context == null ? Resources.getSystem() : context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        int height = dimen(context, "status_bar_height");
        // Falls back to 25dp when the framework has no such dimension, so the result is never
        // zero.
        return height > 0 ? height : dip2px(context, 25);
    }

    public static int getStatusBarHeight() {
        return getStatusBarHeight(null);
    }

    public static int statusBarHeight(Context context) {
        return getStatusBarHeight(context);
    }

    public static int getStatusBarHeightByActivity(Activity activity) {
        // A window with FLAG_FULLSCREEN set gets 0. A null activity falls through to
        // getStatusBarHeight(null), which reads system resources.
        if (activity != null && isFullScreen(activity.getWindow())) {
            return 0;
        }
        return getStatusBarHeight(activity);
    }

    public static int getNavigationBarHeight(Context context) {
        // Reads only the framework dimension; it does not check whether a navigation bar is
        // actually on screen, and it is 0 when the resource is missing.
        return dimen(context, "navigation_bar_height");
    }

    /** 标题栏高度：状态栏加 48dp 的标题 */
    public static int getTitleBarHeight(Context context) {
        // For example, at density 3 with a 72px status bar: 72 + 144 = 216.
        return getStatusBarHeight(context) + dip2px(context, 48);
    }

    /** 沉浸式页面顶部栏需要下移的距离 */
    public static int getTopBarMargin(Activity activity) {
        // Goes through getStatusBarHeightByActivity, so a fullscreen page gets 0.
        return getStatusBarHeightByActivity(activity);
    }

    /** 默认软键盘高度：屏幕高度的 2/5 */
    public static int getKeyboardHeight(Context context) {
        // Multiplies before dividing, since 2 / 5 in integer maths is 0. A 2340px screen gives
        // 4680 / 5 = 936.
        return getScreenHeight(context) * 2 / 5;
    }

    public static boolean isFullScreen(Window window) {
        // Checks only the window's current attribute flags, not the system UI visibility flags.
        return window != null && (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /** 给沉浸式页面的顶部栏加上状态栏高度的顶部内边距 */
    public static void fitStatusBar(View view, Context context) {
        // A fixed height grows by the status bar height, so the area below the added padding keeps
        // its size. MATCH_PARENT and WRAP_CONTENT are negative and stay as they are. Each call
        // adds the height again, so call this once per view.
        if (view == null) {
            return;
        }
        int height = getStatusBarHeight(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += height;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void applyStatusBarPadding(View view, Context context) {
        if (view != null) {
            // Replaces the top padding instead of adding to it, so repeated calls give the same
            // result.
            view.setPadding(view.getPaddingLeft(), getStatusBarHeight(context), view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public static void adjustTopBar(View topBar, View rootView) {
        // Sets topMargin to the status bar height, replacing any earlier margin; views whose
        // params are not margin params are left alone.
        if (topBar != null && topBar.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) topBar.getLayoutParams();
            lp.topMargin = getStatusBarHeight(topBar.getContext());
            topBar.setLayoutParams(lp);
        }
    }

    /** 透明状态栏，内容延伸到状态栏下 */
    public static void applyWindowStyle(Window window) {
        if (window == null) {
            return;
        }
        // setSystemUiVisibility replaces every flag on the decor view. LAYOUT_FULLSCREEN lets
        // content run under the status bar, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for
        // setStatusBarColor to take effect.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** 透明状态栏，深色状态栏文字 */
    public static void applyStatusBarStyle(Window window) {
        applyWindowStyle(window);
        // Must run after applyWindowStyle, which overwrote the flags; OR-ing keeps them.
        // LIGHT_STATUS_BAR exists from API 23, so older systems keep their default icon colour.
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void setStatusBarColor(Context context, int colorRes) {
        // colorRes is a resource id, not a colour value. Contexts that are not Activities are
        // ignored.
        if (context instanceof Activity) {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            ((Activity) context).getWindow().setStatusBarColor(context.getResources().getColor(colorRes));
        }
    }

    /* ---------------- 软键盘 ---------------- */

    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        // With nothing focused, the decor view supplies the window token, so the keyboard can
        // still be hidden.
        View focus = activity.getCurrentFocus();
        hideSoftInput(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void hideSoftInput(Context context) {
        // Contexts that are not Activities do nothing, since there is no window to take a token
        // from.
        if (context instanceof Activity) {
            hideSoftInput((Activity) context);
        }
    }

    /**
     * hideActivitySoftInput and both hideKeyboard overloads forward unchanged to hideSoftInput.
     */
    public static void hideActivitySoftInput(Activity activity) {
        hideSoftInput(activity);
    }

    public static void hideKeyboard(Context context, View view) {
        hideSoftInput(context, view);
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static void showSoftInput(Context context, EditText editText) {
        if (context == null || editText == null) {
            return;
        }
        // Focus is requested first because the input method shows for the view that has focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** 进入直播间前收起当前页面的软键盘 */
    public static void prepare(Activity activity) {
        hideSoftInput(activity);
    }

    /* ---------------- 页面状态 ---------------- */

    public static boolean isActivityInvalid(Activity activity) {
        // Null, finishing or destroyed all count as invalid; isActivityFinishing gives the same
        // answer, so it is true for destroyed activities as well.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isActivityFinishing(Activity activity) {
        return isActivityInvalid(activity);
    }

    public static String getTabId(Activity activity) {
        if (activity == null || activity.getIntent() == null) {
            // Returns "" instead of null when there is no intent or no extra.
            return "";
        }
        String tabId = activity.getIntent().getStringExtra("tabId");
        return tabId == null ? "" : tabId;
    }

    /* ---------------- 时间 ---------------- */

    public static long getCurrentTime() {
        // This method and the next four all return wall-clock milliseconds, which jump when the
        // device clock changes; getAppActiveTime uses SystemClock for spans instead.
        return System.currentTimeMillis();
    }

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    public static long getNowMillis() {
        return System.currentTimeMillis();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long getStatusFlag() {
        return System.currentTimeMillis();
    }

    /** 当前时间（秒） */
    public static long currentTime() {
        // Integer division truncates: 12345 ms gives 12.
        return System.currentTimeMillis() / 1000;
    }

    /** 进程启动至今的时长（毫秒） */
    public static long getAppActiveTime() {
        // START_TIME is fixed when this class initialises, so the span counts from then.
        // elapsedRealtime keeps counting through deep sleep and is not affected by changes to the
        // wall clock.
        return SystemClock.elapsedRealtime() - START_TIME;
    }

    public static String createSessionId() {
        // A 36-character UUID loses its four hyphens, leaving 32 hex characters; each call makes a
        // new one.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /* ---------------- 设备 ---------------- */

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceId(Context context) {
        // A null context or an empty ANDROID_ID falls back to getUuid, whose value lasts only for
        // the process, so the id can differ after a restart.
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? getUuid() : id;
    }

    /** 设备 mid：设备 id 的 md5 */
    public static String getMid(Context context) {
        // getDeviceId never returns empty, so the result is 32 hex characters unless md5 fails and
        // gives "".
        return md5(getDeviceId(context));
    }

    public static synchronized String getUuid() {
        // synchronized so that threads racing on the first call all get the same value.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
        }
        return uuid;
    }

    public static int getDeviceSupportState() {
        // Callers compare against the DEVICE_ constants; DEVICE_DEPRECATED, or any other value,
        // makes both isUnsupportedDevice and isSupportedDevice false.
        return SystemUtils.getDeviceSupportState();
    }

    public static boolean isUnsupportedDevice() {
        return getDeviceSupportState() == DEVICE_UNSUPPORTED;
    }

    public static boolean isSupportedDevice() {
        return getDeviceSupportState() == DEVICE_SUPPORTED;
    }

    public static boolean hasSdCard() {
        // Only fully mounted storage counts; a read-only mount gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean hasPermission(Context context, String permission) {
        // A null context gives false instead of throwing.
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isUnicomOperator(String providersName) {
        // True when the name contains the Chinese operator name anywhere or starts with one of the
        // listed numeric prefixes; null gives false. The next two checks work the same way with
        // their own lists.
        return providersName != null && (providersName.contains("联通") || providersName.startsWith("46001")
                || providersName.startsWith("46006") || providersName.startsWith("46009"));
    }

    public static boolean isMobileOperator(String providersName) {
        return providersName != null && (providersName.contains("移动") || providersName.startsWith("46000")
                || providersName.startsWith("46002") || providersName.startsWith("46004") || providersName.startsWith("46007"));
    }

    public static boolean isTelecomOperator(String providersName) {
        return providersName != null && (providersName.contains("电信") || providersName.startsWith("46003")
                || providersName.startsWith("46005") || providersName.startsWith("46011"));
    }

    public static boolean isMobileNetwork(NetworkInfo networkInfo) {
        // Needs a connected network of the mobile type; null or disconnected gives false.
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isHttps(String url) {
        return url != null && url.trim().toLowerCase().startsWith("https");
    }

    /* ---------------- 应用 ---------------- */

    private static PackageInfo packageInfo(Context context) {
        // Any exception becomes null; the callers turn that into 0 or "".
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersion(Context context) {
        return getVersionName(context);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Only NameNotFoundException is caught; other failures reach the caller.
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    /** 酷狗音乐客户端 */
    public static final String MUSIC_APP_PACKAGE = "com.kugou.android";

    /**
     * Checks the fixed package name in MUSIC_APP_PACKAGE; isTargetAppInstalled below gives the
     * same answer.
     */
    public static boolean isMusicAppInstalled(Context context) {
        return isAppInstalled(context, MUSIC_APP_PACKAGE);
    }

    public static boolean isTargetAppInstalled(Context context) {
        return isMusicAppInstalled(context);
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        // Flags of 0 apply no MATCH_DEFAULT_ONLY filter, so activities without CATEGORY_DEFAULT
        // also count; one match is enough.
        List<?> list = context.getPackageManager().queryIntentActivities(intent, 0);
        return list != null && !list.isEmpty();
    }

    public static boolean launchApp(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        // This is null when the package is not installed or has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        // NEW_TASK lets a non-Activity context start the app; failures from startActivity are not
        // caught here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /** 回到前一个应用：把本应用的任务退到后台 */
    public static boolean backToPreviousApp(Context context) {
        if (context == null) {
            return false;
        }
        // Starts the home screen, which sends this app's task to the background; any failure to
        // start it gives false.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(home);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void installApk(Context context, File file) {
        // A null context, null file or missing file makes this return silently.
        if (context == null || file == null || !file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isAppForeground(Context context) {
        return isForeground(context);
    }

    public static boolean isForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : list) {
            // The first process named exactly after the package decides the answer, and only
            // IMPORTANCE_FOREGROUND counts, so a merely visible process gives false.
            if (info.processName != null && info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /* ---------------- 文件与资源 ---------------- */

    public static String getPicturesDir(Context context) {
        // Tries the public Pictures directory first, then the app's own one. The result of mkdirs
        // is ignored, so the path may not exist, and "" means neither directory was available.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (dir == null && context != null) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return dir == null ? "" : dir.getAbsolutePath();
    }

    public static String getAlbumPath(Context context) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Uses DCIM/Camera and falls back to getPicturesDir only when DCIM itself is null.
        File camera = dir == null ? null : new File(dir, "Camera");
        if (camera != null && !camera.exists()) {
            camera.mkdirs();
        }
        return camera == null ? getPicturesDir(context) : camera.getAbsolutePath();
    }

    public static String getImageSaveDir(Context context) {
        return getPicturesDir(context);
    }

    public static String readRawText(Context context, int rawId, String charset) {
        // in is declared outside the try so that finally can close it. Any failure, including a
        // null context or an unknown charset name, gives "".
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(rawId);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Copies 4096 bytes at a time until read returns -1, then decodes all of it at once,
            // so multi-byte characters split across chunks still decode correctly.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), charset);
        } catch (Exception e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** 按给定宽度（dp）和字号（sp）截断文字，超出部分用省略号 */
    public static CharSequence ellipsizeText(Context context, String text, float widthDp, float textSizeSp) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // The text size goes through sp2px and the width through dip2px: 100dp at density 3 leaves
        // 300px before the text is cut at the end with an ellipsis.
        paint.setTextSize(sp2px(context, textSizeSp));
        return TextUtils.ellipsize(text, paint, dip2px(context, widthDp), TextUtils.TruncateAt.END);
    }

    static String md5(String text) {
        // Null gives ""; so does any exception from the digest or the encoding.
        if (text == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // & 0xff turns each signed byte into 0 to 255, and %02x pads it to two digits (10
                // becomes 0a), so the 16 digest bytes give 32 lowercase characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
