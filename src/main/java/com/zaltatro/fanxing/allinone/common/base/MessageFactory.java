package com.zaltatro.fanxing.allinone.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.user.event.LoginStateEvent;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;

import de.greenrobot.event.EventBusException;

/**
 * 页面中一块功能的代理：持有宿主 Activity 与自己的根 View，跟随宿主的生命周期，
 * 并提供创建 Message 的静态方法（what 为消息号，obj 为附带数据）。
 */
public class MessageFactory {

    protected Activity activity;
    protected Activity hostActivity;
    /** The host activity under the name some delegates read it by. */
    protected Activity mActivity;
    protected Context context;
    protected View rootView;
    protected boolean hidden;
    protected boolean paused;
    private boolean destroyed;
    private Handler.Callback handlerCallback;
    private Handler handler;

    public MessageFactory(Activity activity) {
        this.activity = activity;
        this.hostActivity = activity;
        this.mActivity = activity;
        this.context = activity;
        // A delegate hears of EventBus2's events (its onEvent methods) until onDestroy; the bus
        // refuses one that has no such method.
        if (needsEventRegistration()) {
            try {
                EventBus2.getDefault().register(this);
            } catch (EventBusException e) {
                // Nothing to hear.
            }
        }
    }

    /** False for a delegate that takes no events; it is then never put on EventBus2. */
    protected boolean needsEventRegistration() {
        return isEventBusEnabled() && isTransparent();
    }

    /** The same switch under a third name: a delegate that returns false lets no events through. */
    protected boolean isTransparent() {
        return true;
    }

    /** The same switch under the name some delegates override. */
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * @param handlerCallback 接收本代理发出的消息；为 null 时消息交给宿主（宿主实现 Handler.Callback 时）
     */
    public MessageFactory(Activity activity, Handler.Callback handlerCallback) {
        this(activity);
        this.handlerCallback = handlerCallback;
    }

    /* ---------------- 发消息 ---------------- */

    private Handler.Callback target() {
        if (handlerCallback != null) {
            return handlerCallback;
        }
        return activity instanceof Handler.Callback ? (Handler.Callback) activity : null;
    }

    /** 立即把消息交给接收方；代理已销毁或没有接收方时丢弃 */
    public boolean sendMessage(Message msg) {
        Handler.Callback target = target();
        if (msg == null || destroyed || target == null) {
            return false;
        }
        return target.handleMessage(msg);
    }

    public boolean sendEmptyMessage(int what) {
        return sendMessage(obtainMessage(what));
    }

    /** 在主线程稍后把消息交给接收方 */
    public void postMessage(final Message msg) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                sendMessage(msg);
            }
        });
    }

    public static Message buildMessage(int what, Object obj) {
        return obtainMessage(what, obj);
    }

    public static Message obtainObjectMessage(int what, Object obj) {
        return obtainMessage(what, obj);
    }

    public static Message obtainMessage(int what, int arg1, int arg2, Object obj) {
        Message msg = obtainMessage(what, arg1, arg2);
        msg.obj = obj;
        return msg;
    }

    /* ---------------- 消息 ---------------- */

    public static Message obtain(int what) {
        return obtainMessage(what);
    }

    public static Message obtain(int what, Object obj) {
        return obtainMessage(what, obj);
    }

    public static Message obtain(int what, int arg1, int arg2) {
        return obtainMessage(what, arg1, arg2);
    }

    public static Message obtainMessage(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        return msg;
    }

    public static Message obtainMessage(int what, Object obj) {
        Message msg = obtainMessage(what);
        msg.obj = obj;
        return msg;
    }

    public static Message obtainMessage(int what, int arg1, int arg2) {
        Message msg = obtainMessage(what);
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        return msg;
    }

    public static Message obtainMessageWithArgs(int what, int arg1, int arg2) {
        return obtainMessage(what, arg1, arg2);
    }

    public static Message obtainWithArgs(int what, int arg1, int arg2) {
        return obtainMessage(what, arg1, arg2);
    }

    public static Message obtainMessageWithObj(int what, Object obj) {
        return obtainMessage(what, obj);
    }

    public static Message create(int what) {
        return obtainMessage(what);
    }

    public static Message create(int what, int arg1, int arg2) {
        return obtainMessage(what, arg1, arg2);
    }

    public static Message createEmptyMessage(int what) {
        return obtainMessage(what);
    }

    public static Message createEmpty(int what) {
        return obtainMessage(what);
    }

    public static Message obtainEmpty(int what) {
        return obtainMessage(what);
    }

    public static Message obtainMsg(int what) {
        return obtainMessage(what);
    }

    public static Message obtainWithObject(int what, Object obj) {
        return obtainMessage(what, obj);
    }

    public static Message getMessage(int what) {
        return obtainMessage(what);
    }

    public static Message obtainSimpleMessage(int what) {
        return obtainMessage(what);
    }

    public static Message obtainEmptyMessage(int what) {
        return obtainMessage(what);
    }

    public static Message createMessage(int what) {
        return obtainMessage(what);
    }

    public static Message createMessage(int what, Object obj) {
        return obtainMessage(what, obj);
    }

    public static Message createMessage(int what, int arg1, int arg2) {
        return obtainMessage(what, arg1, arg2);
    }

    public static Message create(int what, Object obj) {
        return obtainMessage(what, obj);
    }

    public static Message createWithObj(int what, Object obj) {
        return obtainMessage(what, obj);
    }

    public static Message createObjectMessage(int what, Object obj) {
        return obtainMessage(what, obj);
    }

    /** 请求失败时给用户看的提示 */
    public static String getErrorMessage(int errorCode) {
        return "操作失败，请稍后重试(" + errorCode + ")";
    }

    /** 代理的内容是否需要防录屏；默认需要，子类可关闭 */
    protected boolean shouldSecure() {
        return true;
    }

    /* ---------------- 宿主 ---------------- */

    public Activity getActivity() {
        return activity;
    }

    public Activity getHostActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public Context getHostContext() {
        return activity;
    }

    protected Context getStatisticsPageName() {
        return activity;
    }

    public Resources getResources() {
        return activity != null ? activity.getResources() : Resources.getSystem();
    }

    public Resources getResourcesCompat() {
        return getResources();
    }

    public boolean isHostInvalid() {
        return destroyed || activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public boolean isActivityInvalid() {
        return isHostInvalid();
    }

    /** The activity that the delegate's dialogs show over. */
    public Activity currentActivity() {
        return activity;
    }

    public boolean isActivityDestroyed() {
        return isHostInvalid();
    }

    public boolean isHostDestroyed() {
        return isHostInvalid();
    }

    public boolean isHostFinished() {
        return isHostInvalid();
    }

    public boolean isFinishing() {
        return isHostInvalid();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isReleased() {
        return destroyed;
    }

    /* ---------------- 生命周期 ---------------- */

    /** 所在的代理组 */
    protected MessageFactory parent;

    public void attachParent(MessageFactory parent) {
        this.parent = parent;
    }

    public void attachView(View view) {
        this.rootView = view;
    }

    /** Whether a view is attached (between attachView and detachView). */
    public boolean isAttached() {
        return rootView != null;
    }

    /** 页面的视图销毁时调用：放开根视图 */
    public void detachView() {
        this.rootView = null;
    }

    public void detach() {
        detachView();
    }

    public void bindViews(View view) {
        attachView(view);
    }

    public void bindView(View view) {
        attachView(view);
        onBindView(view);
    }

    /** The view that bindView was given; a delegate looks its views up here. */
    public void onBindView(View view) {
    }

    public void setupView(View view) {
        attachView(view);
    }

    public void onViewCreated(View view) {
        attachView(view);
    }

    /** The host has set the delegate up: a delegate starts its first load here. */
    public void onInit() {
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    public void onHostResume() {
        onResume();
    }

    public void onHostPause() {
        onPause();
    }

    /** The host page is destroyed. */
    public void onHostDestroy() {
        onDestroy();
    }

    public void onShow() {
        hidden = false;
    }

    public void onHide() {
        hidden = true;
    }

    /** The host fragment was hidden or shown again. */
    public void onHiddenChanged(boolean hidden) {
        this.hidden = hidden;
    }

    public void setPageHidden(boolean hidden) {
        onHiddenChanged(hidden);
    }

    public void onVisibilityChanged(boolean visible) {
        hidden = !visible;
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onTrimMemory(int level) {
    }

    /** The host's configuration (size, orientation) changed. */
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /** The page lets go of this delegate; by default it ends as onDestroy does. */
    public void onRelease() {
        onDestroy();
    }

    /** Ends this delegate, as the host's onDestroy does. */
    public void destroy() {
        onDestroy();
    }

    public void release() {
        onDestroy();
    }

    public void onDestroy() {
        destroyed = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().unregister(this);
        }
        releaseDialog();
    }

    /** The host page starts over (such as another room): drop what this delegate shows. */
    public void onReset() {
    }

    /** The host's view is going away (before the delegate ends): drop what is posted on views. */
    public void onDestroyView() {
    }

    /** The host page's back key; a delegate that shows something over the page closes it here. */
    public void onBackPressed() {
    }

    /** Login, logout or a change of account. */
    public void onEventMainThread(UserStateEvent event) {
    }

    /** The end of a login (257) or a logout (260). */
    public void onEventMainThread(LoginStateEvent event) {
    }

    /** Closes the dialogs this delegate shows; called when it ends. */
    protected void releaseDialog() {
    }
}
