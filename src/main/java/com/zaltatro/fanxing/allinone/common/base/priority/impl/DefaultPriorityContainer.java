/*
 * SparseArray-backed container that files each task under a group key taken from DelayShowConfig.
 * addTask looks up the delay item matching the task's priority and adds the task as a normal item
 * of the group named by that item's delay, so tasks with the same delay share a group.
 * mergeContainer folds another container's groups into this one.
 */
package com.zaltatro.fanxing.allinone.common.base.priority.impl;

import android.util.SparseArray;

import com.zaltatro.fanxing.allinone.common.base.config.DelayShowConfig;
import com.zaltatro.fanxing.allinone.common.base.priority.PriorityContainer;
import com.zaltatro.fanxing.allinone.common.base.priority.PriorityGroup;
import com.zaltatro.fanxing.allinone.common.base.priority.PriorityTask;

public class DefaultPriorityContainer extends PriorityContainer {
    private SparseArray<PriorityGroup<PriorityTask>> groups = new SparseArray<>();

    /**
     * Creates the group on first use. put also runs for an existing group, which stores the same
     * instance again.
     */
    public void addToGroup(int i, boolean isDeferred, PriorityTask task) {
        PriorityGroup priorityGroup = this.groups.get(i);
        if (priorityGroup == null) {
            priorityGroup = new PriorityGroup();
        }
        priorityGroup.addItems(isDeferred, task);
        this.groups.put(i, priorityGroup);
    }

    @Override
    public void addTask(PriorityTask priorityTask) {
        // Tasks with priority zero or below, or with no matching delay item, are dropped without
        // notice. Example: a task whose priority has a configured delay of 3 lands in group 3,
        // which PriorityManager dispatches 3000 ms after dispatchInit.
        if (priorityTask != null && priorityTask.getPriority() > 0) {
            DelayShowConfig.DelayItem delayItem = DelayShowConfig.findDelayItem(priorityTask.getPriority());
            if (delayItem != null) {
                addToGroup(delayItem.delay, false, priorityTask);
            }
        }
    }

    @Override
    public SparseArray getGroups() {
        return this.groups;
    }

    @Override
    public void mergeContainer(PriorityContainer priorityContainer) {
        if (priorityContainer != null && priorityContainer.getGroups() != null) {
            SparseArray otherGroups = priorityContainer.getGroups();
            if (this.groups == null) {
                this.groups = otherGroups;
                return;
            }
            for (int i = 0; i < otherGroups.size(); i++) {
                int keyAt = otherGroups.keyAt(i);
                PriorityGroup priorityGroup = (PriorityGroup) otherGroups.valueAt(i);
                // A missing key takes the other container's group object itself. An existing key
                // gets the other group's items appended, normal after normal and deferred after
                // deferred.
                if (this.groups.get(keyAt) == null) {
                    this.groups.put(keyAt, priorityGroup);
                } else {
                    ((PriorityGroup) this.groups.get(keyAt)).getNormalItems().addAll(priorityGroup.getNormalItems());
                    ((PriorityGroup) this.groups.get(keyAt)).getDeferredItems().addAll(priorityGroup.getDeferredItems());
                }
            }
        }
    }
}
