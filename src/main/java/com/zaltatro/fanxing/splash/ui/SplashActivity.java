/*
 * Runs the launch screen: it decides whether the launch intent goes to a push or scheme handler,
 * blocks unsupported devices with an exit dialog, or waits briefly and then opens
 * MainFrameActivity. Timing runs through a SplashHandler that holds the activity weakly. Each path
 * removes the pending SHOW_MAIN_FRAME message before posting its own, so the 1000 ms fallback set
 * in onCreate is replaced by a shorter delay when a splash mode applies. Splash data comes from a
 * silent request through SplashPageCallback, which stores encoded JSON in default
 * SharedPreferences and downloads images into an "adimage" folder. The next launch reads that
 * cache in getCachedSplashEntity, and openMainFrame clears all pending work before it starts the
 * main frame and finishes.
 */
package com.zaltatro.fanxing.splash.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.player.liveplayer.VideoEffect.aidetection.AiDetectionTimeHelper;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.push.service.PushIntentDispatcher;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.browser.BrowserInitializer;
import com.zaltatro.fanxing.allinone.common.channel.ChannelHelper;
import com.zaltatro.fanxing.allinone.common.utils.DialogStyleUtils;
import com.zaltatro.fanxing.allinone.common.utils.EncodeUtils;
import com.zaltatro.fanxing.allinone.common.utils.FileNameUtils;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.SharedPrefUtils;
import com.zaltatro.fanxing.allinone.common.utils.StorageUtils;
import com.zaltatro.fanxing.allinone.common.utils.StreamUtils;
import com.zaltatro.fanxing.allinone.common.utils.SystemUtils;
import com.zaltatro.fanxing.allinone.network.FxCallback;
import com.zaltatro.fanxing.allinone.watch.floating.helper.FloatingLiveEventHelper;
import com.zaltatro.fanxing.core.common.app.AppContextHolder;
import com.zaltatro.fanxing.core.common.user.UserInfoHolder;
import com.zaltatro.fanxing.core.modul.user.helper.UserSessionHelper;
import com.zaltatro.fanxing.core.modul.user.helper.UserStateHelper;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;
import com.zaltatro.fanxing.proxy.ProxyManager;
import com.zaltatro.fanxing.shortvideo.entry.ShortVideoManager;
import com.zaltatro.fanxing.splash.request.SplashRequestHelper;
import com.zaltatro.fanxing.splash.entity.ISplashImageEntity;
import com.zaltatro.fanxing.splash.entity.SplashImageEntity;
import com.zaltatro.fanxing.splash.entity.SplashPageEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONObject;

@PageInfoAnnotation(id = 811165871)
@Deprecated
public class SplashActivity extends BaseActivity {
    /**
     * Holds this activity only through a WeakReference, and handleMessage drops messages once the
     * activity is gone, finishing or destroyed, so late timeouts do nothing.
     */
    private SplashHandler handler = new SplashHandler(this);
    /**
     * True while VideoGuideActivity is up; showSplashImage returns early when it is set, so a
     * timeout cannot open the main frame over the guide.
     */
    private boolean guideShown = false;
    /**
     * Set when an intent handler consumed the launch; onCreate then posted nothing, so onDestroy
     * skips its cleanup.
     */
    private boolean intentHandled = false;
    /**
     * Passed to finishSplash; splash mode 1 clears it so that path leaves with no transition.
     */
    private boolean showAnimation = true;

    private Runnable showSplashRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads the entity from SplashManager when the runnable runs, not when it is
            // posted, so callers must call onSplashShown before posting it.
            showSplashImage(SplashManager.getInstance().getPendingEntity());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        com.zaltatro.fanxing.allinone.common.startup.StartupTracker.getInstance().onActivityCreate(this);
        super.onCreate(savedInstanceState);

        // 处理掉特殊的push和scheme
        if (shouldInterceptIntent()) {
            // This path returns before any timeout is posted, so nothing in this activity
            // navigates afterwards.
            intentHandled = true;
            return;
        }
        // 不再支持的旧手机，提示后退出应用
        if (SystemUtils.getDeviceSupportState() == 2) {
            AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.SplashDialogStyle)
                    .setTitle("提示")
                    .setMessage("您的手机较旧，已不再支持，请更换您的手机后再试")
                    .setNegativeButton("退出应用", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog cannot be cancelled and onBackPressed does nothing, so
                            // this button is the only way out of the screen.
                            System.exit(0);
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    })
                    .setCancelable(false)
                    .create();
            Window window = dialog.getWindow();
            // The transparent background is applied only when DialogStyleUtils does not ask to
            // keep the default one.
            if (window != null && !DialogStyleUtils.keepsDefaultBackground()) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            dialog.show();
            // Returns before the watchdog and the timers start; onActivityResume checks the same
            // state, so no timeout ever replaces the dialog.
            return;
        }

        // 启动看门狗
        com.zaltatro.fanxing.allinone.base.fawatchdog.core.FaWatchDog.getInstance().start(3);

        // 请求服务器时间
        AiDetectionTimeHelper.getInstance().requestServerTime();

        BrowserInitializer.init();
        UserSessionHelper.init(this);

        // The session check and the short video config preload run only for a logged-in user.
        if (UserInfoHolder.isLoggedIn()) {
            UserStateHelper.check(this, null);
            ShortVideoManager.getInstance().preloadConfig((Context) getActivity());
        }

        // When the launch carries "extra_datas", the splash logic below is skipped and the bundle
        // is forwarded by openMainFrame.
        Bundle extraBundle = getIntent().getBundleExtra("extra_datas");

        //版本号监测
        AppContextHolder.getVersionCode();
        // Stores the current version code only when it differs from the stored one; nothing else
        // in this class reads it back.
        if (com.zaltatro.fanxing.allinone.common.prefs.GlobalPrefs.getInt("CODE_VERSION", 0) != AppContextHolder.getVersionCode()) {
            com.zaltatro.fanxing.allinone.common.prefs.GlobalPrefs.putInt("CODE_VERSION", AppContextHolder.getVersionCode());
        }

        FloatingLiveEventHelper.reset();

        //启动打点
        ApmDataEnum.APM_APP_START_TIME.addParams("state_1", "2");
        ApmDataEnum.APM_APP_START_TIME.end();
        Log.d("Start", "End time: " + SystemClock.elapsedRealtime());

        //启动超时
        handler.sendEmptyMessageDelayed(SplashHandler.SHOW_MAIN_FRAME, 1000);

        if (extraBundle != null) {
            openMainFrame(false);
        } else {
            // Mode 2 uses the entity cached by an earlier fetch, and mode 1 uses
            // SplashRequestHelper's cached splash; any other value keeps the 1000 ms fallback.
            int mode = SplashRequestHelper.getSplashType();
            long start = System.currentTimeMillis();
            if (mode == 2) {
                SplashImageEntity entity = getCachedSplashEntity();
                if (entity != null) {
                    SplashManager.getInstance().onSplashShown(entity);
                    if (!entity.isLiveRoomType()) {
                        handler.removeMessages(SplashHandler.SHOW_MAIN_FRAME);
                        // The splash keeps a 500 ms minimum measured from start: reading the cache
                        // in 120 ms leaves a 380 ms delay, and a negative result is clamped to 0
                        // by Handler.
                        long duration = 500 - (System.currentTimeMillis() - start);
                        handler.postDelayed(showSplashRunnable, duration);
                    } else {
                        // For a live-room entity the 1000 ms fallback stays pending until
                        // checkRoomStatus replaces it with its own delay.
                        checkRoomStatus(entity);
                    }
                } else {
                    handler.removeMessages(SplashHandler.SHOW_MAIN_FRAME);
                    long duration = 500 - (System.currentTimeMillis() - start);
                    handler.sendEmptyMessageDelayed(SplashHandler.SHOW_MAIN_FRAME, duration);
                }
            } else if (mode == 1) {
                showAnimation = false;
                SplashManager.getInstance().onSplashShown(SplashRequestHelper.getCachedSplash());
                long duration = 500 - (System.currentTimeMillis() - start);
                handler.postDelayed(showSplashRunnable, duration);
            }
        }

        // Runs only on a fresh create in mode 2; success only updates the cache for a later
        // launch, while a network error or failure forces SHOW_MAIN_FRAME at once.
        if (savedInstanceState == null && SplashRequestHelper.getSplashType() == 2) {
            fetchSplashInfo();
        }
    }

    /**
     * Clears every pending message and the splash runnable so nothing navigates while the guide is
     * up, then starts the guide for a result handled in onActivityResult.
     */
    private void startVideoGuide() {
        handler.removeMessages(SplashHandler.SHOW_MAIN_FRAME);
        handler.removeMessages(SplashHandler.SHOW_SPLASH_IMAGE);
        handler.removeMessages(SplashHandler.SHOW_VIDEO_GUIDE);
        handler.removeCallbacks(showSplashRunnable);
        startActivityForResult(new Intent(this, VideoGuideActivity.class), SplashHandler.SHOW_VIDEO_GUIDE_REQUEST);
        // Below API 28 the splash transition resources are used, and from 28 on the transition is
        // disabled.
        if (Build.VERSION.SDK_INT < 28) {
            overridePendingTransition(R.anim.fx_splash_in, R.anim.fx_splash_out);
        } else {
            overridePendingTransition(0, 0);
        }
        guideShown = true;
    }

    /**
     * Both constants are built from the package name once, at class initialisation.
     */
    private static final String pushViewAction = ChannelHelper.getPackageName() + ".push.VIEW";
    private static final String notifyDetailScheme = "customscheme://" + ChannelHelper.getPackageName() + "/notify_detail";

    /**
     * Returns true when the intent matched: either the push view action, or a VIEW intent whose
     * data URI starts with the notify-detail scheme; openMainFrame ignores the result.
     */
    private boolean handlePushIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (pushViewAction.equals(action)) {
                PushIntentDispatcher.handlePushView(this, intent);
                return true;
            } else if (!TextUtils.isEmpty(action)
                    && "android.intent.action.VIEW".equals(action)
                    && intent.getData() != null
                    && intent.getData().toString().startsWith(notifyDetailScheme)) {
                PushIntentDispatcher.handleNotifyDetail(this, intent);
                return true;
            }
        }

        return false;
    }

    /**
     * Asks the server for one room's status and chooses between showing the live-room splash and
     * going straight to the main frame.
     */
    private void checkRoomStatus(final SplashImageEntity entity) {
        final long start = SystemClock.elapsedRealtime();
        com.zaltatro.fanxing.core.protocol.liveroom.LoadRoomStatusProtocol loadRoomStatusProtocol = new com.zaltatro.fanxing.core.protocol.liveroom.LoadRoomStatusProtocol(getActivity());
        List<Integer> roomIds = new ArrayList<>();
        // The long room id is narrowed to int here and again in the comparison below, so the
        // request and the check use the same value.
        roomIds.add((int) entity.getRoomId());
        loadRoomStatusProtocol.request(roomIds, new FxCallback.JsonArrayCallback() {
            @Override
            public void onSuccess(JSONArray dataArray) {
                // When the activity is finishing or the array is null, nothing is rescheduled and
                // the 1000 ms fallback from onCreate still applies.
                if (!isFinishing() && dataArray != null) {
                    boolean living = false;
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject oj = dataArray.optJSONObject(i);
                        if (oj != null) {
                            final String KEY_LIVING_STATUS = "status";
                            final String KEY_ROOM_ID = "roomId";
                            int status = oj.optInt(KEY_LIVING_STATUS);
                            int roomId = oj.optInt(KEY_ROOM_ID);
                            // Only a row with the same room id and status 1 or 2 marks the room
                            // live; any other row, or an empty array, leaves living false.
                            if (roomId == (int) entity.getRoomId() && (status == 1 || status == 2)) {
                                living = true;
                                break;
                            }
                        }
                    }
                    // Keeps a 500 ms minimum from the request start: a 300 ms round trip leaves a
                    // 200 ms delay.
                    long duration = 500 - (SystemClock.elapsedRealtime() - start);
                    handler.removeMessages(SplashHandler.SHOW_MAIN_FRAME);
                    if (living) {
                        SplashManager.getInstance().onSplashShown(entity);
                        handler.postDelayed(showSplashRunnable, duration);
                    } else {
                        // A room that is not live hands null to SplashManager instead of the
                        // entity, and navigation goes through the plain timeout.
                        SplashManager.getInstance().onSplashShown(null);
                        handler.sendEmptyMessageDelayed(SplashHandler.SHOW_MAIN_FRAME, duration);
                    }

                }
            }

            @Override
            public void onNetworkError() {
                Logger.debug("SplashActivity", "checkRoomStatus -- onNetworkError");
                // If more than 200 ms have passed it goes at once; otherwise it waits a full 200
                // ms, so a 50 ms failure opens the main frame after 250 ms in total.
                long duration = SystemClock.elapsedRealtime() - start > 200 ? 0 : 200;
                handler.removeMessages(SplashHandler.SHOW_MAIN_FRAME);
                handler.sendEmptyMessageDelayed(SplashHandler.SHOW_MAIN_FRAME, duration);
            }

            @Override
            public void onFail(Integer errcode, String errorMessage) {
                Logger.debugFormat("SplashActivity", "checkRoomStatus -- onFail errcode-> %s ,errorMessage-> %s", errcode, errorMessage);
                long duration = SystemClock.elapsedRealtime() - start > 200 ? 0 : 200;
                handler.removeMessages(SplashHandler.SHOW_MAIN_FRAME);
                handler.sendEmptyMessageDelayed(SplashHandler.SHOW_MAIN_FRAME, duration);
            }
        });
    }

    /**
     * The push handler is tried first and the scheme handler only when it declines; the first to
     * return true ends onCreate early.
     */
    private boolean shouldInterceptIntent() {
        PushIntentHandler pushHandler = new PushIntentHandler(this);
        if (pushHandler.handle(getIntent())) {
            return true;
        }

        SchemeIntentHandler schemeHandler = new SchemeIntentHandler(this);
        if (schemeHandler.handle(getIntent())) {
            return true;
        }

        return false;
    }

    @Override
    protected void onActivityResume() {
        super.onActivityResume();
        // Unsupported devices keep the exit dialog, so no timeout is posted for them.
        if (SystemUtils.getDeviceSupportState() == 2) {
            return;
        }

        Logger.debug("SplashActivity", "onResume");
        // showSplashRunnable is not a SHOW_MAIN_FRAME message, so both can be queued; whichever
        // runs first calls openMainFrame, which removes the other.
        if (!handler.hasMessages(SplashHandler.SHOW_MAIN_FRAME)
                && !handler.hasMessages(SplashHandler.SHOW_VIDEO_GUIDE)) {
            handler.sendEmptyMessageDelayed(SplashHandler.SHOW_MAIN_FRAME, 1000);
        }
    }

    @Override
    protected void onActivityStop() {
        super.onActivityStop();
        // The watchdog started in onCreate is stopped when the screen is hidden without finishing.
        if (!isFinishing()) {
            com.zaltatro.fanxing.allinone.base.fawatchdog.core.FaWatchDog.getInstance().stop();
        }
    }

    /**
     * Back is ignored so the user cannot leave before a navigation path has run.
     */
    @Override
    public void onBackPressed() {
        // nothing to do
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This result opens the main frame with the enter animation turned off and returns without
        // calling super.
        if (requestCode == SplashHandler.SHOW_MAIN_FRAME_REQUEST) {
            guideShown = false;
            openMainFrame(true);
            return;
        } else if (requestCode == SplashHandler.SHOW_VIDEO_GUIDE_REQUEST) {
            // 视频引导完成
            if (resultCode == 301) {
                SharedPrefUtils.put(this, "version_5_video_guide", true);
                guideShown = false;
                openMainFrame(false);
            } else {
                startVideoGuide();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Launches consumed by an intent handler posted no runnable, so there is nothing to
        // remove.
        if (intentHandled) {
            return;
        }
        // Removes the runnable, which has no destroyed-activity check of its own; SplashHandler
        // messages are filtered in handleMessage instead.
        handler.removeCallbacks(showSplashRunnable);
    }

    private void openMainFrame(boolean immediate) {
        // All pending navigation is cleared first, so a timeout queued alongside this call cannot
        // open the main frame a second time.
        handler.removeMessages(SplashHandler.SHOW_MAIN_FRAME);
        handler.removeMessages(SplashHandler.SHOW_SPLASH_IMAGE);
        handler.removeMessages(SplashHandler.SHOW_VIDEO_GUIDE);
        handler.removeCallbacks(showSplashRunnable);

        //进入主界面
        final Bundle extraBundle = getIntent().getBundleExtra("extra_datas");
        final Intent intent = new Intent(getActivity(), MainFrameActivity.class);
        // A forwarded "extra_datas" bundle switches the main frame to the home page action and
        // passes the bundle on.
        if (extraBundle != null) {
            intent.setAction("com.zaltatro.fanxing.ACTION_HOME_PAGE");
            intent.putExtra("extra_datas", extraBundle);
        }
        if (immediate) {
            intent.putExtra("show_enter_animal", false);
        }
        // CLEAR_TOP reuses an existing main frame instance, and NO_ANIMATION leaves the visible
        // transition to finishSplash.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);

        // Push intents are dispatched after the main frame has started, and the return value is
        // ignored here.
        handlePushIntent(getIntent());

        finishSplash(showAnimation);
    }

    public void finishSplash(boolean withAnim) {
        finish();
        // The splash transition plays only when requested and below API 28; otherwise the exit has
        // no transition.
        if (withAnim && Build.VERSION.SDK_INT < 28) {
            overridePendingTransition(R.anim.fx_splash_in, R.anim.fx_splash_out);
        } else {
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Decodes the cached JSON and returns the first entry with isUsed 1 whose window covers the
     * current time: start 100, end 200 and now 150 selects it. It returns null for an empty cache,
     * an empty list, no match or a JSON syntax error.
     */
    private SplashImageEntity getCachedSplashEntity() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String encrypted = sp.getString("FX3_SPLASH_IMAGE_INFOS_CACHE", "");
        if (!TextUtils.isEmpty(encrypted)) {
            try {
                String jsonStr = EncodeUtils.decode(encrypted);
                SplashPageEntity entity = new Gson().fromJson(jsonStr, SplashPageEntity.class);
                if (entity != null) {
                    List<SplashImageEntity> list = entity.getList();
                    if (list != null && !list.isEmpty()) {
                        SplashImageEntity usedEntity = null;
                        for (SplashImageEntity e : list) {
                            if (e.getIsUsed() == 1) {
                                long endTime = e.getEndTime();
                                long startTime = e.getStartTime();
                                if (endTime >= SystemUtils.getCurrentTime() && startTime <= SystemUtils.getCurrentTime()) {
                                    usedEntity = e;
                                    break;
                                }
                            }
                        }
                        return usedEntity;
                    }
                }
            } catch (JsonSyntaxException e) {
                Logger.errorFormat("splash parse cache infos error -> %s", e.getMessage());
            }
        }
        return null;
    }

    private void fetchSplashInfo() {
        // The callback gets the application context, so a late response does not hold this
        // activity.
        final Context appContext = getApplicationContext();
        com.zaltatro.fanxing.core.protocol.splash.SplashPageProtocol protocol = new com.zaltatro.fanxing.core.protocol.splash.SplashPageProtocol(this);
        protocol.setSilent(true);
        protocol.request(new SplashPageCallback(appContext, handler));
    }

    /**
     * Attaches the locally cached image path to the entity when the file exists, then opens the
     * main frame unless the video guide is showing.
     */
    private void showSplashImage(ISplashImageEntity entity) {
        if (entity != null) {
            File f = getCachedImageFile(entity.getImageURL(), getActivity());
            if (f != null) {
                entity.setLocalFilePath(f.getAbsolutePath());
            }
        }

        if (guideShown) { // 如果视频引导页已经显示，则不接着显示闪屏页了
            return;
        }

        openMainFrame(false);

        Logger.debugFormat("SplashActivity", "show splash image,entity==null->%s", entity == null);
    }

    /**
     * Orders files from the oldest modification time to the newest.
     */
    static class LastModifiedComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareByLastModified((File) o1, (File) o2);
        }

        public int compareByLastModified(File o1, File o2) {
            // Returns the sign of the difference rather than casting the long to int, which could
            // overflow and flip the order.
            long modifiedTime = (o1).lastModified() - (o2).lastModified();
            if (modifiedTime > 0) {
                return 1;
            } else if (modifiedTime == 0) {
                return 0;
            }
            return -1;
        }
    }

    private static void saveSplashCache(Context context, String string) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // apply() writes in the background, so this call does not wait for the disk.
        sp.edit().putString("FX3_SPLASH_IMAGE_INFOS_CACHE", string).apply();
    }

    /**
     * Finds a cached image by the file name FileNameUtils derives from the URL, using a linear
     * scan of the folder. It returns null for an empty URL, a missing or empty folder, or no
     * match.
     */
    private static File getCachedImageFile(String url, Context appContext) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String name = FileNameUtils.fromUrl(url);
        File folder = StorageUtils.getDir(appContext, "adimage");
        if (folder.exists()) {
            File[] files = folder.listFiles();
            if (files != null && files.length != 0) {
                for (File f : files) {
                    if (TextUtils.equals(f.getName(), name)) {
                        return f;
                    }
                }
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * Rebuilds the stored "path_set" from scratch. After downloads it holds the names of images
     * that were already present or were downloaded in this call, and failed downloads are left
     * out. A null or empty list stores an empty set.
     */
    private static void updateImagePathSet(Context context, List<SplashImageEntity> list) {
        Set<String> lastSet = com.zaltatro.fanxing.allinone.common.prefs.GlobalPrefs.getStringSet("path_set");
        if (list == null || list.isEmpty()) {
            lastSet.clear();
            com.zaltatro.fanxing.allinone.common.prefs.GlobalPrefs.putStringSet("path_set", lastSet);
        } else {
            lastSet.clear();
            for (SplashImageEntity entity : list) {
                if (!TextUtils.isEmpty(entity.getImageURL())) {
                    downloadImage(context, entity.getImageURL(), lastSet);
                }
            }
            com.zaltatro.fanxing.allinone.common.prefs.GlobalPrefs.putStringSet("path_set", lastSet);
        }
    }

    /**
     * Acts only when the folder holds more than 100 files, and then only on the single oldest
     * file, which is deleted right away.
     */
    private static void cleanImageCache(Context context) {
        File folder = StorageUtils.getDir(context, "adimage");
        if (folder.exists() && folder.isDirectory()) {
            File[] files = folder.listFiles();
            if (files != null && files.length != 0) {
                if (files.length > 100) {
                    // After the ascending sort files[0] is the oldest file, so a folder with 101
                    // files is cut back to 100.
                    Arrays.sort(files, new LastModifiedComparator());
                    files[0].delete();
                }
            }
        }
    }

    private static void downloadImage(Context context, String url, Set<String> newPathSet) {
        // The file name comes from the original URL, while the request goes to the URL
        // ImageUrlUtils resolves, so the cache keys do not depend on the resolved address.
        String name = FileNameUtils.fromUrl(url);
        String realUrl = ImageUrlUtils.getRealUrl(context, url);
        File folder = StorageUtils.getDir(context, "adimage");
        if (!folder.exists()) {
            folder.mkdirs();
        } else {
            File[] files = folder.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    if (TextUtils.equals(name, f.getName())) {
                        // A file with the same name counts as cached: it is recorded in the set
                        // and not downloaded again.
                        newPathSet.add(name);
                        Logger.debugFormat("SplashActivity", "文件已存在，不用重新下载，name->%s,", name);
                        return;
                    }
                }
            }
        }

        File saveFile = new File(folder, name);
        DefaultHttpClient httpClient = new DefaultHttpClient();
        // Connecting may take up to 3 s and each read up to 10 s before an IOException ends the
        // attempt.
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 3000);
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10 * 1000);
        HttpGet httpGet = null;

        // Data goes to a ".temp" file and is renamed only when complete, so the name checks above
        // never match a partial image.
        File tempFile = new File(saveFile.getAbsolutePath() + ".temp");
        if (tempFile.exists()) {
            tempFile.delete();
        }
        InputStream in = null;
        FileOutputStream fos = null;

        try {
            httpGet = new HttpGet(realUrl);

            if (ProxyManager.getInstance().shouldUseProxy(realUrl)) {
                ProxyManager.getInstance().getHttpProxy().apply(httpClient, httpGet, realUrl);
            }

            fos = new FileOutputStream(tempFile);
            HttpResponse httpResponse = httpClient.execute(httpGet);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            // A non-2xx status returns before copying, so the name is not added to the set.
            if (statusCode < 200 || statusCode >= 300) {
                return;
            }
            in = httpResponse.getEntity().getContent();

            StreamUtils.copy(in, fos);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            // The finally block closes both streams and shuts the connection manager on every
            // exit, including the early returns.
            StreamUtils.closeQuietly(fos);
            StreamUtils.closeQuietly(in);
            httpClient.getConnectionManager().shutdown();
        }
        // Any existing target is removed before the rename so the temp file does not collide with
        // it.
        if (saveFile.exists()) {
            saveFile.delete();
        }
        // When the rename fails the name is not added, so the stored set lists only files that
        // exist under their final name.
        if (!tempFile.renameTo(saveFile)) {
            return;
        }

        Logger.debugFormat("SplashActivity", "图片下载完成，name->%s,", name);
        newPathSet.add(name);

        // Pruning runs after each successful download and removes at most one file each time.
        cleanImageCache(context);
    }

    private static class SplashHandler extends Handler {
        private WeakReference<SplashActivity> activityRef;

        /**
         * These three are message codes for handleMessage.
         */
        public static final int SHOW_MAIN_FRAME = 10001;
        public static final int SHOW_SPLASH_IMAGE = 10002;
        public static final int SHOW_VIDEO_GUIDE = 10003;
        /**
         * These two are request codes for startActivityForResult, kept apart from the message
         * codes above.
         */
        public static final int SHOW_MAIN_FRAME_REQUEST = 100;
        public static final int SHOW_VIDEO_GUIDE_REQUEST = 101;

        public SplashHandler(SplashActivity activity) {
            activityRef = new WeakReference<SplashActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            SplashActivity activity = activityRef.get();
            // Messages that arrive after the activity is gone, finishing or destroyed are dropped
            // here.
            if (activity == null || activity.isFinishing() || activity.isActivityDestroyed()) {
                return;
            }

            if (what == SHOW_MAIN_FRAME) {
                // The timeout path passes no entity, so showSplashImage goes straight to
                // openMainFrame unless the guide is showing.
                activity.showSplashImage(null);
            } else if (what == SHOW_SPLASH_IMAGE) {
                // SHOW_SPLASH_IMAGE expects an ISplashImageEntity in msg.obj and registers it with
                // SplashManager before showing it.
                ISplashImageEntity entity = (ISplashImageEntity) msg.obj;
                SplashManager.getInstance().onSplashShown(entity);
                activity.showSplashImage(entity);
            } else if (what == SHOW_VIDEO_GUIDE) {
                activity.startVideoGuide();
            }
        }
    }

    /**
     * Holds the context and handler weakly, so a response that arrives after the splash has closed
     * only updates the cache.
     */
    private static class SplashPageCallback extends FxCallback.EntityCallback {
        private WeakReference<Context> contextRef;
        private WeakReference<SplashHandler> handlerRef;

        public SplashPageCallback(Context context, SplashHandler handler) {
            this.contextRef = new WeakReference<>(context);
            this.handlerRef = new WeakReference<>(handler);
        }

        @Override
        public void onSuccess(BaseEntity response) {
            SplashPageEntity entity = (SplashPageEntity) response;
            // Success only caches the data and does not navigate, so the pending timeout still
            // decides when the main frame opens.
            cacheSplashPage(entity);
        }

        @Override
        public void onNetworkError() {
            SplashHandler handler = handlerRef.get();
            if (handler != null) {
                // A network error replaces the pending timeout with an immediate SHOW_MAIN_FRAME.
                handler.removeMessages(SplashHandler.SHOW_MAIN_FRAME);
                handler.sendEmptyMessage(SplashHandler.SHOW_MAIN_FRAME);
            }
        }

        @Override
        public void onFail(Integer code, String message) {
            // Only code 10000 also empties the stored image name set, through updateImagePathSet
            // with a null list.
            if (code != null && code.intValue() == 10000) {
                Context context = contextRef.get();
                if (context != null) {
                    updateImagePathSet(context, null);
                }
            }

            SplashHandler handler = handlerRef.get();
            if (handler != null) {
                handler.removeMessages(SplashHandler.SHOW_MAIN_FRAME);
                handler.sendEmptyMessage(SplashHandler.SHOW_MAIN_FRAME);
            }
        }

        /**
         * 1、缓存闪屏页数据；
         * 2、如果需要下载图片资源，则下载。
         */
        public void cacheSplashPage(SplashPageEntity entity) {
            if (entity == null) {
                return;
            }

            Context context = contextRef.get();
            if (context == null) {
                return;
            }

            // The whole response is saved encoded, even with an empty list, so the next
            // getCachedSplashEntity reads the latest server state.
            saveSplashCache(context, EncodeUtils.encode(new Gson().toJson(entity)));

            List<SplashImageEntity> list = entity.getList();
            if (list == null || list.isEmpty()) {
                return;
            }
            SplashImageEntity finalEntity = null;
            for (SplashImageEntity e : list) {
                // This picks the first entry with isUsed 1 and, unlike getCachedSplashEntity, does
                // not check its time window.
                if (e.getIsUsed() == 1) {
                    finalEntity = e;
                    break;
                }
            }
            if (finalEntity != null) {
                File f = getCachedImageFile(finalEntity.getImageURL(), context);
                if (f != null) {
                    finalEntity.setLocalFilePath(f.getAbsolutePath());
                }
            }
            // Downloads run for every entry in the list, not only the selected one, so later
            // launches find each image on disk.
            SplashActivity.updateImagePathSet(context, list);
        }
    }
}
