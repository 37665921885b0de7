/*
 * Priority task bound to a BaseHost and its activity, with alive, paused and visible flags that
 * the lifecycle hooks update. Construction registers with EventBus2 when needsEventBus returns
 * true and marks the task alive. destroy undoes both and drops the queue callback.
 */
package com.zaltatro.fanxing.allinone.common.base.priority.impl;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseHost;
import com.zaltatro.fanxing.allinone.common.base.priority.PriorityTask;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;

public abstract class ActivityPriorityTask extends PriorityTask {
    public Activity activity;
    protected volatile boolean alive = false;
    public BaseHost host;
    private boolean mVisible;
    protected volatile boolean paused = false;

    public boolean isVisible() {
        return this.mVisible;
    }

    public void setVisible(boolean visible) {
        this.mVisible = visible;
    }

    /**
     * registerEvents runs inside this constructor, so a subclass override of needsEventBus runs
     * before that subclass's own fields are initialised.
     */
    public ActivityPriorityTask(BaseHost baseHost) {
        this.host = baseHost;
        this.activity = baseHost.activity;
        registerEvents();
        this.alive = true;
    }

    public abstract boolean checkReady();

    public abstract void load();

    private void registerEvents() {
        if (needsEventBus()) {
            EventBus2.getInstance().register(this);
        }
    }

    @Override
    public void onExecute() {
        setVisible(true);
    }

    public void onStart() {
    }

    public void onPause() {
        this.paused = true;
    }

    public void onResume() {
        this.paused = false;
    }

    public void onStop() {
    }

    /**
     * After the callback is cleared, a later finishTask no longer advances any TaskQueue.
     */
    public void destroy() {
        if (needsEventBus()) {
            EventBus2.getInstance().unregister(this);
        }
        this.alive = false;
        AppFacade.devWatch(this);
        this.callback = null;
    }

    public boolean needsEventBus() {
        return false;
    }
}
