package com.zaltatro.allinone.watch.dynamic.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.allinone.watch.dynamic.card.ActionListenerRegistry;
import com.zaltatro.allinone.watch.dynamic.card.DynamicLifecycleListener;
import com.zaltatro.fanxing.allinone.common.base.tab.TabFragment;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;

/**
 * A page of a dynamics feed (follow, hot, topic, a user's feed). The cards and presenters of the
 * page send their actions as messages to its handler (handleMessage); the presenters registered in
 * the action listener registry follow the page's lifecycle. The page listens on the event bus while
 * it lives.
 */
public class BaseDynamicsFragment extends TabFragment implements Handler.Callback {

    protected Activity activity;
    private Handler handler;
    private final ActionListenerRegistry actionListenerRegistry = new ActionListenerRegistry();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = hostActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper(), this);
        EventBus2 bus = EventBus2.getDefault();
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        for (DynamicLifecycleListener listener : actionListenerRegistry.getListeners()) {
            listener.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (DynamicLifecycleListener listener : actionListenerRegistry.getListeners()) {
            listener.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (DynamicLifecycleListener listener : actionListenerRegistry.getListeners()) {
            listener.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (DynamicLifecycleListener listener : actionListenerRegistry.getListeners()) {
            listener.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus2.getDefault().unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        for (DynamicLifecycleListener listener : actionListenerRegistry.getListeners()) {
            listener.onDestroy();
        }
    }

    /** The handler whose messages reach handleMessage on the main thread. */
    public Handler getHandler() {
        return handler;
    }

    /** Messages from the page's cards and presenters; true when consumed. */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    public ActionListenerRegistry getActionListenerRegistry() {
        return actionListenerRegistry;
    }

    /** The feed filters to highlight clips (argument "high_light_filter"). */
    protected boolean isHighLightMode() {
        Bundle args = getArguments();
        return args != null && args.getInt("high_light_filter") > 0;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            onShow();
        } else {
            onHide();
        }
    }

    /** The page's tab gained or lost focus in its pager: the page is shown or hidden. */
    @Override
    public void onTabFocusChange(boolean focused) {
        super.onTabFocusChange(focused);
        onVisibilityChanged(focused);
    }

    public void onShow() {
    }

    public void onHide() {
    }

    /** The tab of this page was tapped while already selected. */
    public void onTabReselected() {
    }

    /** The login changed: the page follows the user now logged in. */
    public void onEventMainThread(UserStateEvent event) {
        onUserInfoChanged(UserSession.getUser());
        onKugouIdChanged(UserSession.getKugouId());
    }

    public void onUserInfoChanged(UserEntity user) {
    }

    public void onKugouIdChanged(long kugouId) {
    }

    protected String getLogTag() {
        return getClass().getSimpleName();
    }

    protected boolean isPageAlive() {
        return !isHostInvalid();
    }

    protected boolean isPageInvalid() {
        return isHostInvalid();
    }
}
