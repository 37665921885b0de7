/*
 * Keeps the host side's registry of mini program instances by app id, together with each one's web
 * view core type, the scene it was last opened from and its embedded container view, and turns
 * open, close and dialog requests into page launches and IPC messages. Each open path starts the
 * background service through FampServiceLauncher, creates the instance if it is absent, and starts
 * a page whose intent carries the host binder, the environment values and the clear-other list.
 * Lifecycle changes go out as messages from IpcMessageFactory, passed to the instance's own
 * messenger, sent to the service through the container's IPC client, or both. Closing or releasing
 * an app drops it from every map through removeApp. Several page-starting calls go through
 * runOnMainThread, and the container view methods throw unless they are called on the main thread.
 */
package com.zaltatro.fanxing.allinone.base.famp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;
import com.zaltatro.fanxing.allinone.base.famp.apm.MPApmTracker;
import com.zaltatro.fanxing.allinone.base.famp.core.context.MPInfo;
import com.zaltatro.fanxing.allinone.base.famp.core.env.MPEnv;
import com.zaltatro.fanxing.allinone.base.famp.core.external.ExternalManager;
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.IpcManager;
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.client.IpcClient;
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.client.IpcContainerClient;
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.entity.AIDLDataTransporter;
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.entity.DialogListenerStub;
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.entity.ApiCallbackStub;
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.entity.KeepButtonListenerStub;
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.message.IpcMessageFactory;
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiCallback;
import com.zaltatro.fanxing.allinone.base.famp.ui.ContainerView;
import com.zaltatro.fanxing.allinone.base.famp.ui.FAMPActivity;
import com.zaltatro.fanxing.allinone.base.famp.ui.FAMPFullScreenActivity;
import com.zaltatro.fanxing.allinone.base.famp.ui.FAMultiMPActivity;
import com.zaltatro.fanxing.allinone.base.famp.ui.MPAuthActivity;
import com.zaltatro.fanxing.allinone.base.famp.ui.MPDialogActivity;
import com.zaltatro.fanxing.allinone.base.famp.ui.MPExternalDialogActivity;
import com.zaltatro.fanxing.allinone.base.famp.ui.MPRankingListActivity;
import com.zaltatro.fanxing.allinone.base.famp.ui.MPSendGiftActivity;
import com.zaltatro.fanxing.allinone.base.famp.ui.MPWithKeepButtonAuthActivity;
import com.zaltatro.fanxing.allinone.base.famp.ui.delegate.AppDelegate;
import com.zaltatro.fanxing.allinone.base.famp.ui.delegate.ContainerViewImpl;
import com.zaltatro.fanxing.allinone.base.famp.ui.entity.ContainerOptions;
import com.zaltatro.fanxing.allinone.base.famp.ui.entity.MPHalfPageExtra;
import com.zaltatro.fanxing.allinone.base.famp.ui.entity.MPSimpleEntity;
import com.zaltatro.fanxing.allinone.base.famp.ui.listener.DialogListener;
import com.zaltatro.fanxing.allinone.base.famp.ui.listener.KeepButtonListener;
import com.zaltatro.fanxing.allinone.base.famp.ui.utils.ViewUtils;
import com.zaltatro.fanxing.allinone.base.famp.ui.widget.MPTransitionOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 跟 Famp 交互的容器入口，底层方法的实现
 */
public class MPContainer {

    /**
     * 所有已创建的App
     */
    private ConcurrentHashMap<String, FampInstance> apps = new ConcurrentHashMap<>();

    /**
     * 所有App的 Webview 的 核心类型
     */
    private ConcurrentHashMap<String, Integer> coreTypes = new ConcurrentHashMap<>();

    /**
     * Main looper handler that runOnMainThread posts to when it is called from another thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Both IPC ends are created under the id "CONTAINER_ID", the same id most container-level
     * messages below are obtained with.
     */
    private ApiManager ipcHost;
    private IpcClient ipcClient;

    private ExternalManager externalManager;

    /**
     * A plain HashMap, unlike the other maps; the methods that fill or read it require the main
     * thread.
     */
    private Map<String, ContainerView> containerViews;
    /**
     * Only stored and returned through setForeground and getForeground; nothing else in this class
     * reads it.
     */
    private boolean foreground;

    /**
     * The scene (tab) each app was last opened from; reports read it.
     */
    private ConcurrentHashMap<String, Integer> tabs = new ConcurrentHashMap<>();

    /**
     * Package-private; instances are reached through FampServiceLauncher.getContainer().
     */
    MPContainer() {
        this.ipcHost = new ApiManager("CONTAINER_ID");
        this.ipcClient = new IpcContainerClient("CONTAINER_ID");
        this.externalManager = new ExternalManager();
        this.containerViews = new HashMap<>();
    }

    /**
     * A second call with the same id puts a new instance in place of the one already in the map,
     * then runs the new one's onCreate. The open methods call getApp first so an existing instance
     * is kept.
     */
    public FampInstance createApp(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        FaLogger.d("FAMP", "MPContainer createApp appId=" + appId);
        FampInstance instance = new FampInstance(appId);
        apps.put(appId, instance);
        instance.getLifecycle().onCreate();
        return instance;
    }

    /**
     * Returns null only for an empty id; otherwise the existing instance, or a new one created and
     * started through createApp.
     */
    public FampInstance getOrCreateApp(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        FampInstance app = getApp(appId);
        if (app == null) {
            app = createApp(appId);
        }
        return app;
    }

    /**
     * Returns the info only when both the access token and the auth token are non-empty, so once
     * revokeAuth has blanked them this returns null.
     */
    public MPInfo getAuthorizedInfo(String appId) {
        FampInstance instance = getApp(appId);
        if (instance != null && instance.getMPContext() != null) {
            MPInfo mpInfo = instance.getMPContext().getMPInfo();
            if (mpInfo != null && !TextUtils.isEmpty(mpInfo.getAccessToken()) && !TextUtils.isEmpty(mpInfo.getAuthToken())) {
                return mpInfo;
            }
        }
        return null;
    }

    public FampInstance getApp(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        return apps.get(appId);
    }

    /**
     * Falls back to 0 for an empty id or an id never set: after setCoreType("a", 2),
     * getCoreType("a") is 2 and getCoreType("b") is 0.
     */
    public Integer getCoreType(String appId) {
        Integer coreType = 0;
        if (!TextUtils.isEmpty(appId)) {
            coreType = coreTypes.get(appId);
            if (coreType == null) {
                coreType = 0;
            }
        }
        return coreType;
    }

    /**
     * The value stays until removeApp or closeAllApps drops it.
     */
    public void setCoreType(String appId, int coreType) {
        coreTypes.put(appId, coreType);
    }

    /**
     * Drops the id from the view, core type, scene and app maps and from the APM tracker, and
     * returns the removed instance or null. It sends no message itself; closeApp and releaseApp
     * send theirs before calling it.
     */
    public FampInstance removeApp(String appId) {
        FaLogger.d("FAMP", "MPContainer removeApp appId=" + appId);
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        containerViews.remove(appId);
        coreTypes.remove(appId);
        tabs.remove(appId);
        MPApmTracker.instance.removeAppId(appId);
        return apps.remove(appId);
    }

    public IpcClient getIpcClient() {
        return ipcClient;
    }

    public ApiManager getIpcHost() {
        return ipcHost;
    }

    /**
     * Hands a parameter that came for the host page on to the mini programs showing now: each
     * active app's own listeners get it as message 23, in this process (it is not sent back over
     * the IPC). Nothing is handed on while the page is finishing.
     */
    public void dispatchIpcParam(Activity page, String param) {
        if (page == null || page.isFinishing() || TextUtils.isEmpty(param)) {
            return;
        }
        for (Map.Entry<String, FampInstance> entry : apps.entrySet()) {
            // Only active instances receive it, and each gets a freshly obtained message, since
            // the bundle carries that app's own id.
            if (entry.getValue().getContext().isActive()) {
                Message msg = IpcMessageFactory.obtain("CONTAINER_ID");
                msg.what = 23;
                msg.getData().putString("ipc_app_id", entry.getKey());
                msg.getData().putString("ipc_param", param);
                entry.getValue().getMessenger().dispatchMessage(msg);
            }
        }
    }

    /**
     * Everything past the argument check runs on the main thread through runOnMainThread, and a
     * finishing activity context stops it there. launchExtra must not be null, because its
     * clear-other fields are read directly. Unlike the other open paths, no scene is recorded
     * here; openHalfPage records one before calling.
     */
    public void openApp(final Context context, final String appId, final String title, final int height, final int coreType,
            final MPHalfPageExtra launchExtra, final boolean supportMultiProcess, final boolean launchAhead, final boolean supportPreInit) {
        if (context == null || TextUtils.isEmpty(appId)) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isActivityFinishing(context)) {
                    return;
                }
                // Starting the service first also cancels any delayed stop still pending, so the
                // service is not stopped under the page that is opening.
                FampServiceLauncher.startFampService(context, coreType, supportMultiProcess, supportPreInit);
                if (getApp(appId) == null) {
                    createApp(appId);
                }
                Intent intent = new Intent(context, FAMPActivity.class);
                intent.putExtra("selectedAppId", appId);
                intent.putExtra("mp_title", title);
                intent.putExtra("mp_height", height);
                // The host binder is wrapped again for the page, so the page and the service each
                // find one in their own intent.
                intent.putExtra("mp_host_iBinder", new AIDLDataTransporter(IpcManager.getInstance().getHostBinder(supportMultiProcess)));
                intent.putExtra("mp_env_type", MPEnv.getInstance().getEnvType());
                intent.putExtra("mp_app_ver", MPEnv.getInstance().getAppVersion());
                intent.putExtra("mp_webview_core", coreType);
                intent.putExtra("isClearOtherMode", launchExtra.isClearOther);
                intent.putExtra("reportExtra", launchExtra);
                intent.putExtra("launch_ahead", launchAhead);

                // The ids are copied into an ArrayList so that they go in as a Serializable extra,
                // whatever collection clearAppIds is.
                if (launchExtra.isClearOther && launchExtra.clearAppIds != null) {
                    ArrayList<String> list = new ArrayList<>(launchExtra.clearAppIds);
                    intent.putExtra("isClearOtherList", list);
                }

                // Android requires the new-task flag when a page is started from a context that is
                // not an activity.
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
    }

    /**
     * The same start sequence as openApp, but it runs directly on the calling thread rather than
     * through runOnMainThread. The whole list goes to the page, and appId marks the selected
     * entry. The scene is stored for getTab.
     */
    public void openMultiApps(final Context context, final String appId, final ArrayList<MPSimpleEntity> appInfoList, final int height,
            final boolean isChatEnable, final int coreType, final View sharedElement, final int scene, final MPHalfPageExtra launchExtra,
            final boolean clearAnimator, final boolean hideToKill, final boolean supportMultiProcess, final boolean launchAhead, final boolean supportPreInit) {
        if (context == null || TextUtils.isEmpty(appId)) {
            return;
        }
        if (isActivityFinishing(context)) {
            return;
        }
        FampServiceLauncher.startFampService(context, coreType, supportMultiProcess, supportPreInit);
        if (getApp(appId) == null) {
            createApp(appId);
        }
        tabs.put(appId, scene);
        Intent intent = new Intent(context, FAMultiMPActivity.class);
        intent.putExtra("selectedAppId", appId);
        intent.putExtra("mpHeight", height);
        intent.putExtra("appInfoList", appInfoList);
        intent.putExtra("isChatEnable", isChatEnable);
        intent.putExtra("scene", scene);
        intent.putExtra("reportExtra", launchExtra);
        intent.putExtra("mp_host_iBinder", new AIDLDataTransporter(IpcManager.getInstance().getHostBinder(supportMultiProcess)));
        intent.putExtra("mp_env_type", MPEnv.getInstance().getEnvType());
        intent.putExtra("mp_app_ver", MPEnv.getInstance().getAppVersion());
        intent.putExtra("mp_webview_core", coreType);
        intent.putExtra("isClearOtherMode", launchExtra.isClearOther);
        intent.putExtra("clearAnimator", clearAnimator);
        intent.putExtra("hideToKill", hideToKill);
        intent.putExtra("launch_ahead", launchAhead);

        if (launchExtra.isClearOther && launchExtra.clearAppIds != null) {
            ArrayList<String> list = new ArrayList<>(launchExtra.clearAppIds);
            intent.putExtra("isClearOtherList", list);
        }

        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The shared-element transition is used only from API 21 on, and only when the view
        // belongs to the same activity as the context; otherwise neither transition extra is
        // added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && sharedElement != null && context instanceof Activity
                && ViewUtils.isSameActivity(ViewUtils.findActivity(sharedElement), ViewUtils.findActivity(context))) {
            intent.putExtra("useShareTransition", true);
            intent.putExtra("shareElement", MPTransitionOptions.from(sharedElement));
        }
        context.startActivity(intent);
    }

    /**
     * Opens one mini program in the half-screen page. The launch config is the web view core to
     * run it on; the mini program config asks for its own process. autoExpand starts loading it
     * ahead of the page.
     */
    public void openHalfPage(Context context, String appName, String appId, int source, int kugouId,
            MPHalfPageExtra launchExtra, boolean autoExpand, int launchConfig, boolean multiProcess) {
        if (!TextUtils.isEmpty(appId)) {
            // Stored here because openApp records no scene; getTab later returns this source.
            tabs.put(appId, source);
        }
        // Height is fixed at 0 and supportPreInit at false, and autoExpand goes in as launchAhead.
        // A null extra is replaced by an empty MPHalfPageExtra, because openApp reads its fields.
        openApp(context, appId, appName, 0, launchConfig, launchExtra != null ? launchExtra : new MPHalfPageExtra(),
                multiProcess, autoExpand, false);
    }

    /**
     * Opens the mini programs of the list in the half-screen page that slides between them,
     * starting at pos. An alpha page leaves out the opening animation.
     */
    public void openHalfPageWithList(Context context, String appName, ArrayList<MPSimpleEntity> datas, int pos,
            boolean isLandscape, int source, View target, int kugouId, MPHalfPageExtra launchExtra, boolean autoExpand,
            boolean isOpenTopRadius, boolean isAlpha, int launchConfig, boolean multiProcess) {
        // Nothing opens for a null list, an index out of range or a null entry: with 3 entries,
        // pos 3 or -1 returns here.
        if (datas == null || pos < 0 || pos >= datas.size() || datas.get(pos) == null) {
            return;
        }
        // isAlpha goes in as clearAnimator, while height 0, chat disabled and hideToKill false are
        // fixed; the selected app id comes from the entry at pos.
        openMultiApps(context, datas.get(pos).appId, datas, 0, false, launchConfig, target, source,
                launchExtra != null ? launchExtra : new MPHalfPageExtra(), isAlpha, false, multiProcess, autoExpand, false);
    }

    /**
     * Opens the mini program of the entity full screen over the room of the given id; the entity
     * page configs choose whether the room id is handed on and whether the page is vertical.
     */
    public void openHalfPageWithEntity(Context context, int roomId, boolean autoExpand, boolean isOpenTopRadius,
            String previewUrl, MPSimpleEntity simpleEntity, int from, View target, int kugouId, MPHalfPageExtra launchExtra,
            boolean use3orientation, int launchConfig, boolean multiProcess, int entityPageConfig, int entityPageExtraConfig) {
        if (simpleEntity == null) {
            return;
        }
        // Both configs are compared with 0. An entityPageExtraConfig of 0 gives vertical true, and
        // an entityPageConfig of 0 gives set true, so the room id is passed on; any other value
        // sends 0 as the room id.
        openFullScreenApp(context, roomId, entityPageExtraConfig == 0, entityPageConfig == 0, simpleEntity.appId, simpleEntity,
                launchConfig, target, from, launchExtra != null ? launchExtra : new MPHalfPageExtra(), multiProcess,
                autoExpand, false, false, null);
    }

    /**
     * The same start sequence as openMultiApps, run on the calling thread, with appInfo also
     * required. launchExtra must not be null. The two final arguments go to the page unchanged.
     */
    public void openFullScreenApp(final Context context, final int roomId, final boolean vertical, final boolean set,
            final String appId, final MPSimpleEntity appInfo, final int coreType, final View sharedElement,
            final int scene, final MPHalfPageExtra launchExtra, final boolean supportMultiProcess,
            final boolean launchAhead, final boolean supportPreInit, final boolean zombiekillerLiveReturn, final String appIdInZombiekillerMode) {
        if (context == null || TextUtils.isEmpty(appId)) {
            return;
        }
        if (appInfo == null) {
            return;
        }
        if (isActivityFinishing(context)) {
            return;
        }
        FampServiceLauncher.startFampService(context, coreType, supportMultiProcess, supportPreInit);
        if (getApp(appId) == null) {
            createApp(appId);
        }
        tabs.put(appId, scene);
        Intent intent = new Intent(context, FAMPFullScreenActivity.class);
        intent.putExtra("selectedAppId", appId);
        intent.putExtra("appInfo", appInfo);
        intent.putExtra("scene", scene);
        intent.putExtra("reportExtra", launchExtra);
        intent.putExtra("mp_host_iBinder", new AIDLDataTransporter(IpcManager.getInstance().getHostBinder(supportMultiProcess)));
        intent.putExtra("mp_env_type", MPEnv.getInstance().getEnvType());
        intent.putExtra("mp_app_ver", MPEnv.getInstance().getAppVersion());
        intent.putExtra("mp_webview_core", coreType);
        intent.putExtra("isClearOtherMode", launchExtra.isClearOther);
        // With set false the page receives 0 instead of the room id, e.g. roomId 1234 and set
        // false give liveRoomId 0.
        intent.putExtra("liveRoomId", set ? roomId : 0);
        intent.putExtra("isVerticalStream", vertical);
        intent.putExtra("launch_ahead", launchAhead);
        intent.putExtra("zombiekiller_live_return", zombiekillerLiveReturn);
        intent.putExtra("zombiekiller_app_id", appIdInZombiekillerMode);

        if (launchExtra.isClearOther && launchExtra.clearAppIds != null) {
            ArrayList<String> list = new ArrayList<>(launchExtra.clearAppIds);
            intent.putExtra("isClearOtherList", list);
        }

        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (Build.VERSION.SDK_INT >= 21 && sharedElement != null && context instanceof Activity
                && ViewUtils.isSameActivity(ViewUtils.findActivity(sharedElement), ViewUtils.findActivity(context))) {
            intent.putExtra("useShareTransition", true);
            intent.putExtra("shareElement", MPTransitionOptions.from(sharedElement));
        }
        context.startActivity(intent);
    }

    public ContainerView openContainerView(Context context, String appId, int webviewCoreType) {
        return openContainerViewWithOptions(context, appId, webviewCoreType, null);
    }

    /**
     * Keeps one view per app id: the first call creates it and later calls return the same view,
     * so options apply only to the call that creates it. The view stays in the map until removeApp
     * drops it.
     */
    public ContainerView openContainerViewWithOptions(Context context, String appId, int webviewCoreType, ContainerOptions options) {
        if (context == null || TextUtils.isEmpty(appId)) {
            return null;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("openAppWithContainerView must run on UI Thread");
        }
        if (getApp(appId) == null) {
            createApp(appId);
        }
        ContainerView view = containerViews.get(appId);
        if (view == null) {
            view = new ContainerViewImpl(context, appId, false, options);
            containerViews.put(appId, view);
        }
        return view;
    }

    /**
     * Returns null if no view was opened for the id or the app has since been removed.
     */
    public ContainerView getContainerView(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("getContainerView must run on UI Thread");
        }
        return containerViews.get(appId);
    }

    /**
     * Blanks both tokens locally, so getAuthorizedInfo returns null at once. Then the same message
     * goes to the instance's messenger and to the IPC client.
     */
    public void revokeAuth(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        FampInstance app = getApp(appId);
        if (app == null) {
            return;
        }
        MPInfo mpInfo = app.getMPContext().getMPInfo();
        if (mpInfo != null) {
            mpInfo.setAccessToken("");
            mpInfo.setAuthToken("");
        }

        Message msg = IpcMessageFactory.obtain("CONTAINER_ID");
        msg.what = 30;
        msg.getData().putString("ipc_app_id", appId);
        app.getMessenger().sendMessage(msg);
        getIpcClient().sendMessage(msg);
    }

    /**
     * Two messages are sent. The first carries foreground false and is dispatched to the instance
     * only if one is registered. The second is sent to the service through the IPC client either
     * way.
     */
    public void moveToBackground(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        Message message = IpcMessageFactory.obtain("CONTAINER_ID");
        message.what = 3;
        message.getData().putBoolean("ipc_isForeground", false);
        FampInstance app = getApp(appId);
        if (app != null) {
            app.getMessenger().dispatchMessage(message);
        }

        // A new message is obtained instead of reusing the first one for the second send.
        message = IpcMessageFactory.obtain("CONTAINER_ID");
        message.what = 8;
        getIpcClient().sendMessage(message);
    }

    /**
     * A permanent close sends one message with an empty param to the instance and to the service,
     * then dispatches a second one to the instance alone. A non-permanent close sends nothing. In
     * both cases AppDelegate is told and the app is removed from every map.
     */
    public void closeApp(String appId, boolean isPermanent) {
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        if (isPermanent) {
            Message msg = IpcMessageFactory.obtain("CONTAINER_ID");
            msg.what = 1;
            msg.getData().putString("ipc_app_id", appId);
            msg.getData().putString("ipc_param", "");
            // The instance is looked up before removeApp runs, so both of its messages still reach
            // it.
            FampInstance app = getApp(appId);
            if (app != null) {
                app.getMessenger().sendMessage(msg);
            }
            getIpcClient().sendMessage(msg);

            msg = IpcMessageFactory.obtain("CONTAINER_ID");
            msg.what = 4;
            msg.getData().putString("ipc_app_id", appId);
            if (app != null) {
                app.getMessenger().dispatchMessage(msg);
            }
        }
        AppDelegate.getInstance().onAppClosed(appId);
        removeApp(appId);
    }

    /**
     * Unlike the other methods, there is no empty-id check: the message goes to the IPC client
     * even when no instance is registered.
     */
    public void notifyAppUpdate(String appId) {
        Message message = IpcMessageFactory.obtain("CONTAINER_ID");
        message.what = 63;
        message.getData().putString("ipc_app_id", appId);
        FampInstance app = getApp(appId);
        if (app != null) {
            app.getMessenger().sendMessage(message);
        }
        getIpcClient().sendMessage(message);
    }

    /**
     * The message is obtained with the app's own id rather than "CONTAINER_ID", and it goes only
     * to the instance's messenger; if the app is not registered nothing is sent.
     */
    public void sendAppMessage(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        Message msg = IpcMessageFactory.obtain(appId);
        msg.what = 69;
        msg.getData().putString("ipc_app_id", appId);
        FampInstance app = FampServiceLauncher.getContainer().getApp(appId);
        if (app != null) {
            app.getMessenger().sendMessage(msg);
        }
    }

    /**
     * Unlike closeApp, only the service is told through the IPC client, and the instance's
     * messenger gets nothing; after that the app is removed the same way.
     */
    public void releaseApp(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        Message message = IpcMessageFactory.obtain("CONTAINER_ID");
        message.what = 48;
        message.getData().putString("ipc_app_id", appId);
        FampServiceLauncher.getContainer().getIpcClient().sendMessage(message);
        AppDelegate.getInstance().onAppClosed(appId);
        removeApp(appId);
    }

    /**
     * Works on a copy of the ids, because each closeApp removes its entry from apps during the
     * loop. The clears afterwards empty whatever is left, along with the APM records.
     */
    public void closeAllApps() {
        Set<String> set = new HashSet<>(apps.keySet());
        for (String appId : set) {
            closeApp(appId, true);
        }
        apps.clear();
        coreTypes.clear();
        MPApmTracker.instance.clearAll();
    }

    /**
     * Runs on the calling thread, unlike the other dialog methods, which go through
     * runOnMainThread. The callback travels to the page wrapped in a DialogListenerStub inside an
     * AIDLDataTransporter, and the page answers through that stub.
     */
    public void showDialog(Context context, String tips, String okBtnContent, String cancelBtnContent,
            boolean supportDialogClose, DialogListener callback) {
        if (context == null) {
            return;
        }
        if (isActivityFinishing(context)) {
            return;
        }
        Intent intent = new Intent(context, MPDialogActivity.class);
        intent.putExtra("tips", tips);
        intent.putExtra("okBtnContent", okBtnContent);
        intent.putExtra("cancelBtnContent", cancelBtnContent);
        intent.putExtra("dialogCancel", supportDialogClose);
        intent.putExtra("dialogListener", new AIDLDataTransporter(new DialogListenerStub(callback)));
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The finishing check is made inside the task, because a posted task runs later and the
     * activity may have begun finishing in the meantime.
     */
    public void showAuthDialog(final Context context, final String resourceTips, final String appLogo, final String appName, final String userLogo, final String userName, final DialogListener callback) {
        if (context == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isActivityFinishing(context)) {
                    return;
                }
                Intent intent = new Intent(context, MPAuthActivity.class);
                intent.putExtra("resourceTips", resourceTips);
                intent.putExtra("appLogo", appLogo);
                intent.putExtra("appName", appName);
                intent.putExtra("userLogo", userLogo);
                intent.putExtra("userName", userName);
                intent.putExtra("dialogListener", new AIDLDataTransporter(new DialogListenerStub(callback)));
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
    }

    /**
     * Same flow as showAuthDialog, but without user fields; the callback is wrapped in a
     * KeepButtonListenerStub.
     */
    public void showKeepButtonAuthDialog(final Context context, final String resourceTips, final String appLogo, final String appName, final KeepButtonListener callback) {
        if (context == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isActivityFinishing(context)) {
                    return;
                }
                Intent intent = new Intent(context, MPWithKeepButtonAuthActivity.class);
                intent.putExtra("resourceTips", resourceTips);
                intent.putExtra("appLogo", appLogo);
                intent.putExtra("appName", appName);
                intent.putExtra("dialogListener", new AIDLDataTransporter(new KeepButtonListenerStub(callback)));
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
    }

    public void showRankingList(final Context context, final String rankingList) {
        if (context == null) {
            return;
        }
        // An empty ranking list opens nothing.
        if (TextUtils.isEmpty(rankingList)) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isActivityFinishing(context)) {
                    return;
                }
                Intent intent = new Intent(context, MPRankingListActivity.class);
                intent.putExtra("rankingList", rankingList);
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
    }

    /**
     * is_open true makes the gift page show; hideGiftPanel starts the same page with is_open
     * false. The callback's stub goes in through asBinder(), while the dialog methods pass their
     * stubs directly.
     */
    public void showSendGift(final Context context, final String appName, final long giftId, final int giftNum, final int giftMaxCount, final String giftName, final String giftPic, final long unitPrice, final ApiCallback callback) {
        if (context == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isActivityFinishing(context)) {
                    return;
                }
                Intent intent = new Intent(context, MPSendGiftActivity.class);
                intent.putExtra("giftId", giftId);
                intent.putExtra("giftNum", giftNum);
                intent.putExtra("giftMaxCount", giftMaxCount);
                intent.putExtra("appName", appName);
                intent.putExtra("giftName", giftName);
                intent.putExtra("giftPic", giftPic);
                intent.putExtra("unitPrice", unitPrice);
                intent.putExtra("is_open", true);
                intent.putExtra("dialogListener", new AIDLDataTransporter(new ApiCallbackStub(callback).asBinder()));
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
    }

    /**
     * viewParams goes into the intent as a Serializable extra, together with the flag that names
     * the view.
     */
    public void showExternalDialog(final Context context, final String appId, final String viewFlag, final Serializable viewParams) {
        if (context == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isActivityFinishing(context)) {
                    return;
                }
                Intent intent = new Intent(context, MPExternalDialogActivity.class);
                intent.putExtra("externalDialogViewFlag", viewFlag);
                intent.putExtra("externalDialogViewParams", viewParams);
                intent.putExtra("appId", appId);
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
    }

    /**
     * Starts the gift page again with is_open false instead of finishing it from here. Unlike the
     * show methods, it has no null or finishing check.
     */
    public void hideGiftPanel(final Context context) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, MPSendGiftActivity.class);
                intent.putExtra("is_open", false);
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
    }

    /**
     * {@link #getApp(String)} under the name the host's APIs use.
     */
    public FampInstance findInstance(String appId) {
        return getApp(appId);
    }

    /**
     * {@link #getApp(String)} under the name the page delegates use.
     */
    public FampInstance getInstance(String appId) {
        return getApp(appId);
    }

    /**
     * {@link #getOrCreateApp(String)} under the name the asset loader uses.
     */
    public FampInstance obtainInstance(String appId) {
        return getOrCreateApp(appId);
    }

    /**
     * The container's own APIs (its id is "CONTAINER_ID").
     */
    public ApiManager getApiManager() {
        return ipcHost;
    }

    /**
     * Unlike getAuthorizedInfo, this returns the info whether or not its tokens are set, and it
     * reads it through getContext().
     */
    public MPInfo getMPInfo(String appId) {
        FampInstance app = getApp(appId);
        return app != null ? app.getContext().getMPInfo() : null;
    }

    /**
     * The scene the app was last opened from, 0 when unknown.
     */
    public int getTab(String appId) {
        // Both an empty id and a missing entry give 0: after openMultiApps with scene 5, getTab
        // returns 5 for that app until removeApp drops it.
        Integer tab = TextUtils.isEmpty(appId) ? null : tabs.get(appId);
        return tab != null ? tab : 0;
    }

    /**
     * Closes every open app but the kept one; with a list, only the listed ones.
     */
    public void closeOtherApps(String keepAppId, java.util.Collection<String> only) {
        // Works on a copy of the ids, because closeApp removes entries. With apps a, b and c and
        // keepAppId a, passing only = [b] closes b alone, while only = null closes b and c; a null
        // keepAppId keeps none.
        for (String appId : new HashSet<>(apps.keySet())) {
            if (!appId.equals(keepAppId) && (only == null || only.contains(appId))) {
                closeApp(appId, true);
            }
        }
    }

    /**
     * Same dialog as showDialog, under another name.
     */
    public void showModal(Context context, String tips, String okBtnContent, String cancelBtnContent,
            boolean supportDialogClose, DialogListener callback) {
        showDialog(context, tips, okBtnContent, cancelBtnContent, supportDialogClose, callback);
    }

    /**
     * Same dialog as showDialog, under another name.
     */
    public void showConfirmDialog(Context context, String tips, String okBtnContent, String cancelBtnContent,
            boolean supportDialogClose, DialogListener callback) {
        showDialog(context, tips, okBtnContent, cancelBtnContent, supportDialogClose, callback);
    }

    /**
     * Same gift page as showSendGift, under another name.
     */
    public void showGiftDialog(Context context, String appName, long giftId, int giftNum, int giftMaxCount, String giftName,
            String giftPic, long unitPrice, ApiCallback callback) {
        showSendGift(context, appName, giftId, giftNum, giftMaxCount, giftName, giftPic, unitPrice, callback);
    }

    /**
     * Closes the gift panel that is showing.
     */
    public void dismissDialog(Context context) {
        hideGiftPanel(context);
    }

    /**
     * Runs the task at once on the main thread and posts it otherwise. A posted task runs later,
     * which is why the callers check the activity again inside it.
     */
    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean getForeground() {
        return foreground;
    }

    public ExternalManager getExternalManager() {
        return externalManager;
    }

    /**
     * A context that is not an activity never counts as finishing.
     */
    private boolean isActivityFinishing(Context context) {
        return context instanceof Activity && ((Activity) context).isFinishing();
    }
}
