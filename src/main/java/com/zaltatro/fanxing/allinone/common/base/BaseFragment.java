/*
 * Base fragment that records its host activity on attach, stays registered with EventBus2 from
 * onCreate to onDestroy, and reports whether the host is still usable. User visibility arrives
 * through the pager's setUserVisibleHint and through onResume. The first time the fragment is both
 * resumed and marked visible, onLazyLoad runs once; later visibility changes only call
 * onVisibleToUser or onHiddenToUser. isInBackground follows onResume and onPause, and many methods
 * here are hooks that do nothing until a subclass overrides them.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

import de.greenrobot.event.EventBusException;

/**
 * 应用内各页面片段的基类：记下宿主 Activity，提供宿主是否还可用的判断
 */
public class BaseFragment extends Fragment {

    protected Activity hostActivity;
    /** The host activity under the name that some pages read. */
    protected Activity hostContext;
    protected BaseActivity attachedActivity;
    protected boolean visible;
    /** 置位期间，子类不因变为可见而恢复页面 */
    protected boolean singMsgPending;
    /** 片段处理同步消息（如关注变化）；不需要的片段置为 false */
    protected boolean identifySingMsg = true;
    private boolean lazyLoaded;
    /** 宿主页面已暂停（本片段不在前台） */
    protected boolean isInBackground;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that is not an Activity leaves hostActivity null, and getHostActivity then
        // falls back to getActivity.
        if (context instanceof Activity) {
            hostActivity = (Activity) context;
            hostContext = hostActivity;
        }
        if (context instanceof BaseActivity) {
            attachedActivity = (BaseActivity) context;
        }
    }

    /** 片段的 onEventMainThread 等方法在 onCreate 到 onDestroy 之间收到事件总线的事件；没有这类方法的片段不登记 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The exception is ignored, so such a fragment simply stays unregistered, and the
        // isRegistered check in onDestroy then skips unregister.
        try {
            EventBus2.getDefault().register(this);
        } catch (EventBusException e) {
            // Nothing to hear.
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().unregister(this);
        }
    }

    /** 宿主页面收到新的 Intent（onNewIntent）时交给已添加的片段；需要的片段覆写 */
    public void handleNewIntent(android.content.Intent intent) {
    }

    /** 片段可用的宽度变了（如分屏）；需要的片段覆写 */
    public void onWidthChanged(int width) {
    }

    /** 宿主是应用自己的页面时为它，否则为 null */
    public BaseActivity getBaseActivity() {
        return attachedActivity;
    }

    public Activity getHostActivity() {
        return hostActivity != null ? hostActivity : getActivity();
    }

    public Activity getOwnerActivity() {
        return getHostActivity();
    }

    public Context getHostContext() {
        return getHostActivity();
    }

    /** 宿主已不在或正在结束，或本片段已不在页面上 */
    public boolean isHostInvalid() {
        Activity activity = getHostActivity();
        // Any one condition makes the host invalid: no activity, finishing, destroyed, detached,
        // or not yet or no longer added.
        return activity == null || activity.isFinishing() || activity.isDestroyed() || isDetached() || !isAdded();
    }

    public boolean isHostDestroyed() {
        return isHostInvalid();
    }

    public boolean isHostFinishing() {
        return isHostInvalid();
    }

    public boolean isHostActive() {
        return !isHostInvalid();
    }

    public boolean isFinishing() {
        return isHostInvalid();
    }

    /** 所在的标签页被切到时由宿主调用；需要的片段覆写 */
    public void onTabShow() {
    }

    /** 宿主的子标签页切换时调用，position 为选中的位置；需要的片段覆写 */
    public void onPageSelected(int position) {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(View root, int id) {
        return root != null ? (T) root.findViewById(id) : null;
    }

    /** 找到控件并设置点击监听 */
    public <T extends View> T findViewAndSetClick(View root, int id, View.OnClickListener listener) {
        T view = findView(root, id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return view;
    }

    public <T extends View> T findViewWithClick(View root, int id, View.OnClickListener listener) {
        return findViewAndSetClick(root, id, listener);
    }

    public View setupClickView(View root, int id, View.OnClickListener listener) {
        return findViewAndSetClick(root, id, listener);
    }

    /** 所在页面关闭时由页面调用 */
    public void onPageClose() {
    }

    /** 页面在前台可见性变化时由所在页面调用 */
    public void onVisibilityChanged(boolean visible) {
        this.visible = visible;
    }

    /** 分页把本片段切到前台或移开时，转给 onVisibleToUser / onHiddenToUser */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint is compared before super updates it, so setting the same value again fires
        // neither callback.
        boolean changed = getUserVisibleHint() != isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        // Callbacks fire only once the fragment is added, so a hint set before attach changes the
        // stored value silently.
        if (changed && isAdded()) {
            if (isVisibleToUser) {
                onVisibleToUser();
            } else {
                onHiddenToUser();
            }
        }
        // This is not gated on changed: a fragment marked visible while already resumed still gets
        // its first lazy load, for example when the hint turns true after onResume ran with it
        // false.
        if (isVisibleToUser && isResumed()) {
            lazyLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isInBackground = false;
        // This covers the other order, where the hint was already true before the fragment
        // resumed.
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isInBackground = true;
    }

    /** 登录成功、退出登录时由宿主转来；需要的片段覆写 */
    public void onLoginSuccess() {
    }

    public void onLogout() {
    }

    /** 页面回到前台时的统计：记下本片段所在页面的打开 */
    public void reportPageResume() {
        // Reports the concrete subclass's simple name, so each page type is recorded under its own
        // class name.
        StatisticsReporter.onPageStart(getClass().getSimpleName());
    }

    private void lazyLoad() {
        // lazyLoaded is never reset, so onLazyLoad runs at most once per instance, even across
        // pause and resume.
        if (!lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    /** 片段第一次展示给用户时调用一次，用于首次加载数据；需要的片段覆写 */
    public void onLazyLoad() {
    }

    /** 片段已在页面上、未隐藏且是分页的当前页 */
    public boolean isVisibleToUser() {
        // All three conditions must hold; a fragment hidden by a transaction, or one that is not
        // the pager's current page, counts as not visible.
        return isAdded() && !isHidden() && getUserVisibleHint();
    }

    public void onVisibleToUser() {
    }

    public void onHiddenToUser() {
    }

    /** 宿主窗口焦点变化时由宿主调用 */
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public static Message obtainMessage(int what) {
        // Static pass-through to MessageFactory.obtainMessage with the same arguments.
        return MessageFactory.obtainMessage(what);
    }

    public static Message obtainMessage(int what, int arg1, int arg2) {
        return MessageFactory.obtainMessage(what, arg1, arg2);
    }
}
