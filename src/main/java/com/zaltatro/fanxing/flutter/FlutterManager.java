/*
 * Keeps one process-wide binding between a single activity, a single FlutterView and the engine
 * held by FlutterEngineHolder. The first attach lazily builds the engine, a FlutterSession and an
 * EventBus registration. These are torn down only once both the activity and the view have been
 * detached. Attaching a different activity or view releases the current one without destroying the
 * engine, so the newest host takes over. App background and foreground events pause and resume the
 * session.
 */
package com.zaltatro.fanxing.flutter;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.content.Context;

import com.zaltatro.common.app.event.AppBackgroundEvent;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;

import de.greenrobot.event.EventBus;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * FlutterView对象管理类。
 * 负责Activity、FlutterView与Flutter引擎之间的绑定与解绑。
 */
public final class FlutterManager {

    /**
     * Created once, when getInstance first loads this holder class.
     */
    private static class SingletonHolder {
        private static final FlutterManager INSTANCE = new FlutterManager();
    }

    private FlutterManager() {}

    public static FlutterManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private boolean initialized;
    private Context appContext;
    private Activity activity;
    private FlutterView flutterView;
    private FlutterSession session;
    // 始终处于RESUMED状态的Lifecycle
    private final Lifecycle lifecycle = new Lifecycle() {
        @Override
        public State getCurrentState() {
            return State.RESUMED;
        }

        @Override
        public void addObserver(LifecycleObserver observer) {

        }

        @Override
        public void removeObserver(LifecycleObserver observer) {

        }
    };

    /**
     * Only stores the application context, which initEngine needs, so it must run before the first
     * attach.
     */
    public synchronized void init(Context context) {
        if(initialized) {
            return;
        }
        appContext = context.getApplicationContext();
    }

    public void attach(Activity activity, FlutterView flutterView) {
        attachActivity(activity);
        attachView(flutterView);
    }

    /**
     * The order is the reverse of attach because destroy proceeds only when both slots are null.
     * detachView's destroy attempt just logs while the activity is still bound, and
     * detachActivity's attempt then tears everything down.
     */
    public void detach(Activity activity, FlutterView flutterView) {
        detachView(flutterView);
        detachActivity(activity);
    }

    public synchronized void attachActivity(Activity activity) {
        if (activity == null) {
            Logger.log("FlutterClient", "Target activity cannot be null!");
            return;
        }
        initEngine();
        if (this.activity == null) {
            this.activity = activity;
            session.attach(activity, lifecycle);
        } else {
            // The same activity only logs. A different one is released without destroying the
            // engine, and the recursive call then finds the slot empty and binds the new one.
            if (this.activity == activity) {
                Logger.log("FlutterClient", "Already attached activity! Do not repeat!");
            } else {
                // 释放之前Activity
                releaseActivity(false);
                // 重新建立对应
                attachActivity(activity);
            }
        }
    }

    public synchronized void detachActivity(Activity activity) {
        // An activity that is not the bound one, including one already replaced, is ignored with a
        // log.
        if (this.activity == null || this.activity != activity) {
            Logger.log("FlutterClient", "detachFromActivity: activity not matched!");
            return;
        }
        releaseActivity(true);
    }

    /**
     * needDestroy is false when swapping hosts, so the engine survives.
     */
    private void releaseActivity(boolean needDestroy) {
        if (session != null) {
            session.detach(activity);
        }
        activity = null;
        if (needDestroy) {
            destroy();
        }
    }

    public synchronized void attachView(FlutterView flutterView) {
        if (flutterView == null) {
            Logger.log("FlutterClient", "flutterView cannot be null!");
            return;
        }
        initEngine();
        if (this.flutterView == null) {
            this.flutterView = flutterView;
            this.flutterView.attachToFlutterEngine(FlutterEngineHolder.getInstance().getEngine());
        } else {
            if (this.flutterView == flutterView) {
                Logger.log("FlutterClient", "Already attached flutterView! Do not repeat!");
            } else {
                // 释放之前FlutterView
                releaseView(false);
                // 重新建立对应
                attachView(flutterView);
            }
        }
    }

    public synchronized void detachView(FlutterView flutterView) {
        if (this.flutterView == null || this.flutterView != flutterView) {
            Logger.log("FlutterClient", "detachView: flutterView not matched!");
            return;
        }
        releaseView(true);
    }

    /**
     * Does nothing when no engine exists, such as after destroy.
     */
    public void unrefView(FlutterView flutterView) {
        FlutterEngine engine = FlutterEngineHolder.getInstance().getEngine();
        if(engine == null) {
            return;
        }
        flutterView.unref(engine.getFlutterStackChannel(), engine.getChannelRecord());
    }

    private void releaseView(boolean needDestroy) {
        flutterView.detachFromFlutterEngine(false);
        flutterView = null;
        if (needDestroy) {
            destroy();
        }
    }

    /**
     * Runs once per engine lifetime: destroy resets initialized, so a later attach rebuilds the
     * engine, the channel kit registration, the session and the EventBus registration. appContext
     * must already be set by init; the assert checks that only when assertions are enabled.
     */
    private void initEngine() {
        if(initialized) {
            return;
        }
        assert appContext != null;
        FlutterEngineHolder.getInstance().init(appContext);
        LiveDelegateHolder.getDelegate().registerFlutterChannelKit(appContext, FlutterManager.class.getName());
        session = new FlutterSession(FlutterEngineHolder.getInstance().getEngine());
        // Registered so onEventMainThread receives AppBackgroundEvents; destroy unregisters it.
        EventBus.getDefault().register(this);
        initialized = true;
    }

    private void destroy() {
        if (activity == null && flutterView == null) {
            Logger.log("FlutterClient", "execute destroy ing...");
            EventBus.getDefault().unregister(this);
            session.destroy();
            session = null;
            FlutterEngineHolder.getInstance().destroy();
            initialized = false;
        } else {
            Logger.log("FlutterClient", "cannot execute destroy when attached!");
        }
    }

    public void pauseSession() {
        if (session != null) {
            session.suspend();
        }
    }

    /**
     * Both branches do nothing while session is null, that is, before the first attach or after
     * destroy.
     */
    public void onEventMainThread(AppBackgroundEvent event) {
        if (event == null) {
            return;
        }
        if (event.isBackground) {
            Logger.log("FlutterClient", "应用切后台");
            if(session != null) {
                session.pause();
            }
        } else {
            Logger.log("FlutterClient", "应用切前台");
            if(session != null) {
                session.resume();
            }
        }
    }
}
