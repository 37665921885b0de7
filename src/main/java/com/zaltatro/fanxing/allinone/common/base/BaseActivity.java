package com.zaltatro.fanxing.allinone.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.user.event.LoginEvent;
import com.zaltatro.fanxing.allinone.common.user.event.UserRefreshEvent;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;

import de.greenrobot.event.EventBusException;

/**
 * 应用内各页面的基类：记录页面的可见、暂停、停止与销毁状态，
 * 并把 onResume / onPause 转给 onActivityResumed / onActivityPaused。
 */
public class BaseActivity extends FragmentActivity {

    protected boolean paused;
    private boolean stopped;
    private boolean destroyed;
    private boolean immersiveEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (immersiveEnabled) {
            applyImmersive();
        }
        // 页面的 onEventMainThread 等方法在 onCreate 到 onDestroy 之间收到事件总线的事件（同 BaseFragment）
        try {
            EventBus2.getDefault().register(this);
        } catch (EventBusException e) {
            // Nothing to hear.
        }
        onPageInit();
    }

    /** 页面创建完成，onCreate 之后调用 */
    protected void onPageInit() {
    }

    /** 设置状态栏样式；基类保持系统默认，沉浸式页面覆写 */
    protected void setupStatusBar() {
    }

    /** 同 setupStatusBar，供页面在 onCreate 之外调用 */
    protected void initStatusBar() {
        setupStatusBar();
    }

    /** 按键先给 interceptKeyDown，再给 handleKeyDown；都不处理时走系统默认 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (interceptKeyDown(keyCode, event) || handleKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean interceptKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /** Whether the page keeps a back press that a dialog over it hands on; false lets it go on. */
    public boolean interceptBackPressed() {
        return false;
    }

    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        onActivityResumed();
        onActivityResume();
        onPageShown();
        onPageShow();
        onPageVisible();
        onPageResume();
        onShow();
        onResumeInner();
    }

    /** 页面 onResume 的钩子（同 onShow），子类覆写 */
    protected void onResumeInner() {
    }

    /** 页面 onPause 的钩子（同 onHide），子类覆写 */
    protected void onPauseInner() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        onActivityPaused();
        onActivityPause();
        onPageHidden();
        onPageInvisible();
        onPagePause();
        onHide();
        onPauseInner();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
        onActivityStop();
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        EventBus2.getDefault().unregister(this);
        super.onDestroy();
    }

    /** 页面回到前台，onResume 之后调用 */
    protected void onActivityResumed() {
    }

    /** 页面离开前台，onPause 之后调用 */
    protected void onActivityPaused() {
    }

    /** 页面离开前台，onActivityPaused 之后调用 */
    protected void onActivityPause() {
    }

    /** 页面回到前台，onActivityResumed 之后调用 */
    protected void onActivityResume() {
    }

    /** 页面不再可见，onStop 之后调用 */
    protected void onActivityStop() {
    }

    /** 页面显示给用户，onActivityResume 之后调用 */
    protected void onPageShown() {
    }

    /** 页面显示给用户，onPageShown 之后调用 */
    protected void onPageShow() {
    }

    /** 页面显示给用户，onPageResume 之后调用 */
    protected void onShow() {
    }

    /** 页面离开用户，onPagePause 之后调用 */
    protected void onHide() {
    }

    /** 页面离开用户，onActivityPaused 之后调用 */
    protected void onPageHidden() {
    }

    /** 页面显示给用户，onPageShow 之后调用 */
    protected void onPageVisible() {
    }

    /** 页面离开用户，onPageHidden 之后调用 */
    protected void onPageInvisible() {
    }

    /** 页面回到前台，onPageShown 之后调用 */
    protected void onPageResume() {
    }

    /** 页面离开前台，onPageHidden 之后调用 */
    protected void onPagePause() {
    }

    /** 全屏状态栏：内容延伸到状态栏下 */
    public void setFullScreenStatusBar(boolean fullScreen) {
        setImmersiveEnabled(fullScreen);
    }

    public void setImmersiveMode(boolean enabled) {
        setImmersiveEnabled(enabled);
    }

    /** 透明状态栏：内容延伸到状态栏下 */
    public void setTranslucentStatusBar(boolean translucent) {
        setImmersiveEnabled(translucent);
    }

    /** 沉浸式：内容延伸到状态栏下；在 onCreate 之前调用时随 onCreate 生效 */
    public void setImmersiveEnabled(boolean enabled) {
        this.immersiveEnabled = enabled;
        if (enabled && getWindow() != null && getWindow().getDecorView() != null) {
            applyImmersive();
        }
    }

    private void applyImmersive() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public boolean isImmersiveEnabled() {
        return immersiveEnabled;
    }

    /* ---------------- 宿主 ---------------- */

    public Activity getActivity() {
        return this;
    }

    public BaseActivity getBaseActivity() {
        return this;
    }

    /** 按 tag 找已添加的 Fragment，没有时为 null */
    public android.support.v4.app.Fragment getFragmentByTag(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    public Activity getHostActivity() {
        return this;
    }

    public Context getHostContext() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    public Context getActivityContext() {
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(View root, int id) {
        return root != null ? (T) root.findViewById(id) : null;
    }

    public <T extends View> T bindClick(View root, int id, View.OnClickListener listener) {
        T view = findView(root, id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return view;
    }

    public <T extends View> T findViewCompat(int id) {
        return findView(id);
    }

    /** The same as findViewWithClick. */
    public <T extends View> T bindClick(int id, View.OnClickListener listener) {
        return findViewWithClick(id, listener);
    }

    /** 找到控件并设置点击监听 */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewWithClick(int id, View.OnClickListener listener) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return (T) view;
    }

    /** The same as findViewWithClick. */
    public <T extends View> T findView(int id, View.OnClickListener listener) {
        return findViewWithClick(id, listener);
    }

    /** The same as findViewWithClick. */
    public <T extends View> T findViewAndSetOnClick(int id, View.OnClickListener listener) {
        return findViewWithClick(id, listener);
    }

    /** The same as findViewWithClick. */
    public <T extends View> T findViewAndSetClick(int id, View.OnClickListener listener) {
        return findViewWithClick(id, listener);
    }

    public void enableImmersiveStatusBar() {
        setImmersiveEnabled(true);
    }

    public boolean isDestroyedOrFinishing() {
        return isActivityFinished();
    }

    public boolean isHostInvalid() {
        return isActivityFinished();
    }

    public boolean isDestroyedCompat() {
        return isDestroyed();
    }

    /** The page is neither finishing nor destroyed. */
    public boolean isActivityActive() {
        return !isActivityFinished();
    }

    public void showToast(String message) {
        FxToast.show(this, message);
    }

    public void showToastRes(int resId) {
        FxToast.show(this, resId);
    }

    /**
     * A login ended in success (LoginEvent or UserStateEvent 257) while the page listens to the
     * event bus; the page's fragments are told too.
     */
    public void onLoginSuccess() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onLoginSuccess();
            }
        }
    }

    public void onEventMainThread(LoginEvent event) {
        if (event == null) {
            return;
        }
        onUserState(event.type);
    }

    /** A user-state change that comes as UserStateEvent (its code: 257 login, 260 logout). */
    public void onEventMainThread(UserStateEvent event) {
        if (event != null) {
            onUserState(event.code);
        }
    }

    /** The user's info was refreshed; pages that show it override this. */
    public void onEventMainThread(UserRefreshEvent event) {
    }

    protected void onUserState(int type) {
        // 257 a login, 260 a logout (as UserStateEvent numbers them), any other a state change.
        if (type == 257) {
            onLoginSuccess();
            onLogin();
            onLoginStateChanged();
        } else if (type == 260) {
            onLogout();
            onLogoutSuccess();
            onLoginStateChanged();
        } else {
            onUserStatusChange(type);
        }
    }

    /** After a login or a logout, once onLoginSuccess or onLogout ran. */
    public void onLoginStateChanged() {
    }

    /** A logout (UserStateEvent 260) while the page listens to the event bus. */
    public void onLogout() {
    }

    /** After onLoginSuccess, for the pages that hook a login under this name. */
    public void onLogin() {
    }

    /** After onLogout, for the pages that hook a logout under this name. */
    public void onLogoutSuccess() {
    }

    /** Any other change of the user's state, with its code. */
    public void onUserStatusChange(int code) {
    }

    /** The logged-in user's profile was changed; the type says which fields. */
    public void onUserInfoUpdated(int type) {
    }

    public void showToast(int resId) {
        showToastRes(resId);
    }

    public void showToast(CharSequence message) {
        showToastMessage(message);
    }

    public void showToastMessage(CharSequence message) {
        showToast(message == null ? null : message.toString());
    }

    /* ---------------- 状态 ---------------- */

    public boolean isPaused() {
        return paused;
    }

    public boolean isPause() {
        return paused;
    }

    public boolean isStopped() {
        return stopped;
    }

    /** The page is resumed, in front of the user. */
    public boolean isForeground() {
        return !paused;
    }

    public boolean isPageHidden() {
        return stopped;
    }

    public boolean isActivityDestroyed() {
        return destroyed || isDestroyed();
    }

    public boolean isActivityFinished() {
        return isFinishing() || isActivityDestroyed();
    }

    public boolean isFinishingOrDestroyed() {
        return isActivityFinished();
    }

    public boolean isActivityInvalid() {
        return isActivityFinished();
    }

    /** The page is neither finishing nor destroyed. */
    public boolean isPageAlive() {
        return !isActivityFinished();
    }

    public boolean isAlive() {
        return isPageAlive();
    }

    public boolean isPageFinishing() {
        return isActivityFinished();
    }

    /** Hook for a page that reloads its content when asked to refresh. */
    public void onPageRefresh() {
    }

    public boolean isActivityFinishing() {
        return isActivityFinished();
    }

    public boolean isPageDestroyed() {
        return isActivityDestroyed();
    }
}
