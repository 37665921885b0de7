/*
 * Runs and manages PriorityTask groups held in one container, keyed by a delay in seconds.
 * addContainer merges containers in; dispatchInit then runs group 0 at once and posts every other
 * non-negative key to PriorityHandler, which calls dispatchGroup when the message arrives.
 * dispatchGroup executes a group's normal tasks directly and chains its deferred tasks through a
 * TaskQueue. The lifecycle methods walk every task of every group via collectTasks. destroyAll and
 * pauseAll also drop pending messages and empty the groups.
 */
package com.zaltatro.fanxing.allinone.common.base.priority;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.priority.impl.ActivityPriorityTask;
import com.zaltatro.fanxing.allinone.common.base.priority.impl.DefaultPriorityContainer;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PriorityManager {
    PriorityHandler handler = new PriorityHandler(this);
    protected PriorityContainer container = new DefaultPriorityContainer();

    /**
     * A null container, or one without groups, is ignored. A valid container is adopted as-is only
     * if none is held; otherwise its groups are merged into the current one.
     */
    public void addContainer(PriorityContainer priorityContainer) {
        if (priorityContainer != null && priorityContainer.getGroups() != null) {
            if (this.container == null) {
                this.container = priorityContainer;
            } else {
                this.container.mergeContainer(priorityContainer);
            }
        }
    }

    public List<ActivityPriorityTask> getTasks() {
        return collectTasks();
    }

    /**
     * Flattens every group into a new list, normal items before deferred ones. A missing container
     * or missing groups gives an empty list. Callers iterate the result as ActivityPriorityTask,
     * so every task added must be one.
     */
    private List<ActivityPriorityTask> collectTasks() {
        if (container != null) {
            SparseArray groups = container.getGroups();
            if (groups != null) {
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < groups.size(); i++) {
                    PriorityGroup priorityGroup = (PriorityGroup) groups.valueAt(i);
                    arrayList.addAll(priorityGroup.getNormalItems());
                    arrayList.addAll(priorityGroup.getDeferredItems());
                }
                return arrayList;
            }
        }
        return new ArrayList();
    }

    public void destroyAll() {
        for (ActivityPriorityTask task : getTasks()) {
            task.destroy();
        }
        clearHandler();
    }

    /**
     * Removes every pending group message and empties the groups, so a later dispatchInit or
     * dispatchGroup finds nothing to run.
     */
    private void clearHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (container != null && container.getGroups() != null) {
            container.getGroups().clear();
        }
    }

    /**
     * Because clearHandler runs afterwards, delayed groups not yet dispatched are cancelled and
     * must be added again before they can run.
     */
    public void pauseAll() {
        for (ActivityPriorityTask task : getTasks()) {
            task.load();
        }
        clearHandler();
    }

    public void dispatchInit() {
        if (this.container != null && this.container.getGroups() != null) {
            for (int i = 0; i < this.container.getGroups().size(); i++) {
                int keyAt = this.container.getGroups().keyAt(i);
                if (keyAt >= 0) {
                    Logger.debug("jdoe", "notifyInitData : " + (System.currentTimeMillis() - FALiveRoomRouter.time) + ",key = " + keyAt);
                    // Group 0 runs at once, other groups are delayed by their key in seconds
                    if (keyAt == 0) {
                        dispatchGroup(keyAt);
                    } else {
                        if (this.handler != null) {
                            // Example: key 5 posts a message with what = 5 and a 5000 ms delay.
                            // handleMessage passes what back to dispatchGroup as the key. Negative
                            // keys are never posted.
                            this.handler.sendEmptyMessageDelayed(keyAt, keyAt * 1000);
                        }
                    }
                }
            }
        }
    }

    /**
     * Normal tasks all run synchronously in list order. Deferred tasks go to a fresh TaskQueue,
     * which starts the first one and relies on each task's finish callback to start the next. A
     * key with no group does nothing.
     */
    public void dispatchGroup(int i) {
        if (this.container != null && this.container.getGroups() != null) {
            PriorityGroup priorityGroup = (PriorityGroup) this.container.getGroups().get(i);
            if (priorityGroup != null) {
                for (PriorityTask task : (List<PriorityTask>) priorityGroup.getNormalItems()) {
                    task.execute();
                }
                // Deferred tasks run one after another through the queue
                TaskQueue taskQueue = new TaskQueue();
                ArrayList arrayList = new ArrayList();
                for (PriorityTask task : (List<PriorityTask>) priorityGroup.getDeferredItems()) {
                    arrayList.add(task);
                }
                taskQueue.replaceTasks(arrayList);
                taskQueue.runNext();
            }
        }
    }

    public void resumeAll() {
        for (ActivityPriorityTask task : getTasks()) {
            task.onResume();
        }
    }

    public void stopAll() {
        for (ActivityPriorityTask task : getTasks()) {
            task.onStop();
        }
    }

    public void startAll() {
        for (ActivityPriorityTask task : getTasks()) {
            task.onStart();
        }
    }

    public void releaseAll() {
        for (ActivityPriorityTask task : getTasks()) {
            task.onStop();
        }
    }

    /**
     * Null entries and tasks whose checkReady is false are skipped. Ready tasks rerun onExecute
     * directly, so no finish callback fires the way it would through execute.
     */
    public void refreshAll() {
        for (ActivityPriorityTask task : getTasks()) {
            if (task != null && task.checkReady()) {
                task.onExecute();
            }
        }
    }

    /**
     * Treats message.what as the group key for dispatchGroup. Nothing happens if the referenced
     * manager is gone or the message is null.
     */
    class PriorityHandler extends Handler {
        WeakReference<PriorityManager> managerRef;

        PriorityHandler(PriorityManager priorityManager) {
            this.managerRef = new WeakReference<>(priorityManager);
        }

        @Override
        public void handleMessage(Message message) {
            if (this.managerRef.get() != null && message != null) {
                PriorityManager.this.dispatchGroup(message.what);
            }
        }
    }
}
