/*
 * Builds an activity base that forwards its lifecycle, content-view, touch, memory and custom page
 * hooks to an ActivityProviderCallback fetched from LiveDelegateHolder when the instance is
 * constructed. Every forward is skipped when that delegate is null, so the activity still runs
 * without one. Most overrides call super first and then the delegate, but touch dispatch, window
 * detach and finish notify the delegate first. The delegate method invoked does not always share
 * the hook's name (onStart calls delegate.onCreate, onAttachedToWindow calls delegate.onStart), so
 * each override's pairing is the contract to keep. The activity is registered with the default
 * EventBus from onCreate until onDestroy.
 */
package com.zaltatro.fanxing.allinone.provider.component;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zaltatro.fanxing.core.hotfix.event.HotFixReadyEvent;
import com.zaltatro.fanxing.flutter.LifecycleCallbacks;
import com.zaltatro.fanxing.livebase.ActivityProviderCallback;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;

import de.greenrobot.event.EventBus;

public class FAActivityProvider extends FragmentActivity {
    /**
     * Read once per instance during construction, so a delegate installed in LiveDelegateHolder
     * later is not seen by this activity; getDelegate() itself must not return null here.
     */
    protected ActivityProviderCallback delegate = LiveDelegateHolder.getDelegate().getActivityProviderDelegate();
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        //注册事件
        EventBus.getDefault().register(this);

        if (delegate != null) {
            // savedInstanceState is null on a fresh launch and is forwarded as-is.
            delegate.onRestoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (delegate != null) {
            // Runs on every onStart, so the delegate's onCreate can fire more than once per
            // activity instance.
            delegate.onCreate(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (delegate != null) {
            delegate.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (delegate != null) {
            delegate.onPause(this);
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);

        if (delegate != null) {
            delegate.onContentViewSet(this, view);
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);

        if (delegate != null) {
            // The layout-id overload forwards the resource id to onBackPressedWithCode.
            delegate.onBackPressedWithCode(this, layoutResId);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);

        if (delegate != null) {
            delegate.addContentView(this, view, params);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){
        if (delegate != null) {
            // The delegate sees each touch before normal dispatch, and its result is ignored, so
            // it cannot consume the event.
            delegate.onActivityDispatchTouchEvent(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (delegate != null) {
            delegate.onStop(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //反注册事件
        EventBus.getDefault().unregister(this);
        if (delegate != null) {
            delegate.onDestroy(this);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (delegate != null) {
            delegate.onStart(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The delegate is notified before super, while the window is still attached.
        if (delegate != null) {
            delegate.onRestart(this);
        }

        super.onDetachedFromWindow();
    }

    @Override
    public void finish() {
        if (delegate != null) {
            // The delegate runs before super.finish(), so it still sees the activity in its
            // unfinished state.
            delegate.onNewIntent(this);
        }

        super.finish();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (delegate != null) {
            delegate.onActivityResult(this, level);
        }
    }

    /**
     * Following the EventBus naming convention, this is called on the main thread for each posted
     * HotFixReadyEvent while the activity is registered.
     */
    public void onEventMainThread(HotFixReadyEvent event) {
        if (delegate != null) {
            delegate.onActivityHotFixReadyEvent(this, event);
        }
    }

    /**
     * These public page and tracking entry points are not called by any lifecycle method here;
     * outside code must invoke them.
     */
    public void onCustomEvent(String name, long duration) {
        if (delegate != null) {
            delegate.trackEvent(this, name, duration);
        }
    }

    public void onPageHidden(){
        if (delegate != null) {
            delegate.onBackPressed(this);
        }
    }

    public void onPageShown(){
        if (delegate != null) {
            delegate.onSaveInstanceState(this);
        }
    }

    protected void setTranslucentStatusBar() {
        // From Lollipop on, the translucent flag is cleared and the layout extends behind a
        // transparent, app-drawn status bar; on API 19 and 20 only the translucent flag is
        // available; below 19 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public LifecycleCallbacks getFlutterEngine(){
        // Returns null unless a subclass overrides it.
        return null;
    }
}
