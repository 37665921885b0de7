/*
 * Process-wide holder of splash state, created lazily through the holder-class idiom. start makes
 * a SplashTaskManager that reports back through onSplashShown. That method stores the shown entity
 * as pendingEntity and notifies two separate lists, state listeners and ready listeners. Callers
 * can ask whether a splash is enabled, ended or still on its way. Once a splash with trigger type
 * 1 is pending, an orientation listener can fire a callback after the device tilts past a
 * configured angle. onSplashFinished, reset and release each drop the pending entity and the
 * orientation listener, at increasing depth.
 */
package com.zaltatro.fanxing.splash.ui;

import android.app.Application;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.common.base.ForegroundTracker;
import com.zaltatro.fanxing.splash.entity.ISplashImageEntity;
import com.zaltatro.fanxing.splash.policy.SplashCacheUtils;

import java.util.ArrayList;

/**
 * 闪屏管理（单例）
 */
public class SplashManager implements
        SplashTaskManager.SplashShowListener {

    private SplashManager() {
    }

    /**
     * 启动闪屏任务
     */
    public boolean start() {
        // The task manager is made only once and kept across calls. It is created even when the
        // check below fails; its task map is then empty, so isSplashEnded reports true.
        if (taskManager == null) {
            taskManager = new SplashTaskManager(this);
        }
        if (SplashCacheUtils.canShowSplash(FanxingAppFacade.getApplication())) {
            taskManager.startSplash();
            return true;
        }
        return false;
    }

    public ISplashImageEntity getPendingEntity() {
        return pendingEntity;
    }

    /** The main frame's name for the pending entity. */
    public ISplashImageEntity getSplashEntity() {
        return pendingEntity;
    }

    /** Whether a splash may be shown at this start at all. */
    public boolean isSplashEnabled() {
        return SplashCacheUtils.canShowSplash(FanxingAppFacade.getApplication());
    }

    /**
     * 暂存的魔鬼闪屏实体
     */
    private ISplashImageEntity pendingEntity;

    /**
     * @return true-闪屏已结束 false-正在加载
     */
    public boolean isSplashEnded() {
        if (taskManager != null) {
            return taskManager.isEnded();
        }
        return true;
    }

    /**
     * 获取唯一实例
     */
    public static SplashManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The nested class is loaded only on the first getInstance call, so the single instance is
     * created lazily and the JVM's class initialization guards it across threads.
     */
    private static class SingletonHolder {
        private static final SplashManager INSTANCE = new SplashManager();
    }

    private final ArrayList<SplashStateListener> stateListeners = new ArrayList<>();

    public void addStateListener(SplashStateListener listener) {
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public void removeStateListener(SplashStateListener listener) {
        if (stateListeners.contains(listener)) {
            stateListeners.remove(listener);
        }
    }

    private void notifyStateListeners(){
        SplashStateListener listener;
        // Walking backwards lets a listener remove itself during onStateChanged without shifting
        // the listeners still to be called.
        for (int i = stateListeners.size() - 1;i >= 0;i--){
            listener = stateListeners.get(i);
            if (listener != null) {
                listener.onStateChanged();
            }
        }
    }

    public void reset(){
        taskManager = null;
        pendingEntity = null;
        stateListeners.clear();
        //注销方向传感器监听
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
    }

    /**
     * The task manager must be released before reset drops the reference to it, or its pending
     * timer and tasks could no longer be reached from here.
     */
    public void release(){
        if (taskManager != null) {
            taskManager.release();
        }
        this.reset();
    }

    private SplashTaskManager taskManager;
    private OrientationEventListener orientationListener;

    @Override
    public void onSplashShown(ISplashImageEntity entity) {
        // The entity may be null when the task manager found nothing valid, and listeners are
        // notified either way.
        pendingEntity = entity;
        notifyStateListeners();
        // Iterating over a copy lets a listener unregister itself inside onSplashReady without a
        // concurrent modification error.
        for (OnSplashReadyListener listener : new ArrayList<>(readyListeners)) {
            listener.onSplashReady();
        }
    }

    private final ArrayList<OnSplashReadyListener> readyListeners = new ArrayList<>();

    /** The main frame waits for the splash entity through this listener. */
    public void registerCallback(OnSplashReadyListener listener) {
        if (listener != null && !readyListeners.contains(listener)) {
            readyListeners.add(listener);
        }
    }

    public void unregisterCallback(OnSplashReadyListener listener) {
        readyListeners.remove(listener);
    }

    public void removeCallback(OnSplashReadyListener listener) {
        unregisterCallback(listener);
    }

    /** A splash image is on its way: splashes may show and the splash tasks have not ended. */
    public boolean hasSplashImage() {
        // True while an entity is pending or the tasks are still running. For example, enabled
        // with no entity yet and the end task unfinished gives true, while ended tasks with a null
        // entity give false.
        return isSplashEnabled() && (pendingEntity != null || !isSplashEnded());
    }

    /** The main frame ended the splash: the entity and the waiting listeners are dropped. */
    public void onSplashFinished() {
        pendingEntity = null;
        readyListeners.clear();
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
    }

    /**
     * 开始监听闪屏规则
     */
    public void startOrientationListener(final OrientationCallback callback) {
        // Only a pending entity with trigger type 1 starts listening. Otherwise nothing changes,
        // including any listener already running.
        if (pendingEntity == null) {
            return;
        }
        if (pendingEntity.getTriggerType() != 1) {
            return;
        }
        Application application = FanxingAppFacade.getApplication();
        if (orientationListener != null) {
            orientationListener.disable();
        }
        orientationListener = new OrientationEventListener(application, SensorManager.SENSOR_DELAY_NORMAL) {

            //使用 -180~180, 防止数值突变
            private int wrappedAngle = 0;

            // 使用 0~180, 方便判断开始角度
            private int rawAngle = 0;

            private Integer initialAngle = null;

            private int currentAngle;

            @Override
            public void onOrientationChanged(int orientation) {
                //应该丢掉这种干扰数值
                if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return;
                }
                // Readings run from 0 to 359, and those of 180 and above are mapped to negative
                // values so that tilting through 0 stays continuous. For example, a first reading
                // of 10 and a later one of 350 become 10 and -10, a difference of 20 rather than
                // 340.
                if (orientation < 180) {
                    rawAngle = orientation;
                    // The first usable reading after enable becomes the reference for every later
                    // one.
                    if (initialAngle == null) {
                        initialAngle = orientation;
                    }
                    currentAngle = rawAngle;
                } else {
                    wrappedAngle = orientation - 360;
                    if (initialAngle == null) {
                        initialAngle = wrappedAngle;
                    }
                    currentAngle = wrappedAngle;
                }
                //当角度达到阈值, 之后就要触发了
                int shakeAngle = FxConfig.getSplashShakeAngle();
                // Triggers only while the app is in the foreground, then disables itself so the
                // callback fires at most once per listener.
                if (Math.abs(currentAngle - initialAngle) >= shakeAngle
                        && ForegroundTracker.getInstance().isForeground()) {
                    if (callback != null) {
                        callback.onTriggered();
                    }
                    disable();
                }
            }
        };
        orientationListener.enable();
    }

    public interface OrientationCallback {
        void onTriggered();
    }

    /** The main frame's listener for a splash entity that became ready. */
    public interface OnSplashReadyListener {
        void onSplashReady();
    }

    public interface SplashStateListener {
        void onStateChanged();
    }
}
