/*
 * Links the main and web processes. In either process init starts the IPC client and registers the
 * "web" provider. In the main process it subscribes this singleton to EventBus, so each
 * onEventMainThread handler turns a local event into a "postEvent" IPC request. In the web process
 * it registers UserEventHandler and warms up a web view. Any other process gets nothing from init.
 */
package com.zaltatro.fanxing.core.modul.browser.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.allinone.common.browser.h5.wrapper.FAWebView;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.proxy.ProxyActiveEvent;
import com.zaltatro.fanxing.allinone.common.user.event.BindPhoneEvent;
import com.zaltatro.fanxing.allinone.common.user.event.UserRefreshEvent;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.allinone.watch.common.share.ShareEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.H5NotifyEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.LiveStateChangeEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.RoomLimitToFullWebEvent;
import com.zaltatro.fanxing.core.modul.user.event.ThirdpartyLoginEvent;
import com.zaltatro.fanxing.login.event.LoginCancelEvent;
import com.zaltatro.fanxing.modul.authv2.event.AuthAuditEvent;
import com.zaltatro.fanxing.modul.me.entity.RechargeEvent;
import com.zaltatro.fanxing.modul.mobilelive.teampk.entity.StarTeamStatusEvent;
import com.zaltatro.fanxing.shortvideo.entry.ShortVideoEntryEvent;
import com.zaltatro.fanxing.web.ipc.core.IpcRegistry;
import com.zaltatro.fanxing.web.ipc.core.WebIpcClient;
import com.zaltatro.fanxing.web.ipc.util.ProcessUtils;
import com.zaltatro.shortvideo.event.BrowserFinishEvent;
import com.tencent.smtt.sdk.QbSdk;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * Holder-class singleton: the instance is built on the first getInstance call, and class
 * initialization of InstanceHolder makes that happen only once.
 */
public class WebEventBridge {

    private WebEventBridge() {
    }

    public static WebEventBridge getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init() {
        // A process that is neither main nor web returns before the IPC client is touched.
        boolean isMain = ProcessUtils.isMainProcess();
        boolean isWeb = ProcessUtils.isWebProcess();

        if (!isMain && !isWeb)
            return;

        WebIpcClient.getInstance().init(AppContextHolder.getContext());
        // Registered in both processes, so each side can answer requests addressed to "web".
        IpcRegistry.getInstance().register("web", new LiveWebProvider());
        if (isMain) {
            // Only the main-process instance subscribes, so the forwarding handlers below run only
            // there.
            EventBus.getDefault().register(this);
        } else {
            UserEventHandler.getInstance().register2();

            // When X5 init is skipped, the web view is preloaded at once; otherwise preloading
            // waits for the X5 view-init callback.
            if (AppConstants.skipX5Init())
                WebEventBridge.preloadWebView();
            else
                WebEventBridge.initX5Environment(AppContextHolder.getContext());
        }
    }

    /** Answers the pages that wait on cmd with data; they stay registered for later answers. */
    public void sendEvent(int cmd, String data) {
        // The event reaches only subscribers of this process's default EventBus.
        H5NotifyEvent event = new H5NotifyEvent();
        event.cmd = cmd;
        event.data = data;
        event.keepCallback = true;
        EventBus.getDefault().post(event);
    }

    private static void initX5Environment(Context context) {
        if (context == null)
            return;

        // Returning when the TBS core is already initialized stops a second call from resetting
        // FAWebView's X5 flag to false.
        if (QbSdk.isTbsCoreInited())
            return;

        // The flag stays false until onViewInitFinished runs, whatever boolean that callback
        // receives.
        FAWebView.setX5InitFinished(false);

        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                FAWebView.setX5InitFinished(true);
                preloadWebView();
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        HashMap<String, Object> props = new HashMap<String, Object>();
        // The settings go to initTbsSettings before initX5Environment, so they are in place when
        // the environment starts.
        props.put("use_private_classloader", true);
        QbSdk.initTbsSettings(props);

        // Any Throwable from initX5Environment is caught and dropped, so the web-process init
        // continues.
        try {
            QbSdk.initX5Environment(context, callback);
        } catch (Throwable throwable) {
        }
    }

    private static void preloadWebView() {
        // The preloaded view is local and is not kept after preload returns.
        FAWebView wv = new FAWebView(AppContextHolder.getContext());
        wv.preload();
    }

    /**
     * Every handler ignores null events and sends to the process "com.zaltatro.fanxing.kucy:web".
     * Renaming a "key" changes what the receiver sees.
     */
    public void onEventMainThread(ShareEvent event) {
        if (event == null)
            return;

        WebIpcClient.newRequest("web", "postEvent")
                .putString("key", "ShareEvent")
                .put("status", event.status)
                .put("type", event.type)
                .putString("msg", event.msg)
                .send("com.zaltatro.fanxing.kucy:web");
    }

    public void onEventMainThread(RechargeEvent event) {
        if (event == null)
            return;

        // Sends type and data, both through put.
        WebIpcClient.newRequest("web", "postEvent")
                .putString("key", "RechargeEvent")
                .put("type", event.type)
                .put("data", event.data)
                .send("com.zaltatro.fanxing.kucy:web");
    }

    public void onEventMainThread(LoginCancelEvent event) {
        if (event == null)
            return;

        //登陆取消
        WebIpcClient.newRequest("web", "postEvent")
                .putString("key", "LoginCancelEvent")
                .send("com.zaltatro.fanxing.kucy:web");
    }

    public void onEventMainThread(StarTeamStatusEvent event) {
        if (event == null)
            return;

        WebIpcClient.newRequest("web", "postEvent")
                .putString("key", "StarTeamStatusEvent")
                .send("com.zaltatro.fanxing.kucy:web");
    }

    public void onEventMainThread(BindPhoneEvent event) {
        if (event == null)
            return;

        // The event's scene field goes out under the name "mScene"; source and succeed go through
        // put.
        WebIpcClient.newRequest("web", "postEvent")
                .putString("key", "BindPhoneEvent")
                .put("source", event.source)
                .putString("mScene", event.scene)
                .putString("phoneNumber", event.phoneNumber)
                .put("succeed", event.succeed)
                .send("com.zaltatro.fanxing.kucy:web");
    }

    public void onEventMainThread(UserStateEvent event) {
        if (event == null)
            return;

        //登录状态变化
        WebIpcClient.newRequest("web", "postEvent")
                .putString("key", "LoginEvent")
                .put("what", event.what)
                .put("isSwitch", event.isSwitch)
                .send("com.zaltatro.fanxing.kucy:web");
    }

    public void onEventMainThread(UserRefreshEvent event) {
        if (event == null)
            return;

        //刷新用户信息
        WebIpcClient.newRequest("web", "postEvent")
                .putString("key", "LoginUserInfoEvent")
                .put("mType", event.mType)
                .send("com.zaltatro.fanxing.kucy:web");
    }

    public void onEventMainThread(ProxyActiveEvent event) {
        if (event == null)
            return;

        WebIpcClient.newRequest("web", "postEvent")
                .putString("key", "ProxyActiveEvent")
                .put("status", event.status)
                .put("errorCode", event.errorCode)
                .send("com.zaltatro.fanxing.kucy:web");
    }

    public void onEventMainThread(ThirdpartyLoginEvent event) {
        if (event == null)
            return;

        // partnerId is sent as "partnerid", and the four string fields go under lower-case or
        // snake-case names.
        WebIpcClient.newRequest("web", "postEvent")
                .putString("key", "ThirdpartyLoginEvent")
                .put("status", event.status)
                .put("partnerid", event.partnerId)
                .putString("openid", event.openId)
                .putString("access_token", event.accessToken)
                .putString("unionid", event.unionId)
                .putString("errMsg", event.errMsg)
                .send("com.zaltatro.fanxing.kucy:web");
    }

    public void onEventMainThread(RoomLimitToFullWebEvent event) {
        if (event == null)
            return;

        // The value comes from getCallbackString rather than from a field.
        WebIpcClient.newRequest("web", "postEvent")
                .putString("key", "RoomLimitToFullWebEvent")
                .putString("callbackString", event.getCallbackString())
                .send("com.zaltatro.fanxing.kucy:web");
    }

    public void onEventMainThread(AuthAuditEvent event) {
        if (event == null)
            return;

        // Only errorMsg goes through putString.
        WebIpcClient.newRequest("web", "postEvent")
                .putString("key", "AuthAuditEvent")
                .put("status", event.status)
                .put("errorCode", event.errorCode)
                .putString("errorMsg", event.errorMsg)
                .put("fromType", event.fromType)
                .send("com.zaltatro.fanxing.kucy:web");
    }

    public void onEventMainThread(ShortVideoEntryEvent event) {
        if (event == null)
            return;

        // The key "DKAppDownloadUIEvent" differs from the class name; it carries isShow and
        // isInstall.
        WebIpcClient.newRequest("web", "postEvent")
                .putString("key", "DKAppDownloadUIEvent")
                .put("isShow", event.isShow)
                .put("isInstall", event.isInstall)
                .send("com.zaltatro.fanxing.kucy:web");
    }

    public void onEventMainThread(BrowserFinishEvent event) {
        if (event == null)
            return;


        WebIpcClient.newRequest("web", "postEvent")
                .putString("key", "BrowserFinishEvent")
                .send("com.zaltatro.fanxing.kucy:web");
    }

    public void onEventMainThread(LiveStateChangeEvent event) {
        if (event == null)
            return;

        // Sends only launchLive.
        WebIpcClient.newRequest("web", "postEvent")
                .putString("key", "LiveStateChangeEvent")
                .put("launchLive", event.launchLive)
                .send("com.zaltatro.fanxing.kucy:web");
    }

    private static class InstanceHolder {
        private static final WebEventBridge INSTANCE = new WebEventBridge();
    }
}
